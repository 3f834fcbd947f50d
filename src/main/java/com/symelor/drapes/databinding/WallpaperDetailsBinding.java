/*
 * Gives typed references to the activity_wallpaper_details layout. Its CoordinatorLayout root
 * holds a PhotoView, a toolbar, a floating action button, image views, a MaterialCardView, a
 * LinearLayout, a shapeable image view, two text views, a Lottie animation and an ad FrameLayout.
 * inflate loads the layout and hands the root to bind. bind checks all twelve child ids in turn
 * and throws a NullPointerException naming the first one not found, so returned bindings never
 * hold a null field.
 */
package com.symelor.drapes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.symelor.drapes.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class WallpaperDetailsBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView attribution;

  @NonNull
  public final MaterialCardView bottomSheet;

  @NonNull
  public final FloatingActionButton fabWallpaper;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final LinearLayout layoutDetails;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ShapeableImageView userImage;

  @NonNull
  public final TextView userName;

  @NonNull
  public final PhotoView wallpaper;

  /**
   * Private, so instances come only from bind, which has already found every argument. The
   * parameters follow the same order as the fields.
   */
  private WallpaperDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull TextView attribution,
      @NonNull MaterialCardView bottomSheet, @NonNull FloatingActionButton fabWallpaper,
      @NonNull ImageView ivDownload, @NonNull ImageView ivLike,
      @NonNull LinearLayout layoutDetails, @NonNull LottieAnimationView lottieLoading,
      @NonNull MaterialToolbar toolbar, @NonNull ShapeableImageView userImage,
      @NonNull TextView userName, @NonNull PhotoView wallpaper) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.attribution = attribution;
    this.bottomSheet = bottomSheet;
    this.fabWallpaper = fabWallpaper;
    this.ivDownload = ivDownload;
    this.ivLike = ivLike;
    this.layoutDetails = layoutDetails;
    this.lottieLoading = lottieLoading;
    this.toolbar = toolbar;
    this.userImage = userImage;
    this.userName = userName;
    this.wallpaper = wallpaper;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the root's layout parameters. The false flag defers
    // attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_wallpaper_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperDetailsBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Lookups run alphabetically by id, so when several views are missing only the first in that
    // order is reported. For example, with both iv_like and user_name absent, the message names
    // iv_like.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.attribution;
      TextView attribution = (TextView) rootView.findViewById(id);
      if (attribution == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      MaterialCardView bottomSheet = (MaterialCardView) rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.fab_wallpaper;
      FloatingActionButton fabWallpaper = (FloatingActionButton) rootView.findViewById(id);
      if (fabWallpaper == null) {
        break missingId;
      }

      id = R.id.iv_download;
      // ivDownload and ivLike share a type, so swapping these two ids would still compile and
      // would bind each field to the other view.
      ImageView ivDownload = (ImageView) rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = (ImageView) rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.layout_details;
      LinearLayout layoutDetails = (LinearLayout) rootView.findViewById(id);
      if (layoutDetails == null) {
        break missingId;
      }

      id = R.id.lottie_loading;
      LottieAnimationView lottieLoading = (LottieAnimationView) rootView.findViewById(id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_image;
      ShapeableImageView userImage = (ShapeableImageView) rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = (TextView) rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.wallpaper;
      // The view under this id must really be a PhotoView; another ImageView would fail the cast
      // rather than be reported as missing.
      PhotoView wallpaper = (PhotoView) rootView.findViewById(id);
      if (wallpaper == null) {
        break missingId;
      }

      // Arguments are positional: attribution and userName are both TextView, and ivDownload and
      // ivLike are both ImageView. The order here must therefore track the constructor exactly.
      return new WallpaperDetailsBinding((CoordinatorLayout) rootView, adContainer, attribution,
          bottomSheet, fabWallpaper, ivDownload, ivLike, layoutDetails, lottieLoading, toolbar,
          userImage, userName, wallpaper);
    }
    // Reached only through a break, so id always holds a value whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
