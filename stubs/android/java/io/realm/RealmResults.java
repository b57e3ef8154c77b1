// Stand-in for the Realm database (io.realm.RealmResults), which can't load its native library on
// a desktop JVM: the result of a query over the in-memory store (see Realm).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A live, read-only list: it runs its query again whenever the store has changed since the last
 * read. Iterating walks a snapshot, so deleting while iterating is safe.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private List<E> rows;
    private long seenVersion = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> rows() {
        long version = query.store().version();
        if (rows == null || version != seenVersion) {
            rows = query.evaluate();
            seenVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    /** Deletes these objects from the store (inside a write transaction); true if there were any. */
    public boolean deleteAllFromRealm() {
        List<E> r = new ArrayList<>(rows());
        query.store().checkInTransaction();
        query.store().remove(r);
        return !r.isEmpty();
    }
}
