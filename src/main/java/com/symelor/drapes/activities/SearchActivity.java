/*
 * Lets the user search Pixabay photos, shows the results in a two-column grid and opens a details
 * screen when a photo is tapped. A submitted query clears the grid and shows a loading animation.
 * It then runs PixabayAPI on a new thread, with this activity as the result listener.
 * onSearchResults either fills the adapter or shows a nothing-found or error message. The latest
 * result list is kept in the photos field, saved to the state bundle and re-added to a fresh
 * adapter when the activity is recreated. For non-pro users a small native ad is placed in a
 * bottom container, and the grid is padded by its height.
 */
package com.symelor.drapes.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.symelor.drapes.R;
import com.symelor.drapes.adapter.PixabayPhotoAdapter;
import com.symelor.drapes.api.pixabay.PixabayAPI;
import com.symelor.drapes.api.pixabay.PixabayPhoto;
import com.symelor.drapes.callback.SearchResultListener;
import com.symelor.drapes.databinding.NativeAdSmallBinding;
import com.symelor.drapes.databinding.SearchBinding;
import com.symelor.drapes.pojo.Wallpaper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity implements PixabayPhotoAdapter.OnPhotoClickListener,
        SearchResultListener
{

    /**
     * Assigned in setupSearchView rather than directly in onCreate, so any code that reads it must
     * run after that call.
     */
    private SharedPreferences preferences;
    /**
     * Holds the last list received from a search or restored from the state bundle, and is null
     * before any search has returned. onSaveInstanceState saves it so results outlive recreation.
     */
    private List<PixabayPhoto> photos;
    private PixabayPhotoAdapter adapter;
    private SearchBinding binding;


    /**
     * Runs one Pixabay search off the main thread. The activity is passed both as the context and
     * as the SearchResultListener that receives onSearchResults.
     */
    private class SearchTask implements Runnable
    {
        private final String query;

        public SearchTask(final String query)
        {
            this.query = query;
        }

        @Override
        public void run()
        {
            final PixabayAPI pixabayAPI = PixabayAPI.getInstance();
            pixabayAPI.getPixabayPhotos(SearchActivity.this, query, SearchActivity.this);
        }
    }


    @Override
    protected void onCreate(@Nullable final Bundle bundle)
    {
        super.onCreate(bundle);

        setupSharedElementTransition();
        binding = SearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (bundle != null)
        {
            // Unchecked cast of the list written by onSaveInstanceState. It is null if no search
            // had returned before the state was saved. setupRecyclerView adds it to the new
            // adapter.
            photos = (List<PixabayPhoto>) bundle.getSerializable("adapterItems");
        }

        // Order matters here: setupSearchView assigns preferences, and both setupRecyclerView
        // (through getTargetImageSize) and the pro check below read it.
        setupSearchView();
        setupToolbar();
        setupRecyclerView();

        // The ad loads when pref_pro is false or has never been stored.
        if (!preferences.getBoolean("pref_pro", false)) loadNativeAd();
    }


    @Override
    public void onSearchResults(final Context context,
                                final List<PixabayPhoto> photos,
                                final boolean status)
    {
        // Stored even for failed or empty results, so the saved state always reflects the latest
        // search.
        this.photos = photos;

        if (status)
        {
            // A successful search with a null or empty list shows the nothing-found animation and
            // text. The grid stays empty because the submit handler already cleared it.
            if (photos == null || photos.size() == 0)
            {
                binding.lottieSearchStatus.setAnimation(R.raw.lottie_nothing_found);
                binding.lottieSearchStatus.playAnimation();
                binding.tvSearchStatus.setVisibility(View.VISIBLE);
                binding.tvSearchStatus.setText(getString(R.string.nothing_found));
            }
            else
            {
                binding.lottieSearchStatus.setVisibility(View.GONE);
                // addPhotos appends, so the grid shows only this result set because
                // onQueryTextSubmit cleared the adapter first.
                adapter.addPhotos(this.photos);
            }
        }
        else
        {
            // A false status means the search failed. Both the main and the secondary message are
            // shown.
            binding.lottieSearchStatus.setAnimation(R.raw.lottie_nothing_found);
            binding.tvSearchStatus.setVisibility(View.VISIBLE);
            binding.tvSearchSubstatus.setVisibility(View.VISIBLE);
            binding.tvSearchStatus.setText(getString(R.string.something_wrong));
            binding.tvSearchSubstatus.setText(getString(R.string.try_again_later));
        }
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item)
    {
        // The up button plays the reverse shared element transition instead of closing at once.
        // super still runs for every item.
        if (item.getItemId() == android.R.id.home) finishAfterTransition();
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed()
    {
        // Replaces the default back handling entirely, so leaving the screen also runs the exit
        // transition.
        finishAfterTransition();
    }


    @Override
    protected void onSaveInstanceState(@NonNull final Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // The cast requires the held list to implement Serializable. A null list is saved as null
        // and comes back as null in onCreate.
        bundle.putSerializable("adapterItems", (Serializable) photos);
    }


    private void setupSearchView()
    {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Puts focus in the search field so the user can type straight away.
        binding.searchView.requestFocusFromTouch();
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {

            @Override
            public boolean onQueryTextChange(@NonNull final String query)
            {
                // Returning false leaves typing to the SearchView's default handling; searches
                // only start on submit.
                return false;
            }


            @Override
            public boolean onQueryTextSubmit(@NonNull final String query)
            {
                // An empty query starts no search and only moves focus away, below.
                if (query.length() != 0)
                {
                    // Clears old results, shows the loading spinner and hides both messages that
                    // an earlier empty or failed search may have left visible.
                    adapter.clearPhotos();
                    binding.lottieSearchStatus.setVisibility(View.VISIBLE);
                    binding.lottieSearchStatus.setAnimation(R.raw.lottie_loading_spinner);
                    binding.lottieSearchStatus.playAnimation();
                    binding.tvSearchStatus.setVisibility(View.GONE);
                    binding.tvSearchSubstatus.setVisibility(View.GONE);

                    // Every submit starts its own thread, and its result arrives through
                    // onSearchResults.
                    final SearchTask searchTask = new SearchTask(query);
                    final Thread thread = new Thread(searchTask);
                    thread.start();
                }

                // Moving focus to the toolbar takes it off the search field after a submit.
                binding.toolbar.requestFocus();
                // false lets the SearchView run its default submit behaviour as well.
                return false;
            }
        });
    }


    private void setupSharedElementTransition()
    {
        // Lets a tapped photo morph into the details screen. This runs before setContentView in
        // onCreate.
        setExitSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
        // During transitions, shared elements are drawn within their own view hierarchy instead of
        // the window overlay.
        getWindow().setSharedElementsUseOverlay(false);
    }


    private void setupRecyclerView()
    {
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        // Computed before the adapter is built, because the adapter takes the size at
        // construction.
        final int imageSize = getTargetImageSize();
        adapter = new PixabayPhotoAdapter(this, new ArrayList<>(), imageSize);
        binding.recyclerView.setAdapter(adapter);
        // Restored results hide every empty-state view so the grid shows immediately.
        if (photos != null)
        {
            adapter.addPhotos(photos);
            binding.lottieSearchStatus.setVisibility(View.GONE);
            binding.tvSearchStatus.setVisibility(View.GONE);
            binding.tvSearchSubstatus.setVisibility(View.GONE);
        }
        adapter.setListener(this);
    }


    private void setupToolbar()
    {
        setSupportActionBar(binding.toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar installed on the line above, so it is not null
        // here.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    private void loadNativeAd()
    {
        // Any exception while building or requesting the ad is caught and dropped, and the screen
        // works without an ad.
        try
        {
            // This local binding for the ad layout shadows the activity's field. The lambda below
            // hands it to showNativeAd.
            final NativeAdSmallBinding binding =
                    NativeAdSmallBinding.inflate(getLayoutInflater());
            final AdLoader.Builder builder =
                    new AdLoader.Builder(this, getString(R.string.admob_search));
            // The callback may run after the activity is gone, which showNativeAd checks for.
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
        // Reads the container's measured height, which is 0 until layout has run; showNativeAd
        // posts this call for that reason.
        binding.recyclerView.setPadding(0, 0, 0, binding.adContainer.getHeight());
    }


    private void populateNativeAd(@NonNull final NativeAdSmallBinding binding,
                                  @NonNull final NativeAd nativeAd)
    {
        final NativeAdView nativeAdView = binding.getRoot();

        // Each asset view is registered with the ad view before content is filled in, and
        // setNativeAd at the end binds the ad to them.
        nativeAdView.setHeadlineView(binding.headline);
        nativeAdView.setIconView(binding.appIcon);
        nativeAdView.setStarRatingView(binding.stars);
        nativeAdView.setAdvertiserView(binding.advertiser);

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing icon uses GONE and frees its space. A missing rating or advertiser uses
        // INVISIBLE and keeps its space.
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
        // An ad that arrives after the activity is destroyed is released and never attached to
        // views.
        if (isDestroyed())
        {
            nativeAd.destroy();
            return;
        }

        populateNativeAd(binding, nativeAd);
        // Removes any earlier ad so the container holds at most one.
        this.binding.adContainer.removeAllViews();
        this.binding.adContainer.addView(binding.getRoot());

        // Posted so the padding uses the container height after the new ad view has been laid out.
        this.binding.adContainer.post(() -> padListForAd());
    }


    private int getTargetImageSize()
    {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int displayWidth = displayMetrics.widthPixels;
        final int displayHeight = displayMetrics.heightPixels;
        // Throws NumberFormatException if the stored value is not an integer. A missing value
        // counts as 1.
        final int quality = Integer.parseInt(preferences.getString(
                "pref_load_quality", "1"));
        final int size;

        // Example: a 1080 x 2340 display at 420 dpi gives 1080 + 420 = 1500 for quality 0, and
        // 1080 + 2 * 420 = 1920 for any other value.
        if (quality == 0)
        {
            size = Math.min(displayWidth, displayHeight) + displayMetrics.densityDpi;
        }
        else
        {
            size = Math.min(displayWidth, displayHeight) + 2 * displayMetrics.densityDpi;
        }

        return size;
    }


    @Override
    public void onPhotoClick(final PixabayPhoto photo,
                             @NonNull final ActivityOptionsCompat options)
    {
        // Fields that a Pixabay photo lacks get fixed values: a null blur hash, timestamp 0 and
        // serial 0.
        final Wallpaper wallpaper = new Wallpaper();
        wallpaper.setId(photo.getId());
        wallpaper.setBlurHash(null);
        wallpaper.setPageUrl(photo.getPageUrl());
        wallpaper.setRegularImageUrl(photo.getRegularImageUrl());
        wallpaper.setFullImageUrl(photo.getFullImageUrl());
        wallpaper.setUser(photo.getUser());
        wallpaper.setUserImageUrl(photo.getUserImageUrl());
        wallpaper.setTimestamp(0L);
        wallpaper.setSerial(0);

        final Intent intent = new Intent(this, WallpaperDetailsActivity.class);
        intent.putExtra("bundle_wallpaper_details", wallpaper);
        // options come from the adapter and carry the shared element transition into the details
        // screen.
        startActivity(intent, options.toBundle());
    }


}
