package com.symelor.drapes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelor.drapes.R;
import com.glide.slider.library.SliderLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Inflates activity_drapes_pro and exposes its restore button, details container, extended action
 * button, image slider, toolbar and status text as non-null fields. Both inflate overloads end in
 * bind. bind finds the six required views by id in a fixed order and creates the holder only when
 * every one exists, so callers never see a partly bound object.
 */
public final class ActivityDrapesProBinding {

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnRestore;

  @NonNull
  public final FrameLayout containerDetails;

  @NonNull
  public final ExtendedFloatingActionButton fabPro;

  @NonNull
  public final SliderLayout slider;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvProActive;

  private ActivityDrapesProBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnRestore, @NonNull FrameLayout containerDetails,
      @NonNull ExtendedFloatingActionButton fabPro, @NonNull SliderLayout slider,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvProActive) {
    this.rootView = rootView;
    this.btnRestore = btnRestore;
    this.containerDetails = containerDetails;
    this.fabPro = fabPro;
    this.slider = slider;
    this.toolbar = toolbar;
    this.tvProActive = tvProActive;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrapesProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrapesProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent still supplies layout params. Attaching is done
    // afterwards by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_drapes_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrapesProBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // Lookups run btn_restore, container_details, fab_pro, slider, toolbar, tv_pro_active. A
    // layout lacking only tv_pro_active still fails, after the five earlier lookups succeed.
    missingId: {
      id = R.id.btn_restore;
      MaterialButton btnRestore = rootView.findViewById(id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.container_details;
      FrameLayout containerDetails = rootView.findViewById(id);
      if (containerDetails == null) {
        break missingId;
      }

      id = R.id.fab_pro;
      ExtendedFloatingActionButton fabPro = rootView.findViewById(id);
      if (fabPro == null) {
        break missingId;
      }

      id = R.id.slider;
      SliderLayout slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_pro_active;
      MaterialTextView tvProActive = rootView.findViewById(id);
      if (tvProActive == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; any other root type throws ClassCastException.
      return new ActivityDrapesProBinding((CoordinatorLayout) rootView, btnRestore,
          containerDetails, fabPro, slider, toolbar, tvProActive);
    }
    // The failing id is turned into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
