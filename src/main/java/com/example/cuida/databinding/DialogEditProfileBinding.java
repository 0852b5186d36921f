/*
 * Holds typed references to the views of the dialog_edit_profile layout, whose root is a
 * ScrollView. An instance comes either from inflate, which builds the layout and hands the new
 * root to bind, or from bind called directly on a hierarchy that already exists. bind looks up
 * nine required children by id in a fixed order and constructs the object only once all of them
 * are found, so every public field is non-null afterwards. The fields and getRoot all point into
 * one view tree and are meaningful only while that tree is in use.
 */
package com.example.cuida.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cuida.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogEditProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonChangePassword;

  @NonNull
  public final MaterialButton buttonChangePhoto;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final TextInputEditText editAge;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final ShapeableImageView editProfileImage;

  @NonNull
  public final TextInputEditText editUtente;

  /**
   * Private, so the only way to get an instance is through bind, after each argument has been
   * checked for null.
   */
  private DialogEditProfileBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonChangePassword,
      @NonNull MaterialButton buttonChangePhoto, @NonNull MaterialButton buttonSave,
      @NonNull TextInputEditText editAge, @NonNull TextInputEditText editEmail,
      @NonNull TextInputEditText editName, @NonNull ShapeableImageView editProfileImage,
      @NonNull TextInputEditText editUtente) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonChangePassword = buttonChangePassword;
    this.buttonChangePhoto = buttonChangePhoto;
    this.buttonSave = buttonSave;
    this.editAge = editAge;
    this.editEmail = editEmail;
    this.editName = editName;
    this.editProfileImage = editProfileImage;
    this.editUtente = editUtente;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below, so the returned view is
    // the layout root that bind needs; a non-null parent still supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.dialog_edit_profile, parent, false);
    // A true attachToParent needs a non-null parent, otherwise parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the earliest one here is
      // named in the error.
      id = R.id.button_cancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_change_password;
      MaterialButton buttonChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePassword == null) {
        break missingId;
      }

      id = R.id.button_change_photo;
      MaterialButton buttonChangePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePhoto == null) {
        break missingId;
      }

      id = R.id.button_save;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.edit_age;
      TextInputEditText editAge = ViewBindings.findChildViewById(rootView, id);
      if (editAge == null) {
        break missingId;
      }

      id = R.id.edit_email;
      TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_name;
      TextInputEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_profile_image;
      ShapeableImageView editProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (editProfileImage == null) {
        break missingId;
      }

      id = R.id.edit_utente;
      TextInputEditText editUtente = ViewBindings.findChildViewById(rootView, id);
      if (editUtente == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; if rootView is not a ScrollView the cast
      // throws ClassCastException instead of the missing-view error.
      return new DialogEditProfileBinding((ScrollView) rootView, buttonCancel,
          buttonChangePassword, buttonChangePhoto, buttonSave, editAge, editEmail, editName,
          editProfileImage, editUtente);
    }
    // Resolves the id of the failed lookup to its resource name, so a missing save button is
    // reported by the name of R.id.button_save rather than by its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
