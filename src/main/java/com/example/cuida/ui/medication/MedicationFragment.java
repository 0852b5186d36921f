package com.example.cuida.ui.medication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cuida.data.model.Medication;
import com.example.cuida.databinding.FragmentMedicationBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The medication screen: the user's list, "+" to add one, a tap to edit or delete it, each through
 * MedicationDialog.
 */
public class MedicationFragment extends Fragment {

    private MedicationViewModel medicationViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMedicationBinding binding = FragmentMedicationBinding.inflate(inflater, container, false);
        medicationViewModel = new ViewModelProvider(requireActivity()).get(MedicationViewModel.class);

        MedicationAdapter adapter = new MedicationAdapter();
        binding.recyclerMedication.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerMedication.setAdapter(adapter);
        medicationViewModel.getAllMedications().observe(getViewLifecycleOwner(), medications -> {
            adapter.setMedications(medications);
            binding.textEmptyMedications.setVisibility(medications.isEmpty() ? View.VISIBLE : View.GONE);
        });

        binding.fabAddMedication.setOnClickListener(v -> openDialog(null));
        return binding.getRoot();
    }

    /** A new medication when null, else that one in edit mode. */
    private void openDialog(Medication medication) {
        MedicationDialog dialog = new MedicationDialog();
        if (medication == null) {
            dialog.setListener(medicationViewModel::insert);
        } else {
            dialog.setMedicationToEdit(medication);
            dialog.setListener(medicationViewModel::update);
            dialog.setDeleteListener(medicationViewModel::delete);
        }
        dialog.show(getChildFragmentManager(), "medication");
    }

    /** One row a medication: its name, then its times and route. */
    private class MedicationAdapter extends RecyclerView.Adapter<MedicationAdapter.ViewHolder> {

        private List<Medication> medications = new ArrayList<>();

        void setMedications(List<Medication> medications) {
            this.medications = medications;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Medication medication = medications.get(position);
            holder.name.setText(medication.name);
            holder.details.setText(medication.time == null ? medication.dosage : medication.time + " · " + medication.dosage);
            holder.itemView.setOnClickListener(v -> openDialog(medication));
        }

        @Override
        public int getItemCount() {
            return medications.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView details;

            ViewHolder(View row) {
                super(row);
                name = row.findViewById(android.R.id.text1);
                details = row.findViewById(android.R.id.text2);
            }
        }
    }
}
