package com.example.cuida.ui.schedule;

/** One HH:mm slot of the booking grid: booked for the chosen doctor, or picked by the user. */
public class TimeSlot {

    private final String time;
    private final boolean booked;
    private boolean selected;

    public TimeSlot(String time, boolean booked, boolean selected) {
        this.time = time;
        this.booked = booked;
        this.selected = selected;
    }

    public String getTime() {
        return time;
    }

    public boolean isBooked() {
        return booked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
