/*
 * Builds one ViewPager page per video entry and reuses pages that the pager has destroyed instead
 * of inflating new ones. instantiateItem takes a pooled view or inflates the layout, binds the
 * first-frame image and the first goods entry, asks VideoPlayManager to preload the URL, and may
 * fire the load-more callback. destroyItem releases the player for that page's URL and returns the
 * view to the pool. The loadingMore flag blocks repeat requests until finishLoad clears it. Each
 * page's widgets sit in a PageHolder that is stored as the view's tag.
 */
package com.galmenix.app.patient.module.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dueeeke.videoplayer.util.L;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.common.image.GlideHelper;
import com.galmenix.app.patient.module.video.entity.GoodInfo;
import com.galmenix.app.patient.module.video.entity.VideoData;
import com.galmenix.app.patient.module.video.videocache.VideoPlayManager;
import com.galmenix.app.patient.module.video.widget.GoodInfoView;
import com.galmenix.app.patient.module.video.widget.GoodInfoFactory;
import com.galmenix.app.patient.module.video.widget.VideoControllerView;

import java.util.ArrayList;
import java.util.List;

public class VideoListPro2Adapter extends PagerAdapter {

    // destroyed page views kept for reuse
    private List<View> recycledViews = new ArrayList<>();

    private List<VideoData> videos;
    private boolean loadMoreEnabled = true;

    public VideoListPro2Adapter(List<VideoData> list) {
        // The list is kept by reference, not copied, so items the caller appends show up after
        // finishLoad notifies the pager.
        this.videos = list;
    }

    private boolean loadingMore = false;

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        View view = null;
        // The pool is used first-in first-out, and a reused view keeps the PageHolder its
        // constructor stored as the tag, so no lookups are repeated.
        if (recycledViews != null && !recycledViews.isEmpty()) {
            view = recycledViews.get(0);
            recycledViews.remove(0);
        }
        PageHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.hp_video_pro_adapter, container, false);
            holder = new PageHolder(view);
        } else {
            holder = (PageHolder) view.getTag();
        }
        // position must index into videos, because there is no bounds check here.
        VideoData videoData = videos.get(position);
        VideoPlayManager.getInstance(context).preload(videoData.getVideoUrl(), position);
        GlideHelper.INSTANCE.loadImageNoAnimate(videoData.getFirstFrameImage(), holder.image);
        holder.position = position;

        // Only the first goods entry is shown, and pages without goods hide the widget.
        if (videoData.haveGoods()) {
            GoodInfo goodInfo = videoData.getGoodsList().get(0);
            holder.goodInfo.setGoodInfo(GoodInfoFactory.Companion.create(context, goodInfo));
        } else {
            holder.hideGoodInfo();
        }
        container.addView(view);
        // While loading is disabled or a request is still pending, the page is returned without
        // checking the trigger.
        if (!loadMoreEnabled || loadingMore) {
            return view;
        }
        // request the next page once the third-to-last item is built
        if (position == getCount() - 3 && preLoadListener != null) {
            // With 10 videos the request fires when position 7 is built. loadingMore then stays
            // true until finishLoad, so rebuilding page 7 does not fire a second request.
            loadingMore = true;
            preLoadListener.onStartLoad();
        }
        return view;
    }

    /**
     * Call this once the listener's load is done: it re-arms the trigger and tells the pager the
     * count may have changed.
     */
    public void finishLoad() {
        loadingMore = false;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The entry is looked up by position, so the list must still hold it when the page is
        // destroyed; its cached player is released before the view is pooled.
        VideoData videoData = videos.get(position);
        VideoPlayManager.getInstance(container.getContext()).release(videoData.getVideoUrl(), true);
        recycledViews.add(view);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        L.e("setPrimaryItem ----->position:"+position);

    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * While this is null, no load-more request is ever made.
     */
    public OnPagePreLoadMore preLoadListener;

    public interface OnPagePreLoadMore {
        void onStartLoad();
    }

    public static class PageHolder {
        public ImageView image;
        public GoodInfoView goodInfo;
        public FrameLayout container;
        public VideoControllerView controller;
        public int position;

        PageHolder(View itemView) {
            controller = itemView.findViewById(R.id.video_controller);
            // The image is found inside the controller view, not from the page root.
            image = controller.findViewById(R.id.video_image);
            container = itemView.findViewById(R.id.container);
            goodInfo = itemView.findViewById(R.id.good);
            itemView.setTag(this);
        }

        public void resetGoodInfo() {
            goodInfo.show();
        }

        public void hideGoodInfo() {
            goodInfo.setVisibility(View.GONE);
        }
    }
}
