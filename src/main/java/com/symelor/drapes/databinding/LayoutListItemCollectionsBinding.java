/*
 * Binds one collection item from layout_list_item_collections: a MaterialCardView root with a
 * card, a MaterialTextView for the collection name and an AspectRatioImageView photo. Both inflate
 * overloads end in bind, which checks card_view, collection_name and image_photo in that order and
 * throws, naming the first id it cannot find.
 */
package com.symelor.drapes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symelor.drapes.R;
import com.github.chuross.AspectRatioImageView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutListItemCollectionsBinding {

  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialTextView collectionName;

  @NonNull
  public final AspectRatioImageView imagePhoto;

  private LayoutListItemCollectionsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull MaterialTextView collectionName,
      @NonNull AspectRatioImageView imagePhoto) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.collectionName = collectionName;
    this.imagePhoto = imagePhoto;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListItemCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListItemCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflated root, not the parent, reaches bind; the parent,
    // if given, still shapes its layout params.
    View root = inflater.inflate(R.layout.layout_list_item_collections, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListItemCollectionsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.card_view;
      // As with every lookup below, the root view is searched too, so a root carrying card_view
      // would be returned here.
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.collection_name;
      // A view under collection_name that is not a MaterialTextView throws ClassCastException at
      // this assignment.
      MaterialTextView collectionName = rootView.findViewById(id);
      if (collectionName == null) {
        break missingId;
      }

      id = R.id.image_photo;
      AspectRatioImageView imagePhoto = rootView.findViewById(id);
      if (imagePhoto == null) {
        break missingId;
      }

      return new LayoutListItemCollectionsBinding((MaterialCardView) rootView, cardView,
          collectionName, imagePhoto);
    }
    // If only image_photo is absent, id is R.id.image_photo here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
