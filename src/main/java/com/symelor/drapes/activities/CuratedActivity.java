/*
 * Shows a two-column grid of curated wallpapers that are stored locally through CuratedViewModel
 * and refreshed from the Firestore "Curated" collection. onCreate sets up the recycler and view
 * model first, then queries only documents newer than the latest stored timestamp.
 * onWallpapersLoaded turns them into CuratedWallpaper rows and inserts them, and the grid changes
 * when the view model's observed list changes, not from the query directly. Unless the pro
 * preference is set, a small native ad is loaded into a container, and the list's bottom padding
 * is resized to match it. Tapping a card opens WallpaperDetailsActivity with a shared-element
 * transition.
 */
package com.symelor.drapes.activities;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symelor.drapes.R;
import com.symelor.drapes.adapter.WallpaperAdapter;
import com.symelor.drapes.databinding.ActivityCuratedBinding;
import com.symelor.drapes.databinding.CollectionDialogBinding;
import com.symelor.drapes.databinding.NativeAdSmallBinding;
import com.symelor.drapes.pojo.Wallpaper;
import com.symelor.drapes.repository.CuratedViewModel;
import com.symelor.drapes.room.entity.CuratedWallpaper;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CuratedActivity extends AppCompatActivity implements WallpaperAdapter.OnWallpaperClickListener {

    private ActivityCuratedBinding  binding;
    private SharedPreferences preferences;
    /**
     * Created in setupRecyclerView; it receives every list the view model publishes.
     */
    private WallpaperAdapter adapter;
    /**
     * Created in setupRecyclerView; loadCuratedWallpapers and onWallpapersLoaded read it, so both
     * must run after that call.
     */
    private CuratedViewModel viewModel;

    private void showInfoDialog() {
        com.google.android.material.dialog.MaterialAlertDialogBuilder dialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this);
        // This local binding belongs to the dialog layout and hides the activity's binding field
        // inside this method.
        CollectionDialogBinding binding = CollectionDialogBinding.inflate(getLayoutInflater());

        binding.dialogTitle.setText(getString(R.string.title_curated));
        binding.dialogBody.setText(getString(R.string.curated_description));

        dialog.setView(binding.getRoot());
        dialog.create().show();
    }

    private void showScrollToTopButton() {
        // Alpha is set to 0 before the chip becomes visible, so it fades in from fully transparent
        // over 250 ms instead of flashing on.
        binding.chip.setAlpha(0f);
        binding.chip.setVisibility(View.VISIBLE);
        binding.chip.animate()
                .alpha(1f)
                .setDuration(250);
        binding.chip.setOnClickListener(this::onScrollToTopClick);
    }

    private void loadNativeAd() {
        try {
            NativeAdSmallBinding adBinding = NativeAdSmallBinding.inflate(getLayoutInflater());

            AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_curated));

            // The ad callback can arrive after the activity is gone, and populateNativeAd checks
            // for that; a load failure is only logged.
            builder.forNativeAd(nativeAd -> populateNativeAd(adBinding, nativeAd))
                    .withAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            Log.i("debug", "Ad Error: + " + adError.getMessage());
                        }
                    }).build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
    }
    private void loadCuratedWallpapers() {
        // Access a Cloud Firestore instance from your Activity
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        List<CuratedWallpaper> curatedWallpapers = new ArrayList<>();
        // Only documents whose timestamp is above the newest one already stored are fetched, up to
        // 1000 per query, so a relaunch downloads just the new entries; the empty list is filled
        // by onWallpapersLoaded.
        db.collection("Curated")
                .whereGreaterThan("timestamp", viewModel.getLatestTimestamp())
                .limit(1000)
                .get()
                .addOnCompleteListener(task -> onWallpapersLoaded(curatedWallpapers, task));
    }

    private int calculateImageSize() {
        DisplayMetrics  metrics             = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int             imageWidth          = metrics.widthPixels;
        int             imageHeight         = metrics.heightPixels;

        // The preference is stored as a string and parsed here; an absent key counts as "1", and
        // text that is not an integer throws NumberFormatException.
        int             qualityIndex        = Integer.parseInt(preferences.getString("pref_load_quality", "1"));

        // With a 1080x2340 screen at 420 dpi, quality "0" gives 1080 and any other value gives
        // 1080 + 420 = 1500 pixels.
        return qualityIndex == 0 ? Math.min(imageWidth, imageHeight) :
                Math.min(imageWidth, imageHeight) + metrics.densityDpi;
    }

    private void hideScrollToTopButton() {
        binding.chip.animate()
                .alpha(0f)
                .setDuration(250)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) { }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Setting GONE at the end of the fade removes the fully transparent chip
                        // from layout and from touch.
                        binding.chip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) { }

                    @Override
                    public void onAnimationRepeat(Animator animation) { }
                });
    }

    private void initPreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    private void updateListPadding() {
        // The bottom padding equals the ad container's current height, which is 0 while no ad has
        // been added.
        binding.recyclerView.setPadding(0, 0, 0, binding.adContainer.getHeight());
    }

    private void populateNativeAd(NativeAdSmallBinding adBinding, com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        // When the ad arrives after the activity has been destroyed, the ad is destroyed too and
        // never attached.
        if (isDestroyed()) {
            nativeAd.destroy();
            return;
        }

        bindNativeAdView(adBinding, nativeAd);

        // Clearing first means a newly loaded ad replaces the previous one instead of stacking
        // below it.
        binding.adContainer.removeAllViews();
        binding.adContainer.addView(adBinding.getRoot());

        // Posted so that the height is read after the container has laid out its new child; an
        // immediate read would still return the old height.
        binding.adContainer.post(this::updateListPadding);
    }

    private void onWallpapersLoaded(List<CuratedWallpaper> curatedWallpapers, com.google.android.gms.tasks.Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // Each returned document becomes one CuratedWallpaper in the list.
            for (QueryDocumentSnapshot document : task.getResult()) {
                CuratedWallpaper pojo = new CuratedWallpaper();

                pojo.setId(document.getId());
                // A missing blur_hash or user_image_url becomes an empty string, while the other
                // missing string fields stay null.
                pojo.setBlurHash(document.getString("blur_hash") == null ? (""): (document.getString("blur_hash")));
                pojo.setPageUrl(document.getString("page_url"));
                pojo.setRegularImageUrl(document.getString("regular_image_url"));
                pojo.setFullImageUrl(document.getString("full_image_url"));
                pojo.setUser(document.getString("user"));
                pojo.setUserImageUrl(document.getString("user_image_url") == null ? ("") : (document.getString("user_image_url")));
                pojo.setTimestamp(document.getLong("timestamp"));
                // "serial" must hold an integer, or any other text throws NumberFormatException. A
                // missing field gives 0.
                pojo.setSerial(Integer.parseInt(Objects.toString(document.get("serial"), "0")));

                curatedWallpapers.add(pojo);
            }

            // The grid is not updated here; it changes once the view model's observed list
            // reflects the insert.
            viewModel.insertAsync(curatedWallpapers);

            // When count() reports more than 1000 stored rows, every row that getAll returns is
            // passed to deleteAsync.
            if (viewModel.count() > 1000) {
                List<CuratedWallpaper> wallpapers = viewModel.getAll();
                viewModel.deleteAsync(wallpapers);
            }

            // The scroll-to-top chip appears only when this query returned at least one new
            // document.
            if (curatedWallpapers != null && curatedWallpapers.size() != 0) {
                showScrollToTopButton();
            }
        } else {
            // On failure only a Crashlytics log entry is written, and the grid keeps whatever was
            // already stored.
            FirebaseCrashlytics.getInstance().log("Error getting documents");
        }

        // The loading animation is hidden after both success and failure.
        binding.lottieLoading.setVisibility(View.GONE);
    }

    private void updateAdapter(List<CuratedWallpaper> curatedWallpapers) {
        // Called by the LiveData observer each time the stored list changes.
        adapter.submitList(curatedWallpapers);
    }

    private void onScrollToTopClick(View view) {
        // Scrolls back to the first card, then fades the chip out.
        binding.recyclerView.smoothScrollToPosition(0);
        hideScrollToTopButton();
    }

    private void bindNativeAdView(NativeAdSmallBinding adBinding, com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        NativeAdView adView = adBinding.getRoot();
        // The asset views are registered with the NativeAdView before setNativeAd at the end,
        // which binds the ad to these registered views.
        adView.setHeadlineView(adBinding.headline);
        adView.setIconView(adBinding.appIcon);
        adView.setStarRatingView(adBinding.stars);
        adView.setAdvertiserView(adBinding.advertiser);

        // Set other ad assets.

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing icon is set to GONE and frees its space, while a missing rating or advertiser
        // is set to INVISIBLE and keeps its space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView())
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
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

    private void setupTransitions() {
        setExitSharedElementCallback(new com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback());
        // With the overlay off, shared elements are drawn inside their own view hierarchy during
        // the transition instead of in the window overlay.
        getWindow().setSharedElementsUseOverlay(false);
    }

    private void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(gridLayoutManager);

        // calculateImageSize reads preferences, so initPreferences must run first.
        int imageSize = calculateImageSize();

        adapter = new WallpaperAdapter(this, imageSize);
        binding.recyclerView.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(CuratedViewModel.class);
        // The observer follows this activity's lifecycle, and every list it emits goes to
        // updateAdapter.
        viewModel.getPhotos().observe(this, this::updateAdapter);

        adapter.setOnWallpaperClickListener(this);
    }

    private void setupActionBar() {
        setSupportActionBar(binding.toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityCuratedBinding.inflate(getLayoutInflater());

        // Transition settings are applied before super.onCreate and setContentView; the binding
        // inflated above is only attached by setContentView.
        setupTransitions();

        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        // The order matters: preferences feed the image size in setupRecyclerView, and the view
        // model created there is read by loadCuratedWallpapers.
        initPreferences();
        setupActionBar();
        setupRecyclerView();
        loadCuratedWallpapers();

        // The ad is requested only when "pref_pro" is false or absent.
        if (!preferences.getBoolean("pref_pro", false)) loadNativeAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_collections, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_info) {
            showInfoDialog();
        }
        // The superclass result is returned even after home or info has been handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWallpaperClick(CuratedWallpaper entry, androidx.core.app.ActivityOptionsCompat options) {
        // Copies every field of the stored entry into a Wallpaper, which WallpaperDetailsActivity
        // receives under "bundle_wallpaper_details".
        Wallpaper wallpaper = new Wallpaper();

        wallpaper.setId(                entry.getId());
        wallpaper.setBlurHash(          entry.getBlurHash());
        wallpaper.setPageUrl(           entry.getPageUrl());
        wallpaper.setRegularImageUrl(   entry.getRegularImageUrl());
        wallpaper.setFullImageUrl(      entry.getFullImageUrl());
        wallpaper.setUser(              entry.getUser());
        wallpaper.setUserImageUrl(      entry.getUserImageUrl());
        wallpaper.setTimestamp(         entry.getTimestamp());
        wallpaper.setSerial(            entry.getSerial());

        Intent intent = new Intent(this, WallpaperDetailsActivity.class);
        intent.putExtra("bundle_wallpaper_details", wallpaper);
        // options.toBundle carries the shared-element transition that the adapter built from the
        // tapped card.
        startActivity(intent, options.toBundle());
    }
}
