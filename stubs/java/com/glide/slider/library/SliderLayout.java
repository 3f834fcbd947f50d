// Stand-in for the image slider library's SliderLayout (com.glide.slider.library, not served here):
// a FrameLayout that shows its slides one at a time and cross-fades to the next every duration ms
// while it is attached to a window.
package com.glide.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.glide.slider.library.slidertypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's SliderLayout, which pages its slides through a ViewPager that the user can
 * swipe, this stub stacks every slide in one frame and only cross-fades alpha on a timer, so a
 * touch can stop the cycling but never changes the slide.
 */
public class SliderLayout extends FrameLayout {

    public enum Transformer {
        Fade
    }

    private final List<View> slides = new ArrayList<>();
    private final Runnable showNext = this::showNext;
    private long duration = 4000;
    private int transformDuration = 1000;
    private Interpolator interpolator;
    private boolean stopCyclingWhenTouch = true;
    private boolean cycling = true;
    private int current;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlider(BaseSliderView slider) {
        View view = slider.getView();
        view.setAlpha(slides.isEmpty() ? 1f : 0f);
        slides.add(view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPresetTransformer(Transformer transformer) {
        // Fade, the only preset, is what showNext does.
    }

    public void setDuration(long duration) {
        this.duration = duration;
        if (isAttachedToWindow()) {
            scheduleNext();
        }
    }

    public void setSliderTransformDuration(int duration, Interpolator interpolator) {
        transformDuration = duration;
        this.interpolator = interpolator;
    }

    public void stopCyclingWhenTouch(boolean stop) {
        stopCyclingWhenTouch = stop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (stopCyclingWhenTouch && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cycling = false;
            removeCallbacks(showNext);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(showNext);
        super.onDetachedFromWindow();
    }

    private void scheduleNext() {
        removeCallbacks(showNext);
        if (cycling && slides.size() > 1) {
            postDelayed(showNext, duration);
        }
    }

    private void showNext() {
        View from = slides.get(current);
        current = (current + 1) % slides.size();
        View to = slides.get(current);
        from.animate().alpha(0f).setDuration(transformDuration).setInterpolator(interpolator);
        to.animate().alpha(1f).setDuration(transformDuration).setInterpolator(interpolator);
        scheduleNext();
    }
}
