/*
 * Binds the fragment_schedule_appointment layout, rooted at a LinearLayout, to five typed fields.
 * inflate inflates the layout and routes the root through bind. bind looks up each child by id and
 * returns a binding only when all five exist. The first missing one makes it throw with that
 * view's resource name.
 */
package com.example.cuida.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cuida.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentScheduleAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirmAppointment;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TextInputEditText editReason;

  @NonNull
  public final RecyclerView recyclerTimeSlots;

  /**
   * Typed as AutoCompleteTextView, so the layout element with this id must be that class or a
   * subclass, or the lookup's assignment fails with ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView spinnerDoctor;

  /**
   * Only bind calls this, with every argument already checked for null.
   */
  private FragmentScheduleAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirmAppointment, @NonNull DatePicker datePicker,
      @NonNull TextInputEditText editReason, @NonNull RecyclerView recyclerTimeSlots,
      @NonNull AutoCompleteTextView spinnerDoctor) {
    this.rootView = rootView;
    this.btnConfirmAppointment = btnConfirmAppointment;
    this.datePicker = datePicker;
    this.editReason = editReason;
    this.recyclerTimeSlots = recyclerTimeSlots;
    this.spinnerDoctor = spinnerDoctor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this step, so bind receives the inflated root whether or not a
    // parent was given.
    View root = inflater.inflate(R.layout.fragment_schedule_appointment, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleAppointmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_confirm_appointment;
      Button btnConfirmAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAppointment == null) {
        break missingId;
      }

      // This id is R.id.datePicker, spelled differently from the other ids, so the layout must
      // keep exactly that id for the lookup to succeed.
      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.edit_reason;
      TextInputEditText editReason = ViewBindings.findChildViewById(rootView, id);
      if (editReason == null) {
        break missingId;
      }

      id = R.id.recycler_time_slots;
      RecyclerView recyclerTimeSlots = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTimeSlots == null) {
        break missingId;
      }

      id = R.id.spinner_doctor;
      AutoCompleteTextView spinnerDoctor = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDoctor == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here rather
      // than the missing-view exception.
      return new FragmentScheduleAppointmentBinding((LinearLayout) rootView, btnConfirmAppointment,
          datePicker, editReason, recyclerTimeSlots, spinnerDoctor);
    }
    // id still holds the last id tried, so the message names exactly the view that failed, e.g.
    // the resource name of R.id.spinner_doctor if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
