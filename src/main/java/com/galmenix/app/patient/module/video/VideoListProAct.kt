/*
 * Plays a vertical pager of videos using one shared VideoView. The launcher puts the list, start
 * index and flags in the intent, and onCreate builds the player, pager and adapter before a
 * delayed post starts the first video. Each page selection calls startPlay, which releases the
 * shared player, detaches it and re-attaches it to the holder whose position matches, while scroll
 * states go to the play manager. Product info appears after a delayed coroutine, and further
 * videos arrive as EventBus events answering the adapter's load-more requests.
 */
package com.galmenix.app.patient.module.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.dueeeke.videoplayer.controller.IControlComponent
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.util.L
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.ViewPagerBindingBase
import com.galmenix.app.patient.module.course.data.CourseViewFetcher
import com.galmenix.app.patient.module.home.data.CoursePageList
import com.galmenix.app.patient.module.home.viewModel.VideoEvent
import com.galmenix.app.patient.module.home.viewModel.VideoEventType
import com.galmenix.app.patient.module.video.adapter.VideoListPro2Adapter
import com.galmenix.app.patient.module.video.entity.VideoData
import com.galmenix.app.patient.module.video.videocache.VideoPlayManager
import com.galmenix.app.patient.module.video.widget.VideoController
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoListProAct : HHBindActivity() {

    companion object {
        /**
         * Wraps the list in a CoursePageList so it travels as one intent extra; initData reads
         * these same keys back.
         */
        fun start(context: Context, index: Int, list: List<VideoData>?, loadMore: Boolean = false, viewData: Boolean = true) {
            val list = CoursePageList().apply {
                records = list
            }
            val intent = Intent(context, VideoListProAct::class.java)
            intent.putExtra("data", list)
            intent.putExtra("index", index)
            intent.putExtra("loadMore", loadMore)
            intent.putExtra("view_data", viewData)
            context.startActivity(intent)
        }
    }

    private var binding: ViewPagerBindingBase? = null

    /**
     * Position of the page now playing; it is set from the intent and then moved only by
     * startPlay, after a matching holder was found.
     */
    private var index = 0
    private var loadMore = false

    private var playManager: VideoPlayManager? = null
    private var videoView: VideoView<*>? = null
    private var videoController: VideoController? = null

    private var adapter: VideoListPro2Adapter? = null
    private val videoList = mutableListOf<VideoData>()
    /**
     * Example: with index 3, dragging back reports position 2, so this is true; dragging forward
     * reports position 3, so it is false.
     */
    private var scrollToPrev = false
    /**
     * Pending delayed product-info display; it is cancelled when a new video starts and on
     * unregister, so a late timer cannot show info after a switch.
     */
    private var goodJob: Job? = null

    /**
     * Taken from the "view_data" extra; when true, every started video is reported through
     * CourseViewFetcher.
     */
    private var recordCourse = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_list_pro_layout)
        QMUIStatusBarHelper.translucent(this)
        binding?.toolbar?.let { setupToolbar(it) }
        initVideoView()
        initPager()
        initData()

        registerEventBus()

        // Delayed so the pager has created its child pages; otherwise startPlay finds no holder
        // and nothing plays.
        binding?.viewPager?.postDelayed({
            startPlay(index)
        }, 10)
    }

    private fun initVideoView() {
        videoView = VideoView<AbstractPlayer>(this)
        videoView?.setLooping(true)
        videoView?.setScreenScaleType(5)
        videoController = VideoController(this)
        videoView?.setVideoController(videoController)
    }


    /**
     * 初始化viewpager
     */
    private fun initPager() {
        binding?.viewPager?.apply {
            // Keeps neighbouring pages alive as children, which is what startPlay and the
            // good-info helpers search through.
            offscreenPageLimit = 4

            overScrollMode = View.OVER_SCROLL_NEVER
            setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    scrollToPrev = position < index
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    L.e("onPageSelected: position: $position")
                    // 暂停上一个,播放当前新的
                    if (position == index) return
                    // Deferred to a later main-thread turn rather than run inside the pager
                    // callback.
                    binding?.viewPager?.post {
                        startPlay(position)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    L.e("onPageScrollStateChanged: state: $state")
                    // 0代表整个ViewPager动画已经结束
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        // Both calls receive index, which startPlay has already moved once a swipe
                        // lands on a new page.
                        playManager?.onScrollIdle(index, scrollToPrev)
                    } else {
                        playManager?.onScrollStart(index, scrollToPrev)
                    }
                }
            })
        }
    }

    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
        goodJob?.cancel()
    }

    /**
     * 开始播放
     */
    private fun startPlay(position: Int) {
        val vp = binding?.viewPager
        val cc = vp?.childCount ?: 0
        // This queues a main-thread coroutine, so the hiding runs after startPlay returns; the new
        // page's info is only shown later by the delayed job.
        removeShowGoodView()
        ///遍历viewpager中的PageHolder,对比一下position,取出来视图,找到备用的VideoController
        for (i in 0 until cc) {
            // Children without a PageHolder tag are skipped; if no holder matches, nothing plays
            // and index is unchanged.
            val holder = vp?.getChildAt(i)?.tag as? VideoListPro2Adapter.PageHolder ?: continue
            if (holder.position == position) {
                // The single player is released before it moves, so at most one video plays at a
                // time.
                videoView?.release()
                //将播放器容器中的播放器移出来
                videoView.removeFromParent()
                goodJob?.cancel()

                val data = videoList.getOrNull(position)
                val url = playManager?.getPlayUrl(data?.videoUrl)
                L.i("startPlay: position: $position  url: $url")
                videoView?.setUrl(url)
                videoController?.addControlComponent(holder.controller as IControlComponent, true)
                // Index 0 puts the player first in the container, so the page's other children are
                // drawn over it.
                holder.container.addView(videoView, 0)
                if (!data?.goodsList.isNullOrEmpty()) {
                    Logger.d("now show good info")
                    showGoodTask(data)
                } else {
                    holder.hideGoodInfo()
                }

                if (recordCourse) {
                    // A missing item is reported with id 0.
                    CourseViewFetcher.viewCourse(this, data?.id ?: 0)
                }
                videoView?.start()

                // Updated only after the swap, so onPageSelected compares against the page that is
                // actually playing.
                this.index = position
                break
            }
        }
    }

    private fun showGoodTask(data: VideoData?) {
        val goodsList = data?.goodsList ?: return
        val good = goodsList.firstOrNull() ?: return
        // Only the first product's start time counts; for example, 5 seconds gives 5000 ms, while
        // 0 or less falls back to 3000 ms.
        var time = good.startShowSeconds * 1000L
        if (time <= 0) {
            time = 3000
        }
        // The wait runs off the main thread, and the display step is posted back through the
        // pager.
        goodJob = GlobalScope.launch(Dispatchers.Default) {
            delay(time)
            binding?.viewPager?.post {
                showCurrentGoodInfo()
            }
        }
    }

    private fun showCurrentGoodInfo() {
        val vp = binding?.viewPager
        val cc = vp?.childCount ?: 0
        for (i in 0 until cc) {
            val holder = vp?.getChildAt(i)?.tag as? VideoListPro2Adapter.PageHolder ?: continue
            // Uses index at the moment the timer fires; startPlay cancels the job on each switch,
            // so this is the page that scheduled it.
            if (holder.position == index) {
                holder.resetGoodInfo()
                break
            }
        }
    }

    private fun removeShowGoodView() {
        GlobalScope.launch(Dispatchers.Main) {
            val vp = binding?.viewPager
            val cc = vp?.childCount ?: 0
            for (i in 0 until cc) {
                val holder = vp?.getChildAt(i)?.tag as? VideoListPro2Adapter.PageHolder ?: continue
                holder.hideGoodInfo()
            }
        }
    }

    /**
     * Handles only a FrameLayout parent; a null receiver or a view without a parent is left alone.
     */
    private fun View?.removeFromParent() {
        if (this == null) return
        parent?.let {
            if (it is FrameLayout) {
                it.removeView(this)
            }
        }
    }

    private fun sendScrollTo() {
        if (loadMore) {
            // Tells the list screen which position to scroll to, and only when the screen was
            // opened with loadMore.
            EventBus.getDefault().post(VideoEvent(VideoEventType.ScrollTo).apply { position = index })
        }
    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
        // Sent on every pause, so the calling list follows the last video viewed.
        sendScrollTo()
    }

    override fun onResume() {
        super.onResume()
        videoView?.resume()
    }

    override fun onDestroy() {
        // Unregistering also cancels the info timer, before the player and the play manager are
        // released.
        unregisterEventBus()
        super.onDestroy()
        videoView?.release()
        playManager?.release()
    }

    private fun initData() {
        // Falls back to false here, although start passes true by default.
        recordCourse = intent.getBooleanExtra("view_data", false)
        playManager = VideoPlayManager.getInstance(this)
        (intent.getSerializableExtra("data") as? CoursePageList)?.apply {
            // A missing CoursePageList or null records leaves the list empty.
            records?.let { videoList.addAll(it) }
        }
        index = intent.getIntExtra("index", 0)
        loadMore = intent.getBooleanExtra("loadMore", true)
        adapter = VideoListPro2Adapter(videoList).also {
            binding?.viewPager?.adapter = it
            // The adapter asks for more pages through this; sendLoadMore forwards the request only
            // when loadMore is set.
            it.preLoadListener = object : VideoListPro2Adapter.OnPagePreLoadMore {
                override fun onStartLoad() {
                    sendLoadMore()
                }
            }
        }
        // If this selection reaches onPageSelected, the guard there ignores it because index
        // already matches; the first video starts from the delayed post.
        binding?.viewPager?.currentItem = index
    }

    private fun sendLoadMore() {
        if (loadMore) {
            EventBus.getDefault().post(VideoEvent(VideoEventType.LoadMore))
        }
    }

    /**
     * Runs on the main thread: AddNewData appends videos and ends the adapter's loading state,
     * LoadEnd also turns load-more off, and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: VideoEvent) {
        when (event.getType()) {
            VideoEventType.AddNewData -> {
                event.videos?.let {
                    videoList.addAll(it)
                    adapter?.finishLoad()
                }
            }
            VideoEventType.LoadEnd -> {
                adapter?.finishLoad()
                adapter?.setLoadMoreEnabled(false)
            }
            else -> {
            }
        }
    }
}
