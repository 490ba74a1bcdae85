// Stand-in for Realm (io.realm:realm-android-library), whose native store can't load here: objects kept in memory,
// one store per configuration name for the life of the process.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Realm, each getInstance call returns a new instance over one in-memory list per
 * configuration name, and close only flags that one instance.
 */
public class Realm {
    private static final Map<String, List<RealmObject>> stores = new HashMap<>();

    final List<RealmObject> store;
    private boolean closed;
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(List<RealmObject> store) {
        this.store = store;
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        List<RealmObject> store = stores.get(configuration.name);
        if (store == null) {
            store = new ArrayList<>();
            stores.put(configuration.name, store);
        }
        return new Realm(store);
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction");
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            // Objects added before the failure stay in the store, unlike Realm, which cancels the
            // transaction and discards its changes.
            inTransaction = false;
            throw e;
        }
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        synchronized (store) {
            store.add(object);
        }
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        for (E e : objects) list.add(e);
        return list;
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
    }
}
