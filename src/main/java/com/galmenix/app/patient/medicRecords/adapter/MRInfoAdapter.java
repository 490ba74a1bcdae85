/*
 * Binds each record component to a row by setting its name as the title and handing its grid to a
 * RecordPhotoView. The constructor passes layout id 0 to the base adapter.
 */
package com.galmenix.app.patient.medicRecords.adapter;

import com.bumptech.glide.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmenix.app.patient.medicRecords.viewModel.RecordComponent;
import com.galmenix.app.patient.medicRecords.widget.RecordPhotoView;

public class MRInfoAdapter extends BaseQuickAdapter<RecordComponent, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, RecordComponent item) {
        bindRecord(helper, item);
    }

    /**
     * convert delegates here so a subclass can override how a row is bound.
     */
    protected void bindRecord(BaseViewHolder helper, RecordComponent record) {
        helper.setText(R.id.title, record.getName());

        RecordPhotoView photoView = helper.getView(com.galmenix.app.athena.R.id.photo);
        photoView.setViewModel(record.getGrid());
    }

    protected MRInfoAdapter() {
        super(0);
    }
}
