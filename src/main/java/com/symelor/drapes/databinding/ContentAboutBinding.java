/*
 * Gives typed, non-null access to the about screen's scroll root and seven child views, all found
 * by id in a tree the caller has already inflated. bind checks the ids in a fixed order, stops at
 * the first one it cannot find and throws with that id's resource name. When all seven resolve, it
 * casts the root and hands everything to the private constructor. The instance then just holds
 * those references, so it stays valid for exactly as long as the views themselves.
 */
package com.symelor.drapes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.symelor.drapes.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Typed handles to the about screen's cards. No inflate method exists here, so callers bind a
 * view tree that was inflated elsewhere.
 */
public final class ContentAboutBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView cardCodeSwitch;

  @NonNull
  public final MaterialCardView cardFeedback;

  @NonNull
  public final MaterialCardView cardRate;

  @NonNull
  public final MaterialCardView cardShare;

  @NonNull
  public final LinearLayout cardsContainer;

  @NonNull
  public final MaterialTextView tvCodeSwitch;

  @NonNull
  public final MaterialTextView version;

  /**
   * Private, so only bind, after its checks, can create it.
   */
  private ContentAboutBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView cardCodeSwitch, @NonNull MaterialCardView cardFeedback,
      @NonNull MaterialCardView cardRate, @NonNull MaterialCardView cardShare,
      @NonNull LinearLayout cardsContainer, @NonNull MaterialTextView tvCodeSwitch,
      @NonNull MaterialTextView version) {
    this.rootView = rootView;
    this.cardCodeSwitch = cardCodeSwitch;
    this.cardFeedback = cardFeedback;
    this.cardRate = cardRate;
    this.cardShare = cardShare;
    this.cardsContainer = cardsContainer;
    this.tvCodeSwitch = tvCodeSwitch;
    this.version = version;
  }

  /**
   * Returns the very view that was passed to bind, already cast, so the caller needs no further
   * type check.
   */
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The root must already be a NestedScrollView; other root types throw ClassCastException. These
   * ids are camelCase, unlike the snake_case ids elsewhere, and must match the layout exactly.
   */
  @NonNull
  public static ContentAboutBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // The labelled block gives each failed lookup a single break to the error path, while success
    // returns from inside it, so code after the block runs only when a view was missing.
    missingId: {
      id = R.id.cardCodeSwitch;
      // The explicit cast means a view that exists under this id but is not a MaterialCardView
      // throws ClassCastException here instead of being reported as missing.
      MaterialCardView cardCodeSwitch = (MaterialCardView) rootView.findViewById(id);
      if (cardCodeSwitch == null) {
        break missingId;
      }

      id = R.id.cardFeedback;
      MaterialCardView cardFeedback = (MaterialCardView) rootView.findViewById(id);
      if (cardFeedback == null) {
        break missingId;
      }

      id = R.id.cardRate;
      MaterialCardView cardRate = (MaterialCardView) rootView.findViewById(id);
      if (cardRate == null) {
        break missingId;
      }

      id = R.id.cardShare;
      MaterialCardView cardShare = (MaterialCardView) rootView.findViewById(id);
      if (cardShare == null) {
        break missingId;
      }

      id = R.id.cardsContainer;
      LinearLayout cardsContainer = (LinearLayout) rootView.findViewById(id);
      if (cardsContainer == null) {
        break missingId;
      }

      id = R.id.tvCodeSwitch;
      MaterialTextView tvCodeSwitch = (MaterialTextView) rootView.findViewById(id);
      if (tvCodeSwitch == null) {
        break missingId;
      }

      id = R.id.version;
      MaterialTextView version = (MaterialTextView) rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The root is cast only after all seven children resolved, so when a child is missing, that
      // error wins even if the root type is also wrong.
      return new ContentAboutBinding((NestedScrollView) rootView, cardCodeSwitch, cardFeedback,
          cardRate, cardShare, cardsContainer, tvCodeSwitch, version);
    }
    // id holds the first of the seven lookups that failed, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name, of the form
    // package:id/cardRate when the third lookup is the one that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
