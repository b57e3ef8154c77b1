// Stand-in for the Realm database annotation io.realm.annotations.RealmClass (Realm's native
// library can't load on a desktop JVM, so an in-memory store replaces it; see io.realm.Realm).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that implements RealmModel (instead of extending RealmObject) as a stored model.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmClass {
}
