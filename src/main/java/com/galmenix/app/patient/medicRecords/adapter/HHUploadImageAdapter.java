/*
 * Shows a list of images being uploaded, with a multi-select mode and each item's upload state.
 * Each row is inflated as a data-binding layout, and its binding is stored in the view's tag.
 * UploadViewHolder reads the binding back so convertItem can bind the item, load its title into
 * the image with Glide and wire the select and error-tip clicks. The selection is held in
 * selectedItems, apart from each item's observable selectable flag. deleteSelected drops the
 * chosen items and posts their content paths as a delete event, and upload callbacks find items by
 * content path to update their progress and failure flags.
 */
package com.galmenix.app.patient.medicRecords.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.medicRecords.viewModel.EventType;
import com.galmenix.app.patient.medicRecords.viewModel.RecordEvent;
import com.galmenix.app.patient.medicRecords.viewModel.RecordFormViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传图片的Adapter。
 */
public class HHUploadImageAdapter extends BaseQuickAdapter<RecordFormViewModel, BaseViewHolder> {
    /**
     * Items currently chosen. Membership is tested with equals, and it decides the checkbox state
     * when a row is bound.
     */
    private ArrayList<RecordFormViewModel> selectedItems = Lists.newArrayList();

    public HHUploadImageAdapter(List<RecordFormViewModel> data) {
        super(R.layout.hh_upload_image_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, RecordFormViewModel item) {
        // The cast holds because createBaseViewHolder always builds an UploadViewHolder.
        convertItem((UploadViewHolder) viewHolder, item);
    }

    protected void convertItem(UploadViewHolder viewHolder, RecordFormViewModel item) {
        ViewDataBinding binding = viewHolder.getBinding();
        // Binds the item to binding variable id 1, then applies it at once so a recycled row does
        // not briefly show the previous item's values.
        binding.setVariable(1, item);
        binding.executePendingBindings();

        ImageView imageView = viewHolder.getView(R.id.item);
        // The title field is the image source given to Glide, and the small loading icon shows
        // until the image is ready.
        Glide.with(imageView.getContext())
                .load(item.title)
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.hp_loading_icon_small))
                .into(imageView);

        // Registered child views report taps to the adapter's item-child click listener, so
        // toggling and retrying are left to the host.
        viewHolder.addOnClickListener(R.id.select);
        viewHolder.addOnClickListener(R.id.error_tips);
        viewHolder.setChecked(R.id.select, isSelected(item));
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return createHolder(view);
    }

    protected UploadViewHolder createHolder(View view) {
        return new UploadViewHolder(view);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // inflate returns null when the layout has no data-binding wrapper, and the base inflater
        // is used then, so such rows carry no binding tag.
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        if (binding == null) return super.getItemView(layoutResId, parent);

        final View view = binding.getRoot();
        // The binding is kept in the view tag because BaseViewHolder has no field for it, and
        // getBinding reads the same key.
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }

    private boolean isSelected(RecordFormViewModel item) {
        return selectedItems.indexOf(item) >= 0;
    }

    class UploadViewHolder extends BaseViewHolder {
        UploadViewHolder(View itemView) {
            super(itemView);
        }

        public ViewDataBinding getBinding() {
            return (ViewDataBinding) getConvertView().getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }

    ///////////////////////////////// 选择模式 ////////////////////////////////

    /**
     * 全选
     */
    public void selectAll() {
        // This only sets every item's selectable flag; selectedItems is not touched, so
        // hasSelection and isAllSelected do not change.
        setAllChecked(true);
    }

    /**
     * 清空所有选择，退出选择模式
     */
    public void clearSelection() {
        // Resets every item's selectable flag, empties the selection, then redraws all rows so no
        // checkbox stays checked.
        setAllChecked(false);
        selectedItems.clear();
        notifyDataSetChanged();
    }

    private void setAllChecked(boolean checked) {
        for (RecordFormViewModel item : getData()) {
            item.selectable.set(checked);
        }
    }

    /**
     * 切换选择的状态
     * @param position 当前选择的position
     * @return 是否进入选择模式
     */
    public boolean toggleSelection(int position) {
        // Adds the item if it is absent and removes it if present, so toggling position 2 twice
        // restores the earlier selection. It returns true while at least one item stays selected,
        // and refreshing the row is left to the caller.
        RecordFormViewModel item = getData().get(position);
        if (isSelected(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }

        return !selectedItems.isEmpty();
    }

    /**
     * @return 是否进入选择模式
     */
    public boolean hasSelection() {
        return !selectedItems.isEmpty();
    }

    /**
     * 删除所有已选择的item
     */
    public void deleteSelected() {
        setAllChecked(false);

        getData().removeAll(selectedItems);

        // Posted before selectedItems is cleared, because getSelectedPaths reads that list to
        // collect each removed item's content path.
        EventBus.getDefault().post(new RecordEvent(EventType.del, getSelectedPaths()));

        selectedItems.clear();
        notifyDataSetChanged();
    }

    private ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = Lists.newArrayList();
        for (RecordFormViewModel item : selectedItems) {
            paths.add(item.content);
        }
        return paths;
    }

    /**
     * @return 是否所有item都被选择
     */
    public boolean isAllSelected() {
        // True when the selected count equals the row count, so an empty list with nothing
        // selected counts as all selected.
        return selectedItems.size() == getItemCount();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    ///////////////////////// 上传状态处理 ////////////////////

    public void setProgress(int percent, String path) {
        // Clears the failure flag along with the new progress, so a retried item loses its error
        // tip once progress arrives; a path that is not found is ignored.
        RecordFormViewModel item = findItem(path);
        if (item != null) {
            item.progress.set(percent);
            item.uploadFailed.set(false);
        }
    }

    private RecordFormViewModel findItem(String path) {
        for (RecordFormViewModel item : getData()) {
            // TextUtils.equals accepts null on either side, and when paths repeat the first
            // matching item wins.
            if (TextUtils.equals(path, item.content)) {
                return item;
            }
        }
        return null;
    }

    public void markUploadDone(String path) {
        RecordFormViewModel item = findItem(path);
        if (item != null) {
            item.uploadFailed.set(false);
            // A finished upload is stored as progress 100 with uploadFailed false.
            item.progress.set(100);
        }
    }

    public void markUploadFailed(String path) {
        RecordFormViewModel item = findItem(path);
        if (item != null) {
            // uploadFailed shows the error tip, whose tap uploads the item again.
            item.uploadFailed.set(true);
        }
    }

}
