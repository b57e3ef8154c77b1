// Stand-in for the Realm database (io.realm.internal.RealmObjectProxy), which can't load its
// native library on a desktop JVM. Real Realm generates managed proxy subclasses that implement
// this; the in-memory store keeps plain instances, so no class implements it here and the models'
// "this instanceof RealmObjectProxy" guards are always false.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
