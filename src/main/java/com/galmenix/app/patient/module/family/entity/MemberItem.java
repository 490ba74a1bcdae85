/*
 * Pairs a Member with a view type chosen by the caller, for multi-type list adapters.
 * MembersAdapter registers a layout only for type 2 and does not bind a null Member.
 */
package com.galmenix.app.patient.module.family.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galmenix.app.patient.module.family.viewModel.Member;

public class MemberItem implements MultiItemEntity {

    private int itemType;
    private Member member;

    public MemberItem(int itemType, Member member) {
        this.itemType = itemType;
        this.member = member;
    }

    public Member getMember() {
        return member;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
