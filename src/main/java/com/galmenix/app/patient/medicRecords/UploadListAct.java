/*
 * Three-column grid of the case images passed in the intent, with upload progress, failure and
 * selection state for each image, and an edit mode for deleting several images at once. The
 * activity listens to the shared HHUploader, and its progress, success and failure callbacks are
 * forwarded to the adapter by file path. Tapping a failed item's error tip queues its path with
 * the uploader again. The editMode flag decides which menu onPrepareOptionsMenu inflates and
 * whether item taps toggle selection or open the photo browser.
 */
package com.galmenix.app.patient.medicRecords;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.common.collect.Lists;
import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.model.HHCaseImageModel;
import com.galmenix.android.sdk.module.common.uploader.HHUploadListener;
import com.galmenix.android.sdk.module.common.uploader.HHUploadResponse;
import com.galmenix.android.sdk.module.common.uploader.HHUploader;
import com.galmenix.android.uikit.HHRecyclerAct;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.medicRecords.adapter.HHUploadImageAdapter;
import com.galmenix.app.patient.medicRecords.entity.HPhoto;
import com.galmenix.app.patient.medicRecords.viewModel.RecordFormViewModel;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

public class UploadListAct extends HHRecyclerAct implements HHUploadListener {
    /**
     * Read once in initData; buildItems and buildPhotoList both walk it in order.
     */
    ArrayList<HHCaseImageModel> images;
    private boolean editMode;
    /**
     * Assigned when the delete menu is inflated in edit mode, then enabled or disabled as the
     * selection changes.
     */
    private MenuItem deleteMenuItem;

    @Override
    protected Object createData() {
        return createDataController();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupRecyclerView();
        // Registered here and removed in finish() and onDestroy(), so upload callbacks stop once
        // the screen is closed or destroyed.
        HHUploader.getUploader().addListener(this);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3 , StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The error tip retries that item's upload. The select box toggles its selection,
                // and the delete item is enabled only while at least one item stays selected.
                switch (view.getId()) {
                    case R.id.error_tips:
                        retryUpload(position);
                        break;
                    case R.id.select:
                        boolean hasSelection = ((HHUploadImageAdapter) UploadListAct.this.adapter).toggleSelection(position);
                        deleteMenuItem.setEnabled(hasSelection);
                        setRefreshing(((HHUploadImageAdapter) UploadListAct.this.adapter).isAllSelected());
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void finish() {
        HHUploader.getUploader().removeListener(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        HHUploader.getUploader().removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Reruns on every invalidateOptionsMenu from setEditMode, swapping between the edit and
        // delete menus. In edit mode the delete item is enabled only while something is selected.
        menu.clear();
        getMenuInflater().inflate(editMode ? R.menu.hh_upload_list_menu_del : R.menu.hh_upload_list_menu_edit, menu);
        if(editMode) {
            deleteMenuItem = menu.findItem(R.id.action_del);
            deleteMenuItem.setEnabled(null != adapter && ((HHUploadImageAdapter) adapter).hasSelection());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int key = item.getItemId();
        switch (key) {
            // Edit mode starts with every item selected, and cancel clears the whole selection.
            case R.id.action_edit:
                setEditMode(true);
                ((HHUploadImageAdapter) adapter).selectAll();
                return true;
            case R.id.action_cancel:
                setEditMode(false);
                if(null != adapter) ((HHUploadImageAdapter) adapter).clearSelection();
                return true;
            case R.id.action_del:
                showDeleteDialog();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    private void showDeleteDialog() {
        // With nothing selected only a toast is shown; otherwise a confirm dialog runs
        // deleteSelected when OK is pressed.
        if(((HHUploadImageAdapter)adapter).hasSelection()) {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setMessage(R.string.hh_del_image_notify)
                    .addAction(R.string.hh_cancel, (dialog, index) -> onDeleteCancel(dialog, index))
                    .addAction(R.string.hh_ok, (dialog, index) -> onDeleteConfirm(dialog, index))
                    .show();
        }else {
            showToast(getString(R.string.hh_del_empty));
        }
    }

    private static void onDeleteCancel(QMUIDialog dialog, int which) {
        dialog.dismiss();
    }

    private void onDeleteConfirm(QMUIDialog dialog, int which) {
        dialog.dismiss();
        deleteSelected();
    }

    /**
     * After deleting, edit mode is left so the menu switches back. When no items remain, the
     * screen closes.
     */
    private void deleteSelected() {
        ((HHUploadImageAdapter)adapter).deleteSelected();
        setEditMode(false);
        if(((HHUploadImageAdapter)adapter).isEmpty()) finish();
    }

    /**
     * invalidateOptionsMenu makes onPrepareOptionsMenu run again with the new flag.
     */
    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        invalidateOptionsMenu();
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(getIntent().getStringExtra("TITLE"));
        // The extra must be present and be an ArrayList of HHCaseImageModel, because buildItems
        // iterates it directly.
        images = (ArrayList<HHCaseImageModel>) getIntent().getSerializableExtra("images");
        adapter = new HHUploadImageAdapter(buildItems());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds one view model per image. title holds the small URL, and content holds the full image
     * URL, which retryUpload passes to the uploader as the file path. Progress starts at 100 for
     * images already uploaded and at 0 otherwise.
     */
    private ArrayList<RecordFormViewModel> buildItems() {
        ArrayList<RecordFormViewModel> newList = new ArrayList<>();
        List<String> error = HHUploader.getUploader().getErrorList();
        for (HHCaseImageModel image: images) {
            RecordFormViewModel item = new RecordFormViewModel();
            // uploadFailed is set for images whose URL is in the uploader's error list.
            if(error.contains(image.imageurl)) {
                item.uploadFailed.set(true);
            }
            item.title = image.getSmallUrl();
            item.content = image.imageurl;
            item.isVideo.set(image.isVideo());
            item.progress.set(image.haveUpload() ? 100 : 0);
            newList.add(item);
        }
        return newList;
    }

    @Override
    protected void onItemClick(int position) {
        // In edit mode a tap toggles selection and redraws the grid instead of opening the
        // browser.
        if(editMode && null != adapter) {
            boolean hasSelection = ((HHUploadImageAdapter) adapter).toggleSelection(position);
            deleteMenuItem.setEnabled(hasSelection);
            ((HHUploadImageAdapter) adapter).notifyDataSetChanged();
            return ;
        }
        // The browser opens at the tapped position, with one HPhoto per image built from the
        // images list.
        IntentRouter.openPhotoBrowser(this, buildPhotoList(), position);
    }

    private void retryUpload(int position) {
        // The failed flag is cleared first so the item stops showing as failed, then its content
        // path is queued again. The outcome comes back through onSuccess, onFail or onProgress.
        RecordFormViewModel item = ((HHUploadImageAdapter)adapter).getItem(position);
        if(null != item) {
            item.uploadFailed.set(false);
            HHUploader.getUploader().addFilePath(item.content);
        }
    }

    @Override
    public void onSuccess(HHUploadResponse response) {
        // Uploader callbacks find the item by file path and are ignored until the adapter exists.
        if(null != adapter) ((HHUploadImageAdapter) adapter).markUploadDone(response.filePath);
    }

    @Override
    public void onFail(String reason, String filepath) {
        if(null != adapter) ((HHUploadImageAdapter) adapter).markUploadFailed(filepath);
    }

    @Override
    public void onProgress(int progress, String filepath) {
        if(null != adapter) ((HHUploadImageAdapter) adapter).setProgress(progress, filepath);
    }

    private ArrayList<HPhoto> buildPhotoList() {
        ArrayList<HPhoto> photos = Lists.newArrayList();
        for (HHCaseImageModel image: images) {
            photos.add(new HPhoto(image.imageurl));
        }
        return photos;
    }

    private void setRefreshing(boolean b) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photos_list;
    }

    protected HHDataController createDataController() {
        return null;
    }
}
