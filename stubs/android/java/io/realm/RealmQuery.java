// Stand-in for the Realm database (io.realm.RealmQuery), which can't load its native library on a
// desktop JVM: queries filter the in-memory store (see Realm) by field values read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Conditions are joined with AND. Field names are the model's Java field names; an unknown name
 * throws IllegalArgumentException, as Realm does.
 */
public class RealmQuery<E> {
    private final RealmStore store;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    private static final class Condition {
        final Field field;
        final Object value;

        Condition(Field field, Object value) {
            this.field = field;
            this.value = value;
        }
    }

    /** A query over the stored objects of a class. */
    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Condition(RealmStore.field(clazz, fieldName), value));
        return this;
    }

    /** Live results: they follow later commits to the store. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    RealmStore store() {
        return store;
    }

    List<E> evaluate() {
        @SuppressWarnings("unchecked")
        List<E> source = (List<E>) store.all(clazz);
        List<E> out = new ArrayList<>();
        for (E item : source) {
            boolean ok = true;
            for (int i = 0; ok && i < conditions.size(); i++) {
                Condition c = conditions.get(i);
                ok = same(RealmStore.get(c.field, item), c.value);
            }
            if (ok) {
                out.add(item);
            }
        }
        return out;
    }

    /** Field value equality; numbers compare by value whatever their boxed type. */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            boolean integral = !(a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double);
            return integral ? ((Number) a).longValue() == ((Number) b).longValue()
                    : ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
