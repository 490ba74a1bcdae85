/*
 * Overlay control component for the player that turns short taps into play/pause toggles and swaps
 * an image and a pause icon as the play state changes. attach must supply the ControlWrapper
 * before taps do anything, because the click handler goes through it. Touch handling records the
 * down point and calls performClick on release only if the finger stayed within the touch slop.
 */
package com.galmenix.app.patient.module.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import com.dueeeke.videoplayer.controller.ControlWrapper
import com.dueeeke.videoplayer.controller.IControlComponent
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.util.L
import com.galmenix.app.athena.R
import kotlin.math.abs

class VideoControllerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    IControlComponent {
    private var videoImage: ImageView? = null
    private var pauseIcon: ImageView? = null
    private var controlWrapper: ControlWrapper? = null
    private var downX: Int = 0
    private var downY: Int = 0
    /**
     * System minimum distance in pixels that counts as a drag, read once in initViews.
     */
    private var touchSlop: Int = 0
    init {
        initViews()
    }

    private fun initViews() {
        View.inflate(context, R.layout.hp_course_video_controller, this)
        videoImage = findViewById(R.id.video_image)
        pauseIcon = findViewById(R.id.pause_icon)
        setOnClickListener {
            controlWrapper?.togglePlay()
        }
        val viewConfiguration = ViewConfiguration.get(context)
        touchSlop = viewConfiguration.scaledTouchSlop

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x.toInt()
                downY = event.y.toInt()
                // Returning true claims the gesture so the matching ACTION_UP is delivered here.
                return true
            }
            MotionEvent.ACTION_UP -> {
                val absX = event.x.toInt()
                val absY = event.y.toInt()
                // If the slop were 8 px, a press at (100, 200) released at (105, 203) moves 5 and
                // 3, a tap; released at (100, 215) it moves 15, so no click.
                if (abs(absX - downX) < touchSlop && abs(absY - downY) < touchSlop) {
                    performClick()
                }
            }
        }
        return false
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView(): VideoControllerView {
        return this
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
    }

    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            VideoView.STATE_IDLE -> {
                L.e("STATE_IDLE " + this.hashCode())
                // Only the image is shown here; pauseIcon keeps whatever state it had.
                videoImage?.visibility = View.VISIBLE
            }
            VideoView.STATE_PLAYING -> {
                L.e("STATE_PLAYING " + this.hashCode())
                videoImage?.visibility = View.GONE
                pauseIcon?.visibility = View.GONE
            }
            VideoView.STATE_PREPARED -> {
                // Prepared, error and other states only log and leave the views unchanged.
                L.e("STATE_PREPARED " + this.hashCode())
            }
            VideoView.STATE_ERROR -> {
                L.e("STATE_ERROR " + this.hashCode())
            }
            VideoView.STATE_PAUSED -> {
                L.e("STATE_PAUSED " + this.hashCode())
                // Paused hides the image and shows the pause icon, while playing hides both.
                videoImage?.visibility = View.GONE
                pauseIcon?.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {
    }

    override fun setProgress(duration: Int, position: Int) {
    }

    override fun onLockStateChanged(isLocked: Boolean) {
    }

}
