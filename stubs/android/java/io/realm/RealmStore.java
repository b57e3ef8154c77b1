// Stand-in for the Realm database's storage engine (io.realm), whose native library can't load on a
// desktop JVM: one in-memory store per Realm file path, keeping model objects per class.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The stored ("managed") objects are plain model instances kept here; the instances that queries
 * return are those same objects. Fields are read and written by reflection. A field is stored
 * unless it is static, transient or @Ignore. RealmList fields hold stored objects once a
 * transaction commits; a RealmModel field holds a stored object the same way.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    /**
     * Stored objects are plain instances, so changing their fields outside a write transaction
     * goes unchecked here, unlike Realm, which throws IllegalStateException for such a write.
     */
    private final Set<Object> managed = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private final ReentrantLock writeLock = new ReentrantLock();
    private long version;

    // State at beginTransaction, put back by cancelTransaction.
    private Map<Class<?>, List<Object>> savedTables;
    private Map<Object, Object[]> savedValues;
    private Map<List<Object>, List<Object>> savedLists;

    /**
     * Data lives only in this map for as long as the process runs, and nothing is written at the
     * path, unlike Realm, which keeps its data in a file at that path.
     */
    static synchronized RealmStore forPath(String path) {
        RealmStore store = STORES.get(path);
        if (store == null) {
            store = new RealmStore();
            STORES.put(path, store);
        }
        return store;
    }

    /** The store that keeps this object, or null for an unmanaged object. */
    static synchronized RealmStore owning(Object object) {
        for (RealmStore store : STORES.values()) {
            if (store.isManaged(object)) {
                return store;
            }
        }
        return null;
    }

    // ---- model metadata ----

    static List<Field> fields(Class<?> clazz) {
        List<Field> list = FIELDS.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isAnnotationPresent(Ignore.class) || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            FIELDS.put(clazz, list);
        }
        return list;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor", e);
        }
    }

    // ---- reads ----

    synchronized boolean isManaged(Object o) {
        return managed.contains(o);
    }

    synchronized long version() {
        return version;
    }

    synchronized List<Object> all(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    synchronized Object findByPrimaryKey(Class<?> clazz, Object key) {
        Field pk = primaryKey(clazz);
        for (Object o : all(clazz)) {
            if (RealmQuery.same(get(pk, o), key)) {
                return o;
            }
        }
        return null;
    }

    // ---- transactions ----

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void begin() {
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            savedTables = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            savedValues = new IdentityHashMap<>();
            savedLists = new IdentityHashMap<>();
            for (Object o : managed) {
                List<Field> fs = fields(o.getClass());
                Object[] values = new Object[fs.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = get(fs.get(i), o);
                    if (values[i] instanceof RealmList) {
                        @SuppressWarnings("unchecked")
                        List<Object> list = (List<Object>) values[i];
                        savedLists.put(list, new ArrayList<>(list));
                    }
                }
                savedValues.put(o, values);
            }
        }
    }

    void commit() {
        if (!inTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        synchronized (this) {
            attachLinks();
            savedTables = null;
            savedValues = null;
            savedLists = null;
            version++;
        }
        writeLock.unlock();
    }

    void cancel() {
        if (!inTransaction()) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction.");
        }
        synchronized (this) {
            tables.clear();
            tables.putAll(savedTables);
            managed.clear();
            managed.addAll(savedValues.keySet());
            for (Map.Entry<Object, Object[]> e : savedValues.entrySet()) {
                List<Field> fs = fields(e.getKey().getClass());
                for (int i = 0; i < fs.size(); i++) {
                    set(fs.get(i), e.getKey(), e.getValue()[i]);
                }
            }
            for (Map.Entry<List<Object>, List<Object>> e : savedLists.entrySet()) {
                e.getKey().clear();
                e.getKey().addAll(e.getValue());
            }
            savedTables = null;
            savedValues = null;
            savedLists = null;
            version++;
        }
        writeLock.unlock();
    }

    // ---- writes (callers check the transaction) ----

    synchronized <E> E add(E object) {
        for (Field f : fields(object.getClass())) {
            if (f.getType() == RealmList.class && get(f, object) == null) {
                set(f, object, new RealmList<>());
            }
        }
        List<Object> table = tables.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            tables.put(object.getClass(), table);
        }
        table.add(object);
        managed.add(object);
        version++;
        return object;
    }

    /**
     * Copies an unmanaged object (and the unmanaged objects it links to) into the store and
     * returns the stored object. With update, an object whose primary key is already stored
     * overwrites that stored object's fields; without, it is an error.
     */
    synchronized <E> E copyIn(E object, boolean update, Map<Object, Object> done) {
        if (object == null || managed.contains(object)) {
            return object;
        }
        if (done.containsKey(object)) {
            @SuppressWarnings("unchecked")
            E copy = (E) done.get(object);
            return copy;
        }
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) object.getClass();
        Field pk = primaryKey(clazz);
        E target = null;
        if (pk != null) {
            Object key = get(pk, object);
            @SuppressWarnings("unchecked")
            E existing = (E) findByPrimaryKey(clazz, key);
            if (existing != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key);
            }
            target = existing;
        }
        boolean fresh = target == null;
        if (fresh) {
            target = newInstance(clazz);
        }
        done.put(object, target);
        for (Field f : fields(clazz)) {
            Object value = get(f, object);
            if (value instanceof RealmList) {
                @SuppressWarnings("unchecked")
                RealmList<Object> into = (RealmList<Object>) get(f, target);
                if (into == null || into == value) {
                    into = new RealmList<>();
                }
                List<Object> items = new ArrayList<>((RealmList<?>) value);
                into.clear();
                for (Object item : items) {
                    into.add(copyIn(item, update, done));
                }
                set(f, target, into);
            } else if (value instanceof RealmModel) {
                set(f, target, copyIn(value, update, done));
            } else {
                set(f, target, value);
            }
        }
        if (fresh) {
            add(target);
        }
        return target;
    }

    /** A deep copy that the store does not keep. */
    static <E> E copyOut(E object, Map<Object, Object> done) {
        if (object == null) {
            return null;
        }
        if (done.containsKey(object)) {
            @SuppressWarnings("unchecked")
            E copy = (E) done.get(object);
            return copy;
        }
        @SuppressWarnings("unchecked")
        E copy = (E) newInstance(object.getClass());
        done.put(object, copy);
        for (Field f : fields(object.getClass())) {
            Object value = get(f, object);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : new ArrayList<>((RealmList<?>) value)) {
                    list.add(copyOut(item, done));
                }
                set(f, copy, list);
            } else if (value instanceof RealmModel) {
                set(f, copy, copyOut(value, done));
            } else {
                set(f, copy, value);
            }
        }
        return copy;
    }

    /**
     * At commit, unmanaged objects that were put into a stored object's RealmList or RealmModel
     * field are stored too (by primary key when they have one), as Realm does when such a value
     * is set on a managed object.
     */
    private void attachLinks() {
        Map<Object, Object> done = new IdentityHashMap<>();
        for (Object o : new ArrayList<>(managed)) {
            for (Field f : fields(o.getClass())) {
                Object value = get(f, o);
                if (value instanceof RealmList) {
                    @SuppressWarnings("unchecked")
                    List<Object> list = (List<Object>) value;
                    for (int i = 0; i < list.size(); i++) {
                        Object item = list.get(i);
                        if (item != null && !managed.contains(item)) {
                            // Until commit, such unmanaged items are not in the store, so a query
                            // inside the same transaction does not find them; Realm stores them as
                            // soon as they are added or set.
                            list.set(i, copyIn(item, primaryKey(item.getClass()) != null, done));
                        }
                    }
                } else if (value == null && f.getType() == RealmList.class) {
                    set(f, o, new RealmList<>());
                } else if (value instanceof RealmModel && !managed.contains(value)) {
                    set(f, o, copyIn(value, primaryKey(value.getClass()) != null, done));
                }
            }
        }
    }

    /** Removes objects from the store and from every RealmList or link that holds them. */
    synchronized void remove(Collection<?> objects) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        for (Object o : objects) {
            // A removed object stays a readable plain instance here, unlike Realm, where reading a
            // deleted object's fields throws IllegalStateException.
            if (o != null && managed.remove(o)) {
                gone.add(o);
                for (Iterator<Object> it = tables.get(o.getClass()).iterator(); it.hasNext(); ) {
                    if (it.next() == o) {
                        it.remove();
                    }
                }
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        for (Object o : managed) {
            for (Field f : fields(o.getClass())) {
                Object value = get(f, o);
                if (value instanceof RealmList) {
                    for (Iterator<?> it = ((RealmList<?>) value).iterator(); it.hasNext(); ) {
                        if (gone.contains(it.next())) {
                            it.remove();
                        }
                    }
                } else if (value != null && gone.contains(value)) {
                    set(f, o, null);
                }
            }
        }
        version++;
    }
}
