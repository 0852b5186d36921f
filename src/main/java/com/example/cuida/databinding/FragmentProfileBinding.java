/*
 * Binds the fragment_profile layout, rooted at a LinearLayout, to seven typed fields. inflate
 * builds the layout, optionally adds it to a parent, and passes the root to bind. bind finds each
 * child by id in a fixed order and builds the binding only when all are present; otherwise it
 * throws, naming the first absent view. The fields are direct references into that one view tree,
 * so writing to them changes what the inflated screen shows.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonEditProfile;

  @NonNull
  public final MaterialButton buttonLogout;

  @NonNull
  public final TextView profileAge;

  @NonNull
  public final TextView profileEmail;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profileUtente;

  /**
   * Private so that only bind creates instances, after every child view has been found.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonEditProfile, @NonNull MaterialButton buttonLogout,
      @NonNull TextView profileAge, @NonNull TextView profileEmail,
      @NonNull ShapeableImageView profileImage, @NonNull TextView profileName,
      @NonNull TextView profileUtente) {
    this.rootView = rootView;
    this.buttonEditProfile = buttonEditProfile;
    this.buttonLogout = buttonLogout;
    this.profileAge = profileAge;
    this.profileEmail = profileEmail;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.profileUtente = profileUtente;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; a non-null parent is used only to
    // create the root's layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching needs a non-null parent; inflate(inflater) passes null with false, so it never
    // reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Searched in this order; with both buttons missing, only button_edit_profile is reported.
      id = R.id.button_edit_profile;
      MaterialButton buttonEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditProfile == null) {
        break missingId;
      }

      id = R.id.button_logout;
      MaterialButton buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.profile_age;
      TextView profileAge = ViewBindings.findChildViewById(rootView, id);
      if (profileAge == null) {
        break missingId;
      }

      id = R.id.profile_email;
      TextView profileEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileEmail == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_utente;
      TextView profileUtente = ViewBindings.findChildViewById(rootView, id);
      if (profileUtente == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; a different root type causes a
      // ClassCastException after all seven lookups pass.
      return new FragmentProfileBinding((LinearLayout) rootView, buttonEditProfile, buttonLogout,
          profileAge, profileEmail, profileImage, profileName, profileUtente);
    }
    // Only reached by a break, when id holds the first id whose lookup returned null; its resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
