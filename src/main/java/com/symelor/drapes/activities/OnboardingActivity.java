/*
 * First-run welcome screen with the four pro images in a fading slider and one button that ends
 * onboarding. The button writes pref_is_first_run as false, which MainActivity checks on start. It
 * then opens MainActivity and finishes this screen, so back does not return here.
 */
package com.symelor.drapes.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.request.RequestOptions;
import com.symelor.drapes.R;
import com.symelor.drapes.databinding.OnboardingBinding;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.slidertypes.DefaultSliderView;

import java.util.ArrayList;
import java.util.List;

public class OnboardingActivity extends AppCompatActivity
{
    private OnboardingBinding _binding;
    private SharedPreferences _prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        _binding = OnboardingBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());
        setupListeners();
        setupSlider();
    }

    private void setupListeners()
    {
        // Preferences are loaded here, before the button can be pressed, because onLetsGoClicked
        // writes through _prefs.
        _prefs = PreferenceManager.getDefaultSharedPreferences(this);
        _binding.btnLetsGo.setOnClickListener(this::onLetsGoClicked);
    }

    private void onLetsGoClicked(View view)
    {
        SharedPreferences.Editor editor = _prefs.edit();
        editor.putBoolean("pref_is_first_run", false);
        // commit writes synchronously, so the flag is saved before MainActivity reads it in its
        // onCreate.
        editor.commit();
        startActivity(new Intent(this, MainActivity.class));
        finish();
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

        // Same settings as the pro screen's slider: each image shows for 5000 ms with a 1000 ms
        // linear fade between images, and cycling continues while the slider is touched.
        _binding.slider.setPresetTransformer(SliderLayout.Transformer.Fade);
        _binding.slider.setDuration(5 * 1000);
        _binding.slider.setSliderTransformDuration(1000, new LinearInterpolator());
        _binding.slider.stopCyclingWhenTouch(false);
    }
}
