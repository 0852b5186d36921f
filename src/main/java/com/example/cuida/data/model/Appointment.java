package com.example.cuida.data.model;

/**
 * One booking in the Firestore "consultas" collection. type is the doctor's display name, date is
 * dd/MM/yyyy and time is HH:mm.
 */
public class Appointment {

    public String type;
    public String date;
    public String time;
    public String reason;
    public boolean completed;
    public String userId;
    public String status;

    /** For toObject. */
    public Appointment() {
    }

    public Appointment(String type, String date, String time, String reason, boolean completed,
            String userId, String status) {
        this.type = type;
        this.date = date;
        this.time = time;
        this.reason = reason;
        this.completed = completed;
        this.userId = userId;
        this.status = status;
    }
}
