package com.example.cuida.ui.schedule;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cuida.R;

import java.util.ArrayList;
import java.util.List;

/** The booking grid: free, booked and selected slots in their own colours; booked ones can't be picked. */
public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.ViewHolder> {

    public interface OnTimeSlotSelectedListener {
        void onTimeSlotSelected(String time);
    }

    private List<TimeSlot> timeSlots = new ArrayList<>();
    private OnTimeSlotSelectedListener listener;

    public void setTimeSlots(List<TimeSlot> timeSlots) {
        this.timeSlots = timeSlots;
        notifyDataSetChanged();
    }

    public void setOnTimeSlotSelectedListener(OnTimeSlotSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_time_slot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TimeSlot slot = timeSlots.get(position);
        TextView view = holder.text;
        view.setText(slot.getTime());
        int background = slot.isBooked() ? R.color.slot_booked
                : slot.isSelected() ? R.color.primary_color : R.color.slot_free;
        int text = slot.isBooked() ? R.color.slot_booked_text
                : slot.isSelected() ? android.R.color.white : R.color.primary_color;
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), background));
        view.setTextColor(ContextCompat.getColor(view.getContext(), text));
        view.setEnabled(!slot.isBooked());
        view.setOnClickListener(v -> {
            if (!slot.isBooked() && listener != null) {
                listener.onTimeSlotSelected(slot.getTime());
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeSlots.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
