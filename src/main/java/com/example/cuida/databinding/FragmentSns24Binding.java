/*
 * Binds the fragment_sns24 layout, rooted at a LinearLayout, to five typed fields. inflate builds
 * the hierarchy and passes its root to bind. bind requires every listed child to be present and
 * throws on the first one it cannot find. The resulting object is a fixed set of references into
 * that hierarchy.
 */
package com.example.cuida.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cuida.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentSns24Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonAiTriage;

  @NonNull
  public final MaterialButton buttonCallSns;

  @NonNull
  public final MaterialButton buttonFindHospital;

  @NonNull
  public final TextInputEditText inputSymptoms;

  @NonNull
  public final TextView textAiResult;

  /**
   * Private, so an instance can only come from bind after all five views were found.
   */
  private FragmentSns24Binding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonAiTriage, @NonNull MaterialButton buttonCallSns,
      @NonNull MaterialButton buttonFindHospital, @NonNull TextInputEditText inputSymptoms,
      @NonNull TextView textAiResult) {
    this.rootView = rootView;
    this.buttonAiTriage = buttonAiTriage;
    this.buttonCallSns = buttonCallSns;
    this.buttonFindHospital = buttonFindHospital;
    this.inputSymptoms = inputSymptoms;
    this.textAiResult = textAiResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSns24Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSns24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root that bind searches.
    View root = inflater.inflate(R.layout.fragment_sns24, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSns24Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run top to bottom, so the first missing view in this order is the one reported.
      id = R.id.button_ai_triage;
      MaterialButton buttonAiTriage = ViewBindings.findChildViewById(rootView, id);
      if (buttonAiTriage == null) {
        break missingId;
      }

      id = R.id.button_call_sns;
      MaterialButton buttonCallSns = ViewBindings.findChildViewById(rootView, id);
      if (buttonCallSns == null) {
        break missingId;
      }

      id = R.id.button_find_hospital;
      MaterialButton buttonFindHospital = ViewBindings.findChildViewById(rootView, id);
      if (buttonFindHospital == null) {
        break missingId;
      }

      id = R.id.input_symptoms;
      TextInputEditText inputSymptoms = ViewBindings.findChildViewById(rootView, id);
      if (inputSymptoms == null) {
        break missingId;
      }

      id = R.id.text_ai_result;
      TextView textAiResult = ViewBindings.findChildViewById(rootView, id);
      if (textAiResult == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root; a different root type throws ClassCastException
      // after the lookups pass.
      return new FragmentSns24Binding((LinearLayout) rootView, buttonAiTriage, buttonCallSns,
          buttonFindHospital, inputSymptoms, textAiResult);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
