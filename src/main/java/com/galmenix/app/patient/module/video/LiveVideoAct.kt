/*
 * Screen for one live broadcast. It plays a stream URL taken from the intent and shows a comment
 * feed below it. Launcher.start packs live_id and live_url into the intent, and startLive reads
 * them back after onCreate has bound the layout. HHLiveCommentDC is created lazily. Its callback
 * appends comments and then refreshes goods, online count, end state and the doctor comment from
 * the controller's mData. Lifecycle methods pause, resume and release the player, and onDestroy
 * also releases the comment controller.
 */
package com.galmenix.app.patient.module.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.binding.LiveRoomBaseBinding
import com.galmenix.app.patient.module.user.data.UserCache
import com.galmenix.app.patient.module.video.data.HHLiveCommentDC
import com.galmenix.app.patient.module.video.data.HHLiveCommentListener
import com.galmenix.app.patient.module.video.entity.LiveStatus
import com.galmenix.app.patient.module.video.widget.CommendData
import com.galmenix.app.patient.module.video.widget.CommendDialog
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class LiveVideoAct : HHBindActivity() {

    /**
     * Stays 0 until startLive reads the extra, and is also 0 when the extra is missing.
     */
    private var liveId = 0L
    private var binding: LiveRoomBaseBinding? = null
    private var commentDc: HHLiveCommentDC? = null
    companion object Launcher {
        fun start(context: Context, liveId: Long, liveUrl: String) {
            val intent = Intent(context, LiveVideoAct::class.java).apply {
                // These keys must match the ones startLive reads.
                putExtra("live_id", liveId)
                putExtra("live_url", liveUrl)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<LiveRoomBaseBinding>(this, R.layout.activity_live_video_layout)
        QMUIStatusBarHelper.translucent(this)

        binding?.playerView?.setPlayerFactory(IjkPlayerFactory.create())
        binding?.closeButton?.setOnClickListener{
            finish()
        }
        binding?.backButton?.setOnClickListener {
            finish()
        }
        startLive()
    }

    private  fun startLive() {
        initCommend()
        val liveUrl = intent.getStringExtra("live_url")
        // Must be set before fetchComments. getCommentDc passes liveId only when it first builds
        // the controller, so building it earlier would fix the id at 0.
        liveId = intent.getLongExtra("live_id", 0)
        binding?.playerView?.let {
            it.setUrl(liveUrl)
            it.setScreenScaleType(5)
            it.start()
        }
        fetchComments()
    }

    private fun initCommend() {
        binding?.commendView?.initAdapter()
        // Logged-in users get the comment dialog, and its text goes to sendComment. Anyone else is
        // sent to login, and nothing is posted.
        binding?.commendView?.onCommendClick = {
            if (UserCache.isLoggedIn(this)) {
                CommendDialog.show3(this) { content ->
                    sendComment(content)
                }
            }else{
                IntentRouter.openLogin(this)
            }
        }
    }

    private fun fetchComments() {
        getCommentDc()?.startFetchComments()
    }

    /**
     * Builds the controller once, and later calls return the same instance. The liveId and
     * listener from that first call stay in effect.
     */
    private fun getCommentDc(): HHLiveCommentDC? {
        if (commentDc == null) {
            commentDc = HHLiveCommentDC(this, liveId, object : HHLiveCommentListener {
                // Runs on every callback, so goods, status and doctor comment are refreshed even
                // when the batch only adds comments.
                override fun onCommentCallback(data: List<CommendData>) {
                    binding?.commendView?.addComments(data)
                    updateGoods()
                    updateOnlineStatus()
                    updateDoctorCommend()
                }
            })
        }
        return commentDc
    }

    private fun updateDoctorCommend() {
        val doctor = getCommentDc()?.getDoctorCommendData()
        // With no doctor data the text becomes null and the view is hidden.
        binding?.doctorCommend?.text = doctor?.toSpanned(this)
        binding?.doctorCommend?.visibility = if (doctor != null) View.VISIBLE else View.GONE
    }

    private fun updateGoods() {
        // Reads commentDc directly, so this never creates the controller and shows null goods if
        // it is absent.
        binding?.commendView?.showGoods(commentDc?.mData?.liveInfo?.goodsList)
    }

    private fun updateOnlineStatus() {
        // This only ever makes the end layout visible; nothing here hides it again.
        if (commentDc?.mData?.liveInfo?.liveStatus == LiveStatus.END.value) {
            binding?.liveEndLayout?.visibility = View.VISIBLE
        }

        val userNum = commentDc?.mData?.onlineUserNum
        // An empty or null count leaves the previous text in place.
        if (!TextUtils.isEmpty(userNum)) binding?.numberText?.text = getString(R.string.hp_live_number, userNum)
    }

    override fun onPause() {
        super.onPause()
        binding?.playerView?.pause()
    }

    override fun onResume() {
        super.onResume()
        binding?.playerView?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        getCommentDc()?.release()
        binding?.commendView?.hideGoodsTips()
        binding?.playerView?.release()
    }

    private fun sendComment(comment: String?) {
        // A null comment is dropped without sending.
        comment?.let {
            getCommentDc()?.sendComment(it)
        }
    }
}
