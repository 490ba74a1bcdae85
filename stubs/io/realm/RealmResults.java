// Stand-in for Realm (io.realm:realm-android-library), whose native store can't load here: the objects a query found.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Unlike Realm's live results, this holds a fixed list taken when findAll ran, so later writes to
 * the store don't show up in it.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName) {
        List<E> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparing(e -> (Comparable) RealmQuery.value(e, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder())));
        return new RealmResults<>(realm, sorted);
    }

    public E first() {
        if (items.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return items.get(0);
    }

    public E last() {
        if (items.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return items.get(items.size() - 1);
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        if (items.isEmpty()) return false;
        synchronized (realm.store) {
            for (E e : items) realm.store.removeIf(o -> o == e);
        }
        items.clear();
        return true;
    }
}
