/*
 * Serializable carrier passed between registration screens as an intent extra. It turns its fields
 * into request maps (getBody for registration, getMemberBody for a member) or into a User. Only
 * non-empty strings and positive ids go into the maps.
 */
package com.galmenix.app.patient.module.user.viewModel;

import android.text.TextUtils;

import com.google.common.collect.ImmutableMap;
import com.galmenix.app.patient.module.user.entity.User;

import java.io.Serializable;

public class UserInfoBody implements Serializable {
    public String mSex;
    public String mBirthday;
    public String mHeight;
    public String mWeight;
    public String mName;
    public String mPhoto;
    public String mPhone;
    public String mTimeZone;
    public String mAge;
    public long uuid;
    public long pid;
    public String mRelation;
    public UserInfoBody(){}
    /**
     * Calling this trims mName in place. A positive uuid is sent under both "uuid" and "pid"; the
     * pid field itself is not used here.
     */
    public ImmutableMap<String, Object> getBody() {
        ImmutableMap.Builder<String, Object> builder = ImmutableMap.builder();
        if(!TextUtils.isEmpty(mPhone)){
            builder.put("loginname", mPhone);
        }
        if(!TextUtils.isEmpty(mBirthday)){
            builder.put("birthday", mBirthday);
        }
        if(!TextUtils.isEmpty(mName)){
            mName = mName.trim();
            builder.put("name", mName);
        }
        if(!TextUtils.isEmpty(mHeight)){
            builder.put("height", mHeight);
        }
        if(!TextUtils.isEmpty(mWeight)){
            builder.put("weight", mWeight);
        }
        if(!TextUtils.isEmpty(mSex)){
            builder.put("", mSex);
        }
        if(!TextUtils.isEmpty(mRelation)){
            builder.put("relation", mRelation);
        }
        if(!TextUtils.isEmpty(mPhoto)){
            builder.put("photourl", mPhoto);
        }
        if(!TextUtils.isEmpty(mTimeZone)){
            builder.put("countryCode", mTimeZone);
        }
        if(uuid > 0){
            builder.put("uuid", uuid);
            builder.put("pid", uuid);
        }
        return builder.build();
    }

    /**
     * Unlike getBody, this sends the pid field under "pid" and leaves out phone, body
     * measurements, sex, photo and country code.
     */
    public ImmutableMap<String, Object> getMemberBody() {
        ImmutableMap.Builder<String, Object> builder = ImmutableMap.builder();
        if(!TextUtils.isEmpty(mBirthday)){
            builder.put("birthday", mBirthday);
        }
        if(!TextUtils.isEmpty(mName)){
            mName = mName.trim();
            builder.put("name", mName);
        }
        if(!TextUtils.isEmpty(mRelation)){
            builder.put("relation", mRelation);
        }
        if(uuid > 0){
            builder.put("uuid", uuid);
        }
        if(pid > 0){
            builder.put("pid", pid);
        }
        return builder.build();
    }

    /**
     * Copies height, weight, name, sex, photo, age and phone into a new User; the caller must set
     * uuid.
     */
    public User createUser() {
        User user = new User();
        user.height = mHeight;
        user.weight = mWeight;
        user.name = mName;
        user.sex = mSex;
        user.photourl = mPhoto;
        user.age = mAge;
        user.loginname = mPhone;
        return user;
    }
}
