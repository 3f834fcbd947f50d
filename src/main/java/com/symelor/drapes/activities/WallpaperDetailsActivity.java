/*
 * Shows one wallpaper full screen and lets the user set it as the home or lock screen wallpaper,
 * download it, share its page link and mark it as a favourite. onCreate reads the Wallpaper from
 * the intent, then runs setupToolbar, setupViews and loadWallpaperImages in that order; setupViews
 * must come before loadWallpaperImages and the pro-mode check because it assigns prefs and
 * viewModel. Glide shows a blur-hash placeholder, any cached regular image and then the full
 * image, and a delayed check shows a spinner only if loading takes longer than a second. Setting a
 * wallpaper crops the loaded bitmap, applies it on a background thread and posts the result dialog
 * back to the main thread. Downloads go through DownloadManager, with a storage permission check
 * below Android Q.
 */
package com.symelor.drapes.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import androidx.core.view.ViewCompat;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.symelor.drapes.R;
import com.symelor.drapes.databinding.NativeAdSmallBinding;
import com.symelor.drapes.databinding.OnlyBodyDialogBinding;
import com.symelor.drapes.databinding.WallpaperDetailsBinding;
import com.symelor.drapes.databinding.WallpaperSettingDialogBinding;
import com.symelor.drapes.download.DownloadCompleteReceiver;
import com.symelor.drapes.repository.FavouritesViewModel;
import com.symelor.drapes.pojo.Wallpaper;
import com.symelor.drapes.room.entity.FavouriteWallpaper;
import com.symelor.drapes.blurhash.AuthManager;
import com.symelor.drapes.blurhash.BlurHashDecoder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.util.Random;

/**
 * Serves as the single click listener for the image, the set-wallpaper button and the download and
 * like icons, and receives storage permission results through the permission callback interface.
 */
public class WallpaperDetailsActivity extends AppCompatActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private WallpaperDetailsBinding binding;
    /**
     * Deserialized from the "bundle_wallpaper_details" extra. It stays null when the intent has no
     * extras, and in that case no other setup runs.
     */
    private Wallpaper wallpaper;

    // bottom sheet behavior to manage state of sheet
    private BottomSheetBehavior bottomSheet;
    // to check if image is still loading
    private boolean loading = true;
    /**
     * Non-cancelable dialog kept from showProgressDialog so that the wallpaper-set callback can
     * dismiss it later.
     */
    private AlertDialog progressDialog;

    // shared preferences for settings
    private SharedPreferences prefs;

    // view model for favourites database
    private FavouritesViewModel viewModel;

    // storage permission request code
    private final int permissionRequestCode = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The binding is inflated before setupTransitions because both container transforms target
        // its root view. The transitions are configured before super.onCreate and setContentView
        // so they are in place when the window enters.
        binding = WallpaperDetailsBinding.inflate(getLayoutInflater());
        setupTransitions();
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        if (getIntent().getExtras() != null) {
            wallpaper = (Wallpaper) getIntent().getExtras().getSerializable("bundle_wallpaper_details");
            // setupViews has to run before loadWallpaperImages and the pro check below, because it
            // assigns prefs and viewModel, which both of them read.
            setupToolbar();
            setupViews();
            loadWallpaperImages();

            // load native ad if the app is not in pro mode
            if (!prefs.getBoolean("pref_pro", false)) {
                loadNativeAd();
            }
        }
    }

    // setup transitions for shared element transitions
    private void setupTransitions() {
        // The enter transform lasts 400 ms and the return transform 300 ms. The return transform
        // plays when the activity closes through finishAfterTransition.
        setEnterSharedElementCallback(new com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback());
        getWindow().setSharedElementEnterTransition(new com.google.android.material.transition.platform.MaterialContainerTransform().addTarget(binding.getRoot()).setDuration(400));
        getWindow().setSharedElementReturnTransition(new com.google.android.material.transition.platform.MaterialContainerTransform().addTarget(binding.getRoot()).setDuration(300));
    }

    // set up window insets for different systems
    private void setupWindowInsets() {
        // Insets reach onApplyWindowInsets through WindowInsetsListener, which then pushes the
        // toolbar below the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar, new WindowInsetsListener(this));
    }

    // setup toolbar and its views
    private void setupToolbar() {
        setupWindowInsets();
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because the toolbar was set as the action bar on
        // the line above.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // setup the views and their behaviour
    private void setupViews() {
        // initialize view models
        viewModel = new ViewModelProvider(this).get(FavouritesViewModel.class);

        // get shared preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(WallpaperDetailsActivity.this);

        // initialize bottom sheet
        bottomSheet = BottomSheetBehavior.from(binding.bottomSheet);
        // The sheet starts expanded so the info panel is visible on entry. toggleBottomSheet and
        // onBackPressed then switch it between expanded and hidden.
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        // setup click listeners
        binding.wallpaper.setDrawingCacheEnabled(true);
        binding.wallpaper.setOnClickListener(this);
        binding.fabWallpaper.setOnClickListener(this);
        binding.ivDownload.setOnClickListener(this);
        binding.ivLike.setOnClickListener(this);
    }

    // load wallpaper images into views
    private void loadWallpaperImages() {

        // get load quality from preferences
        int loadQuality = Integer.parseInt(prefs.getString("pref_load_quality", "1"));
        // Glide's single-size override uses this one value as both width and height, for the full
        // image and for the thumbnail. The thumbnail is read only from Glide's cache, so the
        // regular image appears only if it was loaded before, and it never costs a network
        // request.
        int imgWidth = getTargetDimension(loadQuality);
        // decode the wallpaper's blur hash or a random one if it has none
        Bitmap result;
        if (wallpaper.getBlurHash() == null || wallpaper.getBlurHash().length() == 0) {
            String[] blurHashes = getResources().getStringArray(R.array.blur_hashes);
            // A missing or empty hash falls back to a random entry from the bundled array, so
            // every wallpaper still gets a blurred placeholder.
            result = BlurHashDecoder.getInstance().decode(blurHashes[new Random().nextInt(blurHashes.length)], 20, 12, 1, true);
        } else {
            result = BlurHashDecoder.getInstance().decode(wallpaper.getBlurHash(), 20, 12, 1, true);
        }
        // The placeholder shows until Glide delivers a bitmap. The spinner check runs once, one
        // second later, so fast or cached loads never flash the spinner; a load that finishes
        // after that point hides the spinner through the listener.
        Drawable placeholder = new BitmapDrawable(getResources(), result);

        // check loading status after one second
        new Handler(Looper.getMainLooper()).postDelayed(this::updateLoaderVisibility, 1000);
        // load the wallpaper image
        Glide.with(this)
                .asBitmap()
                .load(wallpaper.getFullImageUrl())
                .override(imgWidth)
                .thumbnail(Glide.with(this)
                        .asBitmap()
                        .load(wallpaper.getRegularImageUrl())
                        .override(imgWidth)
                        .onlyRetrieveFromCache(true))
                .dontTransform()
                .placeholder(placeholder)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // mark loading as false
                        loading = false;
                        // hide the loading spinner
                        binding.lottieLoading.setVisibility(View.INVISIBLE);
                        // Returning false lets Glide still apply its own failure drawable to the
                        // target. Clearing the flag here keeps the delayed updateLoaderVisibility
                        // from showing the spinner.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // mark loading as false
                        loading = false;
                        // hide the loading spinner
                        binding.lottieLoading.setVisibility(View.INVISIBLE);
                        // Returning false lets Glide set the bitmap into the view itself.
                        return false;
                    }
                })
                .into(binding.wallpaper);

        // load the user image
        Glide.with(this)
                .asBitmap()
                .load(wallpaper.getUserImageUrl())
                .placeholder(new ColorDrawable(androidx.core.content.ContextCompat.getColor(this, R.color.grey_200)))
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(binding.userImage);

        // fetch wallpaper information from favourites database
        if (viewModel.getFavourite(wallpaper.getId()) != null) {
            // change the like button to filled state
            binding.ivLike.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.vd_heart_filled));
        }

        // set user name and attribution source
        binding.userName.setText(capitalize(wallpaper.getUser()));
        // Example: the id "12345" parses, so the Pixabay credit is shown. An id containing
        // letters, or one too large for an int, throws NumberFormatException and shows the
        // Unsplash credit instead.
        try {
            // if id of the image is integer then its image is from pixabay
            Integer.parseInt(wallpaper.getId());
            binding.attribution.setText(getString(R.string.provider_pixabay));
        } catch (NumberFormatException nfe) {
            // else it is from unsplash
            binding.attribution.setText(getString(R.string.provider_unsplash));
        }
    }

    private void loadNativeAd() {
        // Any exception while building or starting the request is swallowed, so the screen works
        // without an ad. Load failures only reach the log.
        try {
            NativeAdSmallBinding adLayout = NativeAdSmallBinding.inflate(getLayoutInflater());
            AdLoader.Builder builder = new AdLoader.Builder(
                    WallpaperDetailsActivity.this,
                    getString(R.string.admob_wallpaper));
            AdLoader adLoader = builder.forNativeAd(nativeAd -> {
                        // This callback can arrive after the activity is gone, which showNativeAd
                        // checks for.
                        showNativeAd(adLayout, nativeAd);
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            Log.i("debug", "Ad Error: + " + adError.getMessage());
                        }
                    })
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception ignored) {
        }
    }

    private void showNativeAd(NativeAdSmallBinding adLayout, NativeAd nativeAd) {
        // If the activity was destroyed before the ad arrived, the ad is destroyed to release it
        // and no views are touched.
        if (this.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        androidx.transition.Transition transition = new androidx.transition.AutoTransition();
        transition.setDuration(250);
        // The sheet switches to wrap-content height so it can grow to fit the ad container.
        ViewGroup.LayoutParams params = binding.bottomSheet.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.bottomSheet.setLayoutParams(params);
        // beginDelayedTransition must be called before the layout changes below, so that the 250
        // ms AutoTransition animates the sheet growing.
        TransitionManager.beginDelayedTransition(binding.bottomSheet, transition);
        populateNativeAd(adLayout, nativeAd);
        // Clearing the container first stops a second ad callback from stacking a second ad view.
        binding.adContainer.removeAllViews();
        binding.adContainer.addView(adLayout.getRoot());
    }

    private void populateNativeAd(NativeAdSmallBinding adLayout, NativeAd nativeAd) {
        // The asset views are registered with the NativeAdView before their content is filled in.
        // setNativeAd is called last so the ad SDK sees the finished layout.
        NativeAdView adView = adLayout.getRoot();
        // assign views
        adView.setHeadlineView(adLayout.headline);
        adView.setIconView(adLayout.appIcon);
        adView.setStarRatingView(adLayout.stars);
        adView.setAdvertiserView(adLayout.advertiser);
        // set ad elements
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getIcon() == null) {
            // A missing icon is collapsed with GONE. A missing rating or advertiser uses INVISIBLE
            // instead and keeps its space in the row.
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

    // update the visibility of loading spinner
    private void updateLoaderVisibility() {
        // Called once, from the one-second delayed post in loadWallpaperImages. If the load
        // finished first, the spinner stays hidden.
        if (loading) {
            binding.lottieLoading.setVisibility(View.VISIBLE);
            binding.lottieLoading.playAnimation();
        } else {
            binding.lottieLoading.setVisibility(View.INVISIBLE);
        }
    }

    // get necessary dimensions for load and download images
    private int getTargetDimension(int quality) {
        // Uses the current display's pixel size. Taking the shorter side gives the same result in
        // portrait and landscape.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Quality 0 returns the shorter side. Any other value adds twice the density dpi; for
        // example, a 1080x2340 screen at 440 dpi gives 1080 + 2 * 440 = 1960.
        return quality == 0 ? Math.min(width, height) :
                Math.min(width, height) + 2 * metrics.densityDpi;
    }

    // set wallpaper to devices home screen, lock screen or both
    private void setWallpaper(int where) {
        // The progress dialog appears before the image load starts and is dismissed only in
        // showSuccessDialog. Quality values other than 1 go through getTargetDimension, so 0 gives
        // the shorter screen side and other values give the padded size.
        final WallpaperManager manager = WallpaperManager.getInstance(this);
        // show progress dialog to let user know process is on of its way
        showProgressDialog();

        // get the image quality and set image width accordingly
        int imgQuality = Integer.parseInt(prefs.getString("pref_wallpaper_quality", "1"));
        // Quality 1 loads the original size instead of a size computed from the screen.
        int imgWidth = imgQuality == 1 ?
                Target.SIZE_ORIGINAL :
                getTargetDimension(imgQuality);

        // load the image, crop it and set it as wallpaper
        Glide.with(this)
                .asBitmap()
                .load(wallpaper.getFullImageUrl())
                .override(imgWidth)
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // measure the window space available to leave out the side panels
                        int leftDist = Math.abs(Math.round(binding.wallpaper.getDisplayRect().left));
                        // Absolute values of the image view's display-rect edges, rounded to whole
                        // pixels. Their ratio gives the share of the image that lies off to the
                        // left.
                        int rightDist = Math.abs(Math.round(binding.wallpaper.getDisplayRect().right));
                        // measure total width of image loaded to measure the percentage which we'll have to leave out
                        int percentToLeave = Math.round((leftDist / ((float) leftDist + rightDist)) * 100);
                        // Example: a left of -500 and a right of 1580 give 500 / 2080, rounded to
                        // 24 percent, so a 4000 px wide bitmap loses its left 960 px and keeps
                        // 3040 px at full height. If both distances round to 0, the division is
                        // NaN, Math.round gives 0 and nothing is cropped.
                        int width = Math.round(resource.getWidth() * percentToLeave / 100f);
                        // leave out some percentage of the image based on what the user sees on the screen
                        Bitmap croppedBitmap = Bitmap
                                .createBitmap(resource,
                                        width,
                                        0,
                                        resource.getWidth() - width,
                                        resource.getHeight());
                        // setBitmap runs on a new thread so the main thread is not blocked.
                        // Dialogs must be shown from the main thread, so the result is posted back
                        // to the main looper after the switch.
                        Runnable setWallpaper = () -> {
                            switch (where) {
                                // The cases follow the item order of R.array.screen from
                                // showScreenChooser. The FLAG values choose which wallpaper
                                // setBitmap replaces, and true allows the system to back up the
                                // image.
                                case 0: // home screen
                                    try {
                                        manager.setBitmap(croppedBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                    } catch (IOException e) {
                                        // On IOException only the stack trace is printed. The
                                        // success dialog is still posted after the switch.
                                        e.printStackTrace();
                                    }
                                    break;
                                case 1: // lock screen
                                    try {
                                        manager.setBitmap(croppedBitmap, null, true, WallpaperManager.FLAG_LOCK);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 2: // both home screen and lock screen
                                    try {
                                        manager.setBitmap(croppedBitmap, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                            // notify user once wallpaper is set
                            new Handler(Looper.getMainLooper()).post(this::showSuccessDialog);
                        };
                        new Thread(setWallpaper).start();
                    }

                    // show success dialog once process is completed
                    private void showSuccessDialog() {
                        // nothing to show once the user has left the screen
                        if (isFinishing() || isDestroyed())
                            return;
                        // dismiss dialog
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        // give a vibration feedback to confirm user that wallpaper is set
                        vibrate(150);
                        // show success dialog
                        com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(WallpaperDetailsActivity.this);
                        OnlyBodyDialogBinding sheetBinding = OnlyBodyDialogBinding.inflate(getLayoutInflater());
                        sheetBinding
                                .textView
                                .setText(getString(R.string.wallpaper_set));
                        sheetBinding.textView.setGravity(Gravity.CENTER);
                        builder.setView(sheetBinding.getRoot());

                        // create builder and display it
                        final AlertDialog dialog = builder.create();
                        // The dialog closes itself after two seconds. The isShowing check skips
                        // dismissing a dialog the user already closed.
                        dialog.show();
                        // dismiss the dialog after 2 seconds
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if (dialog.isShowing())
                                dialog.dismiss();
                        }, 2000);
                    }

                    // Nothing to clear here, because the bitmap is used only inside
                    // onResourceReady and no view holds it.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });

    }

    // apply top inset to the toolbar
    private androidx.core.view.WindowInsetsCompat applyTopInset(final View view, final androidx.core.view.WindowInsetsCompat insets) {
        // The cast requires the toolbar's parent to be a CoordinatorLayout; any other parent
        // throws ClassCastException.
        final CoordinatorLayout.LayoutParams lp =
                (CoordinatorLayout.LayoutParams) binding.toolbar.getLayoutParams();
        // The top margin equals the status bar inset so the toolbar is drawn below it. The other
        // margins are reset to 0 each time insets arrive.
        lp.setMargins(0, insets.getSystemWindowInsetTop(), 0, 0);
        binding.toolbar.setLayoutParams(lp);

        // The insets are returned unchanged, so this method does not consume them.
        return insets;
    }

    // handle click events
    @Override
    public void onClick(View v) {
        // Views are told apart by id because one listener serves all four clickable views.
        if (v.getId() == R.id.wallpaper)
            toggleBottomSheet();
        else if (v.getId() == R.id.fab_wallpaper)
            showScreenChooser();
        else if (v.getId() == R.id.iv_download) {
            String downloadUrl;

            // check permission to write external storage
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Below Android Q, writing to the public Pictures folder needs
                // WRITE_EXTERNAL_STORAGE. Without it the rationale dialog opens, and the download
                // resumes from onRequestPermissionsResult once the permission is granted.
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    showStoragePermissionDialog();
                    return;
                }
                // Download quality "0" picks the regular image URL. Any other value, including the
                // default "1", picks the full image.
                downloadUrl = !prefs.getString("pref_download_quality", "1").equals("0") ?
                        wallpaper.getFullImageUrl() :
                        wallpaper.getRegularImageUrl();
            } else {
                downloadUrl = !prefs.getString("pref_download_quality", "1").equals("0") ?
                        wallpaper.getFullImageUrl() :
                        wallpaper.getRegularImageUrl();
            }
            // filter illegal file name characters
            String fileName = wallpaper.getUser()
                    .replaceAll("[`~@'.|<>?]", "");
            // The file name comes from the user name with the listed characters stripped; for
            // example, "j.doe@home" becomes "jdoehome".
            downloadWallpaper(downloadUrl, fileName, wallpaper.getId());
        } else if (v.getId() == R.id.iv_like)
            toggleFavorite();
    }

    // handle back button event for the activity
    @Override
    public void onBackPressed() {
        // if the toolbar is hidden then show it but if it is not then go back
        if (binding.toolbar.getAlpha() == 0) {
            // An alpha of exactly 0 is the immersive state left by toggleBottomSheet. In that
            // state, back restores the toolbar and the sheet instead of leaving the screen.
            binding.toolbar.setVisibility(View.VISIBLE);
            binding.toolbar.animate().alpha(1).setDuration(250);
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else
            super.onBackPressed();
    }

    // toggle the state of bottom sheet
    private void toggleBottomSheet() {
        // expand or collapse the bottom info sheet
        if (binding.toolbar.getAlpha() == 1) {
            // Only an alpha of exactly 1 hides the toolbar; one still mid-fade takes the else
            // branch and is shown again. The fade lasts 250 ms, and hideToolbar is posted after
            // that same delay.
            binding.toolbar.animate().alpha(0).setDuration(250);
            // hide the toolbar
            binding.toolbar.postDelayed(this::hideToolbar, 250);

            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            // show the toolbar
            binding.toolbar.setVisibility(View.VISIBLE);
            binding.toolbar.animate().alpha(1).setDuration(250);

            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    // hide the toolbar
    private void hideToolbar() {
        // Runs once the fade has finished. An invisible toolbar no longer takes touches while it
        // is transparent.
        binding.toolbar.setVisibility(View.INVISIBLE);
    }

    // show screen chooser dialog
    private void showScreenChooser() {
        // create dialog
        String[] screenChoice = getResources().getStringArray(R.array.screen);
        com.google.android.material.dialog.MaterialAlertDialogBuilder screenChooserDialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this);
        screenChooserDialog.setTitle(getString(R.string.set_wallpaper));

        // The tapped item's index becomes setWallpaper's where argument, so R.array.screen must
        // list home, lock and both in that order.
        screenChooserDialog.setItems(screenChoice, (dialog1, which) -> {
            // user picked a screen option let's just go ahead and set the wallpaper.
            setWallpaper(which);
        });
        screenChooserDialog.show();
    }

    // show progress dialog
    private void showProgressDialog() {
        com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this);
        WallpaperSettingDialogBinding sheetBinding = WallpaperSettingDialogBinding.inflate(getLayoutInflater());
        builder.setView(sheetBinding.getRoot());
        // Not cancelable, so back presses and outside taps cannot hide the dialog while the
        // wallpaper is being set. The shown instance is stored for showSuccessDialog to dismiss.
        builder.setCancelable(false);

        progressDialog = builder.show();
    }

    // like icon is filled according to favourite status
    private void toggleFavorite() {
        vibrate(50);

        // The current favourite lookup decides the direction: an existing entry is removed,
        // otherwise a new one is added. The animated heart shows the new state.
        if (viewModel.getFavourite(wallpaper.getId()) != null) {
            // change the like icon to empty state
            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable)
                    androidx.core.content.ContextCompat.getDrawable(this, R.drawable.avd_heart_empty);
            binding.ivLike.setImageDrawable(drawable);
            drawable.start();
            // remove wallpaper from local favourites database
            String userUid = prefs.getBoolean("pref_pro", false) ?
                    new AuthManager().getUid() :
                    null;
            // Pro users pass the AuthManager uid and everyone else passes null, both here and in
            // the add branch.
            viewModel.removeFavourite(userUid, wallpaper.getId());
        } else {
            // add wallpaper to the local database
            // change the like icon to filled state
            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable)
                    androidx.core.content.ContextCompat.getDrawable(this, R.drawable.avd_heart_fill);
            binding.ivLike.setImageDrawable(drawable);
            drawable.start();

            String userUid = prefs.getBoolean("pref_pro", false) ?
                    new AuthManager().getUid() :
                    null;
            // Copies the wallpaper's fields into a database entity. The timestamp records, in
            // milliseconds, when the wallpaper was liked.
            FavouriteWallpaper wall = new FavouriteWallpaper();
            wall.setId(wallpaper.getId());
            wall.setBlurHash(wallpaper.getBlurHash());
            wall.setPageUrl(wallpaper.getPageUrl());
            wall.setRegularImageUrl(wallpaper.getRegularImageUrl());
            wall.setFullImageUrl(wallpaper.getFullImageUrl());
            wall.setUser(wallpaper.getUser());
            wall.setUserImageUrl(wallpaper.getUserImageUrl());
            wall.setTimestamp(System.currentTimeMillis());
            // ViewModelProvider with the same owner returns the FavouritesViewModel that is
            // already held in viewModel.
            new ViewModelProvider(this).get(FavouritesViewModel.class).addFavourite(userUid, wall);
        }
    }

    // perform vibration for a given time duration in miliseconds
    private void vibrate(int millis) {
        // The usage and content type mark the vibration as notification feedback.
        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // 255 is the strongest amplitude that VibrationEffect.createOneShot accepts.
        vibrator.vibrate(VibrationEffect.createOneShot(millis, 255), audioAttributes);
    }

    // show permission denied dialog
    private void showPermissionDeniedDialog() {
        // Shown when the permission is still denied after the system prompt. It shows only the
        // rationale and has no buttons.
        com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this);
        builder.setTitle(getString(R.string.cannot_download));
        builder.setMessage(getString(R.string.storage_permission_rationale));
        builder.show();
    }

    // show custom dialog for requesting storage permission
    private void showStoragePermissionDialog() {
        // Not cancelable, so the only way out is OK, which opens the system permission prompt.
        com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this);
        builder.setTitle(getString(R.string.storage_permission_required));
        builder.setMessage(getString(R.string.storage_permission_rationale));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(android.R.string.ok), this::onStoragePermissionConfirmed);

        builder.show();
    }

    // request storage permission by user
    private void onStoragePermissionConfirmed(DialogInterface dialog, int which) {
        requestStoragePermission();
    }

    // requests user for storage permission
    private void requestStoragePermission() {
        // The request code ties this prompt to the matching case in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(WallpaperDetailsActivity.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                permissionRequestCode);
    }

    // handle storage permission request callbacks
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes fall through and do nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String downloadUrl;
        switch (requestCode) {
            case permissionRequestCode:
                // Re-checks the permission rather than reading grantResults. The granted branch
                // repeats onClick's URL and file-name rules, so the two should be changed
                // together.
                int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                switch (permissionCheck) {
                    case PackageManager.PERMISSION_DENIED:
                        showPermissionDeniedDialog();
                        break;
                    case PackageManager.PERMISSION_GRANTED:
                        downloadUrl = !prefs.getString("pref_download_quality", "1").equals("0") ?
                                wallpaper.getFullImageUrl() :
                                wallpaper.getRegularImageUrl();
                        String fileName = wallpaper.getUser()
                                .replaceAll("[`~@'.|<>?]", "");
                        downloadWallpaper(downloadUrl, fileName, wallpaper.getId());
                }
        }
    }

    // download the image in background
    private void downloadWallpaper(String imgUrl, String userName, String imgId) {
        // vibrate once
        vibrate(50);
        // animate the download icon
        AnimatedVectorDrawable anim = (AnimatedVectorDrawable)
                androidx.core.content.ContextCompat.getDrawable(this, R.drawable.avd_download);
        // Plays the download icon animation and shows a toast before the download is queued.
        binding.ivDownload.setImageDrawable(anim);
        anim.start();

        Toast.makeText(this,
                this.getString(R.string.notif_download_started),
                Toast.LENGTH_SHORT)
                .show();

        // download image in the background
        String fileName = userName
                .concat("-")
                .concat(imgId + ".jpg");

        // The name has the form user-id.jpg, for example "jdoehome-12345.jpg". A new receiver
        // built with this name is registered for ACTION_DOWNLOAD_COMPLETE on every call.
        DownloadCompleteReceiver downloadCompleteBroadcastReceiver =
                new DownloadCompleteReceiver(fileName);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        registerReceiver(
                downloadCompleteBroadcastReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Uri uri = Uri.parse(imgUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Allows mobile and Wi-Fi networks, including roaming. The file is saved in a folder named
        // after the app inside the public Pictures directory, and its name doubles as the
        // notification title.
        request
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                .setAllowedOverRoaming(true)
                .setTitle(fileName)
                .setDescription("Downloading wallpaper")
                .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_PICTURES,
                        getString(R.string.app_name)
                                .concat("/")
                                .concat(fileName));
        // enqueue hands the download to the system service, so it keeps running outside this
        // activity.
        downloadManager.enqueue(request);
    }

    // share wallpaper page link
    private void shareWallpaper() {
        // Shares the page URL as plain text through the system chooser, not the image file.
        String shareUrl = wallpaper.getPageUrl();
        // set the type of share to be text
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wallpaper_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finishAfterTransition plays the 300 ms return transform instead of finishing
            // immediately.
            finishAfterTransition();
        } else if (item.getItemId() == R.id.menu_share)
            shareWallpaper();
        return super.onOptionsItemSelected(item);
    }

    private String capitalize(String word) {
        // Uppercases only the first character and leaves the rest unchanged. An empty string
        // throws StringIndexOutOfBoundsException.
        return Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }

    /**
     * Public so that WindowInsetsListener can call it. The insets are returned unconsumed.
     */
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View v, androidx.core.view.WindowInsetsCompat insets) {
        applyTopInset(v, insets);
        return insets;
    }
}
