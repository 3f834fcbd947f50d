/*
 * Inflates or binds the explore screen layout and exposes its CoordinatorLayout root with nine
 * typed children, among them a chip, a search FloatingActionButton, a Lottie loading animation and
 * a plain reveal view. Each inflate overload defers to bind, which resolves the ids one by one in
 * the order written and throws on the first null, so a returned binding never holds a missing
 * view.
 */
package com.symelor.drapes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.symelor.drapes.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentExploreBinding {

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Chip chip;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FloatingActionButton fabSearch;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as View, so whatever class the layout puts under reveal_view is accepted; callers
   * needing a subclass must cast it themselves.
   */
  @NonNull
  public final View revealView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentExploreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AppBarLayout appbar, @NonNull Chip chip,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FloatingActionButton fabSearch,
      @NonNull LottieAnimationView lottieLoading, @NonNull RecyclerView recyclerView,
      @NonNull View revealView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.appbar = appbar;
    this.chip = chip;
    this.collapsingToolbar = collapsingToolbar;
    this.fabSearch = fabSearch;
    this.lottieLoading = lottieLoading;
    this.recyclerView = recyclerView;
    this.revealView = revealView;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so inflate returns the layout's root, not the parent;
    // attaching is done separately below when requested.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this line throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // Each break leaves the block with id set to the lookup that failed; a full pass returns
    // before the error code below is reached.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.chip;
      // A view under R.id.chip that is not a Chip fails here with ClassCastException, not with the
      // missing-view error.
      Chip chip = rootView.findViewById(id);
      if (chip == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fab_search;
      FloatingActionButton fabSearch = rootView.findViewById(id);
      if (fabSearch == null) {
        break missingId;
      }

      id = R.id.lottie_loading;
      LottieAnimationView lottieLoading = rootView.findViewById(id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reveal_view;
      // With View as the target type, this lookup can fail only by returning null, never by a type
      // mismatch.
      View revealView = rootView.findViewById(id);
      if (revealView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs last, after all nine children resolved.
      return new FragmentExploreBinding((CoordinatorLayout) rootView, adContainer, appbar, chip,
          collapsingToolbar, fabSearch, lottieLoading, recyclerView, revealView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With everything present except lottie_loading, for example, the message ends in that id's
    // full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
