/*
 * Hosts a vertical, page-by-page video feed in which a single shared VideoView is moved into
 * whichever item is selected and plays that item's URL. The intent supplies the first page of
 * videos, the start index and whether more pages may be requested. Load-more requests go out, and
 * new pages or an end-of-list signal come back, as VideoEvent messages on the default EventBus.
 * The lifecycle callbacks pause, resume and release the shared player, and a coroutine shows a
 * goods dialog three seconds after creation.
 */
package com.galmenix.app.patient.module.video

import android.os.Bundle
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.OrientationHelper
import com.dueeeke.videoplayer.ijk.IjkPlayer
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory
import com.dueeeke.videoplayer.player.VideoView
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.RecyclerBindingBase
import com.galmenix.app.patient.module.home.data.CoursePageList
import com.galmenix.app.patient.module.home.viewModel.VideoEvent
import com.galmenix.app.patient.module.home.viewModel.VideoEventType
import com.galmenix.app.patient.module.video.adapter.VideoListAdapter
import com.galmenix.app.patient.module.video.entity.VideoData
import com.galmenix.app.patient.module.video.widget.GoodsDialog
import com.galmenix.app.patient.module.video.widget.OnViewPagerListener
import com.galmenix.app.patient.module.video.widget.VideoController
import com.galmenix.app.patient.module.video.widget.ViewPagerLayoutManager
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoListAct : HHBindActivity() {
    private var binding: RecyclerBindingBase? = null
    
    /**
     * Video data by adapter index. It must stay in step with the adapter's image list, because
     * playback looks up URLs here by page position.
     */
    private var videoList = mutableListOf<VideoData>()
    /**
     * Page that currently owns the player. It starts at the intent's "index" extra and moves in
     * onPageSelected.
     */
    private var currentPosition = 0
    /**
     * Read from the "loadMore" extra, defaulting to true. It enables paging and the ScrollTo
     * report in onPause.
     */
    private var loadMore = false
    
    private val controllerLazy = lazy { VideoController(this) }
    /**
     * One player for the whole list. Any use of value, including in onPause or onDestroy, creates
     * it if it does not exist yet.
     */
    private val videoViewLazy = lazy { createVideoView() }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = DataBindingUtil.setContentView<RecyclerBindingBase>(this, R.layout.activity_video_list_layout)
        
        QMUIStatusBarHelper.translucent(this)
        
        // The toolbar is set up only when the binding and its toolbar are non-null.
        binding?.toolbar?.let { setupToolbar(it) }
        
        initRecyclerView()
        setupAdapter()
        // Registration pairs with the unregister call in onDestroy.
        registerEventBus()
        // 启动自动展示商品的定时器
        startAutoShowTimer()
    }
    
    private fun initRecyclerView() {
        binding?.recycler?.apply {
            layoutManager = createLayoutManager()
        }
    }
    
    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }
    
    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }
    
    private fun createLayoutManager(): ViewPagerLayoutManager {
        return ViewPagerLayoutManager(this, OrientationHelper.VERTICAL).apply {
            setOnViewPagerListener(object : OnViewPagerListener {
                override fun onInitComplete() {
                    // Plays whatever page is at currentPosition once the first layout is done, for
                    // example page 2 when the intent index was 2.
                    startPlayback(currentPosition)
                }

                override fun onPageRelease(isNext: Boolean, position: Int) {
                    // Only the page holding the player releases it, so releasing a neighbour page
                    // does not stop the playing video.
                    if (currentPosition == position) {
                        videoViewLazy.value.release()
                    }
                }

                override fun onPageSelected(position: Int, isBottom: Boolean) {
                    // Reselecting the same page is ignored so the running video does not restart.
                    if (currentPosition == position) {
                        return
                    }
                    // Playback starts before currentPosition is updated. Going from page 2 to page
                    // 3 plays videoList[3], then sets currentPosition to 3.
                    startPlayback(position)
                    currentPosition = position
                }
            })
        }
    }
    
    private fun postScrollToEvent() {
        if (loadMore) {
            val event = VideoEvent(VideoEventType.ScrollTo)
            // Reports the page the user stopped on, so the receiver can scroll its own list to
            // match.
            event.position = currentPosition
            EventBus.getDefault().post(event)
        }
    }
    
    private fun createVideoView(): VideoView<IjkPlayer> {
        return VideoView<IjkPlayer>(this).apply {
            setLooping(true)
            setVideoController(controllerLazy.value)
            setPlayerFactory(IjkPlayerFactory.create())
        }
    }

    private fun setupAdapter() {
        // A missing or wrongly typed extra gives null and leaves the list empty.
        val coursePageList = intent.getSerializableExtra("data") as? CoursePageList
        coursePageList?.let {
            it.records?.let { records -> videoList.addAll(records) }
        }
        currentPosition = intent.getIntExtra("index", 0)
        loadMore = intent.getBooleanExtra("loadMore", true)
        
        val adapter = VideoListAdapter(
            coursePageList?.records?.map { it.firstFrameImage ?: "" } ?: emptyList()
        ).apply {
            if (loadMore) {
                setEnableLoadMore(true)
                setOnLoadMoreListener({
                    Logger.d("video list load more")
                    postLoadMoreEvent()
                }, binding?.recycler)
            }
            setPreLoadNumber(2)
        }

        binding?.recycler?.adapter = adapter
        // This scroll makes the start page the one the layout manager reports in onInitComplete.
        binding?.recycler?.scrollToPosition(currentPosition)
    }
    
    private fun startPlayback(position: Int) {
        try {
            // Returns early if the activity is finishing or destroyed.
            if (isActivityActive()) {
                return
            }
            
            binding?.recycler?.let { recycler ->
                val itemView = recycler.getChildAt(0)
                val container = itemView.findViewById<FrameLayout>(com.qmuiteam.qmui.R.id.container)
                
                Logger.d("start before play")
                
                (videoViewLazy.value.parent as? FrameLayout)?.removeView(videoViewLazy.value)
                // If the item has no container, the !! throws, and the catch below logs it.
                container!!.addView(videoViewLazy.value)

                // An out-of-range position gives a null URL instead of throwing.
                val videoUrl = videoList.getOrNull(position)?.videoUrl
                Logger.d("video url:$videoUrl")
                videoViewLazy.value.setUrl(videoUrl)
                videoViewLazy.value.setScreenScaleType(5)
                videoViewLazy.value.start()
            }
        } catch (e: Exception) {
            Logger.d("error:${e.message}")
        }
    }
    
    private fun isActivityActive(): Boolean {
        // True while the activity is finishing or destroyed.
        return isFinishing || isDestroyed
    }

    override fun onPause() {
        super.onPause()
        videoViewLazy.value.pause()
        postScrollToEvent()
    }

    override fun onResume() {
        super.onResume()
        videoViewLazy.value.resume()
    }

    override fun onDestroy() {
        // Unregistering first stops events from reaching a destroyed activity.
        unregisterEventBus()
        super.onDestroy()
        videoViewLazy.value.release()
    }
    
    private fun postLoadMoreEvent() {
        EventBus.getDefault().post(VideoEvent(VideoEventType.LoadMore))
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: VideoEvent) {
        // New data is appended to both videoList and the adapter, so index-based URL lookups stay
        // aligned.
        val adapter = binding?.recycler?.adapter as? VideoListAdapter
        
        when (event.getType()) {
            VideoEventType.AddNewData -> {
                event.videos?.let { newVideos ->
                    videoList.addAll(newVideos)
                    adapter?.addData(newVideos.map { it.firstFrameImage ?: "" })
                    adapter?.loadMoreComplete()
                }
            }
            VideoEventType.LoadEnd -> {
                adapter?.loadMoreEnd()
                adapter?.setEnableLoadMore(false)
            }
            else -> {}
        }
    }
    
    /**
     * 3秒后展示商品
     */
    private fun startAutoShowTimer() {
        // The coroutine is not tied to the activity, so it still runs after the activity is
        // destroyed. showGoodsDialog checks the activity's state before showing anything.
        GlobalScope.launch {
            delay(3000)
            showGoodsDialog()
        }
    }
    
    private fun showGoodsDialog() {
        // Posting to the RecyclerView returns the work to the main thread and waits until the view
        // can run it.
        binding?.recycler?.post {
            if (!isFinishing && !isDestroyed) {
                val dialog = GoodsDialog(this)
                dialog.showAt(binding?.recycler)
            }
        }
    }
}
