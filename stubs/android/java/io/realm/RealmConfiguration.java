// Stand-in for the Realm database (io.realm.RealmConfiguration), which can't load its native
// library on a desktop JVM: names the in-memory store (see Realm) to open.
package io.realm;

import java.io.File;

/**
 * The store is chosen by path (the app's files directory at Realm.init plus the name), so each
 * app data directory, e.g. each Robolectric test, starts with an empty store.
 */
public class RealmConfiguration {
    private static final String DEFAULT_REALM_NAME = "default.realm";

    private final File directory;
    private final String name;

    private RealmConfiguration(Builder builder) {
        this.directory = builder.directory;
        this.name = builder.name;
    }

    String getPath() {
        return new File(directory, name).getAbsolutePath();
    }

    public static class Builder {
        private final File directory;
        private String name = DEFAULT_REALM_NAME;

        public Builder() {
            this.directory = Realm.filesDir();
        }

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
