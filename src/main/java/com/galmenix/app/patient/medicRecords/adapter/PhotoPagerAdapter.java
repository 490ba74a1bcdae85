/*
 * Shows a swipeable pager of photos and video covers with zoom gestures, loading each page's image
 * through Glide. Pages exist only while the adapter is active and a photo list is set. Each holder
 * keeps gestures off and fades a progress view in after a short delay until its bitmap arrives;
 * recycling turns gestures back on, cancels the load and clears the image. A single tap goes to
 * the tap listener, and a long press offers a sheet whose first option saves the current page's
 * photo through a lazily created ImageSaver. On a video page, the play icon opens the player with
 * the video url.
 */
package com.galmenix.app.patient.medicRecords.adapter;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.android.commons.ui.Views;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.galmenix.android.sdk.module.gesturesview.GestureController;
import com.galmenix.android.sdk.module.gesturesview.commons.RecyclePagerAdapter;
import com.galmenix.android.sdk.module.gesturesview.views.GestureImageView;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.common.util.UrlHelper;
import com.galmenix.app.patient.common.image.ImageSaver;
import com.galmenix.app.patient.medicRecords.entity.HPhoto;
import com.galmenix.app.patient.module.video.HPlayerAct;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.List;

/**
 * PagerAdapter for displaying a list of photos.
 */
public class PhotoPagerAdapter extends RecyclePagerAdapter<PhotoPagerAdapter.PhotoViewHolder> {
    /**
     * Used for its context and resources, for the index of the page now shown, and for the gesture
     * controller's scrolling.
     */
    private final ViewPager pager;
    private ImageSaver imageSaver;
    private List<HPhoto> photos;
    private boolean active; // `true` if this adapter is currently active (shows some photos)
    private boolean blackBackground;

    private OnTapListener tapListener;

    public interface OnTapListener {
        void onTap();
    }

    public PhotoPagerAdapter(ViewPager pager) {
        this.pager = pager;
    }

    public void setOnTapListener(OnTapListener listener) { // 只处理点击的事件
        this.tapListener = listener;
    }

    public void enableBlackBackground() {
        this.blackBackground = true;
    }

    /**
     * The list is held by reference, so changing it later needs another notifyDataSetChanged for
     * the page count to follow.
     */
    public void setPhotos(List<HPhoto> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    /**
     * Activates or de-activates this adapter. De-active adapter displays nothing.
     */
    public void setActive(boolean active) {
        // Notifies only on a real change, because getCount switches between the list size and 0
        // and the pager must rebuild its pages.
        if (this.active != active) {
            this.active = active;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // For example, active with 5 photos gives 5, while inactive or with no list set gives 0.
        return active && photos != null ? photos.size() : 0;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup container) {
        final PhotoViewHolder holder = new PhotoViewHolder(container);

        // Settings max zoom level
        holder.photoImage.getController().getSettings()
                .setMaxZoom(10f)
                .setDoubleTapZoom(2f);

        // onSingleTapConfirmed fires only for a tap that is not part of a double tap and consumes
        // it, while onSingleTapUp and onDoubleTap return false and leave those events unconsumed.
        holder.photoImage.getController().setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) { return false; }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (tapListener != null) {
                    tapListener.onTap();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                // Any exception while building the sheet is logged and not rethrown, so a failed
                // long press does not escape the gesture callback.
                try {
                    showSaveDialog();
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            }

            @Override
            public void onDown(MotionEvent event) { }

            @Override
            public void onUpOrCancel(MotionEvent event) { }

            @Override
            public boolean onDoubleTap(MotionEvent event) { // 不处理双击的回调
                return false;
            }
        });

        // The background is chosen once, when the holder is created, so enableBlackBackground only
        // affects pages created after it is called.
        if (blackBackground) {
            holder.container.setBackgroundColor(
                    ContextCompat.getColor(holder.container.getContext(), android.R.color.black));
        } else {
            holder.container.setBackgroundColor(
                    ContextCompat.getColor(holder.container.getContext(), android.R.color.transparent));
        }

        holder.photoImage.getController().enableScrollInViewPager(pager);

        // Showing or hiding progress bar when view is ready
        holder.photoImage.getPositionAnimator().addPositionUpdateListener((position, isLeaving) -> {
            updateProgressVisibility(holder, position, isLeaving);
        });

        return holder;
    }

    private static void updateProgressVisibility(PhotoViewHolder holder, float state, boolean leaving) {
        // Progress is visible only when the position state is exactly 1, and any other value, such
        // as mid-animation, hides it.
        holder.progressView.setVisibility(state == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private void showSaveDialog() {
        // Both labels are read from one string array, which must hold at least two entries because
        // items[0] and items[1] are both added.
        String[] items = pager.getResources().getStringArray(R.array.hp_save_photo);
        new QMUIBottomSheet.BottomListSheetBuilder(pager.getContext())
                .addItem(items[0])
                .addItem(items[1])
                .setOnSheetItemClickListener(this::onSaveOptionSelected)
                .build()
                .show();
    }

    private void onSaveOptionSelected(QMUIBottomSheet qmuiBottomSheet, View view, int position, String text) {
        qmuiBottomSheet.dismiss();

        // Only the first option saves; any other choice just closes the sheet.
        if (position == 0) {
            savePhoto();
        }
    }

    public void savePhoto() {
        try {
            // Saves the page now shown; any exception, such as a missing list or an index out of
            // range, is logged and the save is dropped.
            int pos = pager.getCurrentItem();
            HPhoto photo = photos.get(pos);
            final String imageUrl = UrlHelper.toFullUrl(photo.getUrl());

            // Loading is shown before the fetch, and the fetched bitmap is then passed to
            // saveBitmap.
            getImageSaver().showLoading();
            Glide.with(pager.getContext())
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() { // 采用SimpleTarget的方式
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            try {
                                getImageSaver().saveBitmap(resource);
                            } catch (Exception e) {
                                Logger.d(e.getMessage());
                            }
                        }

                    });
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Created on first use with the pager's context and reused afterwards.
     */
    private ImageSaver getImageSaver() {
        if (imageSaver == null) {
            imageSaver = new ImageSaver(pager.getContext());
        }
        return imageSaver;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // The flag keeps a rebind from disabling gestures twice; they come back on once the bitmap
        // is ready or the holder is recycled.
        if (!holder.gesturesDisabled) { // 图片加载完成之前禁用手势
            holder.photoImage.getController().getSettings().disableGestures();
            holder.gesturesDisabled = true;
        }

        HPhoto photo = photos.get(position);

        String url = photo.getUrl();
        // A video page shows its cover image, and its play icon opens the video url; a photo page
        // hides the icon.
        if (photo.isVideo()) {
            holder.setPlayIconVisible(true);
            url = photo.getCoverUrl();
            holder.playIcon.setOnClickListener(v -> playVideo(holder, photo, v));
        } else {
            holder.setPlayIconVisible(false);
        }
        url = UrlHelper.toFullUrl(url);

        holder.progressView.animate().setStartDelay(300).alpha(1f); // Showing progress view with small delay

        // thumbnail(0.1f) first shows a copy at a tenth of the size while the full bitmap loads.
        Glide.with(pager.getContext())
                .asBitmap()
                .thumbnail(0.1f)
                .load(url)
                .listener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Bitmap> target, boolean isFirstResource) {
                        // Hiding progress view
                        holder.progressView.animate().alpha(0f);
                        return false; // Continue
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model,
                                                   Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Hiding progress view
                        holder.progressView.animate().cancel();
                        // Cancelling first stops the pending delayed fade-in from bringing the
                        // progress view back after the image has arrived.
                        holder.progressView.animate().alpha(0f);

                        // Enabling gestures back
                        if (holder.gesturesDisabled) {
                            holder.photoImage.getController().getSettings().enableGestures();
                            holder.gesturesDisabled = false;
                        }

                        // Returning false lets Glide place the bitmap into photoImage itself.
                        return false;
                    }
                })
                .into(holder.photoImage);
    }

    private static void playVideo(PhotoViewHolder holder, HPhoto photo, View view) {
        // Plays the video url, not the cover image shown on the page.
        HPlayerAct.start(holder.playIcon.getContext(), photo.getUrl());
    }

    @Override
    public void onRecycleViewHolder(PhotoViewHolder holder) {
        super.onRecycleViewHolder(holder);

        // Re-enabled so a recycled holder starts with gestures on; onBindViewHolder turns them off
        // again for the next load.
        if (holder.gesturesDisabled) {
            holder.photoImage.getController().getSettings().enableGestures();
            holder.gesturesDisabled = false;
        }

        // Properly recycling view and cancelling loading task
        Glide.with(pager.getContext()).clear(holder.photoImage);

        // Stops any pending fade and resets alpha to 0, so the next bind's delayed fade-in starts
        // from hidden.
        holder.progressView.animate().cancel();
        holder.progressView.setAlpha(0f);

        // Clears the old image so a reused page shows nothing until its next load.
        holder.photoImage.setImageDrawable(null);
    }

    static class PhotoViewHolder extends RecyclePagerAdapter.ViewHolder {
        final GestureImageView photoImage;
        final View progressView;
        final ImageView playIcon;
        final View container;
        /**
         * True while gestures are switched off waiting for this holder's bitmap, so enabling and
         * disabling each happen only once.
         */
        boolean gesturesDisabled;

        PhotoViewHolder(ViewGroup container) {
            super(Views.inflate(container, R.layout.hp_photos_item_layout));

            photoImage = Views.find(itemView, R.id.photo_full_image);
            progressView = Views.find(itemView, R.id.photo_full_progress);

            playIcon = Views.find(itemView, R.id.playerIcon);
            this.container = Views.find(itemView, R.id.main);

            // Long clicks are turned on so the image takes long presses, which open the save
            // sheet.
            photoImage.setLongClickable(true);
        }

        void setPlayIconVisible(boolean b) {
            playIcon.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

}
