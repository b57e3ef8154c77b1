// Stand-in for the Realm database (io.realm.Realm), which can't load its native library on a
// desktop JVM: an in-memory object store (RealmStore) with Realm's transaction and query calls.
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.IdentityHashMap;

/**
 * Objects that queries and copyToRealm* return are the stored ("managed") instances themselves:
 * changing one inside a transaction changes the stored data. Writes (createObject, copyToRealm*,
 * deletes) must run inside a write transaction; only one thread writes at a time. Stores live as
 * long as the process, one per configuration path.
 */
public class Realm {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private boolean closed;

    /** A transaction body for executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.store = RealmStore.forPath(configuration.getPath());
    }

    /**
     * Must run before any configuration is built or instance opened. Called again with another
     * app data directory (a new Robolectric test), it starts over with that directory.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File before = applicationContext == null ? null : applicationContext.getFilesDir();
        applicationContext = app;
        if (before == null || !before.equals(app.getFilesDir())) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized File filesDir() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return applicationContext.getFilesDir();
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    /** After close, this instance refuses transactions and queries; the stored data stays. */
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    // ---- transactions ----

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    /** Puts back every stored object, and every field of them, as they were at beginTransaction. */
    public void cancelTransaction() {
        store.cancel();
    }

    /** Runs the body in a transaction; if it throws, the transaction is cancelled. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (store.inTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    // ---- writes ----

    /** A new stored object of a class without a primary key. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        store.checkInTransaction();
        if (RealmStore.primaryKey(clazz) != null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has a primary key: make it unmanaged and use copyToRealm.");
        }
        return store.add(RealmStore.newInstance(clazz));
    }

    /**
     * Stores a copy of the object (and of the unmanaged objects it links to) and returns the
     * stored copy; later changes to the argument don't reach the store. A primary key value that
     * is already stored throws RealmPrimaryKeyConstraintException.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        store.checkInTransaction();
        return store.copyIn(object, false, new IdentityHashMap<Object, Object>());
    }

    /**
     * Like copyToRealm, but an object whose @PrimaryKey value is already stored overwrites that
     * stored object's fields (the stored instance is returned). The class needs a primary key.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        store.checkInTransaction();
        checkHasPrimaryKey(object.getClass());
        return store.copyIn(object, true, new IdentityHashMap<Object, Object>());
    }

    private static void checkHasPrimaryKey(Class<?> clazz) {
        if (RealmStore.primaryKey(clazz) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.getName());
        }
    }

    // ---- reads ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    /** A deep copy of a stored object that is not kept in sync with the store. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        if (!store.isManaged(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return RealmStore.copyOut(object, new IdentityHashMap<Object, Object>());
    }
}
