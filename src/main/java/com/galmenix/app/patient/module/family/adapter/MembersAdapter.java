/*
 * Binds MemberItem rows into the single layout registered for item type 2 and highlights the
 * member whose uuid matches currentUuid. Two switches shape each row: editable decides the edit
 * button's visibility, and showChangeFlag, which turns on once a positive uuid is set, ties the
 * change flag to the highlighted row. Neither switch is turned back off by this class.
 */
package com.galmenix.app.patient.module.family.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.family.entity.MemberItem;
import com.galmenix.app.patient.module.family.viewModel.Member;

import java.util.List;

public class MembersAdapter extends BaseMultiItemQuickAdapter {

    private boolean editable = false;
    private long currentUuid = 0;
    private boolean showChangeFlag = false;

    public MembersAdapter(List data) {
        super(data);
        // Only item type 2 gets a layout here; MemberItems of any other type have none registered.
        addItemType(2, R.layout.hp_members_item);
    }

    public void enableEdit() {
        this.editable = true;
    }

    public void setCurrentUuid(long uuid) {
        this.currentUuid = uuid;
        // A zero or negative uuid still updates currentUuid but does not enable the change flag.
        if (uuid > 0) showChangeFlag = true;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertItem(holder, (MemberItem) item);
    }

    protected void convertItem(BaseViewHolder holder, MemberItem member) {
        // bindMember later sets this button's visibility from editable and overrides this call,
        // except when the member is null.
        holder.setVisible(R.id.hp_edit_btn, true);
        bindMember(holder, member.getMember());
    }

    private void bindMember(BaseViewHolder holder, Member member) {
        if (member == null) return ;
        // While currentUuid is still 0, only a member whose mUuid is 0 is highlighted.
        boolean selected = member.mUuid == currentUuid;
        holder.setBackgroundRes(R.id.main_content,
                selected?
                        R.drawable.hp_members_selected_bg:
                        R.drawable.hp_members_item_bg);
        holder.setImageResource(R.id.icon, member.mIconRes);
        holder.setText(R.id.title, member.mName);
        // Registers the edit button for the adapter's child-click callback, so the tap is handled
        // outside the adapter.
        holder.addOnClickListener(R.id.hp_edit_btn);
        holder.setText(R.id.month_age, member.mAge);
        holder.setGone(R.id.hp_edit_btn, !editable);
        if (showChangeFlag) {
            holder.setGone(R.id.change_flag, !selected);
        } else {
            holder.setGone(R.id.change_flag, false);
        }
    }
}
