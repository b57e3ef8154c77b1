// Stand-in for the Realm database (io.realm.RealmObject), which can't load its native library on a
// desktop JVM: base class for models kept by the in-memory store (see Realm).
package io.realm;

import java.util.Collections;

/**
 * A model may extend this or implement RealmModel; the static form works for both.
 */
public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    /** Removes a stored object, and its place in any RealmList (inside a write transaction). */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = RealmStore.owning(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkInTransaction();
        store.remove(Collections.singletonList(object));
    }
}
