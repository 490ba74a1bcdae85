/*
 * Comment panel for a live session, with a list of styled comment rows and a button that raises a
 * goods tips popup. initAdapter must run before addComments, since added comments reach the list
 * only when a LiveCommendAdapter is installed. Taps on the container are passed to onCommendClick.
 * showGoods binds goods once and shows the tips when they report ready.
 */
package com.galmenix.app.patient.module.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.RecyclerBaseBinding
import com.galmenix.app.patient.module.video.entity.GoodInfo

class LiveCommendView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var onCommendClick: (() -> Unit)? = null
    var onBuyClick: (() -> Unit)? = null
    private var binding: RecyclerBaseBinding? = null
    /**
     * Created on first use, by the back button click or by showGoods.
     */
    private val goodsTips: GoodsTips by lazy {
        GoodsTips(context)
    }
    /**
     * Once true, later showGoods calls are ignored, so only the first non-empty goods list is
     * bound.
     */
    private var goodsBound = false

    init {
        initViews()
    }

    private fun initViews() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.hp_live_video_comment,
            this, true
        )
        binding?.listView?.layoutManager = LinearLayoutManager(context)
        binding?.containerLayout?.setOnClickListener {
            onCommendClick?.invoke()
        }
        binding?.backButton?.setOnClickListener {
            goodsTips.show(it)
        }
    }

    fun initAdapter() {
        val adapter = LiveCommendAdapter(arrayListOf())
        adapter.addHeaderView(LayoutInflater.from(context).inflate(R.layout.hp_live_commend_tips_layout, binding?.listView?.parent as? ViewGroup, false))
        binding?.listView?.adapter = adapter
        scrollToBottom()
    }

    fun addComments(comments: List<CommendData>) {
        if (comments.isNullOrEmpty()) return
        val spannedList = comments.map {
            it.toSpanned(context)
        }
        // Posting runs the update after pending view work; without an installed LiveCommendAdapter
        // the comments are dropped.
        binding?.listView?.post {
            val adapter = binding?.listView?.adapter
            if (adapter is LiveCommendAdapter) {
                adapter.addData(spannedList)
            }
            this.scrollToBottom()
        }
    }

    fun showGoods(list: List<GoodInfo>?) {
        if (list.isNullOrEmpty() || goodsBound) return
        goodsBound = true
        binding?.backButton?.visibility = View.VISIBLE
        goodsTips.setGoods(list.toList())
        goodsTips.onReady = {
            binding?.backButton?.post {
                goodsTips.show(binding?.backButton)
            }
        }
    }

    fun hideGoodsTips() {
        goodsTips.hide()
    }

    private fun scrollToBottom() {
        binding?.listView?.apply {
            this.postDelayed({
                // After 500 ms scrolls to the last position; with the header and three comments
                // that is 4 - 1 = 3.
                this.scrollToPosition(this@LiveCommendView.getItemCount() - 1)
            }, 500)
        }
    }

    private fun getItemCount(): Int {
        binding?.apply {
            // Falls back to 1 when binding or adapter is missing, so the scroll target becomes
            // position 0.
            return this.listView?.adapter?.itemCount ?: 1
        } ?: return 1
    }


}
