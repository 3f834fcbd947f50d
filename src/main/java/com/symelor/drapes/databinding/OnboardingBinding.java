/*
 * Gives typed access to the activity_onboarding layout: a CoordinatorLayout root holding a button,
 * an image slider and three description text views. Both inflate overloads funnel into bind, which
 * looks up the five children in a fixed order. It stops at the first missing one and reports it by
 * resource name in a NullPointerException. Every field of a returned instance is therefore
 * non-null, and getRoot returns the same view that was passed to bind.
 */
package com.symelor.drapes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelor.drapes.R;
import com.glide.slider.library.SliderLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class OnboardingBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnLetsGo;

  @NonNull
  public final SliderLayout slider;

  @NonNull
  public final MaterialTextView tvDescription1;

  @NonNull
  public final MaterialTextView tvDescription2;

  @NonNull
  public final MaterialTextView tvDescription3;

  private OnboardingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnLetsGo, @NonNull SliderLayout slider,
      @NonNull MaterialTextView tvDescription1, @NonNull MaterialTextView tvDescription2,
      @NonNull MaterialTextView tvDescription3) {
    this.rootView = rootView;
    this.btnLetsGo = btnLetsGo;
    this.slider = slider;
    this.tvDescription1 = tvDescription1;
    this.tvDescription2 = tvDescription2;
    this.tvDescription3 = tvDescription3;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout parameters that fit it. Attaching
    // happens below, so the attach decision stays with the caller.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Lookups run in field order. For example, if the slider exists but tv_description_1 does not,
    // id ends as R.id.tv_description_1 and that is the name reported.
    missingId: {
      id = R.id.btn_lets_go;
      MaterialButton btnLetsGo = (MaterialButton) rootView.findViewById(id);
      if (btnLetsGo == null) {
        break missingId;
      }

      id = R.id.slider;
      SliderLayout slider = (SliderLayout) rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.tv_description_1;
      MaterialTextView tvDescription1 = (MaterialTextView) rootView.findViewById(id);
      if (tvDescription1 == null) {
        break missingId;
      }

      id = R.id.tv_description_2;
      MaterialTextView tvDescription2 = (MaterialTextView) rootView.findViewById(id);
      if (tvDescription2 == null) {
        break missingId;
      }

      id = R.id.tv_description_3;
      MaterialTextView tvDescription3 = (MaterialTextView) rootView.findViewById(id);
      if (tvDescription3 == null) {
        break missingId;
      }

      // The cast requires the bound view to be a CoordinatorLayout; any other root type raises a
      // ClassCastException here.
      return new OnboardingBinding((CoordinatorLayout) rootView, btnLetsGo, slider, tvDescription1,
          tvDescription2, tvDescription3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
