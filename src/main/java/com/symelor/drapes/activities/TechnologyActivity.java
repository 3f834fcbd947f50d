/*
 * Lists Technology wallpapers in a two-column grid backed by TechnologyViewModel and opens the
 * details screen when one is tapped. On creation it asks Firestore only for documents newer than
 * the newest stored timestamp. It maps each one to a TechnologyWallpaper and hands the batch to
 * the view model. It shows a scroll-to-top chip when new documents arrived. The grid redraws
 * whenever the view model's LiveData emits. Non-pro users also get a small native ad at the
 * bottom, with the grid padded to its height, and a menu item opens an info dialog about the
 * collection.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.symelor.drapes.R;
import com.symelor.drapes.adapter.RoomEntityListAdapter;
import com.symelor.drapes.databinding.CollectionDialogBinding;
import com.symelor.drapes.databinding.NativeAdSmallBinding;
import com.symelor.drapes.databinding.TechnologyBinding;
import com.symelor.drapes.repository.TechnologyViewModel;
import com.symelor.drapes.pojo.Wallpaper;
import com.symelor.drapes.room.entity.TechnologyWallpaper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Shows Technology wallpapers from the local store through TechnologyViewModel. A Firestore query on
 * launch feeds that store, and the grid follows its LiveData rather than the query result.
 */
public class TechnologyActivity extends AppCompatActivity implements RoomEntityListAdapter.OnEntryListClickListener
{

    private TechnologyBinding binding;
    /**
     * Created in setupRecyclerView. Both fetchTechnologyWallpapers and handleFirestoreResult need
     * it, so they must run after that.
     */
    private TechnologyViewModel viewModel;
    /**
     * Assigned in loadPreferences, which must run before setupRecyclerView reads the load quality.
     */
    private SharedPreferences preferences;
    private RoomEntityListAdapter adapter;


    @Override
    protected void onCreate(@Nullable final Bundle bundle)
    {
        super.onCreate(bundle);

        setupSharedElementTransition();
        binding = TechnologyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Comes before setupRecyclerView because getTargetImageSize parses a stored preference.
        loadPreferences();
        setupToolbar();
        setupRecyclerView();

        // Must come after setupRecyclerView, which creates viewModel. The query reads its latest
        // timestamp.
        fetchTechnologyWallpapers();
        // The ad loads when pref_pro is false or has never been stored.
        if (!preferences.getBoolean("pref_pro", false)) loadNativeAd();
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        // Inflates the menu that holds the info item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_activity_collections, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item)
    {
        // Up closes the screen immediately, with no reverse transition. The info item opens the
        // collection dialog. super runs for every item.
        if (item.getItemId() == android.R.id.home) finish();
        else if (item.getItemId() == R.id.menu_info) showInfoDialog();
        return super.onOptionsItemSelected(item);
    }


    private void setupSharedElementTransition()
    {
        // Lets tapped wallpapers morph into the details screen. This runs before setContentView.
        setExitSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
        getWindow().setSharedElementsUseOverlay(false);
    }


    private void setupRecyclerView()
    {
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        final int imageSize = getTargetImageSize();
        // The image size is fixed when the adapter is constructed.
        adapter = new RoomEntityListAdapter(this, imageSize);
        binding.recyclerView.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(TechnologyViewModel.class);
        // The observation is tied to this activity's lifecycle. Every emission of stored rows
        // replaces the adapter's list through onDataChanged.
        viewModel.getPhotos().observe(this, this::onDataChanged);

        adapter.setListener(this);
    }


    private void setupToolbar()
    {
        setSupportActionBar(binding.toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // Hides the title, leaving only the up arrow.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    private int getTargetImageSize()
    {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int displayWidth = displayMetrics.widthPixels;
        final int displayHeight = displayMetrics.heightPixels;
        // Throws NumberFormatException for a non-integer stored value. A missing value counts as
        // 1.
        final int quality = Integer.parseInt(preferences.getString(
                "pref_load_quality", "1"));
        final int size;

        // One density step smaller than the search screen. Example: a 1080 x 2340 display at 420
        // dpi gives 1080 for quality 0, and 1080 + 420 = 1500 otherwise.
        if (quality == 0)
        {
            size = Math.min(displayWidth, displayHeight);
        }
        else
        {
            size = Math.min(displayWidth, displayHeight) + displayMetrics.densityDpi;
        }

        return size;
    }


    private void loadPreferences()
    {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }


    @Override
    public void onEntryClick(TechnologyWallpaper object,
                             @NonNull final ActivityOptionsCompat options)
    {
        final Wallpaper wallpaper = new Wallpaper();
        // Copies every field, including blur hash, timestamp and serial, into the Wallpaper that
        // the details screen receives.
        wallpaper.setId(object.getId());
        wallpaper.setBlurHash(object.getBlurHash());
        wallpaper.setPageUrl(object.getPageUrl());
        wallpaper.setRegularImageUrl(object.getRegularImageUrl());
        wallpaper.setFullImageUrl(object.getFullImageUrl());
        wallpaper.setUser(object.getUser());
        wallpaper.setUserImageUrl(object.getUserImageUrl());
        wallpaper.setTimestamp(object.getTimestamp());
        wallpaper.setSerial(object.getSerial());

        final Intent intent = new Intent(this, WallpaperDetailsActivity.class);
        intent.putExtra("bundle_wallpaper_details", wallpaper);
        startActivity(intent, options.toBundle());
    }


    private void loadNativeAd()
    {
        // Any exception while building or requesting the ad is caught and dropped, and the screen
        // carries on without an ad.
        try
        {
            final NativeAdSmallBinding binding =
                    NativeAdSmallBinding.inflate(getLayoutInflater());
            final AdLoader.Builder builder =
                    new AdLoader.Builder(this, getString(R.string.admob_technology));
            final AdLoader adLoader = builder.forNativeAd(nativeAd -> showNativeAd(binding, nativeAd))
                    .withAdListener(new AdListener()
                    {
                        @Override
                        public void onAdFailedToLoad(@NonNull final LoadAdError adError)
                        {
                            Log.i("debug", "Ad Error: + " + adError.getMessage());
                        }
                    }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        catch (final Exception ignored)
        {
        }
    }


    // Keeps the last grid items clear of the ad container
    private void padListForAd()
    {
        // The container height is 0 until it is laid out, so showNativeAd posts this call.
        binding.recyclerView.setPadding(0, 0, 0, binding.adContainer.getHeight());
    }


    private void populateNativeAd(@NonNull final NativeAdSmallBinding binding,
                                  @NonNull final NativeAd nativeAd)
    {
        final NativeAdView nativeAdView = binding.getRoot();

        // The views are registered before they are filled, and setNativeAd is called last to bind
        // the ad to them.
        nativeAdView.setHeadlineView(binding.headline);
        nativeAdView.setIconView(binding.appIcon);
        nativeAdView.setStarRatingView(binding.stars);
        nativeAdView.setAdvertiserView(binding.advertiser);

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing icon collapses with GONE, while a missing rating or advertiser stays INVISIBLE
        // and keeps its space.
        if (nativeAd.getIcon() == null)
        {
            nativeAdView.getIconView().setVisibility(View.GONE);
        }
        else
        {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null)
        {
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        }
        else
        {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null)
        {
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        }
        else
        {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        nativeAdView.setNativeAd(nativeAd);
    }


    private void showNativeAd(@NonNull final NativeAdSmallBinding binding,
                              @NonNull final NativeAd nativeAd)
    {
        // An ad that arrives after the activity is destroyed is released instead of shown.
        if (isDestroyed())
        {
            nativeAd.destroy();
            return;
        }

        populateNativeAd(binding, nativeAd);
        // Clears any earlier ad so only one is ever attached.
        this.binding.adContainer.removeAllViews();
        this.binding.adContainer.addView(binding.getRoot());

        // Posted so the padding reads the height after the new ad view is measured.
        this.binding.adContainer.post(() -> padListForAd());
    }


    private void fetchTechnologyWallpapers()
    {
        final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // Created here so the completion lambda carries it into handleFirestoreResult, which fills
        // it.
        final List<TechnologyWallpaper> list = new ArrayList<>();

        // Queries the Technology collection for documents newer than the view model's latest
        // timestamp, at most 1000L. The result goes to handleFirestoreResult.
        firestore.collection("Technology").whereGreaterThan("timestamp",
                viewModel.getLatestTimestamp())
                .limit(1000L)
                .get()
                .addOnCompleteListener(task -> handleFirestoreResult(list, task));
    }


    private void showInfoDialog()
    {
        final MaterialAlertDialogBuilder materialAlertDialogBuilder =
                new MaterialAlertDialogBuilder(this);
        final CollectionDialogBinding dialogBinding =
                CollectionDialogBinding.inflate(getLayoutInflater());
        // The dialog adds no buttons and shows only this custom layout.
        dialogBinding.dialogTitle.setText(getString(R.string.title_technology));
        dialogBinding.dialogBody.setText(getString(R.string.technology_description));
        materialAlertDialogBuilder.setView(dialogBinding.getRoot());

        materialAlertDialogBuilder.create().show();
    }


    /**
     * Turns each returned document into a TechnologyWallpaper and then updates the chip and
     * loading state.
     */
    private void handleFirestoreResult(final List<TechnologyWallpaper> list,
                                       final Task<QuerySnapshot> task)
    {
        // A failed query is only logged to Crashlytics. The loading animation below is hidden in
        // either case.
        if (task.isSuccessful())
        {
            for (final QueryDocumentSnapshot document : task.getResult())
            {
                final TechnologyWallpaper item = new TechnologyWallpaper();

                item.setId(document.getId());

                final String blurHash = document.getString("blur_hash");
                // A missing blur hash is stored as an empty string rather than null.
                item.setBlurHash(blurHash == null ? "" : document.getString("blur_hash"));

                item.setPageUrl(document.getString("page_url"));
                item.setRegularImageUrl(document.getString("regular_image_url"));
                item.setFullImageUrl(document.getString("full_image_url"));
                item.setUser(document.getString("user"));

                final String userImageUrl = document.getString("user_image_url");
                // A missing user image URL is likewise stored as an empty string.
                item.setUserImageUrl(userImageUrl == null ? "" : document.getString("user_image_url"));

                // getLong returns null when the document has no timestamp field.
                final Long timestamp = document.getLong("timestamp");
                item.setTimestamp(timestamp);

                // toString lets serial be stored as a number or a string. For example, 42 becomes
                // "42" and then 42. A document without serial gets 0.
                final String serial = Objects.toString(document.get("serial"), "0");
                // A serial stored as a fractional number, such as 4.0, becomes "4.0", which
                // parseInt rejects with NumberFormatException.
                item.setSerial(Integer.parseInt(serial));

                list.add(item);
            }

            // The new rows go to the view model, and the grid picks them up when the LiveData
            // emits, not from this list.
            viewModel.insertAsync(list);
            if (viewModel.count() > 1000)
            {
                final List<TechnologyWallpaper> all = viewModel.getAll();
                viewModel.deleteAsync(all);
            }

            // The chip appears only when the query returned at least one newer document.
            if (list != null && list.size() != 0) showScrollToTopButton();
        }
        else
        {
            FirebaseCrashlytics.getInstance().log("Error getting documents");
        }

        // Runs after both success and failure.
        binding.lottieLoading.setVisibility(View.GONE);
    }


    private void onDataChanged(final List<TechnologyWallpaper> data)
    {
        // Runs on every LiveData emission, replacing the grid's contents.
        adapter.submitList(data);
    }


    private void showScrollToTopButton()
    {
        // Starts fully transparent but visible, so it fades in over 250 ms.
        binding.chip.setAlpha(0.0f);
        binding.chip.setVisibility(View.VISIBLE);
        binding.chip.animate()
                .alpha(1.0f)
                .setDuration(250);
        // Each call sets the same click handler again, replacing the previous one.
        binding.chip.setOnClickListener((this::scrollToTop));
    }


    private void hideScrollToTopButton()
    {
        // Fades out over 250 ms. Visibility switches to GONE only in onAnimationEnd, so the fade
        // is not cut short.
        binding.chip.animate()
                .alpha(0.0f)
                .setDuration(250)
                .setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(@NonNull final Animator animation)
                    {
                        // Do nothing
                    }


                    @Override
                    public void onAnimationEnd(@NonNull final Animator animation)
                    {
                        binding.chip.setVisibility(View.GONE);
                    }


                    @Override
                    public void onAnimationCancel(@NonNull final Animator animation)
                    {
                        // Do nothing
                    }


                    @Override
                    public void onAnimationRepeat(@NonNull final Animator animation)
                    {
                        // Do nothing
                    }


                });
    }


    private void scrollToTop(final View view)
    {
        // Scrolls back to the first item with animation, then fades the chip out.
        binding.recyclerView.smoothScrollToPosition(0);
        hideScrollToTopButton();
    }


}
