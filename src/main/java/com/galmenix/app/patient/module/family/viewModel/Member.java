/*
 * Serializable holder for a member passed between screens; the constructor sets only the name and
 * uuid, leaving icon, content and age at their defaults.
 */
package com.galmenix.app.patient.module.family.viewModel;

import java.io.Serializable;

public class Member implements Serializable {
    public int mIconRes;
    public String mName;
    public String mContent;
    public String mAge;
    public long mUuid;

    public Member(String name, long uuid) {
        mName = name;
        mUuid = uuid;
    }
}
