/*
 * Binds the fragment_medication layout, rooted at a ConstraintLayout, to four typed view fields.
 * inflate creates the hierarchy and passes it to bind, which checks that every required child
 * exists before building the object. A missing child ends bind with a NullPointerException that
 * carries the resource name of that child.
 */
package com.example.cuida.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cuida.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentMedicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddMedication;

  @NonNull
  public final RecyclerView recyclerMedication;

  @NonNull
  public final TextView textEmptyMedications;

  @NonNull
  public final TextView textTitle;

  /**
   * Private; instances exist only after bind has found all four children.
   */
  private FragmentMedicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddMedication,
      @NonNull RecyclerView recyclerMedication, @NonNull TextView textEmptyMedications,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.fabAddMedication = fabAddMedication;
    this.recyclerMedication = recyclerMedication;
    this.textEmptyMedications = textEmptyMedications;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMedicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the result is always the layout root, which bind
    // needs to search.
    View root = inflater.inflate(R.layout.fragment_medication, parent, false);
    // Attaching on request needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMedicationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so when the block is left early, id names the
      // view that was not found.
      id = R.id.fab_add_medication;
      FloatingActionButton fabAddMedication = ViewBindings.findChildViewById(rootView, id);
      if (fabAddMedication == null) {
        break missingId;
      }

      id = R.id.recycler_medication;
      RecyclerView recyclerMedication = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMedication == null) {
        break missingId;
      }

      id = R.id.text_empty_medications;
      TextView textEmptyMedications = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyMedications == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Casting assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentMedicationBinding((ConstraintLayout) rootView, fabAddMedication,
          recyclerMedication, textEmptyMedications, textTitle);
    }
    // getResourceName turns the numeric id into its resource name, so the exception text points at
    // the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
