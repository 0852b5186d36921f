/*
 * Holds the booking state for the schedule screen and reads and writes Firestore. At construction
 * it loads the "medicos" collection once and turns it into display names. Each date or doctor
 * change re-registers a live listener on "consultas" for that date and turns the selected doctor's
 * booked times into a slot list from 08:00 to 19:00, and selecting a time re-flags that list.
 * confirmAppointment checks the doctor/date/time triple again, adds the appointment, schedules up
 * to two local reminders and reports through saveSuccess or saveError. Dates are "dd/MM/yyyy"
 * strings and times are "HH:mm", and the queries, the today check and the reminder parsing all
 * depend on those formats.
 */
package com.example.cuida.ui.schedule;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.cuida.data.model.Appointment;
import com.example.cuida.utils.AlarmScheduler;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleViewModel extends AndroidViewModel {

    /**
     * Set only by setDate. For example, setDate(y, 2, 5) stores "05/03/" followed by the
     * four-digit year.
     */
    private final MutableLiveData<String> selectedDate = new MutableLiveData<>();
    private final MutableLiveData<String> selectedTime = new MutableLiveData<>();
    private final MutableLiveData<String> selectedDoctor = new MutableLiveData<>();
    /**
     * Each emission is a fresh list from generateTimeSlots, except in setTime, which mutates the
     * current list and sets it again.
     */
    private final MutableLiveData<List<TimeSlot>> timeSlots = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();
    private final MutableLiveData<String> saveError = new MutableLiveData<>();
    /**
     * Starts as an empty list, so observers get a non-null value before the fetch completes.
     */
    private final MutableLiveData<List<String>> doctorsList = new MutableLiveData<>(new ArrayList<>());

    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    /**
     * At most one live date query exists at a time. It is replaced on each loadTimeSlots call and
     * removed in onCleared.
     */
    private ListenerRegistration snapshotListener;

    public ScheduleViewModel(Application application) {
        super(application);
        // The fetch starts in the constructor, so each view model instance queries the doctors
        // once.
        fetchDoctors();
    }

    /**
     * The name falls back from "nome" to "nome_completo" to "name", and documents where all are
     * missing or blank are skipped. For example, a name N with specialty S and genero "feminino"
     * becomes "Dra. N - S".
     */
    private void fetchDoctors() {
        db.collection("medicos").get().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                List<String> fetchedDoctors = new ArrayList<>();
                for (QueryDocumentSnapshot doc : task.getResult()) {
                    String fullName = doc.getString("nome");
                    if (fullName == null)
                        fullName = doc.getString("nome_completo");
                    if (fullName == null)
                        fullName = doc.getString("name");

                    String specialty = doc.getString("especialidade");
                    String gender = doc.getString("genero");

                    if (fullName != null && !fullName.trim().isEmpty()) {
                        // Add specialty to display name if available
                        String displayName = fullName;
                        if (specialty != null && !specialty.trim().isEmpty()) {
                            displayName = fullName + " - " + specialty;
                        }

                        // The prefix check runs on the display name, so a stored name already
                        // starting with "Dr." or "Dra." is kept as is. Any genero other than
                        // "Feminino" in any case, including a missing one, gets "Dr.".
                        if (!displayName.startsWith("Dr.") && !displayName.startsWith("Dra.")) {
                            if ("Feminino".equalsIgnoreCase(gender)) {
                                displayName = "Dra. " + displayName;
                            } else {
                                displayName = "Dr. " + displayName;
                            }
                        }
                        fetchedDoctors.add(displayName);
                    }
                }
                // postValue hands the list to observers on the main thread. On failure the
                // previous list stays, which is the initial empty list unless an earlier fetch
                // succeeded.
                doctorsList.postValue(fetchedDoctors);
            } else {
                Log.e("ScheduleViewModel", "Error getting doctors", task.getException());
            }
        });
    }

    /**
     * month is zero-based, as DatePicker and Calendar supply it, hence the +1. For example, (y, 0,
     * 7) gives "07/01/" plus the year.
     */
    public void setDate(int year, int month, int day) {
        String date = String.format("%02d/%02d/%04d", day, month + 1, year);
        selectedDate.setValue(date);
        loadTimeSlots(date);
    }

    /**
     * Slots are rebuilt because bookings are filtered by doctor. Before any date is set, nothing
     * loads.
     */
    public void setSelectedDoctor(String doctor) {
        selectedDoctor.setValue(doctor);
        // Atualizar slots ao trocar de médico, pois cada médico tem agenda independente
        String date = selectedDate.getValue();
        if (date != null) {
            loadTimeSlots(date);
        }
    }

    public LiveData<String> getSelectedDate() {
        return selectedDate;
    }

    /**
     * Only the selected flags change, and setting the same list object again still notifies
     * observers. A time that is not in the list leaves every slot unselected.
     */
    public void setTime(String time) {
        selectedTime.setValue(time);
        // Actualizar o estado "selected" dos slots
        List<TimeSlot> currentSlots = timeSlots.getValue();
        if (currentSlots != null) {
            for (TimeSlot slot : currentSlots) {
                slot.setSelected(slot.getTime().equals(time));
            }
            timeSlots.setValue(currentSlots);
        }
    }

    public LiveData<String> getSelectedTime() {
        return selectedTime;
    }

    public LiveData<List<TimeSlot>> getTimeSlots() {
        return timeSlots;
    }

    public LiveData<Boolean> getSaveSuccess() {
        return saveSuccess;
    }

    public LiveData<String> getSaveError() {
        return saveError;
    }

    public LiveData<List<String>> getDoctorsList() {
        return doctorsList;
    }

    private void loadTimeSlots(String date) {
        // 1. Remover listener anterior se existir
        if (snapshotListener != null) {
            // Removing the old listener first stops a query for an earlier date from overwriting
            // the slots of the new date.
            snapshotListener.remove();
            snapshotListener = null;
        }

        // 2. Mostrar slots vazios enquanto carrega (feedback imediato)
        List<TimeSlot> emptySlots = generateTimeSlots(new ArrayList<>(), date);
        timeSlots.setValue(emptySlots);

        // When signed out, the placeholder list stays and no listener is registered.
        if (auth.getCurrentUser() == null)
            return;

        // The doctor is read once here, so the listener filters by the doctor selected at
        // registration. setSelectedDoctor picks up a change by calling loadTimeSlots again.
        String currentDoctor = selectedDoctor.getValue();

        // Apenas agendamentos dessa data para qualquer utilizador
        snapshotListener = db.collection("consultas")
                .whereEqualTo("date", date)
                .addSnapshotListener((snapshots, e) -> {
                    // On a listen error the slots keep their last emitted value.
                    if (e != null) {
                        Log.e("ScheduleViewModel", "Listen failed.", e);
                        return;
                    }

                    List<String> bookedTimes = new ArrayList<>();
                    if (snapshots != null) {
                        for (QueryDocumentSnapshot doc : snapshots) {
                            Appointment appt = doc.toObject(Appointment.class);
                            // Considera ocupado apenas se for do mesmo médico
                            if (currentDoctor != null && currentDoctor.equals(appt.type)) {
                                if (appt.time != null && !bookedTimes.contains(appt.time)) {
                                    bookedTimes.add(appt.time);
                                }
                            }
                        }
                    }

                    // Every snapshot, including later changes made by other users, rebuilds the
                    // whole list, so a newly taken time shows as booked without reloading.
                    List<TimeSlot> updatedSlots = generateTimeSlots(bookedTimes, date);
                    timeSlots.setValue(updatedSlots);
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removing the listener here stops snapshot callbacks from writing into this view model
        // after it is cleared.
        if (snapshotListener != null) {
            snapshotListener.remove();
        }
    }

    /**
     * Produces at most 23 slots: twelve on the hour from 08:00 to 19:00 and eleven on the half
     * hour from 08:30 to 18:30. When dateString equals today's date in the same format, slots that
     * have started are dropped. At 10:15 the first slot is 10:30, and at 10:30 it is 11:00.
     */
    private List<TimeSlot> generateTimeSlots(List<String> bookedTimes, String dateString) {
        List<TimeSlot> slots = new ArrayList<>();

        // Obter data/hora actual para validação
        Calendar now = Calendar.getInstance();
        boolean isToday = false;

        if (dateString != null) {
            String today = String.format("%02d/%02d/%04d",
                    now.get(Calendar.DAY_OF_MONTH),
                    now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.YEAR));
            isToday = today.equals(dateString);
        }

        int currentHour = now.get(Calendar.HOUR_OF_DAY);
        int currentMin = now.get(Calendar.MINUTE);

        // Horários de consulta -> 8:00 às 19:00
        for (int hour = 8; hour <= 19; hour++) {
            // Slot de :00
            boolean is00Past = isToday && (hour < currentHour || (hour == currentHour && currentMin >= 0));
            if (!is00Past) {
                addSlot(slots, String.format("%02d:00", hour), bookedTimes);
            }

            // Slot de :30 (não existe às 19h)
            if (hour != 19) {
                boolean is30Past = isToday && (hour < currentHour || (hour == currentHour && 30 <= currentMin));
                if (!is30Past) {
                    addSlot(slots, String.format("%02d:30", hour), bookedTimes);
                }
            }
        }

        return slots;
    }

    /**
     * booked comes from the snapshot times and selected comes from selectedTime, so an earlier
     * pick stays highlighted after a reload.
     */
    private void addSlot(List<TimeSlot> slots, String timeStr, List<String> bookedTimes) {
        boolean isBooked = bookedTimes.contains(timeStr);
        boolean isSelected = timeStr.equals(selectedTime.getValue());
        slots.add(new TimeSlot(timeStr, isBooked, isSelected));
    }

    /**
     * type is the doctor display name. The method returns silently when signed out or when no date
     * or time is chosen.
     */
    public void confirmAppointment(String type, String reason) {
        String date = selectedDate.getValue();
        String time = selectedTime.getValue();

        if (auth.getCurrentUser() == null)
            return;
        String userId = auth.getCurrentUser().getUid();

        if (date != null && time != null) {
            // Clear previous errors
            saveError.setValue(null);

            // Verificar se já existe agendamento para este médico, na data e hora
            db.collection("consultas")
                    .whereEqualTo("type", type)
                    .whereEqualTo("date", date)
                    .whereEqualTo("time", time)
                    .get()
                    .addOnSuccessListener(queryDocumentSnapshots -> {
                        // A non-empty result means any user already holds this doctor, date and
                        // time, and nothing is written in that case.
                        if (!queryDocumentSnapshots.isEmpty()) {
                            // Já existe alguém marcado a essa hora, emitir erro e não agendar
                            saveError.postValue(
                                    "Este hor\u00e1rio j\u00e1 foi marcado por outro paciente. Por favor, escolha outro.");
                        } else {
                            // Tudo livre, pode inserir novo agendamento
                            Appointment appointment = new Appointment(
                                    type,
                                    date,
                                    time,
                                    reason,
                                    false,
                                    userId,
                                    "Pendente");

                            // Reminders are scheduled and success is posted only after the add
                            // succeeds.
                            db.collection("consultas").add(appointment)
                                    .addOnSuccessListener(documentReference -> {
                                        // Agendar alarmes locais de 24h e 30m
                                        try {
                                            // Converter string de data e hora para Calendar
                                            String[] dateParts = date.split("/");
                                            // Parses the formats built by setDate and the slot
                                            // strings. For example, "07/01/…" with "14:30" gives
                                            // day 7, month 0 (zero-based for Calendar), hour 14
                                            // and minute 30.
                                            int day = Integer.parseInt(dateParts[0]);
                                            int month = Integer.parseInt(dateParts[1]) - 1;
                                            int year = Integer.parseInt(dateParts[2]);

                                            String[] timeParts = time.split(":");
                                            int hour = Integer.parseInt(timeParts[0]);
                                            int min = Integer.parseInt(timeParts[1]);

                                            Calendar apptCal = Calendar.getInstance();
                                            apptCal.set(year, month, day, hour, min, 0);

                                            // Alarme Dia Anterior (24h Antes)
                                            Calendar cal24h = (Calendar) apptCal.clone();
                                            // Each reminder is scheduled only if its trigger time
                                            // is still in the future. For example, booking today's
                                            // 14:30 slot at 13:50 skips the 24h reminder and sets
                                            // the 30-minute one for 14:00.
                                            cal24h.add(Calendar.DAY_OF_YEAR, -1);
                                            if (cal24h.getTimeInMillis() > System.currentTimeMillis()) {
                                                AlarmScheduler.scheduleAlarm(
                                                        getApplication(),
                                                        cal24h.getTimeInMillis(),
                                                        "Lembrete de Consulta",
                                                        "A sua consulta \u00e9 amanh\u00e3 \u00e0s " + time,
                                                        (date + time + "24h").hashCode() // ID único
                                                );
                                            }

                                            // Alarme 30 Minutos Antes
                                            Calendar cal30m = (Calendar) apptCal.clone();
                                            cal30m.add(Calendar.MINUTE, -30);
                                            if (cal30m.getTimeInMillis() > System.currentTimeMillis()) {
                                                AlarmScheduler.scheduleAlarm(
                                                        getApplication(),
                                                        cal30m.getTimeInMillis(),
                                                        "Lembrete de Consulta",
                                                        "A sua consulta \u00e9 daqui a 30 minutos (" + time + ")",
                                                        (date + time + "30m").hashCode() // ID único
                                                );
                                            }
                                        } catch (Exception ex) {
                                            // A parse or scheduling failure is only printed, and
                                            // success is still posted below.
                                            ex.printStackTrace();
                                        }

                                        saveSuccess.postValue(true);
                                    })
                                    .addOnFailureListener(e -> {
                                        Log.e("ScheduleViewModel", "Failed to confirm appt", e);
                                        // Posting this message opens the fragment's error dialog,
                                        // and saveSuccess is not changed.
                                        saveError.postValue("Erro ao agendar a consulta. Tente novamente.");
                                    });
                        }
                    })
                    .addOnFailureListener(e -> {
                        // A failed check, like a failed add, posts an error for the dialog.
                        saveError.postValue("Erro ao verificar a disponibilidade do hor\u00e1rio. Tente novamente.");
                    });
        }
    }
}
