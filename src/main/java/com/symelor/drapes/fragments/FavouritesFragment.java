/*
 * Shows the user's favourite wallpapers in a two-column grid fed by FavouritesViewModel, and opens
 * a details screen when one is tapped. For pro users, the sync menu action signs in through
 * SignInDialog and AuthManager and uploads every locally stored favourite to a per-user Firestore
 * collection in one batch. It then keeps a snapshot listener that feeds remote additions and
 * removals back into the view model. That listener is started in onStart when a pro user is signed
 * in and removed in onStop; in onStart, a non-pro user who is signed in is signed out. Non-pro
 * users also get a native ad, and the ad container's height becomes the grid's bottom padding. The
 * collapsing toolbar takes the top window inset through FavouritesInsetsListener and retints its
 * first menu icon as the app bar moves.
 */
package com.symelor.drapes.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import com.google.android.gms.tasks.Task;

import com.symelor.drapes.R;
import com.symelor.drapes.adapter.AlbumAdapter;
import com.symelor.drapes.blurhash.AuthManager;
import com.symelor.drapes.databinding.FragmentFavsBinding;
import com.symelor.drapes.databinding.NativeAdSmallBinding;
import com.symelor.drapes.databinding.SyncSuccessDialogBinding;
import com.symelor.drapes.databinding.SyncingDialogBinding;
import com.symelor.drapes.repository.FavouritesViewModel;
import com.symelor.drapes.room.DrapesDatabase;
import com.symelor.drapes.room.entity.FavouriteWallpaper;
import com.symelor.drapes.pojo.Wallpaper;
import com.symelor.drapes.signin.SignInDialog;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FavouritesFragment extends Fragment
        implements AlbumAdapter.OnAlbumClickListener, SignInDialog.SignInListener, AuthManager.AuthCallback {

    private FragmentFavsBinding binding;
    private AlbumAdapter adapter;
    private FavouritesViewModel viewModel;
    private SharedPreferences prefs;
    private Menu menu;
    /**
     * Set in onAttach, before onCreate reads preferences with it; it is used throughout for
     * resources, dialogs and the ad loader.
     */
    private Context context;
    /**
     * The syncing dialog, assigned by showSyncingDialog and dismissed by onUploadComplete.
     */
    private androidx.appcompat.app.AlertDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the context from onAttach, which the fragment lifecycle calls before onCreate.
        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        setEnterTransition(new com.google.android.material.transition.MaterialFadeThrough().setDuration(500L));
        setExitTransition(new com.google.android.material.transition.MaterialFadeThrough().setDuration(500L));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFavsBinding.inflate(getLayoutInflater());
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) requireActivity();

        // Making the binding's toolbar the support action bar means the options menu is inflated
        // into it, which is why updateToolbarIconTint can read the icon back through
        // binding.toolbar.getMenu().
        activity.setSupportActionBar(binding.toolbar);
        binding.collapsingToolbar.setTitle(getString(R.string.title_favs));

        setupInsets();

        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu m, MenuInflater inflater) {
        super.onCreateOptionsMenu(m, inflater);
        // Kept so that updateCloudIcon can swap the first item's icon later, for example after a
        // sync succeeds.
        this.menu = m;

        inflater.inflate(R.menu.menu_fragment_fav, m);

        // Every app bar offset change retints the first menu icon; the offset is 0 only when the
        // bar is fully expanded.
        binding.appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> updateToolbarIconTint(appBarLayout, verticalOffset));

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // The cloud icon shows as on only when the pro flag is set and a Firebase user is signed
        // in; otherwise it shows as off.
        updateCloudIcon(prefs.getBoolean("pref_pro", false) && mAuth.getCurrentUser() != null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // For the sync item, non-pro users are sent to the pro screen and pro users without an
        // AuthManager uid get the sign-in dialog. Pro users who are already signed in get no
        // action here, and every call falls through to super.
        if (id == R.id.menu_sync) {
            if (!prefs.getBoolean("pref_pro", false)) {
                NavHostFragment navHostFragment = (NavHostFragment) requireActivity().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
                Objects.requireNonNull(navHostFragment).getNavController()
                        .navigate(R.id.action_fragment_favs_to_activity_drapes_pro);
            } else {
                AuthManager authManager = AuthManager.getInstance(this);
                if (authManager.getUid() == null) {
                    showSignInDialog();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecycler();

        // Ads are loaded only for users without the pro flag.
        if (!prefs.getBoolean("pref_pro", false)) {
            loadNativeAd();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        FirebaseAuth mAuth = FirebaseAuth.getInstance();

        // A pro user who is signed in gets the realtime favourites listener; without the pro flag,
        // any signed-in Firebase user is signed out.
        if (prefs.getBoolean("pref_pro", false)) {
            if (mAuth.getCurrentUser() != null) {
                listenFavourites(mAuth.getCurrentUser().getUid());
            }
        } else {
            if (mAuth.getCurrentUser() != null) {
                mAuth.signOut();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the Firestore listener whenever the fragment leaves the started state; onStart
        // registers a new one.
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1234 is the request code that onGoogleSignIn passes to startActivityForResult; results
        // with other codes are ignored here.
        if (requestCode == 1234) {
            // Result of the Google sign-in intent, reported to this fragment
            new AuthManager(this).handleSignInResult(data);
        }
    }

    private void setupRecycler() {
        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2,
                LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        int loadSize = computeLoadSize();

        // loadSize comes from computeLoadSize and is the image size the adapter is given for
        // loading.
        adapter = new AlbumAdapter(context, loadSize);
        binding.recyclerView.setAdapter(adapter);

        viewModel = new ViewModelProvider(this)
                .get(FavouritesViewModel.class);
        // Observing with the view lifecycle owner stops delivery once this fragment's view is
        // destroyed, while the ViewModel itself lives on with the fragment.
        viewModel.getFavourites().observe(getViewLifecycleOwner(), this::submitList);

        adapter.setOnAlbumClickListener(this);
    }

    private void setupInsets() {
        // Apply the top window inset to the toolbar
        ViewCompat.setOnApplyWindowInsetsListener(binding.appbar, new FavouritesInsetsListener(this));
    }

    /**
     * Public entry point for FavouritesInsetsListener; it delegates to applyToolbarInsets and
     * returns the same insets object.
     */
    public WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat defaultInsets) {
        WindowInsetsCompat insets = applyToolbarInsets(v, defaultInsets);
        return insets;
    }


    /**
     * Handle for the Firestore favourites snapshot listener; listenFavourites replaces it and
     * onStop removes it.
     */
    private ListenerRegistration listenerRegistration;

    private void listenFavourites(String uid) {
        // A listener registered before is replaced, not left running
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
        // Listens to Users/{uid}/Favourites, and each snapshot, including the first full one, goes
        // to onFavouritesSnapshot.
        listenerRegistration = FirebaseFirestore.getInstance().collection("Users")
                .document(uid)
                .collection("Favourites")
                .addSnapshotListener((snapshots, e) -> onFavouritesSnapshot(snapshots, e));
    }

    private void onFavouritesSnapshot(QuerySnapshot snapshots, com.google.firebase.firestore.FirebaseFirestoreException e) {
        // On a listen error, the failure is only logged to Crashlytics and nothing else happens.
        if (e != null) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Firestore Snapshot Listener listen error");
            return;
        }

        if (snapshots != null) {
            for (com.google.firebase.firestore.DocumentChange dc : snapshots.getDocumentChanges()) {
                // The pending-writes flag belongs to the whole snapshot, so every change in a
                // snapshot that still holds unconfirmed local writes is skipped, and only
                // snapshots without pending writes reach the view model.
                if (!snapshots.getMetadata().hasPendingWrites()) {
                    com.google.firebase.firestore.QueryDocumentSnapshot document = dc.getDocument();
                    // The Firestore field names read here match the keys that toFirestoreMap
                    // writes, such as blur_hash and page_url.
                    FavouriteWallpaper watchedAlbum = new FavouriteWallpaper();
                    watchedAlbum.setId(document.getId());
                    watchedAlbum.setBlurHash(document.getString("blur_hash"));
                    watchedAlbum.setPageUrl(document.getString("page_url"));
                    watchedAlbum.setRegularImageUrl(document.getString("regular_image_url"));
                    watchedAlbum.setFullImageUrl(document.getString("full_image_url"));
                    watchedAlbum.setUser(document.getString("user"));
                    watchedAlbum.setUserImageUrl(document.getString("user_image_url"));
                    watchedAlbum.setTimestamp(document.getLong("timestamp"));

                    // Created here if setupRecycler has not yet done so; ViewModelProvider(this)
                    // yields the same instance either way.
                    if (viewModel == null) {
                        viewModel = new ViewModelProvider(this)
                                .get(FavouritesViewModel.class);
                    }

                    // Only ADDED and REMOVED changes are applied; MODIFIED changes leave the local
                    // favourites as they are.
                    switch (dc.getType()) {
                        case REMOVED:
                            viewModel.removeFavourite(null, watchedAlbum.getId());
                            break;
                        case ADDED:
                            viewModel.addFavourite(null, watchedAlbum);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onAlbumClick(FavouriteWallpaper entry, androidx.core.app.ActivityOptionsCompat transitionActivityOptions) {
        // Open the wallpaper details
        Wallpaper album = new Wallpaper();
        // Copies every field of the stored favourite into a Wallpaper, which is passed in the
        // extras as a Serializable under bundle_wallpaper_details.
        album.setId(entry.getId());
        album.setBlurHash(entry.getBlurHash());
        album.setPageUrl(entry.getPageUrl());
        album.setRegularImageUrl(entry.getRegularImageUrl());
        album.setFullImageUrl(entry.getFullImageUrl());
        album.setUser(entry.getUser());
        album.setUserImageUrl(entry.getUserImageUrl());
        album.setTimestamp(entry.getTimestamp());

        Bundle extras = new Bundle();
        extras.putSerializable("bundle_wallpaper_details", album);

        // The transition options supplied by the click callback are wrapped as ActivityNavigator
        // extras, so the activity launch uses them.
        androidx.navigation.ActivityNavigator.Extras navOptions = new androidx.navigation.ActivityNavigator.Extras.Builder()
                .setActivityOptions(transitionActivityOptions)
                .build();

        NavHostFragment navHostFragment = (NavHostFragment) requireActivity().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Objects.requireNonNull(navHostFragment).getNavController().navigate(R.id.action_fragment_favs_to_activity_wallpaper_details, extras, null,
                navOptions);
    }

    private void loadNativeAd() {
        try {
            // Inflated up front so that the lambda below can bind the ad into it once one arrives.
            NativeAdSmallBinding nativeAdBinding = NativeAdSmallBinding.inflate(getLayoutInflater());
            // The ad unit id comes from the admob_favs string resource, and a load failure is only
            // logged.
            com.google.android.gms.ads.AdLoader adLoader =
                    new com.google.android.gms.ads.AdLoader.Builder(context, getString(R.string.admob_favs))
                            .forNativeAd(nativeAd -> onNativeAdLoaded(nativeAdBinding, nativeAd))
                            .withAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.i("debug", "Ad Error: + " + loadAdError.getMessage());
                                }
                            }).build();

            adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        } catch (Exception ignored) {
            // Ad loading failures are ignored
        }
    }

    private void onNativeAdLoaded(NativeAdSmallBinding nativeAdBinding, com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        // If the fragment is detached by the time the ad arrives, the ad is destroyed instead of
        // shown.
        if (isDetached()) {
            nativeAd.destroy();
            return;
        }

        bindNativeAdView(nativeAdBinding, nativeAd);
        // Clearing first leaves at most one ad view in the container.
        binding.adContainer.removeAllViews();
        binding.adContainer.addView(nativeAdBinding.getRoot());
        // Posted so that the height is read after the container has been laid out with the new ad;
        // read at once, it could still hold the earlier size.
        binding.adContainer.post(this::updateAdPadding);
    }

    private void bindNativeAdView(NativeAdSmallBinding nativeAdBinding, com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        NativeAdView ad = nativeAdBinding.getRoot();
        // Each asset view is registered on the NativeAdView before setNativeAd is called at the
        // end.
        ad.setHeadlineView(nativeAdBinding.headline);
        ad.setIconView(nativeAdBinding.appIcon);
        ad.setStarRatingView(nativeAdBinding.stars);
        ad.setAdvertiserView(nativeAdBinding.advertiser);

        ((TextView) ad.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing icon collapses its view with GONE, while missing stars or a missing advertiser
        // keep their space with INVISIBLE.
        if (nativeAd.getIcon() == null) {
            ad.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) ad.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            ad.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            ad.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) ad.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            ad.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            ad.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) ad.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            ad.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        ad.setNativeAd(nativeAd);
    }

    private void updateAdPadding() {
        // Bottom padding equals the ad container's height, so a 180 px container gives 180 px of
        // padding; the other three sides are reset to 0.
        binding.recyclerView.setPadding(0, 0, 0,
                binding.adContainer.getHeight());
    }

    private void submitList(List<FavouriteWallpaper> entries) {
        adapter.submitList(entries);
    }

    private void updateCloudIcon(boolean on) {
        // Assumes onCreateOptionsMenu has already stored menu; item 0 is the first item of
        // menu_fragment_fav.
        menu.getItem(0).setIcon(androidx.core.content.ContextCompat.getDrawable(context,
                on ?
                        R.drawable.vd_cloud_on :
                        R.drawable.vd_cloud_off));
    }

    private void showSignInDialog() {
        // The dialog receives this fragment, which implements SignInDialog.SignInListener and so
        // handles onGoogleSignIn.
        SignInDialog dialog = new SignInDialog(this);
        dialog.show(getChildFragmentManager(), "tag");
    }

    @Override
    public void onAuthSuccess(String uid) {
        // A successful sign-in triggers an immediate upload of the local favourites.
        syncFavourites(uid);
    }

    @Override
    public void onAuthFailure() {
        Snackbar.make(binding.recyclerView, context.getString(R.string.sign_in_failed),
                Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onGoogleSignIn() {
        // Launches the Google sign-in intent, whose result comes back through onActivityResult
        // with the same code, 1234.
        startActivityForResult(AuthManager.getInstance(this).getGoogleClient(context).getSignInIntent(), 1234);
    }

    private void postSyncingDialog() {
        // Posting to the main looper puts the dialog work on the UI thread, whichever thread calls
        // these helpers.
        new Handler(Looper.getMainLooper()).post(this::showSyncingDialog);
    }

    private void postSyncSuccessDialog() {
        new Handler(Looper.getMainLooper()).post(this::showSyncSuccessDialog);
    }

    private void syncFavourites(String uid) {
        // The syncing dialog is only posted, so it appears once the main looper runs it, and the
        // dialog field is set only at that point.
        postSyncingDialog();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        WriteBatch batch = db.batch();

        DrapesDatabase drapesDatabase = DrapesDatabase.getInstance(context);
        // Reads every local favourite through the DAO on the calling thread.
        List<FavouriteWallpaper> favourites = drapesDatabase.getFavoriteDao().getAll();
        for (FavouriteWallpaper favourite : favourites) {
            Map<String, Object> favouriteFirestore = toFirestoreMap(favourite);
            // There is one set per favourite, keyed by its id, so syncing again overwrites the
            // same documents; an empty list commits an empty batch.
            batch.set(db.collection("Users")
                    .document(uid)
                    .collection("Favourites")
                    .document(favourite.getId()), favouriteFirestore);
        }

        // All the writes commit together or not at all, and onUploadComplete handles both
        // outcomes.
        batch.commit().addOnCompleteListener(task -> onUploadComplete(task));
    }

    private Map<String, Object> toFirestoreMap(FavouriteWallpaper favourite) {
        // The keys must match what onFavouritesSnapshot reads back; id is stored too, although the
        // listener takes the id from the document id.
        Map<String, Object> favouriteFirestore = new HashMap<>();
        favouriteFirestore.put("id", favourite.getId());
        favouriteFirestore.put("blur_hash", favourite.getBlurHash());
        favouriteFirestore.put("page_url", favourite.getPageUrl());
        favouriteFirestore.put("regular_image_url", favourite.getRegularImageUrl());
        favouriteFirestore.put("full_image_url", favourite.getFullImageUrl());
        favouriteFirestore.put("user", favourite.getUser());
        favouriteFirestore.put("user_image_url", favourite.getUserImageUrl());
        favouriteFirestore.put("timestamp", favourite.getTimestamp());
        return favouriteFirestore;
    }

    private void showSyncingDialog() {
        com.google.android.material.dialog.MaterialAlertDialogBuilder alertDialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(context);
        // This local binding shadows the fragment's binding field.
        SyncingDialogBinding binding = SyncingDialogBinding.inflate(getLayoutInflater());
        alertDialogBuilder.setView(binding.getRoot());
        // Kept in a field so onUploadComplete can dismiss it.
        dialog = alertDialogBuilder.create();
        dialog.show();
    }

    private void showSyncSuccessDialog() {
        com.google.android.material.dialog.MaterialAlertDialogBuilder alertDialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(context);
        SyncSuccessDialogBinding binding = SyncSuccessDialogBinding.inflate(getLayoutInflater());
        alertDialogBuilder.setView(binding.getRoot());

        // This dialog is not stored, so no code here dismisses it.
        alertDialogBuilder.create().show();
    }

    private void onUploadComplete(Task task) {
        // Both outcomes dismiss the syncing dialog. Only success shows the success dialog, starts
        // listening and turns the cloud icon on; a failure is reported.
        if (task.isSuccessful()) {
            // Favourites uploaded
            dialog.dismiss();
            postSyncSuccessDialog();

            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            if (mAuth.getCurrentUser() != null) {
                // Listen for Favourites realtime additions and deletions
                listenFavourites(mAuth.getCurrentUser().getUid());
                // Show Cloud on toolbar icon
                updateCloudIcon(true);
            }
        } else {
            dialog.dismiss();
            Snackbar.make(binding.recyclerView, context.getString(R.string.something_wrong),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    private WindowInsetsCompat applyToolbarInsets(View view,
                                  WindowInsetsCompat insets) {
        // Assumes the toolbar is a direct child of a CollapsingToolbarLayout, since the cast fails
        // otherwise.
        CollapsingToolbarLayout.LayoutParams layoutParams =
                (CollapsingToolbarLayout.LayoutParams) binding.toolbar.getLayoutParams();
        // The top margin equals the system window top inset, so a 72 px status bar pushes the
        // toolbar 72 px down; the left, right and bottom margins are reset to 0.
        layoutParams.setMargins(0, insets.getSystemWindowInsetTop(), 0, 0);
        binding.toolbar.setLayoutParams(layoutParams);
        return insets;
    }

    private void updateToolbarIconTint(AppBarLayout appBarLayout, int verticalOffset) {
        int iconColor;

        // Only an offset of exactly 0, fully expanded, gives white; any other offset reads
        // colorOnPrimary from the theme and falls back to white if the attribute is unset.
        switch (verticalOffset) {
            case 0:
                // Expanded state - white icon
                iconColor = androidx.core.content.ContextCompat.getColor(context, R.color.white);
                break;
            default:
                // Collapsed or any state between collapsed and expanded - colorOnPrimary icon
                int[] attrs = { R.attr.colorOnPrimary };
                TypedArray typedArray = context.obtainStyledAttributes(attrs);
                iconColor =
                        typedArray.getColor(0, androidx.core.content.ContextCompat.getColor(context,
                                R.color.white));
                typedArray.recycle();
                break;
        }
        // SRC_ATOP tints the icon drawable of the first menu item with the chosen colour.
        binding.toolbar.getMenu().getItem(0).getIcon().setColorFilter(iconColor,
                PorterDuff.Mode.SRC_ATOP);
    }

    private int computeLoadSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the display size in pixels and its density in dpi from the activity's window
        // manager.
        requireActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Calculate which should be the load image size
        int loadQuality = Integer.parseInt(prefs.getString("pref_load_quality", "1"));
        // Quality 0 uses the shorter screen side, and any other value adds densityDpi to it; a
        // 1080x2400 screen at 420 dpi gives 1080 or 1500.
        int loadSize = loadQuality == 0 ? Math.min(width, height) : Math.min(width,
                height) + displayMetrics.densityDpi;
        return loadSize;
    }
}
