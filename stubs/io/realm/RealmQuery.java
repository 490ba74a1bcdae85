// Stand-in for Realm (io.realm:realm-android-library), whose native store can't load here: a filter over the in-memory objects.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Unlike Realm, a bad field name is found only when findAll runs, by reflection on the object's
 * own declared fields, and every condition is tested in memory.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<E>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        conditions.add(e -> Objects.equals(value(e, fieldName), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(e -> Objects.equals(value(e, fieldName), value));
        return this;
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        List<String> list = Arrays.asList(values);
        conditions.add(e -> list.contains(value(e, fieldName)));
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (realm.store) {
            for (RealmObject o : realm.store) {
                if (!clazz.isInstance(o)) continue;
                E e = clazz.cast(o);
                if (conditions.stream().allMatch(c -> c.test(e))) found.add(e);
            }
        }
        return new RealmResults<>(realm, found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.first();
    }

    static Object value(Object o, String fieldName) {
        try {
            Field f = o.getClass().getDeclaredField(fieldName);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'", e);
        }
    }
}
