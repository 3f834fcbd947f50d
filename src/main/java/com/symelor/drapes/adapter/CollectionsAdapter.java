/*
 * Shows a list of collection titles as cards, each with a local drawable chosen by position. There
 * is no diffing: the list passed to the constructor is held directly, and its size gives the item
 * count. A bind fades in cards further down than any seen before, sets the title, and has Glide
 * cross-fade the drawable in. A click reports only the position, together with a shared element
 * transition.
 */
package com.symelor.drapes.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.symelor.drapes.R;
import com.symelor.drapes.databinding.LayoutListItemCollectionsBinding;
import com.github.chuross.AspectRatioImageView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

public class CollectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so changes to the caller's list show up at the next bind once
     * RecyclerView has been notified.
     */
    private final List<String> collections;
    private final Context context;
    private OnCollectionClickListener listener;
    /**
     * Starts at -1 so that the first card, at position 0, fades in.
     */
    private int lastAnimatedPosition = -1;

    public interface OnCollectionClickListener {
        void onCollectionClick(int position, ActivityOptionsCompat options);
    }

    public CollectionsAdapter(Context context, List<String> collections) {
        this.context = context;
        this.collections = collections;
    }

    @Override
    public int getItemCount() {
        return this.collections.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the adapter's context rather than the parent's.
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutListItemCollectionsBinding binding = LayoutListItemCollectionsBinding.inflate(inflater, parent, false);
        return new CollectionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View view = holder.itemView;
        animateItemEntrance(view, position);
        // The cast holds because onCreateViewHolder creates only CollectionViewHolder instances.
        CollectionViewHolder collectionHolder = (CollectionViewHolder) holder;
        collectionHolder.title.setText(this.collections.get(position));
        // Positions 0 to 2 get their own image; any later position, such as 3, keeps this default.
        int imageResId = R.drawable.img_toolbar_back;
        switch (position) {
            case 0:
                imageResId = R.drawable.img_collections_curated;
                break;
            case 1:
                imageResId = R.drawable.img_collections_nature;
                break;
            case 2:
                imageResId = R.drawable.img_collections_technology;
                break;
        }
        // The drawable is resolved with ContextCompat and then handed to Glide, which applies the
        // cross-fade; dontTransform keeps Glide from cropping it to the view.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(ContextCompat.getDrawable(this.context, imageResId)).dontTransform();
        RequestBuilder crossFade = request.transition(DrawableTransitionOptions.withCrossFade());
        crossFade.into(collectionHolder.image);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        View view = holder.itemView;
        // Stops a fade still running on a card that scrolled away, so its recycled view starts
        // clean.
        view.clearAnimation();
    }

    // Fades in items the first time they appear while scrolling down.
    private void animateItemEntrance(View view, int position) {
        // With cards 0 to 4 already bound, scrolling back to 2 shows no fade, but 5 does; the mark
        // is never lowered.
        if (position > this.lastAnimatedPosition) {
            Animation fadeIn = AnimationUtils.loadAnimation(this.context, R.anim.fade_in);
            view.startAnimation(fadeIn);
            this.lastAnimatedPosition = position;
        }
    }

    private class CollectionViewHolder extends RecyclerView.ViewHolder {
        private final AspectRatioImageView image;
        private final MaterialTextView title;

        public CollectionViewHolder(LayoutListItemCollectionsBinding binding) {
            super(binding.getRoot());
            MaterialCardView cardView = binding.cardView;
            this.image = binding.imagePhoto;
            this.title = binding.collectionName;
            cardView.setOnClickListener(v -> onCardClick(cardView, v));
        }

        // Passes the clicked position to the listener with a shared element transition from the card.
        private void onCardClick(MaterialCardView cardView, View v) {
            int pos = getAdapterPosition();
            // Clicks before a listener is set are dropped, and the listener receives the position
            // rather than the title.
            if (CollectionsAdapter.this.listener != null) {
                // Casting the context to Activity requires the adapter to be built with an
                // Activity context, or this throws ClassCastException.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) CollectionsAdapter.this.context, cardView, "shared_element_container");
                CollectionsAdapter.this.listener.onCollectionClick(pos, options);
            }
        }
    }

    public void setOnCollectionClickListener(OnCollectionClickListener listener) {
        this.listener = listener;
    }
}
