/*
 * Shows the home screen: a two-column staggered list fed by HomeViewModel, with pull-to-refresh, a
 * search entry, a user menu and a message menu that carries an unread badge. onCreate binds the
 * layout, wires the toolbar and list, and sets the view model's callback properties before
 * starting the first load, so every result has a handler when it arrives. The view model drives
 * the screen only through those callbacks: one installs the adapter and ends refreshing, one shows
 * a retry view, and others scroll the list or toggle the badge. Lifecycle events are passed on to
 * the view model, whose listeners are unregistered before the activity is destroyed. A privacy
 * confirmation is requested on each create, and declining it finishes this activity together with
 * those below it in the task.
 */
package com.galmenix.app.patient.module.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galmenix.android.sdk.HHDoctor
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.binding.HomeFragmentBinding
import com.galmenix.app.patient.module.home.viewModel.HomeViewModel
import com.galmenix.app.patient.module.user.data.UserCache
import com.galmenix.app.patient.module.user.helper.AuthErrorHelper
import com.galmenix.app.patient.module.video.VideoSearchAct
import com.galmenix.sdk.privacysdk.PrivacySdk
import com.galmenix.sdk.privacysdk.dialog.HHBaseDialog
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

class HomeAct : HHBindActivity() {
    /**
     * Built on first access, which happens in onCreate when it is handed to the binding; it
     * receives this activity.
     */
    private val mViewModel by lazy { HomeViewModel(this) }
    /**
     * Null until the content view is set in onCreate; every use goes through safe calls, so calls
     * made before that do nothing.
     */
    private var binding: HomeFragmentBinding? = null

    // message icon badge
    private var badgeView: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same false value is also passed in onNewIntent, so the state is reset whether the
        // activity is new or brought back to the front.
        HHDoctor.setMainTaskLaunching(false)
        binding = DataBindingUtil.setContentView<HomeFragmentBinding>(
            this,
            R.layout.activity_home_layout
        )
        binding?.let { setupToolbar2(it.toolbar) }
        binding?.let { setupRecycler(it.recycler) }

        binding?.search?.setOnClickListener { v -> VideoSearchAct.start(this) }
        binding?.setViewModel(mViewModel)
        // Must run before loadData so the callbacks exist before the view model can report a
        // result.
        initViewModel()
        loadData()
        PrivacySdk.api.showConfirmDialog(this, null, getString(R.string.hh_privacy_content), "3011", object : HHBaseDialog.HHConfirmListener {
            override fun agree(isAgree: Boolean) {
                if (!isAgree) {
                    finishAffinity()
                }
            }
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        HHDoctor.setMainTaskLaunching(false)
    }

    override fun onResume() {
        super.onResume()
        mViewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        mViewModel.onPause()
    }

    override fun onDestroy() {
        mViewModel.unregisterListeners()
        super.onDestroy()
    }

    private fun setupToolbar2(toolbar: Toolbar) {
        setupToolbar(toolbar)
        disableHomeAsUp()
        hideActionBarTitle()
    }

    private fun setupRecycler(recycler: RecyclerView) {
        // Two vertical columns whose items keep their own heights.
        recycler.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler.addItemDecoration(SpacingItemDecoration(this))
        // Taps on list items are turned into adapter positions and passed on to the view model
        // through onItemSelected.
        recycler.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                onItemSelected(position)
            }
        })
        //设置刷新
        binding?.pullRefresh?.setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {

            }

            override fun onMoveRefreshView(offset: Int) {

            }

            // The refresh indicator stays visible until one of the adapter-ready, error or
            // data-loaded callbacks calls finishRefresh.
            override fun onRefresh() {
                mViewModel.reload()
            }


        })
    }

    private fun initViewModel() {
        AuthErrorHelper.register(this, true)
        // Runs each time the view model supplies an adapter: it shows the content, installs the
        // adapter, ends refreshing, attaches load-more to the list and appends the footer.
        mViewModel.onCourseAdapterReady = { healthProductAdapter ->
            binding?.status?.showContent()
            binding?.recycler?.adapter = healthProductAdapter
            binding?.pullRefresh?.finishRefresh()
            mViewModel.bindLoadMore(binding?.recycler)
            healthProductAdapter.addFooterView(createFooterView())
        }
        // A null message falls back to "error"; the retry button calls loadData, which shows the
        // loading state again.
        mViewModel.onLoadError = { text ->
            binding?.pullRefresh?.finishRefresh()
            binding?.status?.showError(
                R.drawable.hh_loading_error,
                text ?: "error",
                View.OnClickListener { loadData() })
        }
        // Waits 200 ms before scrolling to one past the reported position, so a reported position
        // of 3 scrolls to adapter index 4.
        mViewModel.onScrollTo = { position ->
            Logger.d("auto scroll it position---->$position")
            binding?.recycler?.postDelayed({ binding?.recycler?.scrollToPosition(position + 1) }, 200)
        }
        mViewModel.onUnreadChanged = { unread ->
            Logger.d("on get unread message callback $unread")
            badgeView?.visibility = if (unread) View.VISIBLE else View.GONE
        }
        mViewModel.onDataLoaded = { binding?.pullRefresh?.finishRefresh() }
    }

    private fun loadData() {
        binding?.status?.showLoading()
        mViewModel.loadData()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The user menu is inflated into a separate menu view from the layout, not into the
        // activity's own menu.
        binding?.actionMenuView?.let { menuView ->
            menuInflater.inflate(R.menu.hp_home_user, menuView.menu)
            menuView.findViewById<ImageView>(R.id.action_icon)?.setImageResource(R.drawable.hp_home_menu)
            menuView.findViewById<View>(R.id.action_layout)?.setOnClickListener { v -> openUserPage() }
        }

        // This item uses a custom action view, so its taps reach the action_layout listener set
        // below rather than onOptionsItemSelected.
        menuInflater.inflate(R.menu.hp_home_message_menu, menu)
        menu?.findItem(R.id.action_message)?.actionView?.let {
            it.findViewById<ImageView>(R.id.action_icon)?.setImageResource(R.drawable.hp_home_action_message)
            badgeView = it.findViewById(R.id.badge)
            it.findViewById<View>(R.id.action_layout)?.setOnClickListener {
                openMessagePage()
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun openMessagePage() {
        if (UserCache.isLoggedIn(this)) {
            IntentRouter.openMessageList(this)
        } else {
            IntentRouter.openLogin(this)
        }
        // The badge is hidden whether the user is sent to the message list or to login.
        badgeView?.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item?.itemId == R.id.action_message) {
            badgeView?.visibility = View.GONE
            IntentRouter.openMessageList(this)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openUserPage() {
        if (UserCache.isLoggedIn(this)) {
            IntentRouter.openUserHome(this)
        } else {
            IntentRouter.openLogin(this)
        }
    }

    private fun onItemSelected(i: Int) {
        mViewModel.openVideoList(i)
    }

    /**
     * Returns null when the binding or list is missing; the list's parent is passed only for
     * layout parameters and the view is not attached to it.
     */
    private fun createFooterView(): View? {
        return binding?.recycler?.let {
            LayoutInflater.from(this)
                    .inflate(R.layout.hp_course_list_bottom_layout, it.parent as? ViewGroup, false)
        }
    }
}
