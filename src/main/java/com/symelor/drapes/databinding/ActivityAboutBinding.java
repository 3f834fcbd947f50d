/*
 * Inflates the activity_about layout and holds typed references to its toolbar and to the nested
 * binding for content_about. inflate creates the view tree and passes it to bind, which looks up
 * each required child by id. bind stops at the first absent one and otherwise builds the holder
 * around the root.
 */
package com.symelor.drapes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.symelor.drapes.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityAboutBinding {

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentAboutBinding contentAbout;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityAboutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentAboutBinding contentAbout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contentAbout = contentAbout;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. The view is then added by
    // hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.content_about;
      View contentAbout = rootView.findViewById(id);
      if (contentAbout == null) {
        break missingId;
      }
      // The found view becomes the root of the nested binding.
      ContentAboutBinding binding_contentAbout = ContentAboutBinding.bind(contentAbout);

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root fails here with a
      // ClassCastException.
      return new ActivityAboutBinding((CoordinatorLayout) rootView, binding_contentAbout, toolbar);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
