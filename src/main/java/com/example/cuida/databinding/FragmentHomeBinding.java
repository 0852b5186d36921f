/*
 * Binds the fragment_home layout, a ConstraintLayout root, to six typed view fields. inflate
 * builds the layout and passes its root to bind. bind finds each required child by id and either
 * returns a complete binding or throws naming the first view it could not find. Callers use
 * getRoot as the view to display and the public fields to fill in or react to that screen.
 */
package com.example.cuida.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cuida.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonBookAppointment;

  @NonNull
  public final MaterialCardView cardNextMedication;

  @NonNull
  public final ShapeableImageView imageProfileHome;

  @NonNull
  public final TextView nextMedName;

  @NonNull
  public final TextView nextMedTime;

  @NonNull
  public final TextView textGreeting;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonBookAppointment,
      @NonNull MaterialCardView cardNextMedication,
      @NonNull ShapeableImageView imageProfileHome, @NonNull TextView nextMedName,
      @NonNull TextView nextMedTime, @NonNull TextView textGreeting) {
    this.rootView = rootView;
    this.buttonBookAppointment = buttonBookAppointment;
    this.cardNextMedication = cardNextMedication;
    this.imageProfileHome = imageProfileHome;
    this.nextMedName = nextMedName;
    this.nextMedTime = nextMedTime;
    this.textGreeting = textGreeting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching is done below only on request, so bind always
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks stop at the first missing id, so a layout missing several of these views
      // reports only the earliest one in this sequence.
      id = R.id.button_book_appointment;
      MaterialButton buttonBookAppointment = ViewBindings.findChildViewById(rootView, id);
      if (buttonBookAppointment == null) {
        break missingId;
      }

      id = R.id.card_next_medication;
      MaterialCardView cardNextMedication = ViewBindings.findChildViewById(rootView, id);
      if (cardNextMedication == null) {
        break missingId;
      }

      id = R.id.image_profile_home;
      ShapeableImageView imageProfileHome = ViewBindings.findChildViewById(rootView, id);
      if (imageProfileHome == null) {
        break missingId;
      }

      id = R.id.next_med_name;
      TextView nextMedName = ViewBindings.findChildViewById(rootView, id);
      if (nextMedName == null) {
        break missingId;
      }

      id = R.id.next_med_time;
      TextView nextMedTime = ViewBindings.findChildViewById(rootView, id);
      if (nextMedTime == null) {
        break missingId;
      }

      id = R.id.text_greeting;
      TextView textGreeting = ViewBindings.findChildViewById(rootView, id);
      if (textGreeting == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException even when all six children are present.
      return new FragmentHomeBinding((ConstraintLayout) rootView, buttonBookAppointment,
          cardNextMedication, imageProfileHome, nextMedName, nextMedTime, textGreeting);
    }
    // The id still holds the value of the lookup that failed, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
