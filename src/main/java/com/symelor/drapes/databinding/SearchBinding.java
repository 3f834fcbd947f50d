/*
 * Gives typed references to the activity_search layout. Its CoordinatorLayout root holds an ad
 * FrameLayout, a toolbar, a search view, a recycler view, a LinearLayout, a Lottie animation and
 * two status text views. inflate loads R.layout.activity_search and hands the root to bind, which
 * finds each of the eight children by id in turn. The first absent id ends the search and is
 * reported by resource name, so a binding is built only when all eight views exist.
 */
package com.symelor.drapes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.symelor.drapes.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class SearchBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout containerLottie;

  @NonNull
  public final LottieAnimationView lottieSearchStatus;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvSearchStatus;

  @NonNull
  public final MaterialTextView tvSearchSubstatus;

  private SearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull LinearLayout containerLottie,
      @NonNull LottieAnimationView lottieSearchStatus, @NonNull RecyclerView recyclerView,
      @NonNull SearchView searchView, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView tvSearchStatus, @NonNull MaterialTextView tvSearchSubstatus) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.containerLottie = containerLottie;
    this.lottieSearchStatus = lottieSearchStatus;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.tvSearchStatus = tvSearchStatus;
    this.tvSearchSubstatus = tvSearchSubstatus;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // A true flag needs a non-null parent; otherwise addView raises a NullPointerException after
    // inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // id is reassigned before each lookup, so whichever break fires, the code below the block sees
    // the id of the view that could not be found.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.container_lottie;
      LinearLayout containerLottie = (LinearLayout) rootView.findViewById(id);
      if (containerLottie == null) {
        break missingId;
      }

      id = R.id.lottie_search_status;
      // The cast checks the concrete type: a view with this id that is not a LottieAnimationView
      // raises a ClassCastException rather than the missing-view error.
      LottieAnimationView lottieSearchStatus = (LottieAnimationView) rootView.findViewById(id);
      if (lottieSearchStatus == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = (SearchView) rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_search_status;
      MaterialTextView tvSearchStatus = (MaterialTextView) rootView.findViewById(id);
      if (tvSearchStatus == null) {
        break missingId;
      }

      id = R.id.tv_search_substatus;
      MaterialTextView tvSearchSubstatus = (MaterialTextView) rootView.findViewById(id);
      if (tvSearchSubstatus == null) {
        break missingId;
      }

      // Arguments are positional and several share a type, so a swap would still compile. This
      // order must match the private constructor's parameter order exactly.
      return new SearchBinding((CoordinatorLayout) rootView, adContainer, containerLottie,
          lottieSearchStatus, recyclerView, searchView, toolbar, tvSearchStatus, tvSearchSubstatus);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
