/*
 * Lets the user buy or restore the pro upgrade while a fading image slider plays. Tapping the buy
 * or restore button registers this activity as the purchase listener on the shared BillingManager
 * instance and shows a wait sheet. It then either launches the "drapes_pro" purchase flow or
 * queries existing purchases. The billing side calls back onPurchaseSuccess, which stores pref_pro
 * and returns to MainActivity, or onPurchaseFailure, which closes the wait sheet. The same
 * pref_pro flag decides here whether the buy controls are shown, and decides in NatureActivity
 * whether an ad is loaded.
 */
package com.symelor.drapes.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.RequestOptions;
import com.symelor.drapes.R;
import com.symelor.drapes.billing.BillingManager;
import com.symelor.drapes.databinding.ActivityDrapesProBinding;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.slidertypes.DefaultSliderView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DrapesProActivity extends AppCompatActivity
        implements View.OnClickListener, BillingManager.PurchaseListener
{
    private SharedPreferences _prefs;
    private ActivityDrapesProBinding _binding;
    private BillingManager _billingManager;
    /**
     * Holds only the most recently shown wait sheet; each showWaitDialog call replaces it, and
     * onPurchaseFailure dismisses whichever sheet this field holds at that moment.
     */
    private BottomSheetDialog _waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        _binding = ActivityDrapesProBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());
        setupViews();
        setupToolbar();
    }

    private void startPurchase()
    {
        // The user can dismiss the purchase wait sheet, unlike the restore sheet opened in
        // startRestore.
        showWaitDialog(true);
        _billingManager = BillingManager.getInstance(this);
        // The listener is set before the flow starts so that the outcome reaches onPurchaseSuccess
        // or onPurchaseFailure on this activity.
        _billingManager.setPurchaseListener(this);
        _billingManager.launchPurchaseFlow(this, "drapes_pro");
    }

    private void setupViews()
    {
        _prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setupSlider();

        // When pro is already recorded, the buy and restore buttons are hidden and the active
        // label is shown. Their click listeners are still attached below, but hidden buttons
        // cannot be tapped.
        if(_prefs.getBoolean("pref_pro", false))
        {
            _binding.fabPro.setVisibility(View.GONE);
            _binding.btnRestore.setVisibility(View.GONE);
            _binding.tvProActive.setVisibility(View.VISIBLE);
        }

        _binding.fabPro.setOnClickListener(this);
        _binding.btnRestore.setOnClickListener(this);
    }

    private void startRestore()
    {
        // Restore queries existing purchases instead of launching a flow. Its wait sheet cannot be
        // cancelled, so it stays up until onPurchaseFailure dismisses it or onPurchaseSuccess
        // finishes the activity.
        showWaitDialog(false);
        _billingManager = BillingManager.getInstance(this);
        _billingManager.setPurchaseListener(this);
        _billingManager.queryPurchases(this, true);
    }

    private void setupSlider()
    {
        List<Integer> imageIdList = new ArrayList<>();

        imageIdList.add(R.drawable.img_pro_back_1);
        imageIdList.add(R.drawable.img_pro_back_2);
        imageIdList.add(R.drawable.img_pro_back_3);
        imageIdList.add(R.drawable.img_pro_back_4);

        // Centre cropping makes each image fill the slider area whatever its aspect ratio.
        RequestOptions sliderOptions = new RequestOptions().centerCrop();

        for(int index = 0; index < imageIdList.size(); index++)
        {
            BaseSliderView sliderImage = new DefaultSliderView(this);
            sliderImage.image(imageIdList.get(index))
                    .setRequestOption(sliderOptions)
                    .setProgressBarVisible(false);
            _binding.slider.addSlider(sliderImage);
        }

        // Each of the four images shows for 5 * 1000 = 5000 ms, with a 1000 ms linear fade between
        // them; passing false keeps the slider cycling while the user touches it.
        _binding.slider.setPresetTransformer(SliderLayout.Transformer.Fade);
        _binding.slider.setDuration(5 * 1000);
        _binding.slider.setSliderTransformDuration(1000, new LinearInterpolator());
        _binding.slider.stopCyclingWhenTouch(false);
    }

    private void setupToolbar()
    {
        setSupportActionBar(_binding.toolbar);
        ActionBar ab = getSupportActionBar();
        Objects.requireNonNull(ab)
                .setDisplayShowTitleEnabled(false);
    }

    private void showWaitDialog(boolean cancellable)
    {
        _waitDialog = new BottomSheetDialog(this);
        _waitDialog.setContentView(R.layout.dialog_billing_wait);
        _waitDialog.setCancelable(cancellable);
        _waitDialog.show();
    }

    @Override
    public void onPurchaseSuccess()
    {
        // commit writes synchronously, so pref_pro is saved before MainActivity starts and reads
        // preferences again.
        SharedPreferences.Editor editor = _prefs.edit();
        editor.putBoolean("pref_pro", true);
        editor.commit();
        finish();
        Intent main = new Intent(getApplicationContext(), MainActivity.class);
        // If MainActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP clears the activities
        // above it and starts it again, so it reruns its setup with the new flag.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(main);
    }

    @Override
    public void onPurchaseFailure()
    {
        // Marks the result as cancelled for any caller that started this screen for a result, then
        // closes the wait sheet if it is still showing.
        setResult(RESULT_CANCELED);

        if(_waitDialog != null && _waitDialog.isShowing())
        {
            _waitDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's home arrow closes this screen just as back does.
        if(item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.fab_pro)
        {
            startPurchase();
        }
        else if(v.getId() == R.id.btn_restore)
        {
            startRestore();
        }
    }
}
