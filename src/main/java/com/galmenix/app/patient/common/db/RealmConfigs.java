package com.galmenix.app.patient.common.db;

import io.realm.RealmConfiguration;

/**
 * One Realm file per user, so one user's cached messages never show for another.
 */
public class RealmConfigs {
    public static RealmConfiguration forUser(long userId) {
        return new RealmConfiguration.Builder()
                .name("messages_" + userId + ".realm")
                .build();
    }
}
