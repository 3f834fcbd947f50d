/*
 * Shows a vertical list of collection names from a string array resource and, when one is tapped,
 * navigates to that collection's screen. Users whose pro preference is unset or false also get a
 * small native ad under the list. The framework drives setup in order: onAttach stores the
 * context, onCreate reads default preferences and sets transitions, onCreateView inflates the
 * binding and hooks the insets, and onViewCreated fills the list and starts the ad load. A loaded
 * ad passes through populateNativeAd and bindNativeAdView into adContainer, and a posted
 * adjustPadding then pads the list by the container's height.
 */
package com.symelor.drapes.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import com.symelor.drapes.R;
import com.symelor.drapes.adapter.CollectionsAdapter;
import com.symelor.drapes.databinding.FragmentCollectionsBinding;
import com.symelor.drapes.databinding.NativeAdSmallBinding;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class CollectionsFragment extends Fragment implements CollectionsAdapter.OnCollectionClickListener {

    /**
     * Set in onCreateView; every helper that touches views reads it, so none of them may run
     * before that callback.
     */
    private FragmentCollectionsBinding binding;
    private SharedPreferences preferences;
    private Context context;

    /**
     * Builds a loader with the unit id from resources and starts one request. Success hands the ad
     * to populateNativeAd and failure is only logged. Any exception thrown while building or
     * starting the request is caught and dropped, leaving the list without an ad.
     */
    private void loadNativeAd() {
        try {
            NativeAdSmallBinding nativeAdBinding =
                    NativeAdSmallBinding.inflate(getLayoutInflater());
            new com.google.android.gms.ads.AdLoader.Builder(context,
                    getString(R.string.admob_curated))
                    .forNativeAd(nativeAd -> {
                        populateNativeAd(nativeAdBinding, nativeAd);
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i("debug", "Ad Error: + " + loadAdError.getMessage());
                        }
                    })
                    .build()
                    .loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        } catch (Exception ignored) {
        }
    }

    // Keeps the last list items visible above the ad
    private void adjustPadding() {
        // Must run after layout, because getHeight() is 0 until the container is measured; that is
        // why populateNativeAd posts this call. A container laid out 150 px tall gives the list
        // 150 px of bottom padding.
        binding.recyclerView.setPadding(0, 0, 0, binding.adContainer.getHeight());
    }

    private void populateNativeAd(NativeAdSmallBinding nativeAdBinding,
                                  com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        // When isDetached() is true, neither the binding nor the container is touched.
        if(isDetached()) {
            nativeAd.destroy();
            return;
        }
        bindNativeAdView(nativeAdBinding, nativeAd);
        // Clears any earlier ad view, so a second load replaces the first instead of stacking
        // under it.
        binding.adContainer.removeAllViews();
        binding.adContainer.addView(nativeAdBinding.getRoot());
        binding.adContainer.post(this::adjustPadding);
    }

    /**
     * Sets the toolbar's top margin to the top system-window inset, so a 63 px status bar gives a
     * 63 px margin and the toolbar is not drawn under it. The cast assumes the toolbar sits inside
     * a CollapsingToolbarLayout.
     */
    private WindowInsetsCompat applyTopInset(View view, WindowInsetsCompat insets) {
        CollapsingToolbarLayout.LayoutParams layoutParams =
                (CollapsingToolbarLayout.LayoutParams) binding.toolbar.getLayoutParams();
        layoutParams.setMargins(0, insets.getSystemWindowInsetTop(), 0, 0);
        binding.toolbar.setLayoutParams(layoutParams);
        return insets;
    }

    private void bindNativeAdView(NativeAdSmallBinding nativeAdBinding,
                                  com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        // The asset views are registered on the NativeAdView first, and setNativeAd comes last, so
        // the SDK knows which view holds which asset when the ad is attached.
        NativeAdView adView = nativeAdBinding.getRoot();
        adView.setHeadlineView(nativeAdBinding.headline);
        adView.setIconView(nativeAdBinding.appIcon);
        adView.setStarRatingView(nativeAdBinding.stars);
        adView.setAdvertiserView(nativeAdBinding.advertiser);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing icon uses GONE so it takes no space, while missing stars or advertiser use
        // INVISIBLE so the row keeps its layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    private void setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.appbar, this::onApplyWindowInsets);
    }

    private void setupCategories() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL,
                false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the names in resource order; the listener is registered after
        // setAdapter, and clicks arrive in onCollectionClick.
        List<String> categories = Arrays.asList(getResources()
                .getStringArray(R.array.collections));
        CollectionsAdapter adapter =
                new CollectionsAdapter(context, categories);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnCollectionClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for later use. onCreate, setupCategories and loadNativeAd all read
        // this field, so it has to be set before any of them runs.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        setEnterTransition(new com.google.android.material.transition.MaterialFadeThrough()
                .setDuration(500L));
        setExitTransition(new com.google.android.material.transition.MaterialFadeThrough()
                .setDuration(500L));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without the container, so the root is not attached here and the framework adds
        // the returned view itself; the toolbar then becomes the activity's support action bar.
        binding = FragmentCollectionsBinding.inflate(getLayoutInflater());
        ((androidx.appcompat.app.AppCompatActivity) requireActivity())
                .setSupportActionBar(binding.toolbar);
        binding.collapsingToolbar.setTitle(getString(R.string.title_collections));
        setupInsets();
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onCollectionClick(int collectionId, androidx.core.app.ActivityOptionsCompat extras) {
        // If no fragment has this id, requireNonNull throws a NullPointerException, and a fragment
        // of another type fails the cast.
        Fragment fragment = requireActivity()
                .getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        NavController navController =
                Objects.requireNonNull((NavHostFragment) fragment).getNavController();
        int destination;
        // Only ids 0, 1 and 2 lead anywhere: 0 opens curated, 1 nature, 2 technology. For example,
        // collectionId 2 navigates with the technology action, while 5 returns without navigating.
        switch (collectionId) {
            case 0 -> destination = R.id.action_fragment_collections_to_activity_curated;
            case 1 -> destination = R.id.action_fragment_collections_to_activity_nature;
            case 2 -> destination = R.id.action_fragment_collections_to_activity_technology;
            default -> {
                return;
            }
        }
        navController.navigate(destination);
    }

    /**
     * Called by the listener set in setupInsets; it applies the toolbar margin and hands back the
     * same insets unchanged, ignoring applyTopInset's return value.
     */
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        applyTopInset(view, windowInsetsCompat);
        return windowInsetsCompat;
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding exists here because onCreateView has returned. A missing pref_pro key reads
        // as false, so the ad loads unless true was stored.
        setupCategories();
        // Pro users see no ads
        if (!preferences.getBoolean("pref_pro", false))
            loadNativeAd();
    }
}
