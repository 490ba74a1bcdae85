// Stand-in for Realm (io.realm:realm-android-library), whose native store can't load here: objects kept in memory.
package io.realm;

public abstract class RealmObject {
}
