package com.example.cuida.data.model;

/**
 * One medication in the Firestore "medicamentos" collection. time holds the HH:mm times joined
 * with ", ", and dosage the route label ("Via Oral", ...). The id is the document's.
 */
public class Medication {

    private String id;
    public String name;
    public String time;
    public String dosage;
    public String notes;
    public String userId;

    /** For toObject. */
    public Medication() {
    }

    public Medication(String name, String time, String dosage, String notes, String userId) {
        this.name = name;
        this.time = time;
        this.dosage = dosage;
        this.notes = notes;
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
