package com.example.cuida.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import com.example.cuida.MainActivity;
import com.example.cuida.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bindings whose layouts no screen of the app opens through them: each inflates and binds. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {

    @Test
    public void eachBindingInflatesItsLayoutAndHoldsItsViews() {
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(MainActivity.class).setup().get());

        FragmentProfileBinding profile = FragmentProfileBinding.inflate(inflater);
        assertEquals(R.id.button_logout, profile.buttonLogout.getId());
        FragmentSns24Binding sns24 = FragmentSns24Binding.inflate(inflater);
        assertEquals(R.id.input_symptoms, sns24.inputSymptoms.getId());
        DialogEditProfileBinding editProfile = DialogEditProfileBinding.inflate(inflater);
        assertEquals(R.id.edit_utente, editProfile.editUtente.getId());
        FragmentScheduleAppointmentBinding schedule = FragmentScheduleAppointmentBinding.inflate(inflater);
        assertEquals(R.id.spinner_doctor, schedule.spinnerDoctor.getId());
    }
}
