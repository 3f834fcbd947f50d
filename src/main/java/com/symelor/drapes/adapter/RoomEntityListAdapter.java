/*
 * Drives the TechnologyWallpaper grid through ListAdapter: each list passed to submitList is
 * diffed against the current one, and cards are rebound only where ids match but the image URL or
 * blur hash changed. A bind decodes a placeholder bitmap from the entry's hash or a random
 * resource sample, then lets Glide replace it with the regular image. A tap reads the current
 * adapter position, builds scene-transition options from the card and passes both to the listener.
 */
package com.symelor.drapes.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.symelor.drapes.R;
import com.symelor.drapes.blurhash.BlurHashDecoder;
import com.symelor.drapes.databinding.LayoutListItemBinding;
import com.symelor.drapes.room.entity.TechnologyWallpaper;
import com.google.android.material.card.MaterialCardView;

import java.util.Objects;
import java.util.Random;

/**
 * Same binding rules as RoomEntityAdapter, for TechnologyWallpaper entries: regular image,
 * blur-hash bitmap, fade-in on first appearance, and clicks forwarded to an optional listener.
 */
public class RoomEntityListAdapter extends ListAdapter<TechnologyWallpaper, RoomEntityListAdapter.EntryListViewHolder> {
    /**
     * Source of resources, animations and Glide requests; clicks cast it to Activity.
     */
    private final Context    context;
    /**
     * Pixel size given to Glide's override for every image.
     */
    private final int        imageSize;
    /**
     * Highest position faded in so far, starting at -1 so that the first card animates.
     */
    private       int        lastPosition = -1;
    private OnEntryListClickListener listener;

    /**
     * Items compare by id; a null getId() on an old item throws.
     */
    private static final DiffUtil.ItemCallback<TechnologyWallpaper> DIFF_CALLBACK = new DiffUtil.ItemCallback<TechnologyWallpaper>() {

        @Override
        public boolean areContentsTheSame(TechnologyWallpaper oldItem, TechnologyWallpaper newItem) {
            // The card shows the image and its blur hash, so a change of either rebinds it.
            return Objects.equals(oldItem.getRegularImageUrl(), newItem.getRegularImageUrl())
                    && Objects.equals(oldItem.getBlurHash(), newItem.getBlurHash());
        }

        @Override
        public boolean areItemsTheSame(TechnologyWallpaper oldItem, TechnologyWallpaper newItem) {
            // A matching id makes DiffUtil treat the two as one item and then consult
            // areContentsTheSame to decide on a rebind.
            return oldItem.getId().equals(newItem.getId());
        }
    };

    public RoomEntityListAdapter(Context context, int imageSize) {
        // The static DIFF_CALLBACK is handed to ListAdapter, which uses it for every submitted
        // list.
        super(DIFF_CALLBACK);
        this.context = context;
        this.imageSize = imageSize;
    }

    private void animateItem(View viewToAnimate, int position) {
        // Only positions beyond lastPosition fade in: after 0 to 9 have been shown, a rebind at 4
        // does nothing and a first bind at 10 animates.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(EntryListViewHolder holder, int position) {
        animateItem(holder.itemView, position);

        // The entry comes from the list most recently submitted.
        TechnologyWallpaper currentEntry  = getItem(position);

        String      blurHash;
        Bitmap      bitmap;
        String[]    sampleHashes;

        // A null hash falls back to a random sample from R.array.blur_hashes, which can differ on
        // each bind; a stored hash always decodes to the same placeholder.
        if (currentEntry.getBlurHash() == null) {
            sampleHashes    = context.getResources().getStringArray(R.array.blur_hashes);
            blurHash        = sampleHashes[(new Random()).nextInt(sampleHashes.length)];
            bitmap          = BlurHashDecoder.getInstance().decode(blurHash, 20, 12, 1, true);
        } else {
            bitmap          = BlurHashDecoder.getInstance().decode(currentEntry.getBlurHash(), 20, 12, 1, true);
        }

        // Glide loads the regular image sized to imageSize in both dimensions, untransformed, and
        // cross-fades it over the placeholder.
        Glide
            .with(context)
            .load(currentEntry.getRegularImageUrl())
            .override(imageSize)
            .dontTransform()
            .placeholder(new BitmapDrawable(context.getResources(), bitmap))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.imageView);
    }

    @Override
    public EntryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the card follows the RecyclerView's theme.
        LayoutListItemBinding binding = LayoutListItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new EntryListViewHolder(binding);
    }

    @Override
    public void onViewDetachedFromWindow(EntryListViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears a running fade-in before the view is recycled.
        holder.itemView.clearAnimation();
    }

    class EntryListViewHolder extends RecyclerView.ViewHolder {
        /**
         * Target of each bind's Glide load.
         */
        private final ImageView imageView;
        EntryListViewHolder(LayoutListItemBinding binding) {
            super(binding.getRoot());

            MaterialCardView cardView = binding.cardView;
            imageView = binding.imagePhoto;

            cardView.setOnClickListener(view -> onCardClick(cardView, view));

        }

        private void onCardClick(MaterialCardView cardView, View view){
            int      position = getAdapterPosition();

            // The transition needs two things to hold: an Activity context for the cast, and a
            // shared element named "shared_element_container" in the target screen.
            // A card with no position (its row is being removed) is ignored.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat
                        .makeSceneTransitionAnimation((Activity) context, cardView, "shared_element_container");
                listener.onEntryClick(getItem(position), options);
            }
        }
    }

    public interface OnEntryListClickListener {
        /**
         * Receives the tapped entry and the shared-element options for starting the next screen.
         */
        void onEntryClick(TechnologyWallpaper wallpaper, androidx.core.app.ActivityOptionsCompat options);
    }

    public void setListener(OnEntryListClickListener listener) {
        // Replaces any earlier listener; while it is null, clicks are ignored.
        this.listener = listener;
    }
}
