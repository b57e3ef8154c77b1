// Stand-in for the Realm database annotation io.realm.annotations.PrimaryKey (Realm's native library
// can't load on a desktop JVM, so an in-memory store replaces it; see io.realm.Realm).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field that identifies a stored object; copyToRealmOrUpdate and createObject(Class, key) look objects up by it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
