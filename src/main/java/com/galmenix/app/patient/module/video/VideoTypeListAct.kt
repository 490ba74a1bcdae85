/*
 * Screen for one video category in a two-column staggered grid, started through launch with the
 * category value as the "type" extra. onCreate sets up the toolbar, grid and call button, sets the
 * title, then asks the view model to load data; the adapter is attached only in that callback, so
 * the grid stays empty until parsing ends. Tapping a card opens the video list at that position,
 * and the call button checks login and membership before calling.
 */
package com.galmenix.app.patient.module.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.binding.CallBindingBase
import com.galmenix.app.patient.module.family.viewModel.CallViewModel
import com.galmenix.app.patient.module.user.data.UserCache
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class VideoTypeListAct: HHBindActivity() {
    private var binding:CallBindingBase? = null
    /**
     * Built lazily on first use in onCreate, when the launching intent is available.
     */
    private val mViewModel:VTViewModel by lazy {
        VTViewModel(this, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent (this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_list_type)
        setupToolbar(binding?.toolbar)
        binding?.recycler?.let {
            setupRecycler(it)
        }
        binding?.callButton?.setOnClickListener {
            startCall()
        }
        title = mViewModel.pageTitle()
        // bindAdapter runs on the main thread once loading ends and builds a new adapter with its
        // header.
        mViewModel.loadData(::bindAdapter)

    }

    private fun setupRecycler(view: RecyclerView) {
        view.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        view.addItemDecoration(VideoTypeItemDecoration(this))
        view.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                openVideoList(position)
            }
        })
    }

    /**
     * The position comes straight from the click listener and is forwarded as the list index.
     */
    private fun openVideoList(index: Int) {
       mViewModel.openList(index)
    }

    private fun startCall(){
        val ctx = this
        // A user who is not logged in goes to login; a logged-in non-member sees the VIP prompt
        // instead of calling.
        if(UserCache.isLoggedIn(ctx)){
            if(UserCache.isMember(ctx)) {
                CallViewModel(ctx).callAll()
            } else{
                showVipDialog()
            }
        } else{
            IntentRouter.openLogin(ctx)
        }
    }

    private fun showVipDialog(){
        QMUIDialog.MessageDialogBuilder(this)
            .setMessage(R.string.hp_notify_vip_when_call)
            .addAction(R.string.hh_cancel, DismissActionListener())
            .addAction(R.string.hp_notify_vip_buy_btn, object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog?, index: Int) {
                    dialog!!.dismiss()
                    IntentRouter.openVip(this@VideoTypeListAct)
                }
            })
            .show()
    }

    private fun bindAdapter(){
       val adapter = mViewModel.buildAdapter()
        // The header is inflated against the recycler's parent for its layout params but not
        // attached there, since addHeaderView places it in the adapter.
        val view = LayoutInflater.from(this).inflate(R.layout.hp_video_type_list_header_layout, binding?.recycler?.parent as? ViewGroup, false)
        adapter.addHeaderView(view)
        binding?.recycler?.adapter = adapter

    }


    companion object {
        fun launch(context: Context, type: VideoType) {
            val i = Intent(context, VideoTypeListAct::class.java)
            i.putExtra("type", type.value)
            context.startActivity(i)
        }
    }
}
