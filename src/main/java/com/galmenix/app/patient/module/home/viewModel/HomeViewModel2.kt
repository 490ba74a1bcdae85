/*
 * Drives a home screen that shows a paged course list under a widget header, and reacts to login
 * state, foreground changes and incoming messages. loadData asks the data controller for data, and
 * refreshHome then either builds the adapter the first time, handing it out through
 * onCourseAdapterReady, or replaces or appends its items. Every loaded video also goes into
 * videoList for the video list screen. The constructor registers with ForegroundCallbacks and
 * EventBus, so unregisterListeners must be called when the screen goes away. VideoEvent posts
 * drive load more and scrolling from other screens.
 */
package com.galmenix.app.patient.module.home.viewModel

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hh.plugins.mars.wrapper.remote.MarsRemoteWrapper
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.BadgeUtils
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.common.ForegroundCallbacks
import com.galmenix.app.patient.message.MarsConnectTask
import com.galmenix.app.patient.message.MarsMessageLoader
import com.galmenix.app.patient.message.MessageObserver
import com.galmenix.app.patient.message.cache.MessageRecord
import com.galmenix.app.patient.module.card.data.CardMessageManager
import com.galmenix.app.patient.module.family.viewModel.CallViewModel
import com.galmenix.app.patient.module.health.growth.GuideAct
import com.galmenix.app.patient.module.health.intelligence.IntelligenceGuideAct
import com.galmenix.app.patient.module.health.viewModel.HealthRecordViewModel
import com.galmenix.app.patient.module.home.adapter.CourseInfo
import com.galmenix.app.patient.module.home.adapter.HomeCourseAdapter
import com.galmenix.app.patient.module.home.data.CoursePageList
import com.galmenix.app.patient.module.home.data.HomeData
import com.galmenix.app.patient.module.home.widget.HomeProHeaderView
import com.galmenix.app.patient.module.home.widget.HomeWidgetViewModel
import com.galmenix.app.patient.module.user.data.UserCache
import com.galmenix.app.patient.module.video.VideoListAct
import com.galmenix.app.patient.module.video.entity.VideoData
import com.galmenix.app.patient.uikit.HPViewModel
import com.galmenix.app.patient.uikit.notifation.core.NotificationHelper
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class HomeViewModel2(context: Context) : HPViewModel(context), ForegroundCallbacks.Listener,
    MarsMessageLoader.OnIncoming {

    /**
     * Invoked when bindAdapter builds the adapter, which happens only while courseAdapter is still
     * null, so the screen can attach it there.
     */
    var onCourseAdapterReady: ((HomeCourseAdapter) -> Unit)? = null
    var onScrollTo: ((Int) -> Unit)? = null
    var onDataLoaded: (() -> Unit)? = null
    var onLoadError: ((String?) -> Unit)? = null
    var onUnreadChanged: ((Boolean) -> Unit)? = null
    /**
     * Starts from membership, not just login; onResume sets it to false when logged out and to the
     * membership flag when logged in.
     */
    val loggedIn = ObservableBoolean(UserCache.isMember(context))
    val callClickListener = View.OnClickListener {
        onCallClick()
    }
    private var courseAdapter: HomeCourseAdapter? = null
    private var proHeaderView: View? = null

    private var headerModel: HomeWidgetViewModel? = null
    /**
     * Collects the videos of every loaded page. It is cleared only when a first page is refreshed
     * into an existing adapter, so openVideoList passes all pages loaded since then.
     */
    private val videoList = mutableListOf<VideoData>()

    private val recordHelperLazy by lazy {
        HealthRecordViewModel(context)
    }

    /**
     * Registers this instance as soon as it is built, so every instance needs a matching
     * unregisterListeners call.
     */
    init {
        CardMessageManager.init(context)
        registerListeners()
    }

    private val dataControllerLazy by lazy { HomeDataController(context) }

    protected var homeData: HomeData? = null

    /**
     * On success, refreshHome renders the result. On failure, the error text, which may be null,
     * goes to onLoadError. This method is also the load-more trigger for the adapter and for
     * VideoEvent LoadMore.
     */
    fun loadData() {
        getDataController().getData { success, error ->
            if (success) {
                refreshHome()
            } else {
                onLoadError?.invoke(error)
            }
        }
    }

    fun reload() {
        // Resets the controller's paging before fetching, so the result can go through the
        // first-page branch of refreshHome.
        getDataController().resetPage()
        loadData()
    }

    private fun refreshHome() {
        onDataLoaded?.invoke()
        // homeData is filled here only while it is null. A first-page refresh into an existing
        // adapter overwrites it below, while later pages leave the header data unchanged.
        if (homeData == null) {
            homeData = getDataController().mData
        }
        // There are four cases. A first page with an adapter replaces the header and items, and a
        // first page without one builds the adapter. A later page appends to an existing adapter,
        // or builds one if none exists yet.
        if (getDataController().isLoadFirstPage()) {
            if (courseAdapter != null) {
                homeData = getDataController().mData
                // Cleared before buildCourseItems runs, because that method appends to videoList;
                // without this a reload would repeat earlier videos.
                videoList.clear()
                // Rebinds the existing header view to a freshly built widget model so the banners
                // follow the new homeData.
                proHeaderView?.let { bindHeader(it, createHeaderView()) }
                courseAdapter?.setNewData(buildCourseItems())
            } else {
                bindAdapter(buildCourseItems())
            }
        } else {
            if (courseAdapter != null) {
                appendCourses(buildCourseItems())
            } else {
                bindAdapter(buildCourseItems())
            }
        }
    }

    // Maps the loaded page's videos to course items and keeps the videos for the video list screen.
    private fun buildCourseItems(): List<CourseInfo>? {
        val pageData = getDataController().mData
        val data = pageData?.videoList?.records
        // Null titles become empty strings, and the third CourseInfo argument is always empty. The
        // method returns null when the page has no video records.
        val items = data?.map { CourseInfo(it.imageUrl, it.title ?: "", "") }
        // Every call appends to videoList, so refreshHome calls it only once per loaded page.
        data?.let {
            videoList.addAll(it)
        }
        return items
    }

    fun bindLoadMore(view: RecyclerView?) {
        // Only has an effect once the adapter exists; an earlier call leaves no load-more listener
        // on the adapter.
        view ?: return
        courseAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            Logger.d("do load more")
            loadData()
        }, view)
    }

    /**
     * Builds a new widget model on each call and keeps it in headerModel, so onResume toggles
     * bannerVisible on the latest one.
     */
    private fun createHeaderView(): HomeWidgetViewModel {
        val headerModel = HomeWidgetViewModel(mContext)
        headerModel.banner = homeData?.videoBanner
        headerModel.banners = homeData?.bannerList
        // Banners show only for users who bought a product, and onResume applies this again on
        // every resume.
        headerModel.bannerVisible.set(UserCache.isBuyProduct(mContext))

        headerModel.liveCancelListener = View.OnClickListener { }


        // Logged-out users go to login, logged-in non-members see the VIP dialog, and members
        // start a call.
        headerModel.courseMoreListener = View.OnClickListener {
            if (UserCache.isLoggedIn(mContext)) {
                if (UserCache.isMember(mContext)) {
                    CallViewModel(mContext).startCall()
                } else {
                    showVipDialog()
                }
            } else {
                IntentRouter.openLogin(mContext)
            }
        }

        // Uses the same gate as courseMoreListener, but members get callAll.
        headerModel.liveMoreListener = View.OnClickListener {
            if (UserCache.isLoggedIn(mContext)) {
                if (UserCache.isMember(mContext)) {
                    CallViewModel(mContext).callAll()
                } else {
                    showVipDialog()
                }
            } else {
                IntentRouter.openLogin(mContext)
            }
        }

        // Logged-in users load their growth record; others see the growth guide.
        headerModel.courseEnterListener = View.OnClickListener {
            if (UserCache.isLoggedIn(mContext)) {
                getRecordHelper().loadGrowthRecord()
            } else {
                GuideAct.start(mContext)
            }
        }

        headerModel.liveReplayListener = View.OnClickListener { onCallClick() }
        headerModel.liveStartListener = View.OnClickListener { onIntelligenceClick() }
        // Each index reported here is handled by onBannerClick.
        headerModel.pageChangeListener = { i ->
            onBannerClick(i)
        }
        this.headerModel = headerModel
        onMessage(CardMessageManager.latestMessage())
        return headerModel
    }

    private fun onBannerClick(i: Int) {
        // A missing list or an out-of-range index is ignored through getOrNull. Only the jumpType
        // values webview and app act. For example, index 2 of three banners, where the third has
        // jumpType app and jumpUrl grow_record, loads the growth record.
        val banner = homeData?.bannerList?.getOrNull(i) ?: return
        when (banner.jumpType) {
            "webview" -> IntentRouter.openWebUrl(mContext, banner.jumpUrl)
            "app" -> handleJump(banner.jumpUrl)
        }
    }

    /**
     * The cancel action only dismisses; the buy action dismisses and then opens the VIP screen.
     */
    private fun showVipDialog() {
        QMUIDialog.MessageDialogBuilder(mContext)
            .setMessage(R.string.hp_notify_vip_when_call)
            .addAction(R.string.hh_cancel, DismissListener())
            .addAction(R.string.hp_notify_vip_buy_btn) { dialog, _ ->
                dialog.dismiss()
                IntentRouter.openVip(mContext)
            }
            .show()
    }

    /**
     * Receives a banner's jumpUrl as a record key, and any value other than the two below does
     * nothing.
     */
    private fun handleJump(type: String?) {
        when (type) {
            "grow_record" -> getRecordHelper().loadGrowthRecord()
            "intelligence_record" -> getRecordHelper().loadIntelligenceRecord()
        }
    }

    /**
     * Sends every collected video, not only the current page, together with the tapped index. The
     * Serializable cast throws at runtime if CoursePageList does not implement it.
     */
    fun openVideoList(index: Int) {
        val list = CoursePageList()
        list.records = videoList
        val intent = Intent(mContext, VideoListAct::class.java)
        intent.putExtra("data", list as Serializable)
        intent.putExtra("index", index)
        intent.putExtra("loadMore", true)
        mContext.startActivity(intent)
    }

    open fun onResume() {
        Logger.d("doResume")
        // Any exception in this block is logged and swallowed, so resume never fails the screen.
        try {
            // When logged out, hides the banners, clears loggedIn and releases the message
            // manager.
            if (!UserCache.isLoggedIn(mContext)) {
                headerModel?.bannerVisible?.set(false)

                loggedIn.set(false)
                CardMessageManager.release()
            } else {
                val user = UserCache.getUser(mContext)
                // Reconnects the message channel with the user's uuid and re-inits the manager,
                // which may have been released while logged out. It then refreshes the unread
                // state and the newest message.
                if (user != null) {
                    MarsRemoteWrapper.dispatch(MarsConnectTask(user.uuid))
                    CardMessageManager.init(mContext)
                    val hasVip = UserCache.isMember(mContext)
                    headerModel?.bannerVisible?.set(UserCache.isBuyProduct(mContext))
                    loggedIn.set(hasVip)
                    CardMessageManager.refreshUnread(mContext)
                    onMessage(CardMessageManager.latestMessage())
                }
            }
            // Runs for both login states: it makes this the listener for onComing and onSync,
            // marks the wrapper as foreground and sets the launcher badge to zero.
            CardMessageManager.setListener(this)
            MarsRemoteWrapper.foreground.setForeground(true)
            BadgeUtils.setBadge(mContext, 0)
        } catch (e: Exception) {
            Logger.d(e.toString())
        }
    }

    override fun onBecameForeground() {
        try {
            // Reuses onResume, then clears unread counts and all notifications; this try block
            // covers those two extra calls.
            onResume()
            MessageObserver.getInstance()
                .clearUnread()
            NotificationHelper.cancelAll(mContext)
        } catch (e: Exception) {
            Logger.d(e.message ?: "")
        }
    }

    open fun onPause() {
        // Only marks the wrapper as background; it neither removes the message listener nor
        // releases the manager.
        MarsRemoteWrapper.foreground.setForeground(false)
    }

    override fun onBecameBackground() {
        MarsRemoteWrapper.foreground
            .setForeground(false)
    }

    /**
     * Already called by init. A second call without unregisterListeners in between makes EventBus
     * throw, because the subscriber is already registered.
     */
    fun registerListeners() {
        ForegroundCallbacks.getInstance(mContext)
            .addListener(this)
        EventBus
            .getDefault()
            .register(this)
    }

    /**
     * Pair with registerListeners; the screen calls it at destroy.
     */
    fun unregisterListeners() {
        ForegroundCallbacks.getInstance(mContext)
            .removeListener(this)
        EventBus
            .getDefault()
            .unregister(this)
    }

    /**
     * Delivered on the main thread. Only LoadMore and ScrollTo act here, so the AddNewData and
     * LoadEnd events this class posts itself are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: VideoEvent) {
        if (event.getType() == VideoEventType.LoadMore) {
            loadData()
        } else if (event.getType() == VideoEventType.ScrollTo) {
            onScrollTo?.invoke(event.position)
        }
    }

    override fun onComing(message: MessageRecord?) {
        // A single incoming message always marks the state as unread.
        onUnreadChanged?.invoke(true)
        onMessage(message)
    }

    override fun onSync(datas: List<MessageRecord>?) {
        // Marks unread only when the sync returned at least one record, and treats the last record
        // as the newest.
        onUnreadChanged?.invoke(!datas.isNullOrEmpty())
        onMessage(datas?.lastOrNull())
    }

    /**
     * Unlike courseMoreListener, this sends non-members straight to the VIP screen without the
     * dialog.
     */
    private fun onCallClick() {
        if (UserCache.isLoggedIn(mContext)) {
            if (UserCache.isMember(mContext)) {
                CallViewModel(mContext).startCall()
            } else {
                IntentRouter.openVip(mContext)
            }
        } else {
            IntentRouter.openLogin(mContext)
        }
    }

    private fun onIntelligenceClick() {
        // Logged-in users load the intelligence record; others see the intelligence guide.
        if (UserCache.isLoggedIn(mContext)) {
            getRecordHelper().loadIntelligenceRecord()
        } else {
            IntelligenceGuideAct.start(mContext)
        }
    }

    private fun onMessage(message: MessageRecord?) {
    }

    private fun appendCourses(list: List<CourseInfo>?) {
        // A null list appends nothing but still completes the current load-more.
        courseAdapter?.addData(list ?: listOf())
        courseAdapter?.loadMoreComplete()
        // Posts the current page's records as AddNewData for any subscriber.
        getDataController().mData?.videoList?.records?.let {
            val event = VideoEvent(VideoEventType.AddNewData)
            event.videos = it
            EventBus.getDefault().post(event)
        }
        // A page with fewer than 20 items is the last one.
        if ((list?.size ?: 0) < 20) {
            courseAdapter?.loadMoreEnd()
            courseAdapter?.setEnableLoadMore(false)
            EventBus.getDefault().post(VideoEvent(VideoEventType.LoadEnd))
        }
    }


    private fun bindAdapter(list: List<CourseInfo>?) {
        // Copies the items into a mutable list, and a null list yields an empty adapter.
        val adapter = HomeCourseAdapter(list?.toMutableList() ?: mutableListOf())
        // createHeader and bindHeader are open for subclasses. The default bindHeader casts to
        // HomeProHeaderView, so overriding createHeader alone breaks binding.
        val headerView = createHeader()
        bindHeader(headerView, createHeaderView())
        adapter.addHeaderView(headerView)
        adapter.setEnableLoadMore(true)
        // Load more starts when 6 items remain before the end of the list.
        adapter.setPreLoadNumber(6)
        // Stored before the callback, so a bindLoadMore call made from onCourseAdapterReady finds
        // the adapter.
        courseAdapter = adapter
        proHeaderView = headerView
        onCourseAdapterReady?.invoke(adapter)
    }

    protected open fun createHeader(): View = HomeProHeaderView(mContext)

    protected open fun bindHeader(header: View, model: HomeWidgetViewModel) {
        (header as HomeProHeaderView).bind(model)
    }

    private fun getRecordHelper(): HealthRecordViewModel {
        return recordHelperLazy
    }

    private fun getDataController(): HomeDataController {
        return dataControllerLazy
    }

    /**
     * Cancel action for showVipDialog that only dismisses the dialog.
     */
    private class DismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog?.dismiss()
        }
    }
}
