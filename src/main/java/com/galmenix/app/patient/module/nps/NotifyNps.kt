/*
 * Bottom-anchored dialog that asks for one recommendation score and sends it through NpsDC,
 * together with an order id, a doctor id and optional comment text. Callers set the layout with
 * setContentView, which inflates the views and wires the score row, the comment box and the
 * buttons. A score at or below recommendThreshold reveals the comment box and a submit button. A
 * higher score is sent at once and closes the dialog. Both show and dismiss run a slide-and-fade
 * animation, and the window is only removed after the hide animation ends.
 */
package com.galmenix.app.patient.module.nps

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.nps.data.NpsDC
import com.galmenix.app.patient.module.nps.widget.NPSNumberLayout
import com.galmenix.app.patient.module.nps.widget.OnNpsSelect
import com.orhanobut.logger.Logger

class NotifyNps protected constructor(context: Context) : Dialog(context) {
    private lateinit var contentView: View
    private lateinit var closeButton: ImageButton
    private lateinit var editText: EditText
    private lateinit var recommendText: TextView
    private lateinit var notRecommendText: TextView
    private lateinit var npsNumberLayout: NPSNumberLayout
    private lateinit var submitButton: Button
    private lateinit var npsDC: NpsDC

    /**
     * Duration in milliseconds shared by both the show and the hide animation.
     */
    private var durationMillis: Long = 0
    /**
     * Scores up to and including this value count as not recommending. With the starting value 0,
     * only a score of 0 opens the comment box, and a score of 1 or more is sent straight away.
     */
    private var recommendThreshold = 0
    /**
     * True while the hide animation runs, so further dismiss calls are ignored instead of
     * restarting it.
     */
    private var animating = false
    /**
     * -1 means no score has been chosen yet. applyScore keeps only the first value, and
     * sendFeedback sends nothing while the score is negative.
     */
    private var score = -1
    private var handler: Handler? = null

    private var orderId: String? = null
    private var doctorId: String? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Padding is removed and the window is stretched to full width at the bottom, so the
        // content sits flush against the lower screen edge.
        window!!.decorView.setPadding(0, 0, 0, 0)
        window!!.attributes.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            width = WindowManager.LayoutParams.MATCH_PARENT
        }.let {
            window!!.attributes = it
        }

        // Neither the back key nor a touch outside closes the dialog, so it only closes through
        // the close button, submit or a high score, each of which goes through the animated
        // dismiss.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        npsDC = NpsDC(context)
        // Bound to the main looper so the delayed dismiss in applyScore runs on the UI thread.
        handler = Handler(context.mainLooper)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        // The layout is inflated a second time, and this instance replaces the one set just above;
        // every view lookup and both animations act on it.
        contentView = LayoutInflater.from(context).inflate(layoutResID, null)
        // A global layout listener is attached to the new view tree only if one has been set.
        layoutListener?.let { contentView.viewTreeObserver.addOnGlobalLayoutListener(it) }
        super.setContentView(contentView)

        bindViews()
    }

    private fun bindViews() {
        closeButton = contentView.findViewById<View>(R.id.close_btn) as ImageButton
        closeButton.setOnClickListener { dismissNps() }
        editText = contentView.findViewById<View>(R.id.edit_text) as EditText
        recommendText = contentView.findViewById<View>(R.id.txt_recommend) as TextView
        notRecommendText = contentView.findViewById<View>(R.id.txt_not_recommend) as TextView
        npsNumberLayout = contentView.findViewById<View>(R.id.hp_nps_layout) as NPSNumberLayout
        // Every selection from the number row goes to applyScore, which ignores all but the first.
        npsNumberLayout.setCallback(object : OnNpsSelect {
            override fun onSelect(index: Int) {
                applyScore(index)
            }
        })
        // Looked up through the dialog window, which after the replacement above holds
        // contentView, so this finds the button in the same tree.
        submitButton = findViewById<View>(R.id.submit) as Button
        // Submit sends the score and the typed comment with a toast, then starts the animated
        // close.
        submitButton.setOnClickListener { sendFeedback(true); dismiss() }
    }

    /**
     * Accepts only the first selected score. A low score reveals the comment input,
     * a high score is sent right away and the dialog closes shortly after.
     */
    private fun applyScore(newScore: Int) {
        // Returning here also ignores taps made after a high score while the 700 ms close is still
        // pending.
        if (score >= 0) return
        score = newScore
        // The recommend labels are swapped for the comment box, and nothing is sent until submit
        // is pressed.
        if (score <= recommendThreshold) {
            recommendText.visibility = View.GONE
            notRecommendText.visibility = View.GONE
            editText.visibility = View.VISIBLE
            submitButton.visibility = View.VISIBLE
        }
        if (score > recommendThreshold) {
            // The close waits 700 ms while the send below happens at once, so its toast appears
            // during that delay.
            handler?.postDelayed({ dismiss() }, 700)
            sendFeedback(true)
        }
    }

    override fun show() {
        super.show()
        playShowAnimation()
    }

    override fun dismiss() {
        // Calls made during the hide animation are dropped; the window is actually removed later
        // in callSuperDismiss.
        if (animating) return
        playHideAnimation()
    }

    private fun playShowAnimation() {
        if (contentView == null) return
        // Starts one full own height below (a Y delta of 1.0 relative to self) and slides to its
        // resting place while fading in; fillAfter keeps the end state.
        val translateAnimation = TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f)
        val alphaAnimation = AlphaAnimation(0f, 1f)
        val set = AnimationSet(true)
        set.addAnimation(translateAnimation)
        set.addAnimation(alphaAnimation)
        set.interpolator = DecelerateInterpolator()
        set.duration = durationMillis
        set.fillAfter = true
        contentView!!.startAnimation(set)
    }

    private fun playHideAnimation() {
        if (contentView == null) return
        // Reverses the show animation: the view moves down by its own height while fading out.
        val translateAnimation = TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f)
        val alphaAnimation = AlphaAnimation(1f, 0f)
        val set = AnimationSet(true)
        set.addAnimation(translateAnimation)
        set.addAnimation(alphaAnimation)
        set.interpolator = DecelerateInterpolator()
        set.duration = durationMillis
        set.fillAfter = true
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                animating = true
            }

            override fun onAnimationEnd(animation: Animation) {
                animating = false
                // The real dismissal is posted to the view's message queue instead of running
                // inside the animation callback, and any exception it throws is logged rather than
                // propagated.
                contentView!!.post {
                    try {
                        callSuperDismiss()
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

        })
        contentView!!.startAnimation(set)
    }

    private fun dismissNps() {
        dismiss()
    }

    private fun sendFeedback(show: Boolean) {
        val taskScore = score.toInt()
        // Nothing is sent and no toast appears when no score was chosen or when either id is
        // missing.
        if (taskScore < 0) return
        // After a high score the comment box was never shown, so its text is taken as it stands.
        val content = editText.text.toString()
        val taskOrderId = orderId
        val taskDoctorId = doctorId
        if (taskOrderId == null || taskDoctorId == null) return
        if (show) Toast.makeText(context, "感谢您的反馈", Toast.LENGTH_SHORT).show()
        // EmptyResultListener discards the server reply, so the user never hears whether the send
        // failed.
        npsDC.sendNps(taskOrderId, taskDoctorId, content, taskScore, EmptyResultListener)
    }

    // Closes the dialog without running the hide animation again.
    private fun callSuperDismiss() = super.dismiss()

    companion object {
        // Listener that ignores both the success flag and the error message.
        internal object EmptyResultListener : HHDataControllerListener {
            override fun onResult(success: Boolean, errMsg: String?) {}
        }
    }
}
