/*
 * Tests ScheduleViewModel on its own, without the screen. It covers the doctor names it builds
 * from medicos documents, the half-hour slots it offers for a date, and which slots it marks as
 * booked from consultas. Each test seeds the store first, then creates the model, and calls idle()
 * so that the loads, answered on the main thread, have finished before the LiveData values are
 * read.
 */
package com.example.cuida.ui.schedule;

import static com.example.cuida.TestData.idle;
import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.example.cuida.TestData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The rules that booking rests on: the doctors' display names and the day's slots. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleViewModelTest {

    private static final String ANA = "Dra. Ana Silva - Pediatria";
    private static final String RUI = "Dr. Rui Lopes";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void doctorsGetTheirTitleAndSpecialtyAndNamelessOnesAreLeftOut() throws Exception {
        TestData.firestore(folder, "{medicos: {"
                + "a: {nome: 'Ana Silva', especialidade: 'Pediatria', genero: 'FEMININO'},"
                + "b: {nome_completo: 'Rui Lopes', genero: 'Masculino'},"
                + "c: {name: 'Dra. Marta Sousa', especialidade: 'Cardiologia'},"
                + "d: {nome: '  ', especialidade: 'Pediatria'},"
                + "e: {nome: 'Paulo Reis', especialidade: ' '}}}");
        ScheduleViewModel viewModel = new ScheduleViewModel(ApplicationProvider.getApplicationContext());
        idle();

        // Expected names: gender FEMININO gives Dra. whatever its case, and no gender gives Dr.
        // nome_completo stands in for nome, and a name already holding a title keeps it without a
        // second prefix. A blank specialty leaves no dash, and document d, with a blank name, is
        // dropped.
        assertEquals(List.of(ANA, RUI, "Dra. Marta Sousa - Cardiologia", "Dr. Paulo Reis"),
                viewModel.getDoctorsList().getValue());
    }

    @Test
    public void slotsRunFromEightToSevenAndTodayKeepsOnlyTheOnesAhead() throws Exception {
        TestData.firestore(folder, "{}");
        ScheduleViewModel viewModel = new ScheduleViewModel(ApplicationProvider.getApplicationContext());
        Calendar now = Calendar.getInstance();
        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        // Tomorrow is used so that no slot has passed yet.
        setDate(viewModel, tomorrow);
        List<String> all = times(viewModel, false);
        // Every half hour from 08:00 to 19:00 inclusive: 11 hours give 22 steps, plus the first
        // slot, 23; index 21 is 18:30.
        assertEquals(23, all.size());
        assertEquals("08:00", all.get(0));
        assertEquals("18:30", all.get(21));
        assertEquals("19:00", all.get(22));

        setDate(viewModel, now);
        String clock = String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        List<String> ahead = new ArrayList<>();
        for (String time : all) {
            // Zero-padded HH:mm strings compare in time order; a slot at the current minute is
            // left out, so at 10:00 exactly the list starts at 10:30.
            if (time.compareTo(clock) > 0) {
                ahead.add(time);
            }
        }
        assertEquals(ahead, times(viewModel, false));
    }

    @Test
    public void aBookingMarksItsSlotForItsDoctorOnly() throws Exception {
        TestData.firestore(folder, "{consultas: {"
                + "x: {type: '" + ANA + "', date: '05/01/2099', time: '10:00'},"
                + "y: {type: '" + RUI + "', date: '05/01/2099', time: '11:00'},"
                + "z: {type: '" + ANA + "', date: '06/01/2099', time: '12:00'}}}");
        ScheduleViewModel viewModel = new ScheduleViewModel(ApplicationProvider.getApplicationContext());
        // Months count from 0, so this is 5 January 2099, stored as 05/01/2099; document z, on the
        // 6th, never counts for this day.
        viewModel.setDate(2099, 0, 5);

        viewModel.setSelectedDoctor(ANA);
        idle();
        // Only ANA's 10:00 booking counts; RUI's 11:00 on the same date does not.
        assertEquals(List.of("10:00"), times(viewModel, true));

        viewModel.setSelectedDoctor(RUI);
        idle();
        assertEquals(List.of("11:00"), times(viewModel, true));
    }

    private static void setDate(ScheduleViewModel viewModel, Calendar day) {
        viewModel.setDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        idle();
    }

    /** The booked slots' times, or all the slots' times. */
    private static List<String> times(ScheduleViewModel viewModel, boolean bookedOnly) {
        List<String> times = new ArrayList<>();
        for (TimeSlot slot : viewModel.getTimeSlots().getValue()) {
            if (slot.isBooked() || !bookedOnly) {
                times.add(slot.getTime());
            }
        }
        return times;
    }
}
