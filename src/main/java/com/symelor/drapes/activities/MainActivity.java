/*
 * Entry screen that sends a first-time user to onboarding and otherwise builds the
 * bottom-navigation host. On a normal start it checks existing purchases, starts an asynchronous
 * Remote Config fetch and wires up navigation. When the fetch completes, onConfigFetched stores
 * the search_enabled flag in a public static field. It also pushes the flag to the explore screen
 * if that screen is showing. The connection of the shared BillingManager instance is ended in
 * onDestroy.
 */
package com.symelor.drapes.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;

import com.google.android.gms.tasks.Task;

import com.symelor.drapes.R;
import com.symelor.drapes.billing.BillingManager;
import com.symelor.drapes.databinding.ActivityMainBinding;
import com.symelor.drapes.fragments.ExploreFragment;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Objects;

public class MainActivity extends AppCompatActivity
{
    private final String _remoteConfigTag = "firebase_remote_config";

    private ActivityMainBinding _binding;

    private FirebaseRemoteConfig _remoteConfig;
    /**
     * Static so that other screens can read the latest search flag; it stays false until the first
     * fetch callback runs.
     */
    public static boolean _isSearchEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme and the shared-element callback are set before super.onCreate so they are in
        // place before the window and its views are created.
        setTheme(R.style.Theme_Drapes);
        setupTransitions();
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isFirstRun = prefs.getBoolean("pref_is_first_run", true);

        // A missing pref_is_first_run counts as a first run, and OnboardingActivity writes false
        // before coming back here. This branch finishes without inflating _binding, so none of the
        // setup below runs.
        if(isFirstRun)
        {
            startActivity(new Intent(this, OnboardingActivity.class));
            finish();
        }
        else
        {
            _binding = ActivityMainBinding.inflate(getLayoutInflater());
            setContentView(_binding.getRoot());

            checkBilling();
            setupRemoteConfig();
            setupNavigation();
        }
    }

    private void onConfigFetched(Task<Boolean> task)
    {
        boolean configUpdated;

        // The flag is read whether the fetch succeeded or failed; on failure getBoolean returns
        // the last activated value or the in-app default.
        if (task.isSuccessful())
        {
            configUpdated = task.getResult();
            Log.d(_remoteConfigTag, "Firebase Remote Config params updated: " + configUpdated);
        }
        else
        {
            Log.d(_remoteConfigTag, "Firebase Remote Config fetching failed!");
        }

        _isSearchEnabled = _remoteConfig.getBoolean("search_enabled");

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Objects.requireNonNull(navHostFragment);
        NavDestination navDestination = navHostFragment.getNavController().getCurrentDestination();
        Objects.requireNonNull(navDestination);

        // Only the explore destination is updated directly; other screens read _isSearchEnabled
        // from the static field later.
        if (navDestination.getId() == R.id.fragment_explore)
        {
            // Inside a NavHostFragment, the primary navigation fragment is the destination
            // currently shown, which here is the explore screen.
            ExploreFragment exploreFragment = (ExploreFragment) navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();

            if (exploreFragment != null)
            {
                exploreFragment.setSearchVisibility(_isSearchEnabled ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void setupTransitions()
    {
        setExitSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
        getWindow().setSharedElementsUseOverlay(false);
    }

    private void setupRemoteConfig()
    {
        _remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings
                .Builder()
                .build();

        _remoteConfig.setConfigSettingsAsync(configSettings);
        // In-app defaults from remote_config_defaults give search_enabled a value even when a
        // fetch fails.
        _remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Passing this activity ties the completion listener to its lifecycle, so the listener is
        // removed once the activity stops.
        _remoteConfig.fetchAndActivate().addOnCompleteListener(this, this::onConfigFetched);
    }

    private void setupNavigation()
    {
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Objects.requireNonNull(navHostFragment);
        NavController navController = navHostFragment.getNavController();
        NavigationUI.setupWithNavController(_binding.navView, navController);

        Bundle extras = getIntent().getExtras();

        if (extras != null)
        {
            // getBoolean returns false when the key is absent, so only an intent that sets
            // isCalledFromQsTile opens the settings screen directly.
            boolean isCalledFromQs = extras.getBoolean("isCalledFromQsTile");

            if (isCalledFromQs)
            {
                navController.navigate(R.id.fragment_settings);
            }
        }

        // A reselection listener that does nothing means tapping the tab that is already selected
        // leaves the current screen as it is instead of navigating again.
        _binding.navView.setOnNavigationItemReselectedListener(item -> { /* NO OP */ });
    }

    private void checkBilling()
    {
        BillingManager.getInstance(this).queryPurchases(this, false);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Ends the connection of the shared BillingManager instance when this activity is
        // destroyed.
        BillingManager.getInstance(this).endConnection();
    }
}
