/*
 * Binds a list of CuratedWallpaper items to image cards in a RecyclerView. ListAdapter diffs each
 * submitted list with DIFF_CALLBACK, keeping rows with the same id and rebinding one only when its
 * image URL or blur hash has changed. Binding fades a card in if it is the furthest down seen so
 * far, decodes a blur hash into a small placeholder bitmap, and lets Glide load the regular image
 * at a fixed size with a cross-fade. Clicking a card gives the listener the item and a shared
 * element transition.
 */
package com.symelor.drapes.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.symelor.drapes.R;
import com.symelor.drapes.blurhash.BlurHashDecoder;
import com.symelor.drapes.databinding.LayoutListItemBinding;
import com.symelor.drapes.room.entity.CuratedWallpaper;
import com.google.android.material.card.MaterialCardView;

import java.util.Objects;
import java.util.Random;

/**
 * Shows CuratedWallpaper images at a fixed size, with a placeholder decoded from a blur hash.
 */
public class WallpaperAdapter extends ListAdapter<CuratedWallpaper, WallpaperAdapter.WallpaperViewHolder> {
    private static final DiffUtil.ItemCallback<CuratedWallpaper> DIFF_CALLBACK = new DiffUtil.ItemCallback<CuratedWallpaper>() {
        @Override
        public boolean areContentsTheSame(CuratedWallpaper oldItem, CuratedWallpaper newItem) {
            // The card shows the image and its blur hash, so a change of either rebinds it.
            return Objects.equals(oldItem.getRegularImageUrl(), newItem.getRegularImageUrl())
                    && Objects.equals(oldItem.getBlurHash(), newItem.getBlurHash());
        }

        @Override
        public boolean areItemsTheSame(CuratedWallpaper oldItem, CuratedWallpaper newItem) {
            // The same id means the same wallpaper, so an edited one is updated in place instead
            // of being removed and inserted.
            return oldItem.getId().equals(newItem.getId());
        }
    };
    private final Context context;
    /**
     * Given to Glide's override, which applies it to both width and height.
     */
    private final int imageSize;
    /**
     * Remains null until set, and clicks do nothing while it is null.
     */
    private OnWallpaperClickListener listener;
    /**
     * -1 ensures the card at position 0 fades in on its first bind.
     */
    private int lastAnimatedPosition = -1;

    public interface OnWallpaperClickListener {
        void onWallpaperClick(CuratedWallpaper wallpaper, ActivityOptionsCompat options);
    }

    public WallpaperAdapter(Context context, int imageWidth) {
        super(DIFF_CALLBACK);
        this.context = context;
        this.imageSize = imageWidth;
    }

    // Fades in items the first time they appear while scrolling down.
    private void animateItemEntrance(View view, int position) {
        // Once positions 0 to 9 have been bound, scrolling back to 5 shows no fade, while 10
        // animates; the mark never goes down, even when a new list is submitted.
        if (position > this.lastAnimatedPosition) {
            Animation fadeIn = AnimationUtils.loadAnimation(this.context, R.anim.fade_in);
            view.startAnimation(fadeIn);
            this.lastAnimatedPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(WallpaperViewHolder holder, int position) {
        animateItemEntrance(holder.itemView, position);
        CuratedWallpaper photo = getItem(position);
        String blurHash;
        // Items without a blur hash get a random one from resources as placeholder.
        if (photo.getBlurHash() == null) {
            String[] blurHashArray = this.context.getResources().getStringArray(R.array.blur_hashes);
            // Creating a Random per bind lets a rebound item show a different placeholder each
            // time.
            blurHash = blurHashArray[new Random().nextInt(blurHashArray.length)];
        } else {
            blurHash = photo.getBlurHash();
        }
        // The 20 by 12 bitmap decoded here is only the placeholder shown until the photo is ready.
        Bitmap blurHashBitmap = BlurHashDecoder.getInstance().decode(blurHash, 20, 12, 1.0f, true);
        // dontTransform stops Glide from cropping or fitting the image to the view's scale type.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(photo.getRegularImageUrl()).override(this.imageSize).dontTransform().placeholder(new BitmapDrawable(this.context.getResources(), blurHashBitmap));
        RequestBuilder crossFade = request.transition(DrawableTransitionOptions.withCrossFade());
        // Loading into the view cancels any request left over from the holder's previous item.
        crossFade.into(holder.image);
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LayoutListItemBinding binding = LayoutListItemBinding.inflate(inflater, parent, false);
        return new WallpaperViewHolder(binding);
    }

    @Override
    public void onViewDetachedFromWindow(WallpaperViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        View view = holder.itemView;
        // Ends a fade still running on a card that left the screen, so the recycled view does not
        // continue it.
        view.clearAnimation();
    }

    class WallpaperViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        WallpaperViewHolder(LayoutListItemBinding binding) {
            super(binding.getRoot());
            MaterialCardView cardView = binding.cardView;
            this.image = binding.imagePhoto;
            // The listener is installed once per holder, and the item is resolved only at click
            // time.
            cardView.setOnClickListener(v -> onCardClick(cardView, v));
        }

        // Passes the clicked item to the listener with a shared element transition from the card.
        private void onCardClick(MaterialCardView cardView, View v) {
            int pos = getAdapterPosition();
            // A card with no position (its row is being removed) is ignored.
            if (WallpaperAdapter.this.listener != null && pos != RecyclerView.NO_POSITION) {
                // This cast needs the adapter to have been built with an Activity context; any
                // other context throws ClassCastException.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) WallpaperAdapter.this.context, cardView, "shared_element_container");
                WallpaperAdapter.this.listener.onWallpaperClick(WallpaperAdapter.this.getItem(pos), options);
            }
        }
    }

    public void setOnWallpaperClickListener(OnWallpaperClickListener listener) {
        this.listener = listener;
    }
}
