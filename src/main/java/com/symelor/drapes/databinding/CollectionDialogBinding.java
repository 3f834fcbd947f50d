/*
 * Holds typed references to a dialog layout whose LinearLayout root contains a body text view and
 * a title text view. Both inflate overloads end in bind, and bind can also be called on a view
 * inflated elsewhere. bind looks up each child by id and throws if either is absent, so a returned
 * instance has every field set.
 */
package com.symelor.drapes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symelor.drapes.R;
import com.google.android.material.textview.MaterialTextView;

public final class CollectionDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView dialogBody;

  @NonNull
  public final MaterialTextView dialogTitle;

  private CollectionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView dialogBody, @NonNull MaterialTextView dialogTitle) {
    this.rootView = rootView;
    this.dialogBody = dialogBody;
    this.dialogTitle = dialogTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false still lets the parent supply layout parameters.
    // Attaching is done separately below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionDialogBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Each failed lookup breaks out of this block with id holding the missing view's id, so the
    // code after the block names that view. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.dialog_body;
      MaterialTextView dialogBody = (MaterialTextView) rootView.findViewById(id);
      if (dialogBody == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      MaterialTextView dialogTitle = (MaterialTextView) rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new CollectionDialogBinding((LinearLayout) rootView, dialogBody, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
