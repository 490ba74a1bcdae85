/*
 * Binds a sectioned list for the user home screen, with rows inflated from hp_user_home_item and
 * headers from hp_normal_section. Each entry must be a UserSection whose payload t is a
 * UserHomeItem, or the casts in convert and bindItem throw ClassCastException. convert and
 * convertHead only cast and forward to the protected bind methods, which subclasses can override.
 */
package com.galmenix.app.patient.module.user.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.user.entity.UserSection;
import com.galmenix.app.patient.module.user.viewModel.UserHomeItem;

import java.util.List;

public class UserHomeAdapter extends BaseSectionQuickAdapter {
    public UserHomeAdapter(List data) {
        super(R.layout.hp_user_home_item, R.layout.hp_normal_section, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object object) {
        bindItem(helper, (UserSection) object);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        bindHead(helper, (UserSection) item);
    }

    protected void bindItem(BaseViewHolder helper, UserSection item) {
        helper.setText(R.id.title, ((UserHomeItem) item.t).titleRes);
        helper.setImageResource(R.id.icon, ((UserHomeItem) item.t).iconRes);
        String des = ((UserHomeItem) item.t).title;
        // setVisible hides with INVISIBLE, so an empty description still keeps its space in the
        // row; end_content below uses setGone and collapses fully when value is empty.
        helper.setVisible(R.id.des, !TextUtils.isEmpty(des));
        helper.setText(R.id.des, des);

        // setGone(id, flag) shows the arrow when visible is true and removes it when false.
        helper.setGone(R.id.arrow, ((UserHomeItem) item.t).visible);
        helper.setText(R.id.end, ((UserHomeItem) item.t).value);
        helper.setText(R.id.value, ((UserHomeItem) item.t).tip);
        helper.setGone(R.id.end_content, !TextUtils.isEmpty(((UserHomeItem) item.t).value));
    }

    /**
     * Headers get no data bound here, so they show the section layout as inflated.
     */
    protected void bindHead(BaseViewHolder helper, UserSection item) {
    }
}
