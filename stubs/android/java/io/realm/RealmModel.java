// Stand-in for the Realm database (io.realm.RealmModel), which can't load its native library on a
// desktop JVM: here an in-memory store (see Realm) keeps the models.
package io.realm;

/**
 * Marker for classes the store keeps. A model implements this (with @RealmClass) or extends
 * RealmObject, and needs a no-argument constructor.
 */
public interface RealmModel {
}
