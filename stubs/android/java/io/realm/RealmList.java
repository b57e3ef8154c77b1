// Stand-in for the Realm database (io.realm.RealmList), which can't load its native library on a
// desktop JVM: a plain list; when it sits in a stored object, the objects put into it are stored
// at the next commit (see RealmStore).
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
