package com.example.cuida.ui.medication;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.cuida.data.model.Medication;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.List;

/**
 * Live list of the signed-in user's medications from the Firestore "medicamentos" collection,
 * filtered by userId.
 */
public class MedicationViewModel extends AndroidViewModel {
    private final MutableLiveData<List<Medication>> allMedications;
    private final MutableLiveData<Medication> nextMedication;
    private final FirebaseFirestore db;
    private final FirebaseAuth auth;

    public MedicationViewModel(Application application) {
        super(application);
        allMedications = new MutableLiveData<>(new ArrayList<>());
        nextMedication = new MutableLiveData<>(null);
        db = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        // Listening starts only here, so if no user is signed in when this is built, nothing loads
        // for this instance.
        fetchMedications();
    }

    private void fetchMedications() {
        if (auth.getCurrentUser() == null) return;
        String uid = auth.getCurrentUser().getUid();

        db.collection("medicamentos")
                .whereEqualTo("userId", uid)
                .addSnapshotListener((value, error) -> {
                    // On error, the previously published values stay as they are.
                    if (error != null) {
                        Log.e("MedicationViewModel", "Listen failed.", error);
                        return;
                    }

                    List<Medication> list = new ArrayList<>();
                    if (value != null) {
                        for (QueryDocumentSnapshot doc : value) {
                            Medication med = doc.toObject(Medication.class);
                            // Copies the document id into the model so update and delete can
                            // address it.
                            med.setId(doc.getId());
                            list.add(med);
                        }
                    }
                    
                    // Times with null sort last; the rest compare as strings. A joined time such
                    // as "08:00, 20:00" sorts by its first entry, so it comes before "14:00".
                    list.sort((m1, m2) -> {
                        if (m1.time == null && m2.time == null) return 0;
                        if (m1.time == null) return 1;
                        if (m2.time == null) return -1;
                        return m1.time.compareTo(m2.time);
                    });

                    allMedications.setValue(list);
                    
                    // The first one in time order is the next medication
                    if (!list.isEmpty()) {
                        // This ignores the current clock: at 15:00, an 08:00 medication is still
                        // picked.
                        nextMedication.setValue(list.get(0));
                    } else {
                        nextMedication.setValue(null);
                    }
                });
    }

    public LiveData<List<Medication>> getAllMedications() {
        return allMedications;
    }

    public LiveData<Medication> getNextMedication() {
        return nextMedication;
    }

    public void insert(Medication medication) {
        if (auth.getCurrentUser() == null) return;
        // userId is stamped so the filtered query above picks up the document.
        medication.userId = auth.getCurrentUser().getUid();
        db.collection("medicamentos").add(medication)
            .addOnSuccessListener(documentReference -> Log.d("MedicationViewModel", "Medication added"))
            .addOnFailureListener(e -> Log.w("MedicationViewModel", "Error adding medication", e));
    }

    public void update(Medication medication) {
        // Needs an existing document id; items that have none are ignored. set replaces the whole
        // document.
        if (auth.getCurrentUser() == null || medication.getId() == null) return;
        medication.userId = auth.getCurrentUser().getUid();
        db.collection("medicamentos").document(medication.getId())
            .set(medication)
            .addOnSuccessListener(aVoid -> Log.d("MedicationViewModel", "Medication updated"))
            .addOnFailureListener(e -> Log.w("MedicationViewModel", "Error updating medication", e));
    }

    public void delete(Medication medication) {
        if (auth.getCurrentUser() == null || medication.getId() == null) return;
        db.collection("medicamentos").document(medication.getId())
            .delete()
            .addOnSuccessListener(aVoid -> Log.d("MedicationViewModel", "Medication deleted"))
            .addOnFailureListener(e -> Log.w("MedicationViewModel", "Error deleting medication", e));
    }
}
