package com.example.cuida.ui.medication;

import static com.example.cuida.TestData.idle;
import static com.example.cuida.TestData.rows;
import static com.example.cuida.TestData.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cuida.MainActivity;
import com.example.cuida.R;
import com.example.cuida.TestData;
import com.example.cuida.data.model.Medication;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The medication screen from home: the list, adding, editing and deleting, and the catalogue search. */
@RunWith(RobolectricTestRunner.class)
public class MedicationTest {

    private static final String CATALOGUE = "{"
            + "medicamentos: {a: {nome: 'Paracetamol', dosagem: '500 mg'}, b: {name: 'Ibuprofeno', dosage: '400 mg'},"
            + " c: 'Aspirina'},"
            + "comprimidos: {d: {nome: 'Paracetamol', dosagem: '1 g'}, Brufen: {preco: 3}}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;
    private AlertDialog dialog;

    @Test
    public void theUsersMedicationsAreListedByTimeAndTheNextStillAheadTodayIsOnHome() throws Exception {
        open("{medicamentos: {"
                + "m1: {name: 'Ibuprofeno', time: '00:00', dosage: 'Via Oral', userId: 'local-user'},"
                + "m2: {name: 'Pomada', dosage: 'Via T\u00f3pica', userId: 'local-user'},"
                + "m3: {name: 'Paracetamol', time: '08:00, 23:59', dosage: 'Via Oral', userId: 'local-user'},"
                + "m4: {name: 'Outro', time: '07:00', userId: 'another-user'}}}");
        // 00:00 has passed unless this is its very minute.
        boolean midnight = String.format("%tR", Calendar.getInstance()).equals("00:00");
        assertEquals(midnight ? "Ibuprofeno" : "Paracetamol",
                this.<TextView>view(R.id.next_med_name).getText().toString());
        assertEquals(midnight ? "00:00" : "08:00, 23:59", this.<TextView>view(R.id.next_med_time).getText().toString());

        click(R.id.card_next_medication);

        assertEquals(List.of("Ibuprofeno\n00:00 \u00b7 Via Oral", "Paracetamol\n08:00, 23:59 \u00b7 Via Oral",
                "Pomada\nVia T\u00f3pica"), listed());
        assertEquals(View.GONE, view(R.id.text_empty_medications).getVisibility());
    }

    @Test
    public void aMedicationAddedFromTheCatalogueIsListedAndNextOnHome() throws Exception {
        open("{}");
        click(R.id.card_next_medication);
        assertEquals(View.VISIBLE, view(R.id.text_empty_medications).getVisibility());

        openAddDialog();
        assertEquals(List.of("Paracetamol"), suggestions("para"));
        pickSuggestion();
        assertEquals("Paracetamol", this.<TextView>inDialog(R.id.edit_med_name).getText().toString());
        assertEquals("500 mg", this.<TextView>inDialog(R.id.edit_med_notes).getText().toString());
        String defaultTime = times().get(0);
        addTime(6, 5);
        removeTime(defaultTime);
        this.<RadioButton>inDialog(R.id.radio_oral).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(List.of("Paracetamol\n06:05 \u00b7 Via Oral"), listed());
        assertEquals(View.GONE, view(R.id.text_empty_medications).getVisibility());
        Medication saved = stored("medicamentos", Medication.class).get(0);
        assertEquals("500 mg", saved.notes);
        assertEquals("local-user", saved.userId);
        activity.onBackPressed();
        idle();
        assertEquals("Paracetamol", this.<TextView>view(R.id.next_med_name).getText().toString());
    }

    @Test
    public void theListStopsFollowingTheStoreOnceTheActivityIsGone() throws Exception {
        open("{}");
        MedicationViewModel model = new ViewModelProvider(activity).get(MedicationViewModel.class);
        // As the activity's destroy does when it finishes.
        activity.getViewModelStore().clear();

        FirebaseFirestore.getInstance().collection("medicamentos")
                .add(new Medication("Paracetamol", "08:00", "Via Oral", "", "local-user"));
        idle();
        assertTrue(model.getAllMedications().getValue().isEmpty());
    }

    @Test
    public void aListedMedicationOpensFilledBackAndIsUpdatedThenDeleted() throws Exception {
        open("{medicamentos: {m1: {name: 'Pomada', time: '08:00, 14:00', dosage: 'Via T\u00f3pica',"
                + " notes: 'Camada fina', userId: 'local-user'}}}");
        click(R.id.card_next_medication);

        openListed();
        assertEquals("Pomada", this.<TextView>inDialog(R.id.edit_med_name).getText().toString());
        assertEquals("Camada fina", this.<TextView>inDialog(R.id.edit_med_notes).getText().toString());
        assertEquals(List.of("08:00", "14:00"), times());
        assertTrue(this.<RadioButton>inDialog(R.id.radio_topical).isChecked());
        removeTime("08:00");
        addTime(21, 30);
        this.<RadioButton>inDialog(R.id.radio_inhalatory).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(List.of("Pomada\n14:00, 21:30 \u00b7 Via Inalat\u00f3ria"), listed());
        List<Medication> saved = stored("medicamentos", Medication.class);
        assertEquals(1, saved.size());
        assertEquals("14:00, 21:30", saved.get(0).time);

        openListed();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(stored("medicamentos", Medication.class).isEmpty());
        assertEquals(View.VISIBLE, view(R.id.text_empty_medications).getVisibility());
    }

    @Test
    public void theCatalogueFallsBackForNameAndDosageKeepsTheFirstOfANameAndFilters() throws Exception {
        open("{}");
        click(R.id.card_next_medication);
        openAddDialog();

        assertEquals(List.of("Paracetamol"), suggestions("PARA"));
        assertEquals(List.of("Ibuprofeno"), suggestions("profeno"));
        pickSuggestion();
        assertEquals("400 mg", this.<TextView>inDialog(R.id.edit_med_notes).getText().toString());
        assertEquals(List.of("Aspirina"), suggestions("asp"));
        pickSuggestion();
        assertEquals("an empty dosage leaves the notes", "400 mg",
                this.<TextView>inDialog(R.id.edit_med_notes).getText().toString());
        assertEquals(List.of("Brufen"), suggestions("bru"));
        assertEquals(List.of(), suggestions("xyz"));
        assertEquals(View.GONE, inDialog(R.id.recycler_search_results).getVisibility());
    }

    private void open(String firestore) throws Exception {
        TestData.firestore(folder, firestore);
        TestData.database(folder, CATALOGUE);
        activity = TestData.launch();
    }

    /** Each row's two lines. */
    private List<String> listed() {
        List<String> rows = new ArrayList<>();
        for (View row : rows(view(R.id.recycler_medication))) {
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + "\n"
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void openAddDialog() {
        click(R.id.fab_add_medication);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void openListed() {
        rows(view(R.id.recycler_medication)).get(0).performClick();
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private List<String> suggestions(String typed) {
        this.<TextView>inDialog(R.id.edit_med_name).setText(typed);
        List<String> names = new ArrayList<>();
        for (View row : rows(inDialog(R.id.recycler_search_results))) {
            names.add(((TextView) row).getText().toString());
        }
        return names;
    }

    private void pickSuggestion() {
        rows(inDialog(R.id.recycler_search_results)).get(0).performClick();
        assertEquals(View.GONE, inDialog(R.id.recycler_search_results).getVisibility());
    }

    private List<String> times() {
        ChipGroup chips = inDialog(R.id.chip_group_times);
        List<String> times = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            times.add(((Chip) chips.getChildAt(i)).getText().toString());
        }
        return times;
    }

    private void addTime(int hour, int minute) {
        inDialog(R.id.btn_add_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void removeTime(String time) {
        ChipGroup chips = inDialog(R.id.chip_group_times);
        for (int i = 0; i < chips.getChildCount(); i++) {
            Chip chip = (Chip) chips.getChildAt(i);
            if (chip.getText().toString().equals(time)) {
                chip.performCloseIconClick();
                return;
            }
        }
    }

    private void press(int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private <T extends View> T inDialog(int id) {
        return dialog.findViewById(id);
    }
}
