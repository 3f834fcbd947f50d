/*
 * Feeds NatureWallpaper lists into the grid through ListAdapter, which compares each submitted
 * list with the current one. Items match by id and count as changed when their image URL or blur
 * hash differs, so only those cards are rebound. onBindViewHolder decodes the entry's own blur
 * hash when it has one and falls back to a random sample otherwise; the Glide load then replaces
 * that placeholder. A tap hands the current item and transition options to the listener.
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
import com.symelor.drapes.room.entity.NatureWallpaper;
import com.google.android.material.card.MaterialCardView;

import java.util.Objects;
import java.util.Random;

/**
 * Grid adapter for NatureWallpaper entries. Each card shows the entry's regular image with a
 * blur-hash bitmap decoded for it, and clicks go to an optional listener.
 */
public class RoomEntityAdapter extends ListAdapter<NatureWallpaper, RoomEntityAdapter.EntryViewHolder> {
    /**
     * Used for animations, resources and Glide requests; the click cast also needs it to be an
     * Activity.
     */
    private final Context  context;
    /**
     * Pixel size supplied by the caller and passed to Glide's override on every bind.
     */
    private final int      imageSize;
    /**
     * Highest position faded in so far; -1 makes position 0 animate on its first bind.
     */
    private       int      lastPosition = -1;
    private OnEntryClickListener listener;

    /**
     * Items compare by id, so getId() must be non-null on every old item.
     */
    private static final DiffUtil.ItemCallback<NatureWallpaper> DIFF_CALLBACK = new DiffUtil.ItemCallback<NatureWallpaper>() {
        @Override
        public boolean areContentsTheSame(NatureWallpaper oldItem, NatureWallpaper newItem) {
            // The card shows the image and its blur hash, so a change of either rebinds it.
            return Objects.equals(oldItem.getRegularImageUrl(), newItem.getRegularImageUrl())
                    && Objects.equals(oldItem.getBlurHash(), newItem.getBlurHash());
        }

        @Override
        public boolean areItemsTheSame(NatureWallpaper oldItem, NatureWallpaper newItem) {
            // When two entries share an id but their contents differ, for example a new regular
            // image URL, the card keeps its place and is rebound.
            return oldItem.getId().equals(newItem.getId());
        }
    };

    public RoomEntityAdapter(Context context, int imageSize) {
        // DIFF_CALLBACK is static, so every instance of this adapter shares the same comparison
        // rules.
        super(DIFF_CALLBACK);
        this.context = context;
        this.imageSize = imageSize;
    }

    private void animateItem(View viewToAnimate, int position) {
        // Once positions 0 to 5 have been bound, scrolling back up plays nothing, and only
        // position 6 and later fade in.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(EntryViewHolder holder, int position) {
        animateItem(holder.itemView, position);

        // getItem reads from the list most recently submitted to the ListAdapter.
        NatureWallpaper currentEntry = getItem(position);

        String      blurHash;
        Bitmap      bitmap;
        String[]    sampleHashes;

        // An entry without a blur hash gets a random sample from resources, so its placeholder can
        // change on every bind, while an entry with one always decodes the same bitmap.
        if (currentEntry.getBlurHash() == null) {
            sampleHashes    = context.getResources().getStringArray(R.array.blur_hashes);
            blurHash        = sampleHashes[(new Random()).nextInt(sampleHashes.length)];
            bitmap          = BlurHashDecoder.getInstance().decode(blurHash, 20, 12, 1, true);
        } else {
            bitmap = BlurHashDecoder.getInstance().decode(currentEntry.getBlurHash(), 20, 12, 1, true);
        }

        // The image is requested at imageSize in both dimensions with no transform, and it
        // cross-fades over the blur placeholder.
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
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating from the parent's context gives the card the RecyclerView's theme.
        LayoutListItemBinding binding = LayoutListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new EntryViewHolder(binding);
    }

    @Override
    public void onViewDetachedFromWindow(EntryViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops an unfinished fade-in so that a recycled card does not replay it.
        holder.itemView.clearAnimation();
    }

    class EntryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Receives the Glide load for each bound entry.
         */
        private final ImageView imageView;

        EntryViewHolder(LayoutListItemBinding binding) {
            super(binding.getRoot());

            MaterialCardView cardView = binding.cardView;
            imageView = binding.imagePhoto;

            cardView.setOnClickListener(view -> onCardClick(cardView, view));

        }

        private void onCardClick(MaterialCardView cardView, View view){
            int      position = getAdapterPosition();

            // Clicks are ignored when no listener is set or the card has no position (its row is
            // being removed). The cast needs the adapter to be built with an Activity context, and
            // the transition name must match the shared element in the started activity.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat
                        .makeSceneTransitionAnimation((Activity) context, cardView, "shared_element_container");
                listener.onEntryClick(getItem(position), options);
            }
        }
    }

    public interface OnEntryClickListener {
        /**
         * Receives the tapped entry along with the options for a shared-element start of the next
         * activity.
         */
        void onEntryClick(NatureWallpaper wallpaper, androidx.core.app.ActivityOptionsCompat options);
    }

    public void setListener(OnEntryClickListener listener) {
        // Replaces any earlier listener; passing null turns clicks into no-ops.
        this.listener = listener;
    }
}
