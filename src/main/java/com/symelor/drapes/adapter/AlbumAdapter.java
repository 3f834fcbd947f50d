/*
 * Binds a list of FavouriteWallpaper items to image cards in a RecyclerView. ListAdapter diffs
 * each submitted list with DIFF_CALLBACK, matching rows by id and rebinding only when the image
 * URL or the blur hash has changed. Each bind fades the card in if it lies further down than any
 * card seen before, decodes a blur hash into a small placeholder bitmap, and has Glide load the
 * regular image at a fixed size with a cross-fade. A card click hands the item and a shared
 * element transition to the listener.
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
import com.symelor.drapes.room.entity.FavouriteWallpaper;
import com.google.android.material.card.MaterialCardView;

import java.util.Objects;
import java.util.Random;

/**
 * Shows FavouriteWallpaper images at a fixed size, with a placeholder decoded from a
 * blur hash.
 */
public class AlbumAdapter extends ListAdapter<FavouriteWallpaper, AlbumAdapter.AlbumViewHolder> {
    private static final DiffUtil.ItemCallback<FavouriteWallpaper> DIFF_CALLBACK = new DiffUtil.ItemCallback<FavouriteWallpaper>() {
        @Override
        public boolean areContentsTheSame(FavouriteWallpaper oldItem, FavouriteWallpaper newItem) {
            // The card shows the image and its blur hash, so a change of either rebinds it.
            return Objects.equals(oldItem.getRegularImageUrl(), newItem.getRegularImageUrl())
                    && Objects.equals(oldItem.getBlurHash(), newItem.getBlurHash());
        }

        @Override
        public boolean areItemsTheSame(FavouriteWallpaper oldItem, FavouriteWallpaper newItem) {
            // Equal ids mark the same favourite, so a changed one is updated in place instead of
            // being removed and inserted.
            return oldItem.getId().equals(newItem.getId());
        }
    };
    private final Context context;
    /**
     * Passed to Glide's override, which uses it as both the width and the height of the loaded
     * image.
     */
    private final int imageSize;
    /**
     * Stays null until set, and clicks are dropped while it is null.
     */
    private OnAlbumClickListener listener;
    /**
     * Starts at -1 so that position 0 is animated on its first bind.
     */
    private int lastAnimatedPosition = -1;

    public interface OnAlbumClickListener {
        void onAlbumClick(FavouriteWallpaper favourite, ActivityOptionsCompat options);
    }

    public AlbumAdapter(Context context, int imageWidth) {
        super(DIFF_CALLBACK);
        this.context = context;
        this.imageSize = imageWidth;
    }

    // Fades in items the first time they appear while scrolling down.
    private void animateItemEntrance(View view, int position) {
        // After positions 0 to 5 have been bound, rebinding 3 while scrolling back does not
        // animate, but binding 6 does; the mark is never lowered, even when a new list is
        // submitted.
        if (position > this.lastAnimatedPosition) {
            Animation fadeIn = AnimationUtils.loadAnimation(this.context, R.anim.fade_in);
            view.startAnimation(fadeIn);
            this.lastAnimatedPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        animateItemEntrance(holder.itemView, position);
        FavouriteWallpaper photo = getItem(position);
        String blurHash;
        // Items without a blur hash get a random one from resources as placeholder.
        if (photo.getBlurHash() == null) {
            String[] blurHashArray = this.context.getResources().getStringArray(R.array.blur_hashes);
            // A new Random on each bind means the same item may get a different placeholder every
            // time it is rebound.
            blurHash = blurHashArray[new Random().nextInt(blurHashArray.length)];
        } else {
            blurHash = photo.getBlurHash();
        }
        // Decodes the hash into a 20 by 12 bitmap, which BitmapDrawable wraps as the placeholder
        // shown until the photo loads.
        Bitmap blurHashBitmap = BlurHashDecoder.getInstance().decode(blurHash, 20, 12, 1.0f, true);
        // dontTransform keeps Glide from cropping or fitting the image to the view's scale type.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(photo.getRegularImageUrl()).override(this.imageSize).dontTransform().placeholder(new BitmapDrawable(this.context.getResources(), blurHashBitmap));
        RequestBuilder crossFade = request.transition(DrawableTransitionOptions.withCrossFade());
        // Starting a load into the view cancels the request still pending from the holder's
        // previous item.
        crossFade.into(holder.image);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating against the parent gives the card its layout params, and false leaves
        // attaching it to RecyclerView.
        LayoutListItemBinding binding = LayoutListItemBinding.inflate(inflater, parent, false);
        return new AlbumViewHolder(binding);
    }

    @Override
    public void onViewDetachedFromWindow(AlbumViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        View view = holder.itemView;
        // Stops a fade that is still running when the card leaves the screen, so a recycled view
        // does not carry it on.
        view.clearAnimation();
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        AlbumViewHolder(LayoutListItemBinding binding) {
            super(binding.getRoot());
            MaterialCardView cardView = binding.cardView;
            this.image = binding.imagePhoto;
            // The listener is attached once per holder, and the item is looked up only when the
            // click happens.
            cardView.setOnClickListener(v -> onCardClick(cardView, v));
        }

        // Passes the clicked item to the listener with a shared element transition from the card.
        private void onCardClick(MaterialCardView cardView, View v) {
            int pos = getAdapterPosition();
            // A card with no position (its row is being removed) is ignored.
            if (AlbumAdapter.this.listener != null && pos != RecyclerView.NO_POSITION) {
                // The cast requires the adapter to be built with an Activity context; any other
                // context throws ClassCastException here.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) AlbumAdapter.this.context, cardView, "shared_element_container");
                AlbumAdapter.this.listener.onAlbumClick(AlbumAdapter.this.getItem(pos), options);
            }
        }
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }
}
