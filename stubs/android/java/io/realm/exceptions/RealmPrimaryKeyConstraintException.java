// Stand-in for the Realm database (io.realm.exceptions.RealmPrimaryKeyConstraintException), which
// can't load its native library on a desktop JVM: here an in-memory store (see io.realm.Realm).
package io.realm.exceptions;

/**
 * Thrown when copyToRealm or createObject would store a second object with a primary key value
 * that is already stored.
 */
public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
