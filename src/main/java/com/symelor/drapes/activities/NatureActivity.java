/*
 * Shows the Nature wallpaper collection in a two-column grid fed by a LiveData list from
 * NatureViewModel. Firestore results are written into that cache rather than handed to the
 * adapter. onCreate reads preferences first, because image size depends on them. It then builds
 * the grid and view model, and only then requests documents newer than the cached latest
 * timestamp. Tapping a tile turns its cached row into a Wallpaper and opens the details screen
 * with a shared-element transition. Users without pro get a small native ad in the ad container,
 * and the grid's bottom padding is matched to that container's height.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.tasks.Task;

import com.symelor.drapes.R;
import com.symelor.drapes.adapter.RoomEntityAdapter;
import com.symelor.drapes.databinding.ActivityNatureBinding;
import com.symelor.drapes.databinding.CollectionDialogBinding;
import com.symelor.drapes.databinding.NativeAdSmallBinding;
import com.symelor.drapes.repository.NatureViewModel;
import com.symelor.drapes.pojo.Wallpaper;
import com.symelor.drapes.room.entity.NatureWallpaper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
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
 * Grid of wallpapers in the "Nature" collection. Rows are cached through NatureViewModel and
 * refreshed from Firestore on every start.
 */
public class NatureActivity extends AppCompatActivity 
	implements RoomEntityAdapter.OnEntryClickListener
{
	private RoomEntityAdapter _adapter;
	private NatureViewModel _viewModel;
	private ActivityNatureBinding _binding;
	private SharedPreferences _prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupTransitions();
		_binding = ActivityNatureBinding.inflate(getLayoutInflater());
		setContentView(_binding.getRoot());
		// initPrefs must run before setupRecycler, because getImageSize reads _prefs.
		// setupRecycler must run before loadWallpapers, which asks _viewModel for the latest
		// timestamp.
		initPrefs();
		setupToolbar();
		setupRecycler();
		loadWallpapers();

		// No ad is requested once the pro screen has stored pref_pro.
		if(!_prefs.getBoolean("pref_pro", false))
		{
			loadAd();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_activity_collections, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
		}
		else if(item.getItemId() == R.id.menu_info)
		{
			showInfoDialog();
		}
		// The superclass result is returned even when an item was handled above.
		return super.onOptionsItemSelected(item);
	}

	private void showInfoDialog()
	{
		MaterialAlertDialogBuilder dialog =
				new MaterialAlertDialogBuilder(this);
		CollectionDialogBinding dialogBinding =
				CollectionDialogBinding.inflate(getLayoutInflater());

		dialogBinding.dialogTitle.setText(getString(R.string.title_nature));
		dialogBinding.dialogBody.setText(getString(R.string.nature_description));

		dialog.setView(dialogBinding.getRoot());
		dialog.create()
				.show();
	}

	private void setupTransitions()
	{
		// Lets a grid tile morph into the details screen when the tile's transition options are
		// passed to startActivity.
		setExitSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
		getWindow().setSharedElementsUseOverlay(false);
	}

	private void setupToolbar()
	{
		setSupportActionBar(_binding.toolbar);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayHomeAsUpEnabled(true);
	}

	private void setupRecycler()
	{
		GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
		_binding.recyclerView.setLayoutManager(layoutManager);
		int dimension = getImageSize();
		_adapter = new RoomEntityAdapter(this, dimension);
		_binding.recyclerView.setAdapter(_adapter);

		// Observing with this activity as owner delivers the cached list now and again whenever
		// the cache changes, so Firestore inserts reach the grid through submitWallpapers.
		_viewModel = new ViewModelProvider(this).get(NatureViewModel.class);
		_viewModel.getPhotos().observe(NatureActivity.this, this::submitWallpapers);

		_adapter.setListener(NatureActivity.this);
	}

	@Override
	public void onEntryClick(NatureWallpaper entity, ActivityOptionsCompat options)
	{
		// Copies each field of the cached row into a Wallpaper so the details screen receives a
		// single extra under bundle_wallpaper_details.
		Wallpaper obj = new Wallpaper();
		obj.setId(entity.getId());
		obj.setBlurHash(entity.getBlurHash());
		obj.setPageUrl(entity.getPageUrl());
		obj.setRegularImageUrl(entity.getRegularImageUrl());
		obj.setFullImageUrl(entity.getFullImageUrl());
		obj.setUser(entity.getUser());
		obj.setUserImageUrl(entity.getUserImageUrl());
		obj.setTimestamp(entity.getTimestamp());
		obj.setSerial(entity.getSerial());

		Intent detailsIntent = new Intent(this, WallpaperDetailsActivity.class);
		detailsIntent.putExtra("bundle_wallpaper_details", obj);
		// The options from the adapter carry the shared-element transition set up in
		// setupTransitions.
		startActivity(detailsIntent, options.toBundle());
	}

	private int getImageSize()
	{
		DisplayMetrics displayMetrics= new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;

		// pref_load_quality is stored as a string, and a missing value counts as "1".
		int val = Integer.parseInt(_prefs.getString("pref_load_quality", "1"));

		// Quality 0 uses the shorter screen side, and any other value adds the density. On a 1080
		// x 2340 screen at 440 dpi, 0 gives 1080 and 1 gives 1080 + 440 = 1520.
		if(val == 0) return Math.min(width, height);
		else
		{
			return Math.min(width, height) + displayMetrics.densityDpi;
		}
	}

	private void loadWallpapers()
	{
		FirebaseFirestore database = FirebaseFirestore.getInstance();
		List<NatureWallpaper> entityList = new ArrayList<>();

		// Only documents with a timestamp above the newest cached one are fetched, at most 1000
		// per start, so repeated starts download just the new entries.
		database.collection("Nature")
				.whereGreaterThan("timestamp",
						_viewModel.getLatestTimestamp())
				.limit(1000)
				.get()
				.addOnCompleteListener(task -> onWallpapersLoaded(entityList, task));
	}

	private void onWallpapersLoaded(List<NatureWallpaper> entityList, Task<QuerySnapshot> task)
	{
		if(task.isSuccessful())
		{
			for(QueryDocumentSnapshot document : task.getResult())
			{
				NatureWallpaper entity = new NatureWallpaper();
				entity.setId(document.getId());
				// Missing blur_hash and user_image_url become empty strings. serial is converted
				// to text before parsing, so a stored 12 becomes 12 and a missing serial falls
				// back to "0", giving 0.
				entity.setBlurHash(document.getString("blur_hash") == null ? "" : document.getString("blur_hash"));
				entity.setPageUrl(document.getString("page_url"));
				entity.setRegularImageUrl(document.getString("regular_image_url"));
				entity.setFullImageUrl(document.getString("full_image_url"));
				entity.setUser(document.getString("user"));
				entity.setUserImageUrl(document.getString("user_image_url") == null ? "" : document.getString("user_image_url"));
				entity.setTimestamp(document.getLong("timestamp"));
				entity.setSerial(Integer.parseInt(Objects.toString(document.get("serial"), "0")));

				entityList.add(entity);
			}

			// Rows reach the grid through the observed LiveData, not from this list.
			_viewModel.insertAsync(entityList);

			// When the count reported after the insert is above 1000, every row returned by getAll
			// is deleted.
			if(_viewModel.count() > 1000)
			{
				List<NatureWallpaper> all = _viewModel.getAll();
				_viewModel.deleteAsync(all);
			}

			// The scroll-to-top chip appears only when this fetch returned at least one new
			// document.
			if (entityList != null && entityList.size() != 0)
			{
				showScrollTopButton();
			}
		}
		else
		{
			FirebaseCrashlytics.getInstance()
							   .log("Error getting documents");
		}
		// The loading animation is hidden on success and on failure alike.
		_binding.lottieLoading.setVisibility(View.GONE);
	}

	private void submitWallpapers(List<NatureWallpaper> entities)
	{
		_adapter.submitList(entities);
	}

	private void showScrollTopButton()
	{
		// Starting from alpha 0 lets the chip fade in over 250 ms instead of appearing at once.
		_binding.chip.setAlpha(0f);
		_binding.chip.setVisibility(View.VISIBLE);
		_binding.chip.animate()
				.alpha(1f)
				.setDuration(250);
		_binding.chip.setOnClickListener(this::onScrollTopClick);
	}

	private void onScrollTopClick(View view)
	{
		// Scrolling starts first; the chip then fades out and is set to GONE when that fade ends.
		_binding.recyclerView.smoothScrollToPosition(0);
		hideScrollTopButton();
	}

	private void hideScrollTopButton()
	{
		_binding.chip.animate()
				.alpha(0f)
				.setDuration(250)
				.setListener(new Animator.AnimatorListener()
				{
					@Override
					public void onAnimationStart(Animator animation)
					{

					}

					@Override
					public void onAnimationEnd(Animator animation)
					{
						// Set to GONE after the fade so the transparent chip no longer takes space
						// or clicks.
						_binding.chip.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationCancel(Animator animation)
					{

					}

					@Override
					public void onAnimationRepeat(Animator animation)
					{

					}
				});
	}

	private void loadAd()
	{
		try
		{
			NativeAdSmallBinding adBinding
					= NativeAdSmallBinding.inflate(getLayoutInflater());

			// The ad unit id comes from the admob_nature string resource.
			AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_nature));

			AdLoader adLoader = builder.forNativeAd(nativeAd -> bindNativeAd(adBinding, nativeAd))
					.withAdListener(new AdListener()
					{
						@Override
						public void onAdFailedToLoad(LoadAdError adError)
						{
							// A failed load is only logged, and the ad container is left as it
							// was.
							Log.i("debug", "Ad Error: + " + adError.getMessage());
						}
					})
					.build();

			adLoader.loadAd(new AdRequest.Builder().build());
		}
		catch(Exception e)
		{

		}
	}

	private void bindNativeAd(NativeAdSmallBinding adBinding, NativeAd nativeAd)
	{
		// The ad can arrive after this activity has been destroyed; it is then destroyed too and
		// never attached.
		if(isDestroyed())
		{
			nativeAd.destroy();
			return;
		}

		populateAdView(adBinding, nativeAd);
		_binding.adContainer.removeAllViews();
		_binding.adContainer.addView(adBinding.getRoot());
		// Posting delays the padding change until the container has been laid out with the ad, so
		// getHeight returns the ad's real height.
		_binding.adContainer.post(this::adjustListPadding);
	}

	private void adjustListPadding()
	{
		// Bottom padding equal to the ad's height lets the last grid row scroll clear of the ad.
		_binding.recyclerView.setPadding(
				0,
				0,
				0,
				_binding.adContainer.getHeight());
	}

	private void populateAdView(NativeAdSmallBinding adBinding, NativeAd nativeAd)
	{
		NativeAdView adView = adBinding.getRoot();

		// The asset views are registered with the NativeAdView before they are filled, and
		// setNativeAd comes last so the SDK links the filled views to this ad.
		adView.setHeadlineView(adBinding.headline);
		adView.setIconView(adBinding.appIcon);
		adView.setStarRatingView(adBinding.stars);
		adView.setAdvertiserView(adBinding.advertiser);

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

		// A missing icon is set to GONE and frees its space, while a missing rating or advertiser
		// is set to INVISIBLE so the row keeps its layout.
		if(nativeAd.getIcon() == null)
		{
			adView.getIconView()
					.setVisibility(View.GONE);
		}
		else
		{
			((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
			adView.getIconView()
					.setVisibility(View.VISIBLE);
		}


		if(nativeAd.getStarRating() == null)
		{
			adView.getStarRatingView()
					.setVisibility(View.INVISIBLE);
		}
		else
		{
			((RatingBar) adView.getStarRatingView()).setRating(
					nativeAd.getStarRating().floatValue());
			adView.getStarRatingView()
					.setVisibility(View.VISIBLE);
		}

		if(nativeAd.getAdvertiser() == null)
		{
			adView.getAdvertiserView()
					.setVisibility(View.INVISIBLE);
		}
		else
		{
			((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
			adView.getAdvertiserView()
					.setVisibility(View.VISIBLE);
		}

		adView.setNativeAd(nativeAd);
	}

	private void initPrefs()
	{
		_prefs = PreferenceManager.getDefaultSharedPreferences(this);
	}
}
