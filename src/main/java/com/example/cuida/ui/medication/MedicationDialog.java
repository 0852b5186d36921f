/*
 * Builds the add/edit dialog for a medication: a name with search suggestions, one or more daily
 * times shown as removable chips, an administration route and notes. Pressing save passes a filled
 * Medication to the save listener, and in edit mode a delete button passes the edited one to the
 * delete listener. Suggestions come from a local catalogue that one-shot Realtime Database reads
 * fill in the background, so matches can only appear once those reads have returned. Callers set
 * the listeners and any medication to edit before the dialog is created, because onCreateDialog
 * reads medicationToEdit only once, to choose between edit and add mode.
 */
package com.example.cuida.ui.medication;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cuida.R;
import com.example.cuida.data.model.Comprimido;
import com.example.cuida.data.model.Medication;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MedicationDialog extends DialogFragment {

    private TextInputEditText editName;
    private EditText editNotes;
    private ChipGroup chipGroupTimes;
    private RadioGroup radioGroupRoute;
    private RadioButton radioOral, radioTopical, radioInhalatory;

    private RecyclerView recyclerResults;
    private ComprimidoRecyclerAdapter recyclerAdapter;

    /**
     * filterMedsLocally refills this list in place and then notifies the adapter that was built
     * over it.
     */
    private List<Comprimido> searchResults = new ArrayList<>(); // Resultados para mostrar
    /**
     * Several asynchronous reads append to this list, each in its own callback, and parseSnapshot
     * skips names that are already in it.
     */
    private List<Comprimido> fullPillsList = new ArrayList<>(); // Catálogo completo carregado do Firebase

    private DatabaseReference medicationRef;

    /**
     * Times as "HH:mm" strings. The picker adds only values not already present and keeps the list
     * sorted. Sorting the text gives clock order because both fields are zero-padded, for example
     * "08:05" sorts before "14:00".
     */
    private List<String> selectedTimes = new ArrayList<>();

    private OnMedicationSaveListener listener;
    private OnMedicationDeleteListener deleteListener;
    private Medication medicationToEdit;

    public interface OnMedicationSaveListener {
        void onSave(Medication medication);
    }

    public interface OnMedicationDeleteListener {
        void onDelete(Medication medication);
    }

    public void setListener(OnMedicationSaveListener listener) {
        this.listener = listener;
    }

    public void setDeleteListener(OnMedicationDeleteListener listener) { this.deleteListener = listener; }

    /**
     * Must be called before the dialog is created; a null value means add mode.
     */
    public void setMedicationToEdit(Medication medication) {
        this.medicationToEdit = medication;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_add_medication, null);

        // Referências
        editName = view.findViewById(R.id.edit_med_name);
        recyclerResults = view.findViewById(R.id.recycler_search_results);
        editNotes = view.findViewById(R.id.edit_med_notes);
        chipGroupTimes = view.findViewById(R.id.chip_group_times);
        MaterialButton btnAddTime = view.findViewById(R.id.btn_add_time);
        radioGroupRoute = view.findViewById(R.id.radio_group_route);

        // Configuração do RecyclerView
        Context context = getContext();
        if (context != null) {
            // Runs when a suggestion is tapped.
            recyclerAdapter = new ComprimidoRecyclerAdapter(searchResults, comprimido -> {
                // setText fires the text watcher at once, which filters on the full name and shows
                // the match again; the hide and clear below run after that so the list closes.
                editName.setText(comprimido.nome);
                editName.setSelection(comprimido.nome.length());

                // se a posologia estiver salva no model/firebase:
                if (comprimido.dosagem != null && !comprimido.dosagem.isEmpty()) {
                    editNotes.setText(comprimido.dosagem);
                }

                recyclerResults.setVisibility(View.GONE);
                searchResults.clear(); // Limpa as sugestões para não reaparecerem
            });
            recyclerResults.setLayoutManager(new LinearLayoutManager(context));
            recyclerResults.setAdapter(recyclerAdapter);

            // 2. Inicia o Firebase
            medicationRef = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID-default-rtdb.firebaseio.com/")
                    .getReference("medication");

            // The reads start before the text watcher is attached, and their results arrive later.
            // Text typed before they return shows no matches until the next change.
            fetchAllMedsOnce();

            // 3. Ouve o que o utilizador escreve e filtra a lista local
            editName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filtering runs on every change. Trimming turns a query of spaces only into
                    // an empty query, which hides the list.
                    filterMedsLocally(s.toString().trim());
                }
                @Override
                public void afterTextChanged(Editable s) {}
            });
        }

        radioOral = view.findViewById(R.id.radio_oral);
        radioTopical = view.findViewById(R.id.radio_topical);
        radioInhalatory = view.findViewById(R.id.radio_inhalatory);

        btnAddTime.setOnClickListener(v -> showTimePicker());

        if (medicationToEdit != null) {
            editName.setText(medicationToEdit.name);
            editNotes.setText(medicationToEdit.notes);

            // Recupera os horários da String para a lista
            if (medicationToEdit.time != null && !medicationToEdit.time.isEmpty()) {
                // Splits on a comma followed by any spaces, which undoes the ", " join done on
                // save: "08:00, 14:00" becomes ["08:00", "14:00"].
                String[] timesArray = medicationToEdit.time.split(",\\s*");
                for (String t : timesArray) {
                    if (!t.isEmpty()) selectedTimes.add(t);
                }
                Collections.sort(selectedTimes);
                refreshTimeChips();
            }

            // Recupera a via de administração
            if (medicationToEdit.dosage != null) {
                String dosageInput = medicationToEdit.dosage;
                // Save writes labels such as "Via Oral", so a substring test picks the button
                // back. If nothing matches, no button is checked and saving again yields "Via não
                // especificada".
                if (dosageInput.contains("Oral")) radioOral.setChecked(true);
                else if (dosageInput.contains("Tópica")) radioTopical.setChecked(true);
                else if (dosageInput.contains("Inalatória")) radioInhalatory.setChecked(true);
            }

            builder.setTitle("Editar Medicamento");
        } else {
            builder.setTitle("Adicionar Medicamento");
            // Adiciona a hora atual como padrão
            Calendar cal = Calendar.getInstance();
            // The current time is the one preset time in add mode, for example 9:05 becomes
            // "09:05".
            String defaultTime = String.format(Locale.getDefault(), "%02d:%02d",
                    cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            selectedTimes.add(defaultTime);
            refreshTimeChips();
        }

        builder.setView(view)
                .setPositiveButton("Guardar", (dialog, id) -> {
                    String name = editName.getText().toString();
                    String notes = editNotes.getText().toString();

                    // Constrói a string separada por vírgula: "14:00, 08:00"
                    StringBuilder timesBuilder = new StringBuilder();
                    // Joins the times with ", ", so ["08:00", "14:00"] gives "08:00, 14:00" and an
                    // empty list gives "".
                    for (int i = 0; i < selectedTimes.size(); i++) {
                        timesBuilder.append(selectedTimes.get(i));
                        if (i < selectedTimes.size() - 1) {
                            timesBuilder.append(", ");
                        }
                    }
                    String timeString = timesBuilder.toString();

                    // Returns -1 when no route is checked, which falls through to the default
                    // label.
                    int selectedId = radioGroupRoute.getCheckedRadioButtonId();
                    String dosageInput;
                    if (selectedId == R.id.radio_oral) {
                        dosageInput = "Via Oral";
                    } else if (selectedId == R.id.radio_topical) {
                        dosageInput = "Via Tópica";
                    } else if (selectedId == R.id.radio_inhalatory) {
                        dosageInput = "Via Inalatória";
                    } else {
                        dosageInput = "Via não especificada";
                    }

                    // Edit mode changes the passed object in place, so it keeps its id and the
                    // listener can save it to the same record.
                    if (medicationToEdit != null) {
                        medicationToEdit.name = name;
                        medicationToEdit.dosage = dosageInput;
                        medicationToEdit.notes = notes;
                        medicationToEdit.time = timeString;

                        if (listener != null) {
                            listener.onSave(medicationToEdit);
                        }
                    } else {
                        Medication newMedication = new Medication(name, timeString, dosageInput, notes, null);

                        if (listener != null) {
                            listener.onSave(newMedication);
                        }
                    }
                });

        if (medicationToEdit != null) {
            // The delete button is added only in edit mode.
            builder.setNeutralButton("Eliminar", (dialog, which) -> {
                if (deleteListener != null) deleteListener.onDelete(medicationToEdit);
            });
        }

        AlertDialog dialog = builder.create();
        // The buttons are styled when the dialog is shown, because that is when getButton can
        // return them.
        dialog.setOnShowListener(dialogInterface -> {
            Button btnPos = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (btnPos != null) {
                btnPos.setBackgroundResource(R.drawable.btn_outline_primary);
                btnPos.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_color));
                // Turns 16dp into pixels: at a density of 2.0 this gives 32px of padding on each
                // side.
                int p = (int)(16 * getResources().getDisplayMetrics().density);
                btnPos.setPadding(p, 0, p, 0);
            }

            Button btnNeut = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            if (btnNeut != null) {
                btnNeut.setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color));
                btnNeut.setBackgroundResource(R.drawable.btn_outline_error);
                int p = (int)(16 * getResources().getDisplayMetrics().density);
                btnNeut.setPadding(p, 0, p, 0);

                ViewGroup.LayoutParams lp = btnNeut.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    // Adds 8dp to the delete button's right margin (24px at a density of 3.0) to
                    // space it from the save button.
                    int m = (int)(8 * getResources().getDisplayMetrics().density);
                    mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin + m, mlp.bottomMargin);
                    btnNeut.setLayoutParams(mlp);
                }
            }
        });

        return dialog;
    }

    /**
     * Opens a 24-hour picker preset to the current time. A picked time is added only if it is new,
     * and then the list is sorted and the chips are rebuilt.
     */
    private void showTimePicker() {
        // Começa com a hora atual do sistema
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        TimePickerDialog timePicker = new TimePickerDialog(getContext(),
                (view, hourOfDay, minuteOfHour) -> {
                    String selectedTime = String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minuteOfHour);

                    // Adiciona à lista se não for repetido e ordena
                    if (!selectedTimes.contains(selectedTime)) {
                        selectedTimes.add(selectedTime);
                        Collections.sort(selectedTimes);
                        refreshTimeChips();
                    }
                },
                hour,
                minute,
                true); // 'true' para formato 24 horas
        timePicker.show();
    }

    private void refreshTimeChips() {
        // Returns early if the chip group has not been inflated yet or the fragment is detached,
        // since chips need a Context.
        if (chipGroupTimes == null || getContext() == null) return;

        // Rebuilds every chip from selectedTimes. Each close icon removes its own string and
        // rebuilds the chips again.
        chipGroupTimes.removeAllViews();
        for (String time : selectedTimes) {
            Chip chip = new Chip(getContext());
            chip.setText(time);
            chip.setCloseIconVisible(true);
            chip.setOnCloseIconClickListener(v -> {
                // remove(Object) drops the first equal string; the picker adds only new values, so
                // there is normally just one.
                selectedTimes.remove(time);
                refreshTimeChips();
            });
            chipGroupTimes.addView(chip);
        }
    }

    /**
     * Sends one-shot reads to four candidate node names and to the root's first 50 children. Each
     * read that returns data goes through parseSnapshot on its own, in whatever order the reads
     * finish, so catalogue order is not fixed. Failed reads are ignored.
     */
    private void fetchAllMedsOnce() {
        DatabaseReference rootRef = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID-default-rtdb.firebaseio.com/").getReference();
        
        // Tentaremos estes nomes possíveis de nós no Firebase.
        String[] possibleCollections = {"medication", "medicamentos", "Medicamentos", "comprimidos"};

        // Cleared once before any read is sent; the callbacks only append.
        fullPillsList.clear(); // Começamos com uma lista limpa

        for (String colName : possibleCollections) {
            rootRef.child(colName).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot colSnap) {
                    if (colSnap.exists()) {
                        parseSnapshot(colSnap, "Nó: " + colName);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {}
            });
        }

        // Tenta também carregar a raiz do Firebase, limitada aos primeiros 50 filhos
        rootRef.limitToFirst(50).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot rootSnap) {
                if (rootSnap.exists()) {
                    parseSnapshot(rootSnap, "Raiz");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });
    }

    /**
     * Name sources in order: "nome", "name", the child's own string value, then its key. For
     * example, {"0": "Paracetamol"} yields "Paracetamol", and a map without a name yields its key,
     * except at the root, where such a map is a section like "medicamentos" and yields nothing.
     * Dosage comes from "dosagem", then "dosage", else "".
     */
    private void parseSnapshot(DataSnapshot snapshot, String source) {
        // Used only for the debug log.
        int addedCount = 0;
        for (DataSnapshot itemSnap : snapshot.getChildren()) {
            
            String nomeMed = itemSnap.child("nome").getValue(String.class);
            if (nomeMed == null) nomeMed = itemSnap.child("name").getValue(String.class);

            // Dosagem em "dosagem" ou "dosage"
            String dosage = itemSnap.child("dosagem").getValue(String.class);
            if (dosage == null) dosage = itemSnap.child("dosage").getValue(String.class);

            // Handles list-style data, where a child is a plain string such as "0": "Paracetamol".
            if (nomeMed == null && itemSnap.getValue() instanceof String) {
                nomeMed = (String) itemSnap.getValue();
            }

            if (nomeMed == null && !("Raiz".equals(source) && itemSnap.getValue() instanceof Map)) {
                nomeMed = itemSnap.getKey(); // Última alternativa em caso de JSON ser assim: "Paracetamol": "String"
            }

            if (dosage == null) dosage = "";

            // Duplicate names are found by exact, case-sensitive comparison in a linear scan, so
            // "Paracetamol" and "paracetamol" are both kept.
            if (nomeMed != null && !nomeMed.isEmpty()) {
                boolean exists = false;
                for (Comprimido m : fullPillsList) {
                    if (nomeMed.equals(m.nome)) { exists = true; break; } // Evita duplicados
                }
                if (!exists) {
                    fullPillsList.add(new Comprimido(nomeMed, dosage));
                    addedCount++;
                }
            }
        }
        // addedCount counts only names that were newly added.
        if (addedCount > 0 && getContext() != null) {
            Log.d("FirebaseSearch", "Carregados " + addedCount + " de " + source);
        }
    }

    /**
     * Case-insensitive substring match on the whole catalogue: "para" matches "Paracetamol". An
     * empty query clears and hides the results.
     */
    private void filterMedsLocally(String query) {
        searchResults.clear();
        
        if (query.isEmpty()) {
            recyclerResults.setVisibility(View.GONE);
            recyclerAdapter.notifyDataSetChanged();
            return;
        }

        String lowerQuery = query.toLowerCase();

        // A "fullPillsList" já foi carregada na abertura da janela, por isso o filtro é feito localmente:
        for (Comprimido m : fullPillsList) {
            if (m.nome != null && m.nome.toLowerCase().contains(lowerQuery)) {
                searchResults.add(m);
            }
        }
        recyclerAdapter.notifyDataSetChanged();
        // The list is shown only when there is at least one match.
        recyclerResults.setVisibility(searchResults.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Logs the database error and shows it in a toast, but only if the fragment is still attached.
     */
    private void handleError(DatabaseError e) {
        Log.e("FirebaseSearch", "Erro: " + e.getMessage());
        if (getContext() != null) {
            Toast.makeText(getContext(), "Erro no Firebase: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
