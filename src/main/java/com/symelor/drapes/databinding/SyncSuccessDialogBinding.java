/*
 * Wraps the dialog_sync_success layout, whose only referenced view is its LinearLayout root, so
 * bind performs no id lookups and only checks and casts the root.
 */
package com.symelor.drapes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symelor.drapes.R;

public final class SyncSuccessDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  private SyncSuccessDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sync_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncSuccessDialogBinding bind(@NonNull View rootView) {
    // This null check is the only validation: with no child lookups, nothing else would reject a
    // missing root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type raises ClassCastException here.
    return new SyncSuccessDialogBinding((LinearLayout) rootView);
  }
}
