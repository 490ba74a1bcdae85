/*
 * Screen for adding a family member, launched for a result by either static starter; the two
 * starters differ only in the boolean extra they set. onCreate inflates the layout through data
 * binding, builds AddMemberViewModel from the launching intent and points the view model's two
 * click handlers at a pair of toggle methods. Those methods keep the two buttons' selected state
 * and the view model's relationFilled and relationEmpty flags in step, so that only one of each
 * pair is on.
 */
package com.galmenix.app.patient.module.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.galmenix.android.uikit.HHBindActivity;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.binding.FamilyToolbarBinding;
import com.galmenix.app.patient.module.family.viewModel.AddMemberViewModel;

public class AddMemberAct extends HHBindActivity {

    private FamilyToolbarBinding binding;
    private AddMemberViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        FamilyToolbarBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_member);
        setupToolbar(dataBinding.toolbar);
        // The view model is created and its handlers assigned before setViewModel, so the layout
        // binds to handlers that are already in place.
        viewModel = new AddMemberViewModel(this, getIntent());
        viewModel.cancelClick = v -> {
            onMaleSelected(v);
        };
        viewModel.saveClick = v -> {
            onFemaleSelected(v);
        };
        dataBinding.setViewModel(viewModel);
        // The buttons' selected state is copied from the view model only once, here; after this,
        // only the two handlers below change it.
        dataBinding.leftButton.setSelected(viewModel.relationFilled.get());
        dataBinding.rightButton.setSelected(viewModel.relationEmpty.get());
        // Kept in a field because the handlers need to reach the opposite button after onCreate
        // has returned.
        binding = dataBinding;
        // 设置圆角，无阴影
        binding.container.setRadiusAndShadow(getResources().getDimensionPixelOffset(R.dimen.dp_5), 0, 0f);
    }

    /**
     * Wired to cancelClick: selects the tapped view, clears the right button, and sets
     * relationFilled true and relationEmpty false.
     */
    private void onMaleSelected(View v) {
        v.setSelected(true);
        binding.rightButton.setSelected(false);
        viewModel.relationFilled.set(true);
        viewModel.relationEmpty.set(false);
    }

    /**
     * Wired to saveClick: the reverse of the handler above, clearing the left button and setting
     * only relationEmpty.
     */
    private void onFemaleSelected(View v) {
        v.setSelected(true);
        binding.leftButton.setSelected(false);
        viewModel.relationFilled.set(false);
        viewModel.relationEmpty.set(true);
    }

    /**
     * Both starters use request code 10007, so the caller's result callback cannot tell them apart
     * by that code. Only the extra differs, and the view model receives it through the intent.
     */
    public static void startAddAndRecord(Activity activity) {
        Intent intent = new Intent(activity, AddMemberAct.class);
        intent.putExtra("add_and_record", true);
        activity.startActivityForResult(intent, 10007);
    }

    public static void startAddAndToMain(Activity activity) {
        Intent intent = new Intent(activity, AddMemberAct.class);
        intent.putExtra("add_and_to_main", true);
        activity.startActivityForResult(intent, 10007);
    }
}
