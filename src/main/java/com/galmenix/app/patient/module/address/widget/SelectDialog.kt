/*
 * Bottom-sheet dialog that lists saved addresses and reports the one the user picks.
 * SelectDialogManager first calls initView to bind the layout and view model. It then calls show,
 * which runs onCreate (window layout and the AddressSelector callback) and slides the sheet in,
 * and finally showAddresses to fill the list. Tapping a row, or confirming through the view model,
 * goes through selectAddress to the manager's listener. Every dismissal first plays a slide-out
 * animation and only then closes the window and clears the AddressSelector callback.
 */
package com.galmenix.app.patient.module.address.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galmenix.android.sdk.module.address.entity.HAddress
import com.galmenix.android.sdk.module.address.entity.HAddressList
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.binding.AddressBindingBase
import com.galmenix.app.patient.module.address.AddressSelector
import com.galmenix.app.patient.module.address.adapter.HAddressAdapter
import com.galmenix.app.patient.module.address.viewModel.AddressListViewModel2
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class SelectDialog(context: Context) : Dialog(context, R.style.HHUI_BottomSheet) {
    private var viewModel: AddressListViewModel2? = null
    private var binding: AddressBindingBase? = null
    private var padding = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        // Clearing the decor padding, using full width and bottom gravity lets the sheet reach the
        // screen edges and sit at the bottom.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        setCanceledOnTouchOutside(true)
        setCancelable(true)


        observeAddress()
    }

    private fun observeAddress() {
        // When AddressSelector delivers an address, the view model saves it. On success the list
        // scrolls back to its first row after a 20 ms delay.
        AddressSelector.setCallback {
            if (viewModel ?.saveAddress(it) == true){
                try {
                    binding ?.addressList ?.postDelayed({
                        try {
                            binding ?.addressList ?.scrollToPosition(0)
                        } catch (e: Exception) {
                            Logger.d(e.message ?: "")
                        }
                    }, 20)
                } catch (e: Exception) {
                    Logger.d(e.message ?: "")
                }
            }
        }
    }

    /**
     * Must run before show, because animateIn and the list setup read binding, which stays null
     * until here.
     */
    fun initView() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.hp_address_dialog,
            null, false
        )
        setContentView(binding!!.root)
        viewModel = AddressListViewModel2(context)
        binding ?.setViewModel(viewModel)
        setupRecyclerView()
        binding ?.cancelText?.setOnClickListener {
            dismiss()
        }
        padding = context.resources.getDimensionPixelSize(R.dimen.hp_address_padding)
        // List height is half the screen minus the padding dimension. For example, a 1920 px
        // screen with 60 px padding gives 1920 / 2 − 60 = 900 px.
        binding ?.addressList?.layoutParams?.height = (QMUIDisplayHelper.getScreenHeight(context) / 2 - padding)

        // Confirm delegates to the view model's selectAddress, passing a callback that dismisses
        // the dialog.
        binding ?.confirmBar ?.confirmButton ?.setOnClickListener(DismissClickListener())
        // An address chosen inside the view model is reported the same way as a tapped row.
        viewModel?.onAddressChosen = {
            Logger.d( "do add address success")
            selectAddress(it)
        }
    }

    /**
     * Notifies the manager's listener before starting the dismiss animation.
     */
    private fun selectAddress(address: HAddress) {
        SelectDialogManager.notifySelected(address)
        dismiss()
    }

    private fun setupRecyclerView() {
        binding ?.addressList ?.layoutManager = LinearLayoutManager(context)
        binding ?.addressList ?.addItemDecoration(UiUtils.createDefaultHorizontalDivider(context))
        binding ?.addressList ?.overScrollMode = View.OVER_SCROLL_NEVER
        binding ?.addressList ?.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                (adapter as? HAddressAdapter)?.getItem(position)?.let {
                    selectAddress(it as HAddress)
                }
            }

            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // Rapid repeated child taps are dropped so the edit screen isn't opened twice.
                if (UiUtils.isFastDoubleClick()) {
                    return
                }
                // The address becomes null when the adapter or item type doesn't match, and is
                // passed on as null.
                val address = (adapter as? HAddressAdapter)?.getItem(position) as? HAddress
                IntentRouter.openEditAddress(context, address)
            }
        })
    }

    override fun show() {
        super.show()
        animateIn()
    }

    // Plays the exit animation first; the dialog is really dismissed once it ends
    override fun dismiss() {
        // animating turns true once the exit animation starts, so further dismiss calls during
        // those 300 ms are ignored.
        if (animating) return
        animateOut()
    }

    private val animDuration = 300L
    private fun animateIn() {
        if (binding ?.root == null) return
        // Starts one full own-height below its place and slides up while fading in.
        val translateAnimation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f
        )
        val alphaAnimation = AlphaAnimation(0f, 1f)
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.interpolator = DecelerateInterpolator()
        animationSet.duration = animDuration
        // fillAfter keeps the final frame after the animation ends.
        animationSet.fillAfter = true
        binding ?.root?.startAnimation(animationSet)
    }

    private var animating = false
    private fun animateOut() {
        if (binding ?.root == null) return
        val translateAnimation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f
        )
        val alphaAnimation = AlphaAnimation(1f, 0f)
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.interpolator = DecelerateInterpolator()
        animationSet.duration = animDuration
        animationSet.fillAfter = true
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                animating = true
            }

            // Dismissal is posted to the root view so it runs after this animation callback has
            // returned, not inside it.
            override fun onAnimationEnd(animation: Animation) {
                animating = false
                binding ?.root?.post {
                    try {
                        dismissImmediately()
                    } catch (e: Exception) {
                        Logger.d(e.toString())
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        binding ?.root?.startAnimation(animationSet)
    }

    /**
     * Closes the window without animation and drops the AddressSelector callback set in onCreate.
     */
    private fun dismissImmediately() {
        super.dismiss()
        AddressSelector.clearCallback()
    }

    fun showAddresses(data: HAddressList, addressId: Long) {
        // Moves the address whose id matches addressId to the front of the list; when none
        // matches, the order is unchanged. For example, ids [5, 8, 3] with addressId 3 become [3,
        // 5, 8].
        data?.list?.firstOrNull {
            addressId == it.id
        }?.let {
            data.list.remove(it)
            data.list.add(0, it)
        }
        viewModel?.addressId = addressId
        // The view model builds the adapter from the reordered data, and the adapter marks the
        // same id as selected.
        val adapter = viewModel?.loadAddresses(data)
        adapter?.setSelectedId(addressId)
        binding ?.addressList ?.adapter = adapter
    }

    /**
     * Confirm-button handler; it dismisses only when the view model invokes the callback it is
     * given.
     */
    private inner class DismissClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            viewModel ?.selectAddress {
                this@SelectDialog.dismiss()
            }
        }
    }
}
