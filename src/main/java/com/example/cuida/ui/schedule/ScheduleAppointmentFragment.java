/*
 * Builds the appointment booking screen, which has a doctor dropdown, a date picker, a four-column
 * grid of half-hour slots and a reason field, and wires each of them to a ScheduleViewModel.
 * Doctor, date and time choices are pushed into the view model, and its LiveData drives the slot
 * grid, a success toast followed by back navigation, and an error dialog. Confirming checks time,
 * reason and doctor in that order. It then saves directly, or first shows an urgency warning when
 * the reason mentions a listed symptom.
 */
package com.example.cuida.ui.schedule;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cuida.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class ScheduleAppointmentFragment extends Fragment {

    private ScheduleViewModel scheduleViewModel;
    private DatePicker datePicker;
    private RecyclerView recyclerTimeSlots;
    private AutoCompleteTextView spinnerDoctor;
    private Button btnConfirm;
    /**
     * Receives slot lists only through the time-slot observer, and its selection callback reports
     * back to the view model, which re-emits the list with the new selected flag.
     */
    private TimeSlotAdapter timeSlotAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_schedule_appointment, container, false);

        // ViewModel
        scheduleViewModel = new ViewModelProvider(this).get(ScheduleViewModel.class);

        // Views
        datePicker = view.findViewById(R.id.datePicker);
        spinnerDoctor = view.findViewById(R.id.spinner_doctor);
        recyclerTimeSlots = view.findViewById(R.id.recycler_time_slots);
        btnConfirm = view.findViewById(R.id.btn_confirm_appointment);

        // These run after the view model and all views are assigned above, because each setup
        // dereferences them, and the observers need getViewLifecycleOwner, which is valid inside
        // onCreateView.
        setupDoctorSpinner();
        setupDatePicker();
        setupRecyclerView();
        setupObservers();

        // Botão confirmar agendamento
        btnConfirm.setOnClickListener(v -> {
            // 1. Validar Input antes de salvar
            TextInputEditText editReason = getView().findViewById(R.id.edit_reason);
            String reason = editReason.getText().toString();
            // The time comes from the view model and is set only by tapping a slot, while the
            // doctor below is read from the field's text rather than from the view model.
            String selectedTime = scheduleViewModel.getSelectedTime().getValue();

            // The first failing check shows its toast and returns, so each tap produces at most
            // one validation message.
            if (selectedTime == null) {
                Toast.makeText(getContext(), "Por favor selecione um hor\u00e1rio", Toast.LENGTH_SHORT).show();
                return;
            }

            if (reason.isEmpty()) {
                Toast.makeText(getContext(), "Por favor indique o motivo", Toast.LENGTH_SHORT).show();
                return;
            }

            String doctor = spinnerDoctor.getText().toString();
            if (doctor.isEmpty()) {
                Toast.makeText(getContext(), "Por favor selecione um m\u00e9dico", Toast.LENGTH_SHORT).show();
                return;
            }

            // 2. Verificar sintomas de urgência
            if (isUrgentSymptom(reason)) {
                // The dialog still lets the user book, so an urgent reason warns but does not
                // block saving.
                showUrgencyAlert(doctor, reason);
            } else {
                scheduleViewModel.confirmAppointment(doctor, reason);
            }
        });

        return view;
    }

    /**
     * Does a case-insensitive substring match against fixed phrases. For example, "Tenho DOR NO
     * PEITO" lowercases to contain "dor no peito" and returns true. Entries such as "perda de vis"
     * are word stems, so any longer word that starts with them also matches.
     */
    private boolean isUrgentSymptom(String reason) {
        String lowerReason = reason.toLowerCase();
        String[] symptoms = { "dor no peito", "falta de ar", "desmaio", "sangramento", "paralisia",
                "perda de vis", "dorm\u00eancia", "confus\u00e3o", "aperto no peito", "convuls\u00e3o", "hemorragia", "asfixia" };

        for (String s : symptoms) {
            if (lowerReason.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The positive button saves with the same doctor and reason as the normal path, and the
     * negative button has no listener, so it only dismisses the dialog.
     */
    private void showUrgencyAlert(String doctor, String reason) {
        new AlertDialog.Builder(requireContext())
                .setTitle("Aviso de Urg\u00eancia M\u00e9dica")
                .setMessage("O motivo indicado parece necessitar de atendimento urgente. " +
                        "Para situa\u00e7\u00f5es graves, dirija-se ao Hospital mais pr\u00f3ximo ou ligue 112." +
                        "\n\nPretende continuar com o agendamento normal?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Agendar na mesma", (dialog, which) -> {
                    scheduleViewModel.confirmAppointment(doctor, reason);
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    /**
     * Each doctor-list emission builds a new adapter from a shuffled copy, so the order differs
     * between emissions and the view model's own list is never reordered. A null emission keeps
     * the previous adapter.
     */
    private void setupDoctorSpinner() {
        // Observar lista dinâmica
        scheduleViewModel.getDoctorsList().observe(getViewLifecycleOwner(), doctors -> {
            if (doctors != null) {
                // Randomizar a lista
                ArrayList<String> shuffledDoctors = new ArrayList<>(doctors);
                Collections.shuffle(shuffledDoctors);

                ArrayAdapter<String> adapter = new ArrayAdapter<>(
                        requireContext(),
                        android.R.layout.simple_dropdown_item_1line,
                        shuffledDoctors);
                spinnerDoctor.setAdapter(adapter);
            }
        });

        // Item clicked (AutoComplete)
        spinnerDoctor.setOnItemClickListener((parent, view, position, id) -> {
            // Picking an entry tells the view model, which reloads the slots for that doctor on
            // the currently selected date.
            String selected = (String) parent.getItemAtPosition(position);
            scheduleViewModel.setSelectedDoctor(selected);
        });
    }

    /**
     * The picker starts on today. The view model is also given today's date explicitly so that
     * slots load before the user changes anything, and later changes arrive through the init
     * listener.
     */
    private void setupDatePicker() {
        // Configurar data atual
        Calendar calendar = Calendar.getInstance();
        datePicker.init(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                (view, year, monthOfYear, dayOfMonth) -> {
                    scheduleViewModel.setDate(year, monthOfYear, dayOfMonth);
                });

        // Inicializar Viewmodel com data de hoje
        scheduleViewModel.setDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // Só permite marcar a partir de hoje
        datePicker.setMinDate(System.currentTimeMillis() - 1000);

        // Ocultar o Ano e reordenar para Dia / Mês
        int yearResId = Resources.getSystem().getIdentifier("year", "id", "android");
        // Looks up the platform's internal "year" spinner id at run time. A zero id or a missing
        // view leaves the picker unchanged.
        if (yearResId != 0) {
            View yearPickerView = datePicker.findViewById(yearResId);
            if (yearPickerView != null) {
                yearPickerView.setVisibility(View.GONE);
            }
        }

        // Search views
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        int monthId = Resources.getSystem().getIdentifier("month", "id", "android");
        // The swap happens only when both spinners exist and share one parent. Inserting the day
        // at the month's index puts it directly before the month: children [month, day, year] at
        // indices 0 and 1 become [day, month, year].
        if (dayId != 0 && monthId != 0) {
            View dayView = datePicker.findViewById(dayId);
            View monthView = datePicker.findViewById(monthId);
            if (dayView != null && monthView != null) {
                ViewGroup parent = (ViewGroup) dayView.getParent();
                if (parent != null && parent.equals(monthView.getParent())) {
                    int dayIndex = parent.indexOfChild(dayView);
                    int monthIndex = parent.indexOfChild(monthView);
                    // se o dia vier depois do mês, mudamos de sítio para ficar Dia / Mês
                    if (dayIndex > monthIndex) {
                        parent.removeView(dayView);
                        parent.addView(dayView, monthIndex);
                    }
                }
            }
        }
    }

    /**
     * Each tapped slot goes to setTime, which re-emits the slot list with the new selection, and
     * that list reaches the adapter through the observer below.
     */
    private void setupRecyclerView() {
        timeSlotAdapter = new TimeSlotAdapter();
        timeSlotAdapter.setOnTimeSlotSelectedListener(time -> {
            scheduleViewModel.setTime(time);
        });

        // Grid with 4 columns
        recyclerTimeSlots.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerTimeSlots.setAdapter(timeSlotAdapter);
    }

    private void setupObservers() {
        // Replaces the adapter data on every emission, which means first the all-free placeholder
        // list and then each Firestore snapshot rebuild.
        scheduleViewModel.getTimeSlots().observe(getViewLifecycleOwner(), timeSlots -> {
            timeSlotAdapter.setTimeSlots(timeSlots);
        });

        // Reacts only to true. After a successful save, the fragment pops itself off the
        // navigation back stack.
        scheduleViewModel.getSaveSuccess().observe(getViewLifecycleOwner(), success -> {
            if (success) {
                Toast.makeText(getContext(), "Consulta agendada com sucesso!", Toast.LENGTH_SHORT).show();
                // Navega de volta
                Navigation.findNavController(getView()).popBackStack();
            }
        });

        // The view model sets null before each availability check, and this observer ignores null
        // or empty values, so only real messages open the dialog.
        scheduleViewModel.getSaveError().observe(getViewLifecycleOwner(), error -> {
            if (error != null && !error.isEmpty()) {
                new AlertDialog.Builder(requireContext())
                        .setTitle("Hor\u00e1rio Indispon\u00edvel")
                        .setMessage(error)
                        .setPositiveButton("OK", null)
                        .show();
            }
        });
    }
}
