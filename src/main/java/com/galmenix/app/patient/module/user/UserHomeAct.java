/*
 * Personal-center screen built on HHRecyclerAct. Its list shows menu sections from
 * UserHomeViewModel, with a header created by the view model and a logout footer. Each resume
 * requests user info through a UserInfoDC, creating one if data is null. initData either builds
 * the adapter or replaces its data, then refreshes the avatar. Tapping a section routes by its
 * home type to a dialog, another screen, or a permission request before the QR scanner. Logout
 * asks for confirmation, calls IntentRouter.logout and closes the screen.
 */
package com.galmenix.app.patient.module.user;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.uikit.HHRecyclerAct;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.module.drug.OrderListAct;
import com.galmenix.app.patient.module.health.MembersAct;
import com.galmenix.app.patient.module.qr.HPQRAct;
import com.galmenix.app.patient.module.user.adapter.UserHomeAdapter;
import com.galmenix.app.patient.module.user.data.UserInfoDC;
import com.galmenix.app.patient.module.user.entity.UserSection;
import com.galmenix.app.patient.module.user.viewModel.UserHomeViewModel;
import com.galmenix.app.patient.module.vip.InvitationAct;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 个人中心
 */

public class UserHomeAct extends HHRecyclerAct {

    private UserHomeViewModel viewModel;
    /**
     * Kept in a field so that each onResume passes the same listener instance to getUserInfo.
     */
    private HHDataControllerListener infoListener = (success, message) -> onUserInfoLoaded(success, message);

    @Override
    protected Object createData() {
        // The base class is given a UserInfoDC as its data object, and onResume relies on that
        // when it casts.
        return createUserInfoDC();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("我的");
        setupDecoration();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt if data is null, so the cast and request below always have a controller to work
        // with.
        if (data == null) {
            data = createUserInfoDC();
        }
        ((UserInfoDC)data).getUserInfo(infoListener);
    }


    /**
     * Receives the results of getUserInfo but does not act on them.
     */
    private static void onUserInfoLoaded(boolean success, String message) {

    }

    @Override
    protected void onItemClick(int position) {
        UserSection section = (UserSection) ((UserHomeAdapter) adapter).getItem(position);
        // Rows whose section is null or carries no item in t are ignored.
        if (section == null || section.t == null) {
            return;
        }

        // Home types that are not listed here do nothing.
        switch (section.t.getHomeType()) {
            case SERVICE:
                showServicePhoneDialog();
                break;
            case INVITATION:
                this.startActivity(new Intent(this, InvitationAct.class));
                break;
            case ABOUT:
                this.startActivity(new Intent(this, AboutAct.class));
                break;
            case ORDER:
                this.startActivity(new Intent(this, OrderListAct.class));
                break;
            case ADDRESS:
                IntentRouter.openAddressManage(this);
                break;
            case MEMBERS:
                MembersAct.Launcher.startHealth(this);
                break;
            case QR:
                requestScanPermission();
                break;
        }
    }

    private void requestScanPermission() {
        // Camera and both storage permissions are requested together; onGranted opens the scanner,
        // and onDenied shows a toast saying scanning is unavailable.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(this::openQrScanner)
                .onDenied(this::onScanPermissionDenied)
                .start();
    }

    private void openQrScanner(List<String> permissions) {
        this.startActivity(new Intent(this, HPQRAct.class));
    }

    private void onScanPermissionDenied(List<String> permissions) {
        showToast("你拒绝了权限，无法扫码");
    }

    @Override
    protected void initData() {
        // The view model is created once and reused on later initData calls.
        if (viewModel == null) {
            viewModel = new UserHomeViewModel(this);
        }
        // The first load builds the adapter with its header and footer; later loads only swap in
        // fresh menu items, so the header and footer are kept.
        if (isAdapterNull()) {
            UserHomeAdapter homeAdapter = new UserHomeAdapter(viewModel.getMenuItems());
            // The RecyclerView's parent is passed as the inflate parent for layout params, the
            // same way the footer is built.
            homeAdapter.setHeaderView(viewModel.createHeader((ViewGroup) recyclerView.getParent()));
            homeAdapter.setFooterView(createFooterView());
            setAdapter(homeAdapter);
        } else {
            ((UserHomeAdapter) adapter).setNewData(viewModel.getMenuItems());
        }

        // Runs after both branches, so the header avatar is refreshed on every initData.
        viewModel.refreshAvatar();
    }

    protected UserInfoDC createUserInfoDC() {
        return new UserInfoDC(this);
    }

    private View createFooterView() {
        // Inflated against the list's parent without attaching it, because the adapter adds it as
        // the footer.
        View view = LayoutInflater.from(this).inflate(R.layout.hp_user_home_footer, (ViewGroup) recyclerView.getParent(), false);
        view.findViewById(R.id.loginout_layout).setOnClickListener(this::onLogoutClick);
        return view;
    }

    private void onLogoutClick(View v) {
        showLogoutDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the view model without filtering, along with its request
        // and result codes.
        viewModel.handlePickedImage(requestCode, resultCode, data);
    }

    private void showLogoutDialog() {
        new QMUIDialog
                .MessageDialogBuilder(this)
                .setMessage(R.string.hp_exit_login_notify)
                .addAction(R.string.hh_cancel, (dialog, index) -> dismissDialog(dialog, index))
                .addAction("退出", (dialog, index) -> logout(dialog, index))
                .show();
    }

    private static void dismissDialog(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    /**
     * The dialog is dismissed before routing away, so it is not left attached to the finishing
     * activity.
     */
    private void logout(QMUIDialog dialog, int index) {
        dialog.dismiss();
        IntentRouter.logout(this);
        // finish closes this screen after logout, so it does not stay in the back stack.
        finish();
    }

    /**
     * Single-button dialog whose acknowledgement action only dismisses it.
     */
    private void showServicePhoneDialog() {
        new QMUIDialog
                .MessageDialogBuilder(this)
                .setMessage(R.string.hp_service_phone)
                .addAction(R.string.hp_know, (dialog, index) -> dismissServiceDialog(dialog, index))
                .show();
    }

    private static void dismissServiceDialog(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_home_layout;
    }

    /**
     * Refreshing does nothing here; the user-info request is made in onResume instead.
     */
    @Override
    public void onRefresh() {

    }
}
