/*
 * Stores and queries MessageRecord rows in the Realm configured for one user id. The query methods
 * reopen a closed Realm, but save, saveAll and delete silently do nothing when it is closed.
 */
package com.galmenix.app.patient.message.cache;

import com.galmenix.app.patient.common.db.RealmConfigs;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class MessageRepository {
    /**
     * Static, so every instance reopens its Realm with the id given to the most recently
     * constructed repository.
     */
    private static long userId;

    private Realm realm;

    public MessageRepository(long id) {
        this.userId = id;
        this.realm = Realm.getInstance(RealmConfigs.forUser(userId));
    }

    public void save(MessageRecord message) {
        if (realm != null && !realm.isClosed()) {
            realm.beginTransaction();
            realm.copyToRealm(message);
            realm.commitTransaction();
        }
    }

    /**
     * All records are copied in one transaction; an empty list commits an empty transaction.
     */
    public void saveAll(List<MessageRecord> records) {
        if (realm != null && !realm.isClosed()) {
            realm.beginTransaction();
            for(MessageRecord r : records) {
                realm.copyToRealm(r);
            }
            realm.commitTransaction();
        }
    }

    /**
     * With a userId of zero or less, no Realm is opened and the caller's query then runs on a null
     * or closed Realm.
     */
    private void openRealm() {
        if (userId > 0) {
            realm = Realm.getInstance(RealmConfigs.forUser(userId));
        }
    }

    public MessageRecord findLast() {
        if (realm == null || realm.isClosed()) {
            openRealm();
        }
        // Sorting ascending by messageId makes last() the highest id, and an empty result gives
        // null.
        RealmResults<MessageRecord> results = realm.where(MessageRecord.class).findAll().sort(
                "messageId");
        if(!results.isEmpty()) {
            return results.last();
        }
        return null;
    }

    public MessageRecord findLastByCommand(String[] commands) {
        if (realm == null || realm.isClosed()) {
            openRealm();
        }
        RealmResults<MessageRecord> results = realm.where(MessageRecord.class).in("command", commands).findAll()
                .sort("messageId");
        if(!results.isEmpty()) {
            return results.last();
        }
        return null;
    }

    public List<MessageRecord> findAllByCommand(String[] commands) {
        if (realm == null || realm.isClosed()) {
            openRealm();
        }
        RealmResults<MessageRecord> results = realm.where(MessageRecord.class).in("command", commands).findAll()
                .sort("messageId");
        // Returns unmanaged copies, which stay readable after the Realm closes and are not updated
        // by later writes.
        return realm.copyFromRealm(results);
    }

    /**
     * Returns true whether or not a record with that id exists.
     */
    public boolean markRead(long id) {
        if (realm == null || realm.isClosed()) {
            openRealm();
        }
        MessageRecord result = realm.where(MessageRecord.class).equalTo("messageId", id).findFirst();
        if (result != null) {
            realm.beginTransaction();
            result.setIsSuccess(1);
            realm.commitTransaction();
        }
        return true;
    }

    public boolean delete(long id) {
        if (realm != null && !realm.isClosed()) {
            // All rows sharing the id are deleted, which matters because saving the same messageId
            // twice stores duplicates.
            RealmResults<MessageRecord> results = realm.where(MessageRecord.class).equalTo("messageId", id).findAll();
            if (results.isEmpty()) return false;
            realm.executeTransaction((realm) -> deleteResults(results, realm));
            return true;
        }
        return false;
    }

    private static void deleteResults(RealmResults<MessageRecord> results, Realm realm) {
        results.deleteAllFromRealm();
    }

}
