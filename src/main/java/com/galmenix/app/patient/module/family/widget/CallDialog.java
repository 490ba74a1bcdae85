/*
 * Bottom-sheet dialog listing people who can be called: optionally the cached account holder
 * first, then each named member. showDialog fixes the setup order. setContentView inflates the
 * layout and looks up views, showMembers builds the rows and their click handler, and show starts
 * a slide-in animation. While the protocol checkbox is selected, a tap calls the chosen user, or
 * opens the member info screen when that profile needs more data. dismiss is overridden to play a
 * slide-out animation first and close the window only when it ends.
 */
package com.galmenix.app.patient.module.family.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.utils.HHStringUtils;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.entity.User;
import com.galmenix.app.patient.uikit.browser.HPBrowserAct;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class CallDialog extends Dialog {

    private View contentView;
    private RecyclerView membersList;
    private ArrayList<User> members;
    private ImageView protocolCheck;
    private View bottomView;
    /**
     * True while the hide animation runs; dismiss returns early during that time so repeated taps
     * do not restart it.
     */
    private boolean isDismissing = false;

    /**
     * When true, row 0 is the account holder and member rows are shifted down by one.
     */
    private boolean hasSelfItem = false;

    /**
     * Private; instances come from showDialog, which performs the setup steps in the required
     * order.
     */
    private CallDialog(Context context) {
        super(context, R.style.HHUI_BottomSheet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the decor padding and using full width, wrap-content height and bottom gravity
        // makes the window sit flush along the bottom edge like a sheet.
        View decorView = getWindow().getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating manually keeps a reference to the root view, which initViews searches and both
        // animations run on.
        contentView = LayoutInflater.from(getContext())
                .inflate(layoutResID, null);
        super.setContentView(contentView);
        // Views are looked up here, so showMembers, which uses membersList and bottomView, must
        // come after this call.
        initViews();
    }

    private void initViews() {
        bottomView = contentView.findViewById(com.qmuiteam.qmui.R.id.bottom);
        View close = contentView.findViewById(R.id.dialog_close);
        close.setOnClickListener(v -> {
            dismiss();
        });
        TextView protocol = contentView.findViewById(R.id.protocol_tips);
        protocol.setText(HHStringUtils.formatHtml(getContext().getString(R.string.hh_call_protocol_str)));
        protocol.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), HPBrowserAct.class);
            intent.putExtra("WEB_TITLE", "育儿园服务说明");
            intent.putExtra("URL", "https://agreement.example/patient_web/agreement/index.html");
            getContext().startActivity(intent);
        });
        protocolCheck = contentView.findViewById(R.id.check_protocol);
        // Starts selected, so calls are allowed until the user unticks it; each tap toggles it.
        protocolCheck.setSelected(true);
        membersList = contentView.findViewById(R.id.members);
        membersList.setLayoutManager(new LinearLayoutManager(getContext()));
        membersList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        protocolCheck.setOnClickListener(v -> {
            protocolCheck.setSelected(!protocolCheck.isSelected());
        });
    }

    /**
     * Builds the names shown in the rows and a parallel members list in the same order. A member
     * with an empty name is skipped in both lists at once, so row positions stay aligned with
     * this.members.
     */
    void showMembers(ArrayList<User> members, boolean hasSelf) {
        hasSelfItem = hasSelf;
        List<String> displayData = new ArrayList<>();
        if(hasSelfItem) {
            User user = UserCache.getUser(getContext());
            if(user != null) {
                if(TextUtils.isEmpty(user.name)) {
                    // An account holder without a name still gets a placeholder row, so the self
                    // row stays at position 0.
                    displayData.add("");
                } else {
                    displayData.add(user.name);
                }
            }
        }
        this.members = new ArrayList<>();
        if(members != null && !members.isEmpty()) {
            for (User u : members) {
                if(TextUtils.isEmpty(u.name)) continue;
                displayData.add(u.name);
                this.members.add(u);
            }
        }
        // Example: self plus three named members gives four rows, so the list is capped at 187dp
        // and scrolls. With three or fewer rows the list wraps its content and the bottom view is
        // hidden.
        if(displayData.size() >= 4) {
            ViewGroup.LayoutParams lp = membersList.getLayoutParams();
            lp.height = QMUIDisplayHelper.dp2px(getContext(), 187);
            membersList.setLayoutParams(lp);
        } else {
            bottomView.setVisibility(View.GONE);
        }
        CallMemberAdapter adapter = new CallMemberAdapter(displayData);
        // Rows are mapped back to users by position. Example with hasSelf: row 0 is the cached
        // account holder and row 2 is this.members.get(1); without hasSelf, row 2 is
        // this.members.get(2).
        adapter.setOnItemClickListener(i -> {
            // With the checkbox cleared, a tap only shows a warning toast and the dialog stays
            // open.
            if (!protocolCheck.isSelected()) {
                showCallError();
            } else {
                User user = null;
                if(hasSelfItem) {
                    if(i == 0) {
                        user = UserCache.getUser(getContext());
                    } else {
                        if(this.members != null && !this.members.isEmpty()) {
                            user = this.members.get(i - 1);
                        }
                    }
                } else {
                    user = this.members.get(i);
                }

                if(user != null) {
                    // A user whose profile needs more information is sent to the member info
                    // screen instead of being called.
                    if(user.needAddInfo()) {
                        IntentRouter.openMemberInfo(getContext(), user);
                    } else {
                        HHDoctor.callForUser(getContext(), user.uuid, null);
                    }
                }
                // Any tap made with the protocol accepted closes the dialog, even if no user was
                // resolved.
                dismiss();
            }
        });
        membersList.setAdapter(adapter);
    }

    private void showCallError() {
        // A failure while fetching the warning text is logged rather than thrown out of the click
        // handler.
        try {
            String tips = getContext().getString(R.string.hh_call_protocol_alert);
            showToast(tips);
        } catch (Exception e) {
            Log.e("HH", e.getLocalizedMessage());
        }
    }

    private void showToast(String msg) {
        // Empty messages are dropped rather than shown as a blank toast.
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void show() {
        // The animation starts after super.show, so the content view is attached when it runs.
        super.show();
        startShowAnimation();
    }

    @Override
    public void dismiss() {
        // Does not close the window itself; startHideAnimation closes it when the animation ends.
        if(isDismissing) return;
        startHideAnimation();
    }

    private void startShowAnimation() {
        if(contentView == null) return;

        // Slides up from one full own height below into place while fading in, over 200ms with
        // deceleration; fillAfter keeps the end state.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(200);
        animationSet.setFillAfter(true);

        contentView.startAnimation(animationSet);
    }

    private void startHideAnimation() {
        if(contentView == null) return;

        // Mirror of the show animation: slides down by its own height while fading out.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
        );
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(200);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isDismissing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                // Posting defers the real dismiss until after the animation callback returns,
                // instead of tearing down the window from inside it.
                contentView.post(this::finishDismiss);
            }

            private void finishDismiss() {
                try {
                    // Calls Dialog.dismiss directly, bypassing this class's override, which would
                    // otherwise start another animation; any exception is logged.
                    CallDialog.super.dismiss();
                } catch (Exception e) {
                    com.orhanobut.logger.Logger.e(e.toString(), new Object[0]);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(animationSet);
    }

    /**
     * Entry point: builds the dialog with the call layout, fills the rows and shows it, so callers
     * need nothing else.
     */
    public static void showDialog(Context context, ArrayList<User> members, boolean hasSelf) {
        CallDialog dialog = new CallDialog(context);
        dialog.setContentView(R.layout.hh_call_dialog_layout);
        dialog.showMembers(members, hasSelf);
        dialog.show();
    }
}
