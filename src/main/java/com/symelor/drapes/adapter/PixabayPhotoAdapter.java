/*
 * Binds a growable list of Pixabay photos to grid cards. The first time a card is bound at a
 * position further down than any before, it fades in. Every bind picks a random sample blur hash
 * from resources as the placeholder bitmap, then loads the photo's regular image through Glide at
 * a fixed size. Taps go through the view holder to an optional OnPhotoClickListener, together with
 * shared-element options built from the tapped card.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.symelor.drapes.R;
import com.symelor.drapes.api.pixabay.PixabayPhoto;
import com.symelor.drapes.blurhash.BlurHashDecoder;
import com.symelor.drapes.databinding.LayoutListItemBinding;
import com.github.chuross.AspectRatioImageView;
import com.google.android.material.card.MaterialCardView;

import java.util.List;
import java.util.Random;

public class PixabayPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context       context;
    private final List<PixabayPhoto> photos;
    private final int           imageSize;

    /**
     * Highest position animated so far; it starts at -1 so that position 0 animates.
     */
    private int                 lastPosition = -1;

    private PixabayPhotoAdapter.OnPhotoClickListener listener;

    public PixabayPhotoAdapter(Context context, List<PixabayPhoto> photos, int imageSize) {
        this.context    = context;
        this.imageSize  = imageSize;
        // The list is kept as given, so addPhotos and clearPhotos change the caller's list object
        // itself.
        this.photos     = photos;
    }

    private PixabayPhoto getPhoto(int position) {
        return photos.get(position);
    }

    private void animateItem(View viewToAnimate, int position) {
        // After positions 0 to 7 have been shown, lastPosition is 7: scrolling back to position 3
        // plays no animation, while position 8 fades in.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    public void addPhotos(List<PixabayPhoto> photos) {
        this.photos.addAll(photos);
        // notifyDataSetChanged rebinds every visible card, because no item ranges are given.
        notifyDataSetChanged();
    }

    public void clearPhotos() {
        photos.clear();
        notifyDataSetChanged();
    }

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
        animateItem(holderBase.itemView, position);

        PhotoViewHolder     holder      = (PhotoViewHolder) holderBase;

        String              blurHash;
        Bitmap              bitmap;

        String[]            sampleHashes;

        // Photos here carry no blur hash, so a random sample is picked on every bind, and a card
        // that is bound again may get a different placeholder.
        sampleHashes    = context.getResources().getStringArray(R.array.blur_hashes);
        blurHash        = sampleHashes[(new Random()).nextInt(sampleHashes.length)];
        bitmap          = BlurHashDecoder.getInstance().decode(blurHash, 20, 12, 1, true);

        // override(imageSize) requests an imageSize by imageSize image and dontTransform skips
        // Glide's scaling transforms; the placeholder cross-fades into the loaded image.
        Glide
            .with(context).load(photos.get(position).getRegularImageUrl())
            .override(imageSize)
            .dontTransform()
            .placeholder(new BitmapDrawable(context.getResources(), bitmap))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the adapter's context instead of the parent's.
        LayoutInflater inflater= (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutListItemBinding  binding = LayoutListItemBinding.inflate(inflater, parent, false);

        return new PhotoViewHolder(binding);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears any unfinished fade-in so that a recycled view does not carry it into its next
        // bind.
        holder.itemView.clearAnimation();
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Target of the Glide load in onBindViewHolder.
         */
        private final AspectRatioImageView imageView;

        public PhotoViewHolder(LayoutListItemBinding binding) {
            super(binding.getRoot());

            MaterialCardView cardView = binding.cardView;
            imageView = binding.imagePhoto;

            cardView.setOnClickListener(view -> onCardClick(cardView, view));

        }

        private void onCardClick(MaterialCardView cardView, View view){
            int      position = getAdapterPosition();

            // Clicks without a listener, or on a card with no position (its row is being removed),
            // do nothing. The Activity cast requires the adapter to be built with an Activity
            // context.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat
                        .makeSceneTransitionAnimation((Activity) context, cardView, "shared_element_container");
                listener.onPhotoClick(getPhoto(position), options);
            }
        }
    }

    /**
     * Receives the tapped photo and the transition options used to start the next activity.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(PixabayPhoto photo, androidx.core.app.ActivityOptionsCompat options);
    }
}
