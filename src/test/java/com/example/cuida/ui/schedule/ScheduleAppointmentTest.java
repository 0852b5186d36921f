/*
 * Drives the booking screen the way a user does, starting from the home button with one doctor in
 * the store and a date two days ahead. Each test picks a doctor through the dropdown's keys,
 * clicks a time slot, types a reason and presses confirm. It then checks what reached the
 * Firestore collection consultas, the alarms set, and the toasts and dialogs shown. idle() is
 * called after each step so that posted callbacks, including the store's snapshot listeners, have
 * run before the next step or assertion.
 */
package com.example.cuida.ui.schedule;

import static com.example.cuida.TestData.idle;
import static com.example.cuida.TestData.rows;
import static com.example.cuida.TestData.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.cuida.MainActivity;
import com.example.cuida.R;
import com.example.cuida.TestData;
import com.example.cuida.data.model.Appointment;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Booking from home, with its checks, its reminders and the two dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleAppointmentTest {

    /**
     * The display name the screen builds for the seeded doctor: the title from the gender, then
     * the specialty after a dash.
     */
    private static final String ANA = "Dra. Ana Silva - Pediatria";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;
    /** Two days ahead, so that both reminders are still to come. */
    private final Calendar day = Calendar.getInstance();
    private String date;

    @Before
    public void openBookingFromHome() throws Exception {
        // The store holds just this one doctor, so the dropdown offers a single entry.
        TestData.firestore(folder, "{medicos: {a: {nome: 'Ana Silva', especialidade: 'Pediatria', genero: 'Feminino'}}}");
        activity = TestData.launch();
        activity.findViewById(R.id.button_book_appointment).performClick();
        idle();
        // The picker is set after the screen is open, so the slots shown are for that day rather
        // than today, whose past times would be missing.
        day.add(Calendar.DAY_OF_MONTH, 2);
        DatePicker datePicker = activity.findViewById(R.id.datePicker);
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Calendar months count from 0, hence the +1; 5 January 2099 becomes 05/01/2099, the form
        // the stored appointment's date must match.
        date = String.format("%02d/%02d/%04d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.YEAR));
        idle();
    }

    @Test
    public void bookingSavesTheAppointmentSetsRemindersAndReturnsHome() {
        book(ANA, "10:00", "Consulta de rotina");

        List<Appointment> saved = stored("consultas", Appointment.class);
        assertEquals(1, saved.size());
        Appointment appointment = saved.get(0);
        assertEquals(ANA, appointment.type);
        assertEquals(date, appointment.date);
        assertEquals("10:00", appointment.time);
        assertEquals("Consulta de rotina", appointment.reason);
        // The id that the FirebaseAuth stub always reports for its one signed-in user.
        assertEquals("local-user", appointment.userId);
        assertEquals("Pendente", appointment.status);
        assertEquals("Consulta agendada com sucesso!", ShadowToast.getTextOfLatestToast());
        // This view is only found once the home screen is showing again.
        assertNotNull("back on home", activity.findViewById(R.id.card_next_medication));

        List<Long> triggers = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms()) {
            // Trigger times are compared in whole seconds, dropping the milliseconds that at()
            // does not set.
            triggers.add(alarm.getTriggerAtMs() / 1000);
        }
        // With the slot at 10:00 on day D, one reminder goes off at 10:00 on D minus 1 and one at
        // 09:30 on D, half an hour before; alarms() sorts them so the order is fixed.
        assertEquals(List.of(at(-1, 10, 0), at(0, 9, 30)), triggers);
    }

    @Test
    public void aReminderThatFiresShowsItsNotification() {
        book(ANA, "10:00", "Consulta de rotina");

        // After sorting, index 1 is the later alarm, the 09:30 one, which matches the 30-minute
        // text checked below.
        ScheduledAlarm halfHourBefore = alarms().get(1);
        shadowOf(alarmManager()).fireAlarm(halfHourBefore);
        // Lets the fired alarm's broadcast run and post its notification.
        idle();

        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Lembrete de Consulta", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A sua consulta \u00e9 daqui a 30 minutos (10:00)",
                shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void eachMissingFieldStopsTheBookingWithItsToast() {
        // The checks run in a fixed order, slot then reason then doctor, so each step fills one
        // more field and the next toast names the next missing one.
        confirm();
        assertEquals("Por favor selecione um hor\u00e1rio", ShadowToast.getTextOfLatestToast());

        pickSlot("10:00");
        confirm();
        assertEquals("Por favor indique o motivo", ShadowToast.getTextOfLatestToast());

        this.<TextView>view(R.id.edit_reason).setText("Consulta de rotina");
        confirm();
        assertEquals("Por favor selecione um m\u00e9dico", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("consultas", Appointment.class).isEmpty());
    }

    @Test
    public void aSlotTakenMeanwhileShowsUnavailableAndWritesNothing() {
        pickDoctor(ANA);
        pickSlot("10:00");
        this.<TextView>view(R.id.edit_reason).setText("Consulta de rotina");
        // Another user's booking for the same doctor, date and time is written after the slot was
        // picked, so only the check made at confirm can catch it.
        FirebaseFirestore.getInstance().collection("consultas")
                .add(new Appointment(ANA, date, "10:00", "Outro", false, "another-user", "Pendente"));
        idle();

        confirm();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hor\u00e1rio Indispon\u00edvel", shadowOf(dialog).getTitle().toString());
        // The one document is the other user's; the test's own booking was not added.
        assertEquals(1, stored("consultas", Appointment.class).size());
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void anUrgentReasonWarnsFirstAndBooksOnlyWhenTheUserGoesOn() {
        // This reason makes the warning dialog appear before anything is stored.
        book(ANA, "10:00", "Tenho dor no peito");

        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Aviso de Urg\u00eancia M\u00e9dica", shadowOf(warning).getTitle().toString());
        assertTrue(stored("consultas", Appointment.class).isEmpty());

        // Going on past the warning is what stores the booking.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, stored("consultas", Appointment.class).size());
    }

    private void book(String doctor, String time, String reason) {
        pickDoctor(doctor);
        pickSlot(time);
        this.<TextView>view(R.id.edit_reason).setText(reason);
        confirm();
    }

    /** As the user does: opens the dropdown and picks the doctor from it. */
    private void pickDoctor(String doctor) {
        AutoCompleteTextView field = view(R.id.spinner_doctor);
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (doctor.equals(adapter.getItem(i))) {
                field.showDropDown();
                idle();
                // The first DPAD_DOWN moves the selection onto item 0, so item i needs i + 1
                // presses; ENTER then picks it.
                for (int down = 0; down <= i; down++) {
                    key(field, KeyEvent.KEYCODE_DPAD_DOWN);
                }
                key(field, KeyEvent.KEYCODE_ENTER);
            }
        }
        // Fails when the doctor is not in the adapter, since nothing was picked.
        assertEquals(doctor, field.getText().toString());
        idle();
    }

    private static void key(View view, int code) {
        // A key press needs both its down and its up event.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private void pickSlot(String time) {
        // Slots are matched by their shown text; a time not offered, for example one already past,
        // ends the test with an AssertionError.
        for (View row : rows(view(R.id.recycler_time_slots))) {
            TextView slot = (TextView) row;
            if (slot.getText().toString().equals(time)) {
                slot.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no slot " + time);
    }

    private void confirm() {
        view(R.id.btn_confirm_appointment).performClick();
        idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    /** The alarms set, earliest first. */
    private List<ScheduledAlarm> alarms() {
        List<ScheduledAlarm> alarms = new ArrayList<>(shadowOf(alarmManager()).getScheduledAlarms());
        // A null comparator sorts by ScheduledAlarm's natural order, its trigger time.
        alarms.sort(null);
        return alarms;
    }

    /** The booking day moved by some days, at that time, in seconds. */
    private long at(int days, int hour, int minute) {
        // Cloned so that the shared day field is left unchanged; for at(-1, 10, 0) with day on the
        // 5th this gives the 4th at 10:00:00.
        Calendar time = (Calendar) day.clone();
        time.add(Calendar.DAY_OF_MONTH, days);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        // Seconds are zeroed and milliseconds dropped by the division, matching how the test reads
        // trigger times.
        time.set(Calendar.SECOND, 0);
        return time.getTimeInMillis() / 1000;
    }
}
