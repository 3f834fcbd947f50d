/*
 * Holds typed references to the dialog_sync_favorites layout, a LinearLayout root containing a
 * dismiss button and an extended floating action button. inflate loads the layout and calls bind.
 * bind looks up both buttons by id and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.symelor.drapes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symelor.drapes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class SyncFavoritesDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDismiss;

  @NonNull
  public final ExtendedFloatingActionButton btnGoogle;

  private SyncFavoritesDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDismiss, @NonNull ExtendedFloatingActionButton btnGoogle) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnGoogle = btnGoogle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncFavoritesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncFavoritesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sync_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncFavoritesDialogBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.btn_dismiss;
      MaterialButton btnDismiss = (MaterialButton) rootView.findViewById(id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_google;
      // The variable type must match the layout's widget: an ordinary MaterialButton under this id
      // would fail the cast even though both are buttons.
      ExtendedFloatingActionButton btnGoogle =
          (ExtendedFloatingActionButton) rootView.findViewById(id);
      if (btnGoogle == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. A root that is not a LinearLayout fails the cast
      // here, not at lookup.
      return new SyncFavoritesDialogBinding((LinearLayout) rootView, btnDismiss, btnGoogle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
