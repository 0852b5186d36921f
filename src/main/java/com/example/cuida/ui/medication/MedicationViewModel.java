/*
 * Keeps a live, time-sorted list of the signed-in user's medications from the Firestore
 * "medicamentos" collection, and picks the next one to take. The constructor registers one
 * snapshot listener, and each snapshot rebuilds both LiveData values; onCleared removes it.
 * insert, update and delete write straight to Firestore and leave the LiveData alone, so changes
 * reach observers through the listener. With no user signed in at construction, nothing is fetched
 * and the values stay an empty list and null.
 */
package com.example.cuida.ui.medication;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.cuida.data.model.Medication;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MedicationViewModel extends AndroidViewModel {
    private final MutableLiveData<List<Medication>> allMedications;
    private final MutableLiveData<Medication> nextMedication;
    private final FirebaseFirestore db;
    private final FirebaseAuth auth;
    private ListenerRegistration snapshotListener;

    public MedicationViewModel(Application application) {
        super(application);
        allMedications = new MutableLiveData<>(new ArrayList<>());
        nextMedication = new MutableLiveData<>(null);
        db = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        fetchMedications();
    }

    private void fetchMedications() {
        // Without a user no listener is registered, and signing in later does not start one.
        if (auth.getCurrentUser() == null) return;
        String uid = auth.getCurrentUser().getUid();

        snapshotListener = db.collection("medicamentos")
                .whereEqualTo("userId", uid)
                .addSnapshotListener((value, error) -> {
                    if (error != null) {
                        Log.e("MedicationViewModel", "Listen failed.", error);
                        return;
                    }

                    List<Medication> list = new ArrayList<>();
                    if (value != null) {
                        for (QueryDocumentSnapshot doc : value) {
                            Medication med = doc.toObject(Medication.class);
                            // The document id is copied into the object so that update and delete
                            // can address that document.
                            med.setId(doc.getId());
                            list.add(med);
                        }
                    }
                    
                    // Sorts on the raw time text with nulls last. For "08:00, 14:00" only the
                    // leading characters decide the order.
                    list.sort((m1, m2) -> {
                        if (m1.time == null && m2.time == null) return 0;
                        if (m1.time == null) return 1;
                        if (m2.time == null) return -1;
                        return m1.time.compareTo(m2.time);
                    });

                    allMedications.setValue(list);
                    
                    // The next medication has the earliest of all times still ahead today; when every
                    // time has passed, it is the first one in time order, tomorrow's.
                    if (!list.isEmpty()) {
                        // The current time is formatted like the stored times so that text
                        // comparison matches clock order.
                        Calendar cal = Calendar.getInstance();
                        String now = String.format(Locale.getDefault(), "%02d:%02d",
                                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
                        // Fallback when no time is still ahead: at "22:00", with times "08:00" and
                        // "14:00, 20:00", nothing is at or after "22:00", so the "08:00"
                        // medication is chosen.
                        Medication next = list.get(0);
                        String nextTime = null;
                        for (Medication med : list) {
                            if (med.time == null) continue;
                            for (String t : med.time.split(",\\s*")) {
                                // Each time in a multi-time string is checked. The strict "<"
                                // keeps the first medication found when two share the earliest
                                // time.
                                if (t.compareTo(now) >= 0 && (nextTime == null || t.compareTo(nextTime) < 0)) {
                                    next = med;
                                    nextTime = t;
                                }
                            }
                        }
                        nextMedication.setValue(next);
                    } else {
                        nextMedication.setValue(null);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (snapshotListener != null) {
            snapshotListener.remove();
        }
    }

    public LiveData<List<Medication>> getAllMedications() {
        return allMedications;
    }

    public LiveData<Medication> getNextMedication() {
        return nextMedication;
    }

    public void insert(Medication medication) {
        if (auth.getCurrentUser() == null) return;
        // Sets userId so the new document matches the listener's query. Its Firestore id is
        // generated by the add, and the listener supplies it.
        medication.userId = auth.getCurrentUser().getUid();
        db.collection("medicamentos").add(medication)
            .addOnSuccessListener(documentReference -> Log.d("MedicationViewModel", "Medication added"))
            .addOnFailureListener(e -> Log.w("MedicationViewModel", "Error adding medication", e));
    }

    public void update(Medication medication) {
        if (auth.getCurrentUser() == null || medication.getId() == null) return;
        // set replaces the whole document with the object's fields, and userId is written again.
        medication.userId = auth.getCurrentUser().getUid();
        db.collection("medicamentos").document(medication.getId())
            .set(medication)
            .addOnSuccessListener(aVoid -> Log.d("MedicationViewModel", "Medication updated"))
            .addOnFailureListener(e -> Log.w("MedicationViewModel", "Error updating medication", e));
    }

    public void delete(Medication medication) {
        // Needs the id copied in from a snapshot; a medication without one is ignored and nothing
        // is logged.
        if (auth.getCurrentUser() == null || medication.getId() == null) return;
        db.collection("medicamentos").document(medication.getId())
            .delete()
            .addOnSuccessListener(aVoid -> Log.d("MedicationViewModel", "Medication deleted"))
            .addOnFailureListener(e -> Log.w("MedicationViewModel", "Error deleting medication", e));
    }
}
