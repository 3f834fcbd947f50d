// Stand-in for the image slider library's BaseSliderView (com.glide.slider.library, not served
// here): one slide, an image resource loaded through Glide with the given request options.
package com.glide.slider.library.slidertypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public abstract class BaseSliderView {
    protected final Context context;
    private int imageRes;
    private RequestOptions requestOptions = new RequestOptions();
    private boolean progressBarVisible = true;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(int drawableRes) {
        imageRes = drawableRes;
        return this;
    }

    public BaseSliderView setRequestOption(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
        return this;
    }

    public BaseSliderView setProgressBarVisible(boolean visible) {
        progressBarVisible = visible;
        return this;
    }

    /**
     * The view SliderLayout shows for this slide.
     */
    public abstract View getView();

    /**
     * Loads the image into target; the progress view, when shown at all, stays until the load ends.
     */
    protected void bindImage(ImageView target, View progress) {
        progress.setVisibility(progressBarVisible ? View.VISIBLE : View.GONE);
        Glide.with(context)
                .load(imageRes)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                            Target<Drawable> target, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                            Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(target);
    }
}
