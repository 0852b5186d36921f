package com.example.cuida.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.example.cuida.R;
import com.example.cuida.databinding.FragmentHomeBinding;
import com.example.cuida.ui.medication.MedicationViewModel;

/** Home: the next medication, and the ways to the medication and booking screens. */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentHomeBinding binding = FragmentHomeBinding.inflate(inflater, container, false);

        binding.buttonBookAppointment.setOnClickListener(
                v -> Navigation.findNavController(v).navigate(R.id.navigation_schedule));
        binding.cardNextMedication.setOnClickListener(
                v -> Navigation.findNavController(v).navigate(R.id.navigation_medication));

        // Shared with the medication screen through the activity.
        MedicationViewModel medicationViewModel = new ViewModelProvider(requireActivity()).get(MedicationViewModel.class);
        medicationViewModel.getNextMedication().observe(getViewLifecycleOwner(), medication -> {
            binding.nextMedName.setText(medication != null ? medication.name : "Sem medicação registada");
            binding.nextMedTime.setText(medication != null ? medication.time : "");
        });
        return binding.getRoot();
    }
}
