/*
 * Binds the small native ad layout to typed handles for its advertiser text, app icon, headline
 * and star rating bar; the root must be a NativeAdView from the Google Mobile Ads library. inflate
 * builds the tree from native_ad_small and passes it to bind, which checks the four ids in order
 * and throws on the first one missing.
 */
package com.symelor.drapes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symelor.drapes.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdSmallBinding {

  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView advertiser;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView headline;

  @NonNull
  public final RatingBar stars;

  private NativeAdSmallBinding(@NonNull NativeAdView rootView, @NonNull TextView advertiser,
      @NonNull ImageView appIcon, @NonNull TextView headline, @NonNull RatingBar stars) {
    this.rootView = rootView;
    this.advertiser = advertiser;
    this.appIcon = appIcon;
    this.headline = headline;
    this.stars = stars;
  }

  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps the returned view the NativeAdView root itself, which bind then
    // casts.
    View root = inflater.inflate(R.layout.native_ad_small, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdSmallBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.advertiser;
      TextView advertiser = rootView.findViewById(id);
      if (advertiser == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = rootView.findViewById(id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.stars;
      // A view under stars of any class other than RatingBar throws ClassCastException here.
      RatingBar stars = rootView.findViewById(id);
      if (stars == null) {
        break missingId;
      }

      // The NativeAdView cast comes last, so a layout with a different root type fails with
      // ClassCastException after all four children were found.
      return new NativeAdSmallBinding((NativeAdView) rootView, advertiser, appIcon, headline,
          stars);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends in the failed id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
