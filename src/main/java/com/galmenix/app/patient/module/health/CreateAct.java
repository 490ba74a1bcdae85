/*
 * Collects a free-text description and photos for a new health record and submits them. onCreate
 * builds a RecordHelper and a CreateDC for the "UUID" extra, then binds the layout and hands the
 * photo grid the helper's first component. A submit click goes to submitRecord, which asks the
 * helper whether submission may proceed given whether text was entered. uploadRecord then passes
 * the text, the two flags and the helper's components to CreateDC. On success the screen closes
 * with RESULT_OK; on failure it shows the returned message. The helper is registered at the end of
 * onCreate and unregistered in onDestroy.
 */
package com.galmenix.app.patient.module.health;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.galmenix.android.sdk.utils.HHStringUtils;
import com.galmenix.android.uikit.HHBindActivity;
import com.galmenix.android.uikit.UiUtils;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.binding.RecordEditBindingBase;
import com.galmenix.app.patient.medicRecords.viewModel.RecordHelper;
import com.galmenix.app.patient.module.health.data.CreateDC;
import com.galmenix.app.patient.module.health.viewModel.ContentItemViewModel;

public class CreateAct extends HHBindActivity {
    private ContentItemViewModel viewModel;
    private RecordHelper recordHelper;
    private CreateDC createDC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans rather than resizes for the keyboard, and the keyboard stays hidden when
        // the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // This must run before binding, because the photo view below reads the helper's first
        // component.
        initHelpers();
        RecordEditBindingBase binding = DataBindingUtil.setContentView(this, R.layout.activity_create_health_layout);
        binding.firstLabel.setText(HHStringUtils.formatHtml(getString(R.string.hp_create_dicom_des)));
        binding.photoView.setViewModel(recordHelper.getComponents().get(0).getGrid());

        setupToolbar(binding.toolbar);
        initViewModel();

        binding.setViewModel(viewModel);
        recordHelper.register();
    }

    private void initHelpers() {
        recordHelper = new RecordHelper(this);
        // A missing extra yields 0, which is then used as the member id for the create request.
        long uuid = getIntent().getLongExtra("UUID", 0);
        createDC = new CreateDC(this, uuid);
    }

    private void initViewModel() {
        viewModel = new ContentItemViewModel();
        String name = getIntent().getStringExtra("NAME");
        // The label is set only when a non-empty name was passed; otherwise the view model keeps
        // its default label.
        if (!TextUtils.isEmpty(name)) viewModel.setLabel(getString(R.string.hp_create_name, name));
        viewModel.setClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        submitRecord();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void submitRecord() {
        if (recordHelper.canSubmit(viewModel.hasText())) uploadRecord();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the helper; this activity handles none of them itself.
        recordHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both helper registrations are released here, pairing with register() at the end of
        // onCreate.
        recordHelper.unregisterUploader();
        recordHelper.unregister();
    }

    private void uploadRecord() {
        // A tap judged a fast double click is dropped before the progress shows, so a second
        // create request is not sent.
        if (UiUtils.isFastDoubleClick()) return;
        showProgress();
        // The setters store state on the shared CreateDC, and create reads that state when it
        // builds the body, so they must be called first.
        createDC.setContent(viewModel.getText().get())
                .haveExtension(viewModel.getChecked().get(), viewModel.getActive().get())
                .create(recordHelper.getComponents(), this::onUploadResult);
    }

    private void onUploadResult(boolean result, String msg) {
        dismissProgress();
        // The progress is dismissed on both outcomes; only success closes the screen with
        // RESULT_OK for the caller.
        if (result) finishWithResult();
        else showToast(msg);
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

}
