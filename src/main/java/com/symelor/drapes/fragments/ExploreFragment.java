/*
 * Shows a two-column grid of wallpapers read from a local view model, tops that store up with
 * newer documents from the Firestore "Latest" collection, and opens a details screen when a tile
 * is tapped. Fragment callbacks set up state in a fixed order: onAttach stores the context,
 * onCreate reads preferences, onCreateView inflates the binding, and onViewCreated wires the grid
 * before the fetch, which needs the view model. A search button plays a circular reveal, opens the
 * search screen and reverses the reveal on return. Users without the "pref_pro" flag get a small
 * native ad, and the list and button are moved to sit above it.
 */
package com.symelor.drapes.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import com.symelor.drapes.R;
import com.symelor.drapes.adapter.CategoryAdapter;
import com.symelor.drapes.activities.MainActivity;
import com.symelor.drapes.activities.SearchActivity;
import com.symelor.drapes.databinding.FragmentExploreBinding;
import com.symelor.drapes.databinding.NativeAdSmallBinding;
import com.symelor.drapes.repository.LatestViewModel;
import com.symelor.drapes.pojo.Wallpaper;
import com.symelor.drapes.room.entity.LatestWallpaper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ExploreFragment extends Fragment implements
        CategoryAdapter.OnCategoryClickListener {

    /**
     * Set in onAttach; onCreate and the helpers read it for preferences, resources, the adapter
     * and the ad loader.
     */
    private Context context;
    private SharedPreferences preferences;
    /**
     * Assigned in setupRecycler, so any use before onViewCreated reaches that call would find it
     * null.
     */
    private LatestViewModel viewModel;
    /**
     * Created in setupToolbar during onCreateView; every view access in this class goes through
     * it.
     */
    private FragmentExploreBinding binding;
    private CategoryAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the context saved in onAttach, which runs before onCreate.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        setExitTransition(new com.google.android.material.transition.MaterialFadeThrough().setDuration(500L));
        setEnterTransition(new com.google.android.material.transition.MaterialFadeThrough().setDuration(500L));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupToolbar must run before the next line, because it is what creates the binding that
        // fabSearch is read from.
        setHasOptionsMenu(true);
        setupToolbar();

        binding.fabSearch.setOnClickListener(this::onSearchClick);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_explore, menu);

        // Pro users lose the go-pro item; others get an app bar offset listener that recolours
        // that item as the bar collapses and expands.
        boolean isPro = preferences.getBoolean("pref_pro", false);
        if (isPro) {
            menu.removeItem(R.id.menu_go_pro);
        } else {
            binding.appbar.addOnOffsetChangedListener(this::updateToolbarIconTint);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The button's visibility comes from a static flag on MainActivity, read each time the
        // view is created.
        if (MainActivity._isSearchEnabled) {
            binding.fabSearch.setVisibility(View.VISIBLE);
        } else {
            binding.fabSearch.setVisibility(View.GONE);
        }

        // setupRecycler has to come first: it assigns viewModel, which loadLatestWallpapers reads
        // for its timestamp filter.
        setupRecycler();
        loadLatestWallpapers();

        boolean isPro = preferences.getBoolean("pref_pro", false);
        if (!isPro) {
            loadNativeAd();
        }
    }

    @Override
    public void onCategoryClick(LatestWallpaper record, ActivityOptionsCompat extras) {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setId(record.getId());
        wallpaper.setBlurHash(record.getBlurHash());
        wallpaper.setPageUrl(record.getPageUrl());
        wallpaper.setRegularImageUrl(record.getRegularImageUrl());
        wallpaper.setFullImageUrl(record.getFullImageUrl());
        wallpaper.setUser(record.getUser());
        wallpaper.setUserImageUrl(record.getUserImageUrl());
        wallpaper.setTimestamp(record.getTimestamp());
        wallpaper.setSerial(record.getSerial());

        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_wallpaper_details", wallpaper);

        ActivityNavigator.Extras navOptions = new ActivityNavigator.Extras.Builder()
                .setActivityOptions(extras)
                .build();
        ((NavHostFragment) Objects.requireNonNull(requireActivity().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment))).getNavController()
                .navigate(
                        R.id.action_fragment_explore_to_activity_wallpaper_details,
                        bundle, null, navOptions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the one startSearchReveal uses to launch SearchActivity; an
        // IllegalStateException from the closing animation is swallowed.
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the search screen closes the reveal again
        if (requestCode == 100) {
            try {
                endSearchReveal();
            } catch (IllegalStateException ignore) {
            }
        }
    }

    private void submitWallpapers(List<LatestWallpaper> wallpapers) {
        adapter.submitList(wallpapers);
    }

    /**
     * Picks a target image size in pixels from the screen and the "pref_load_quality" preference,
     * which is parsed as an int, so a non-numeric stored value throws NumberFormatException. For
     * example, on a 1080x2340 screen at 420 dpi, quality "0" gives 1080 and the default "1" gives
     * 1080 + 420 = 1500.
     */
    private int computeImageSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        int density = displayMetrics.densityDpi;
        int result;

        String setQuality = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_load_quality", "1");
        int quality = Integer.parseInt(setQuality);

        // Quality 0 uses the smaller screen side; any other quality adds the screen density on top
        if (quality == 0) {
            result = Math.min(screenWidth, screenHeight);
        } else {
            result = Math.min(screenWidth, screenHeight) + density;
        }
        return result;
    }

    private void setupRecycler() {
        // Two equal columns, scrolling vertically, not reversed.
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        // The size is computed once here and handed to the adapter; a quality change takes effect
        // only when the view is rebuilt.
        int imageSize = computeImageSize();
        adapter = new CategoryAdapter(context, imageSize);
        binding.recyclerView.setAdapter(adapter);
        viewModel = new ViewModelProvider(this).get(LatestViewModel.class);
        // Observed with the view lifecycle owner so updates stop when the view is destroyed; each
        // emitted list replaces the adapter's contents.
        viewModel.getPhotos().observe(getViewLifecycleOwner(), this::submitWallpapers);
        adapter.setOnCategoryClickListener(this);
    }

    private void setupToolbar() {
        binding = FragmentExploreBinding.inflate(getLayoutInflater());
        binding.collapsingToolbar.setTitle(getString(R.string.title_explore));
        ((AppCompatActivity) requireActivity()).setSupportActionBar(binding.toolbar);

        // Insets are handled on the app bar; the handler pushes the toolbar down by the top system
        // inset.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appbar, this::applyWindowInsets);
    }

    private WindowInsetsCompat applyToolbarInsets(View view, WindowInsetsCompat insets){
        // Sets only the top margin to the top system inset and returns the insets unconsumed, so
        // other views still receive them.
        FrameLayout.LayoutParams lpToolbar = (CollapsingToolbarLayout.LayoutParams) binding.toolbar.getLayoutParams();
        lpToolbar.setMargins(0, insets.getSystemWindowInsetTop(), 0, 0);
        binding.toolbar.setLayoutParams(lpToolbar);
        return insets;
    }

    public WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets){
        applyToolbarInsets(v, insets);
        return insets;
    }

    /**
     * Offset 0 means the app bar is fully expanded, where menu item 0 is tinted amber; at any
     * other offset it takes the theme's colorOnPrimary, or white if the theme lacks that
     * attribute. The TypedArray is recycled right after the colour is read.
     */
    private void updateToolbarIconTint(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            binding.toolbar.getMenu().getItem(0).getIcon()
                    .setColorFilter(ContextCompat.getColor(context, R.color.amber_500), PorterDuff.Mode.SRC_ATOP);
        } else {
            int[] attrs = new int[]{R.attr.colorOnPrimary};
            TypedArray typedArray = context.obtainStyledAttributes(attrs);
            int tint = typedArray.getColor(0, ContextCompat.getColor(context, R.color.white));
            typedArray.recycle();
            binding.toolbar.getMenu().getItem(0).getIcon()
                    .setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the go-pro item is handled here; every item still falls through to the superclass
        // call.
        if (item.getItemId() == R.id.menu_go_pro) {
            Fragment navHostFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            Objects.requireNonNull(navHostFragment);
            ((NavHostFragment) navHostFragment).getNavController()
                    .navigate(R.id.action_fragment_explore_to_activity_drapes_pro);
        }

        return super.onOptionsItemSelected(item);
    }

    private void onSearchClick(View view) {
        startSearchReveal();
    }

    public void setSearchVisibility(int visibility) {
        binding.fabSearch.setVisibility(visibility);
    }

    private void startSearchReveal() {
        // The reveal is centred on the button's midpoint, taken from its layout bounds.
        int x = (binding.fabSearch.getLeft() + binding.fabSearch.getRight()) / 2;
        int y = (binding.fabSearch.getTop() + binding.fabSearch.getBottom()) / 2;

        // The radius is the distance from that centre to the point (0, 0); for example x = 900 and
        // y = 1800 give about 2012 pixels.
        float radius = (float) Math.hypot(x, y);
        Animator animator = ViewAnimationUtils.createCircularReveal(binding.revealView, x, y, 0, radius);
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The search screen is started only after the reveal finishes, with request code
                // 100 so onActivityResult can run the closing animation.
                ActivityOptions options =
                        ActivityOptions.makeSceneTransitionAnimation(getActivity());
                Intent intent = new Intent(context, SearchActivity.class);
                startActivityForResult(intent, 100, options.toBundle());
            }
        });

        // The reveal view must be visible before the animation starts, or the circle grows on a
        // hidden view.
        binding.revealView.setVisibility(View.VISIBLE);
        binding.fabSearch.hide();
        animator.start();
    }

    private void endSearchReveal() {
        int x = (binding.fabSearch.getLeft() + binding.fabSearch.getRight()) / 2;
        int y = (binding.fabSearch.getTop() + binding.fabSearch.getBottom()) / 2;

        // Same centre and radius as the opening reveal, animated from the full radius down to 0.
        float radius = (float) Math.hypot(x, y);
        Animator animator =
                ViewAnimationUtils.createCircularReveal(binding.revealView, x, y, radius, 0);
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The button comes back only after the circle has fully closed.
                binding.revealView.setVisibility(View.GONE);
                binding.fabSearch.show();
            }
        });

        animator.start();
    }

    private void loadLatestWallpapers() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        List<LatestWallpaper> recordsList = new ArrayList<>();
        // Fetches up to 1000 documents newer than the latest stored timestamp, so each run adds
        // only entries the local store does not already hold.
        db.collection("Latest")
                .whereGreaterThan("timestamp", viewModel.getLatestTimestamp())
                .limit(1000L)
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        QuerySnapshot queryDocumentSnapshots = task.getResult();
                        for (QueryDocumentSnapshot document : queryDocumentSnapshots) {
                            LatestWallpaper record = new LatestWallpaper();
                            record.setId(document.getId());
                            // A missing blur hash or user image becomes an empty string rather
                            // than null; the other string fields are stored as read, null
                            // included.
                            String blurHash = document.getString("blur_hash") == null ?
                                    "" : document.getString("blur_hash");
                            record.setBlurHash(blurHash);
                            record.setPageUrl(document.getString("page_url"));
                            record.setRegularImageUrl(document.getString("regular_image_url"));
                            record.setFullImageUrl(document.getString("full_image_url"));
                            record.setUser(document.getString("user"));
                            record.setUserImageUrl((document.getString("user_image_url") == null
                                    ? ""
                                    : document.getString("user_image_url")));
                            record.setTimestamp(document.getLong("timestamp"));
                            // A document without a serial field gets 0, and the value's text must
                            // parse as an int.
                            record.setSerial(Integer.parseInt(Objects.toString(document.get("serial"), "0")));

                            recordsList.add(record);
                        }

                        // Inserts the whole batch, which may be empty when nothing newer exists.
                        viewModel.insertAsync(recordsList);

                        // Prune the local store once it holds more than 1000 entries
                        if (viewModel.count() > 1000) {
                            // The list returned by getAll is passed to deleteAsync, right after
                            // the batch insert.
                            viewModel.deleteAsync(viewModel.getAll());
                        }

                        // The jump-to-top chip appears only when the fetch brought new entries.
                        if (recordsList.size() != 0) {
                            showScrollButton();
                        }
                    } else {
                        FirebaseCrashlytics.getInstance().log("Error getting documents");
                    }
                    // The loading animation is hidden whether or not the fetch succeeded.
                    binding.lottieLoading.setVisibility(View.GONE);
                });
    }

    private void showScrollButton() {
        // Starts fully transparent so the fade goes from 0 to 1 over 250 ms.
        binding.chip.setAlpha(0f);
        binding.chip.setVisibility(View.VISIBLE);
        binding.chip.animate()
                .alpha(1f)
                .setDuration(250);
        binding.chip.setOnClickListener(this::onScrollToTopClick);
    }

    private void onScrollToTopClick(View view) {
        // Scrolls to the first item and fades the chip out, since it is no longer needed.
        binding.recyclerView.smoothScrollToPosition(0);
        hideScrollButton();
    }

    public void hideScrollButton() {
        binding.chip.animate()
                .alpha(0f)
                .setDuration(250)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.chip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
    }

    private void loadNativeAd() {
        try {
            // This local ad binding shadows the fragment's binding field; onAdLoaded receives both
            // and tells them apart with this.binding.
            NativeAdSmallBinding binding = NativeAdSmallBinding.inflate(getLayoutInflater());

            String nativeAdUnitId = getString(R.string.admob_explore);
            AdLoader adLoader = new AdLoader
                    .Builder(context, nativeAdUnitId)
                    .forNativeAd(nativeAd -> onAdLoaded(binding, nativeAd))
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i("debug", "Ad Error: + " + loadAdError.getMessage());
                        }
                    })
                    .build();
            // Failures are only logged, and any exception thrown while building the request is
            // swallowed, so the fragment simply shows no ad.
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception ignored) {
        }
    }

    private void onAdLoaded(NativeAdSmallBinding binding,
                            NativeAd nativeAd) {
        // When isDetached() is true the ad is handed to destroy() and never attached, so the
        // container keeps whatever it already shows.
        if (isDetached()) {
            nativeAd.destroy();
            return;
        }
        bindAdView(binding, nativeAd);

        // Any earlier ad view is removed so only one ad sits in the container.
        this.binding.adContainer.removeAllViews();
        this.binding.adContainer.addView(binding.getRoot());

        // Posted so the padding is computed after layout, when the container's height is known.
        this.binding.adContainer.post(this::adjustAdPadding);
    }

    private void adjustAdPadding(){
        FragmentExploreBinding binding = this.binding;
        // Bottom padding equal to the ad's height lets the last grid rows scroll clear of the ad.
        binding.recyclerView.setPadding(0, 0, 0, binding.adContainer.getHeight());

        ViewGroup.MarginLayoutParams fabLayoutParams =
                (ViewGroup.MarginLayoutParams) this.binding.fabSearch.getLayoutParams();
        // Sets the button's right margin to margin_medium and its bottom margin to the ad height
        // plus margin_medium; for example a 150 px ad and a 16 px margin give a 166 px bottom
        // margin.
        fabLayoutParams.setMargins(0, 0, Math.round(getResources().getDimension(R.dimen.margin_medium)),
                Math.round(this.binding.adContainer.getHeight() + getResources().getDimension(R.dimen.margin_medium)));
        this.binding.fabSearch.setLayoutParams(fabLayoutParams);
        this.binding.fabSearch.requestLayout();
    }

    private void bindAdView(NativeAdSmallBinding binding,
                            NativeAd nativeAd) {
        NativeAdView adView = binding.getRoot();

        // The child views are registered before setNativeAd so the ad view knows which views make
        // up the ad.
        adView.setHeadlineView(binding.headline);
        adView.setIconView(binding.appIcon);
        adView.setStarRatingView(binding.stars);
        adView.setAdvertiserView(binding.advertiser);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing icon is set to GONE and its space collapses, while a missing rating or
        // advertiser below is set to INVISIBLE and keeps its space.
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

        // Called last, after every registered view has been filled in.
        adView.setNativeAd(nativeAd);
    }
}
