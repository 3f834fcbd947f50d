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

import b.h.s.c0;
import b.h.s.u;

import com.symelor.drapes.R;
import com.symelor.drapes.adapter.CollectionsAdapter;
import com.symelor.drapes.databinding.FragmentCollectionsBinding;
import com.symelor.drapes.databinding.NativeAdSmallBinding;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class CollectionsFragment extends Fragment implements CollectionsAdapter.OnCollectionClickListener {

    private FragmentCollectionsBinding binding;
    private SharedPreferences preferences;
    private Context context;

    /**
     * Any exception thrown while building or starting the request is swallowed, and adContainer is
     * left as it was. The ad binding is inflated up front so the load callback has it ready to
     * fill.
     */
    private void loadNativeAd() {
        try {
            NativeAdSmallBinding nativeAdBinding =
                    NativeAdSmallBinding.inflate(T());
            new com.google.android.gms.ads.e_2.a_2(context,
                    h0(R.string.admob_curated))
                    .c(nativeAd -> {
                        populateNativeAd(nativeAdBinding, nativeAd);
                    })
                    .e(new c_2() {
                        @Override
                        public void m(m loadAdError) {
                            // A failed load is only logged. Nothing retries it, and the container
                            // keeps whatever it held.
                            Log.i("debug", "Ad Error: + " + loadAdError.c());
                        }
                    })
                    .a()
                    .a(new com.google.android.gms.ads.f_2.a_2().c());
        } catch (Exception ignored) {
        }
    }

    // Keeps the last list items visible above the ad
    private void adjustPadding() {
        binding.recyclerView.setPadding(0, 0, 0, binding.adContainer.getHeight());
    }

    private void populateNativeAd(NativeAdSmallBinding nativeAdBinding,
                                  com.google.android.gms.ads.nativead.c_2 nativeAd) {
        // When r0() is true, neither the binding nor the container is touched.
        if(r0()) {
            nativeAd.a();
            return;
        }
        bindNativeAdView(nativeAdBinding, nativeAd);
        // Clearing the container first keeps at most one ad view in it when another ad arrives.
        binding.adContainer.removeAllViews();
        binding.adContainer.addView(nativeAdBinding.getRoot());
        // This is posted so the height is read after the new ad view has been laid out. Read right
        // away, getHeight() would still return the height from before addView.
        binding.adContainer.post(this::adjustPadding);
    }

    private c0 applyTopInset(View view, c0 insets) {
        CollapsingToolbarLayout.c_2 layoutParams =
                (CollapsingToolbarLayout.c_2) binding.toolbar.getLayoutParams();
        // Only the top margin comes from the insets; left, right and bottom are forced to 0. The
        // insets are returned exactly as received.
        layoutParams.setMargins(0, insets.h(), 0, 0);
        binding.toolbar.setLayoutParams(layoutParams);
        return insets;
    }

    private void bindNativeAdView(NativeAdSmallBinding nativeAdBinding,
                                  com.google.android.gms.ads.nativead.c_2 nativeAd) {
        NativeAdView adView = nativeAdBinding.getRoot();
        adView.setHeadlineView(nativeAdBinding.headline);
        adView.setIconView(nativeAdBinding.appIcon);
        adView.setStarRatingView(nativeAdBinding.stars);
        adView.setAdvertiserView(nativeAdBinding.advertiser);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.c());
        // A missing icon is set to GONE and gives up its space. A missing rating or advertiser is
        // set to INVISIBLE instead, so the row keeps its layout.
        if (nativeAd.d() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.d().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.e() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.e().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // This is called only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }

    private void setupInsets() {
        u.z0(binding.appbar, this::onApplyWindowInsets);
    }

    private void setupCategories() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL,
                false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Each string in R.array.collections becomes one row of the list.
        List<String> categories = Arrays.asList(a0()
                .getStringArray(R.array.collections));
        CollectionsAdapter adapter =
                new CollectionsAdapter(context, categories);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnCollectionClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for later use. G0, setupCategories and loadNativeAd all read this
        // field, so it has to be set before any of them runs.
        this.context = context;
    }

    @Override
    public void G0(Bundle savedInstanceState) {
        super.G0(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        M1(new c.b.b.c.d0.b_2()
                .e0(500L));
        N1(new c.b.b.c.d0.b_2()
                .e0(500L));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentCollectionsBinding.inflate(T());
        ((androidx.appcompat.app.c_2) E1())
                .b0(binding.toolbar);
        binding.collapsingToolbar.setTitle(h0(R.string.title_collections));
        setupInsets();
        O1(true);
        return binding.getRoot();
    }

    @Override
    public void onCollectionClick(int collectionId, androidx.core.app.b_2 extras) {
        Fragment fragment = E1()
                .K()
                .X(R.id.nav_host_fragment);
        // Throws NullPointerException if nav_host_fragment is absent, and ClassCastException if
        // that fragment is not a NavHostFragment.
        NavController navController =
                Objects.requireNonNull((NavHostFragment) fragment).b2();
        int destination;
        // Only ids 0, 1 and 2 navigate. Any other id returns without navigating.
        switch (collectionId) {
            case 0 -> destination = R.id.action_fragment_collections_to_activity_curated;
            case 1 -> destination = R.id.action_fragment_collections_to_activity_nature;
            case 2 -> destination = R.id.action_fragment_collections_to_activity_technology;
            default -> {
                return;
            }
        }
        navController.m(destination);
    }

    public c0 onApplyWindowInsets(View view, c0 windowInsetsCompat) {
        applyTopInset(view, windowInsetsCompat);
        return windowInsetsCompat;
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The rows are set up before the ad request, so the list appears whether or not an ad
        // loads. When no pref_pro value is stored, the default of false means an ad is requested.
        setupCategories();
        // Pro users see no ads
        if (!preferences.getBoolean("pref_pro", false))
            loadNativeAd();
    }
}
