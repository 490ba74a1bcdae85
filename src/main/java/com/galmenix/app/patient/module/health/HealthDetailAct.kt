/*
 * Shows one health summary as a recycler list and lets the user share it as a single long
 * screenshot. initData creates the helper, registers a voice-download listener that redraws the
 * list, and then calls refresh. onRefresh asks the data controller for the summary, and
 * bindSummary turns data.mData.summary into an adapter, adding a footer when restSuggestUrl is
 * non-empty. Sharing removes that footer, captures the list after 500 ms, and then reattaches it.
 * The shared listener is cleared in onDestroy, and audio stops in onPause.
 */
package com.galmenix.app.patient.module.health

import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.uikit.HHRecyclerAct
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.common.image.RecyclerViewShotter
import com.galmenix.app.patient.module.chat.chatkit.audio.HHAudioPlayer
import com.galmenix.app.patient.module.health.adapter.HealthDetailAdapter
import com.galmenix.app.patient.module.health.data.HealthDetailDC
import com.galmenix.app.patient.module.health.viewModel.HealthVoiceDownload
import com.galmenix.app.patient.module.share.ShareViewModel
import com.orhanobut.logger.Logger

/**
 * 摘要详情
 */
class HealthDetailAct : HHRecyclerAct<HealthDetailAdapter, HealthDetailDC>() {
    /**
     * Created in initData; while it is null, bindSummary and attachRestFooter have no helper to
     * build with.
     */
    private var summaryHelper: HealthDetailViewModel? = null
    private var buyButton: Button? = null
    override fun onItemClick(position: Int) {
    }

    override fun createData(): HealthDetailDC {
        return createDataController()
    }

    override fun initViews() {
        super.initViews()
        disableRefresh()
        buyButton = findViewById(R.id.buy_btn)
        // Taps do nothing until a summary has been loaded into data.mData; after that they open
        // its forwardUrl.
        buyButton?.setOnClickListener {
            if (data?.mData != null) {
                IntentRouter.openWebUrl(this@HealthDetailAct, data.mData.forwardUrl)
            }
        }
    }

    override fun initData() {
        super.initData()
        summaryHelper = HealthDetailViewModel(this)
        // HealthVoiceDownload.listener is a single shared slot, so this replaces any earlier
        // listener and must be cleared in onDestroy; each successful download redraws every row.
        HealthVoiceDownload.listener = object : HealthVoiceDownload.OnVoiceDownload {
            override fun onSuccess(url: String?) {
                (adapter as HealthDetailAdapter?)?.notifyDataSetChanged()
            }
        }
        // Runs after summaryHelper is assigned, because bindSummary needs it to build the adapter.
        refresh()
    }

    /**
     * On failure the error view shows msg; on success data.mData is read directly by bindSummary
     * and hasRestSuggestUrl.
     */
    override fun onRefresh() {
        data.getSummary(object : HHDataControllerListener {
            override fun onResult(ok: Boolean, msg: String?) {
                if (ok) {
                    bindSummary()
                } else {
                    showErrorView(msg)
                }
            }
        })
    }

    protected fun createDataController(): HealthDetailDC  = HealthDetailDC(this, intent)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.hp_menu_share, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            // A fast repeat tap returns false before any progress is shown.
            if (UiUtils.isFastDoubleClick()) return false
            if (data == null || data.mData == null) {
                return false
            }
            try {
                showProgress()
                val adapter = recyclerView.adapter
                val firstAdapter = if (adapter is HealthDetailAdapter) adapter else null
                // The footer is removed so it is left out of the screenshot; it exists only when
                // restSuggestUrl is set.
                if (hasRestSuggestUrl() && firstAdapter != null) {
                    firstAdapter.removeAllFooterView()
                }
                // The 500 ms delay gives the list time to lay out again without the footer before
                // it is captured.
                recyclerView.postDelayed({
                    try {
                        val bitmap = RecyclerViewShotter.captureRecyclerView(recyclerView) //截长图
                        if (bitmap != null) {
                            ShareViewModel(this@HealthDetailAct).shareBitmap(bitmap)
                            // The bitmap is recycled as soon as shareBitmap returns.
                            if (!bitmap.isRecycled) {
                                bitmap.recycle() //回收图片所占的内存
                            }
                        }
                        recyclerView.destroyDrawingCache()
                    } catch (e: Exception) {
                        Logger.d(e.message ?: "")
                    }
                    // Progress is dismissed whether the capture succeeded or threw.
                    dismissProgress()
                    if (hasRestSuggestUrl()) {
                        // Restores the footer: the view's adapter and this field are both cleared,
                        // then firstAdapter is set again with a newly built footer.
                        recyclerView.post {
                            recyclerView.adapter = null
                            attachRestFooter(firstAdapter)
                            this@HealthDetailAct.adapter = null
                            setAdapter(firstAdapter)
                        }
                    }
                }, 500)
            } catch (e: Exception) {
                Logger.d("share error")
                Logger.d(if (e.message != null) e.message else "error")
            }
            // Returns true even when the capture failed, since the exception is only logged.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called only after a successful getSummary; builds a new adapter each time and retitles the
     * screen to 阶段总结 when the helper reports a baby record.
     */
    private fun bindSummary() {
        summaryHelper?.setRecords(data.mData.summary)
        val adapter: HealthDetailAdapter? = summaryHelper?.createAdapter()
        attachRestFooter(adapter)
        setAdapter(adapter)
        if ((summaryHelper?.isBabyRecord()) == true) {
            setTitle("阶段总结")
        }
    }

    /**
     * Adds a footer only when restSuggestUrl is non-empty and an adapter exists; the footer view
     * comes from summaryHelper.
     */
    private fun attachRestFooter(adapter: HealthDetailAdapter?) {
        if (hasRestSuggestUrl() && adapter != null) {
            val footer = summaryHelper?.createFooterView(recyclerView, data.mData.restSuggestUrl)
            adapter.addFooterView(footer)
        }
    }

    /**
     * Reads data.mData without a null check, so it is only called once a summary has loaded;
     * TextUtils.isEmpty counts both null and empty as absent.
     */
    private fun hasRestSuggestUrl(): Boolean {
        return !TextUtils.isEmpty(data.mData.restSuggestUrl)
    }

    override fun onPause() {
        super.onPause()
        // Stops the shared player so voice playback does not continue after the screen leaves the
        // foreground.
        HHAudioPlayer.getInstance(this).stop()
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so the shared listener no longer points at this activity.
        HealthVoiceDownload.listener = null
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_health_detail_layout
    }
}
