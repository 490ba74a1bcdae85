/*
 * Shows a two-column staggered grid of courses supplied by HomeViewModel2, with pull-to-refresh, a
 * status view for loading and error states, and a menu action that opens the user home or login.
 * The view model drives the screen through callbacks: onCourseAdapterReady installs the adapter,
 * onLoadError shows an error with retry, onDataLoaded ends the refresh, and onScrollTo moves the
 * list. Lifecycle events are forwarded to the view model, and its listeners are unregistered on
 * destroy.
 */
package com.galmenix.app.patient.module.home

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galmenix.android.sdk.HHDoctor
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.RefreshListBinding
import com.galmenix.app.patient.module.home.viewModel.HomeViewModel2
import com.galmenix.app.patient.module.user.data.UserCache
import com.galmenix.app.patient.module.user.helper.AuthErrorHelper
import com.galmenix.app.patient.application.IntentRouter
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

class  HomeProAct : HHBindActivity() {
    private val viewModel by lazy { HomeViewModel2(this) }
    private var binding: RefreshListBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same flag is cleared on first creation and again when an existing instance receives
        // a new intent in onNewIntent.
        HHDoctor.setMainTaskLaunching(false)
        binding = DataBindingUtil.setContentView<RefreshListBinding>(this, R.layout.activity_home_pro_layout)
        binding?.run {
            initToolbar(toolbar)
            initRecycler(recycler)
            actionMenuView.setOnMenuItemClickListener {
                openAfterMenu()
                true
            }
        }
        binding?.setViewModel(viewModel)
        // The callbacks must be assigned before loadCourses starts loading, or results arriving
        // from the view model would have no handler.
        initViewModel()
        loadCourses()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        HHDoctor.setMainTaskLaunching(false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onDestroy() {
        // Listeners are released before super.onDestroy, while the activity is still valid.
        viewModel.unregisterListeners()
        super.onDestroy()
    }

    private fun initToolbar(toolbar: Toolbar) {
        setupToolbar(toolbar)
        disableHomeAsUp()
        hideActionBarTitle()
    }

    private fun initRecycler(view: RecyclerView) {
        view.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        view.addItemDecoration(SpacingItemDecoration(this))
        // A tap passes the adapter position through selectCourse to viewModel.openVideoList.
        view.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                selectCourse(position)
            }
        })

        binding?.pullRefresh?.setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveRefreshView(offset: Int) {
            }

            override fun onMoveTarget(offset: Int) {
            }

            // The refresh spinner keeps running until one of the view model callbacks calls
            // finishRefresh.
            override fun onRefresh() {
                viewModel.reload()
            }
        })
    }

    private fun initViewModel() {
        AuthErrorHelper.register(this, true)
        // The adapter is attached only once the view model has built it, and load-more is bound
        // after that so it can use the attached adapter.
        viewModel.onCourseAdapterReady = { adapter ->
            binding?.status?.setBackgroundResource(android.R.color.transparent)
            binding?.status?.showContent()
            binding?.recycler?.adapter = adapter
            binding?.pullRefresh?.finishRefresh()
            viewModel.bindLoadMore(binding?.recycler)
        }
        // A null message falls back to "error". Retry calls loadCourses, which shows the loading
        // state again before reloading.
        viewModel.onLoadError = {
            binding?.pullRefresh?.finishRefresh()
            binding?.status?.showError(R.drawable.hh_loading_error, it
                    ?: "error") { loadCourses() }
        }
        viewModel.onScrollTo = { position ->
            Logger.d("auto scroll it position---->$position")
            binding?.recycler?.postDelayed({
                // The target is one past the reported position, so position 3 scrolls to adapter
                // position 4 after a 200 ms delay.
                binding?.recycler?.scrollToPosition(position + 1)
            }, 200L)
        }
        viewModel.onDataLoaded = {
            binding?.pullRefresh?.finishRefresh()
        }
    }

    private fun loadCourses() {
        binding?.status?.showLoading()
        viewModel.loadData()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The items are inflated into the actionMenuView's own menu, not the menu passed in. Their
        // clicks go to the listener set in onCreate.
        binding?.actionMenuView?.let {
            val inflater = menuInflater
            inflater.inflate(R.menu.hp_home_user, it.menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun openAfterMenu() {
        // Logged-in users go to their home screen; everyone else is sent to login.
        if (UserCache.isLoggedIn(this)) {
            IntentRouter.openUserHome(this)
        } else {
            IntentRouter.openLogin(this)
        }
    }

    private fun selectCourse(index: Int) {
        viewModel.openVideoList(index)
    }
}
