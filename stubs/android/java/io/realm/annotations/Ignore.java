// Stand-in for the Realm database annotation io.realm.annotations.Ignore (Realm's native library
// can't load on a desktop JVM, so an in-memory store replaces it; see io.realm.Realm).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that is not stored: copies into and out of the store leave it out.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
