/*
 * Wraps a UserHomeItem as one row of a sectioned list; the no-argument constructor makes an
 * untitled header row instead.
 */
package com.galmenix.app.patient.module.user.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.galmenix.app.patient.module.user.viewModel.UserHomeItem;

public class UserSection extends SectionEntity<UserHomeItem> {

    public UserSection() {
        super(true, "");
    }

    public UserSection(UserHomeItem t) {
        super(t);
    }
}
