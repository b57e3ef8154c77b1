// Stand-in for the Places SDK (com.google.android.libraries.places, old API), which no registry
// serves in this shape: the current place comes from the setting "places.current" or else from the
// device's last known location (see PlacesClient).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static Context context;

    private Places() {
    }

    /** The API key is not needed here; initialize only has to come before createClient. */
    public static synchronized void initialize(Context appContext, String apiKey) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static synchronized PlacesClient createClient(Context ctx) {
        if (context == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient(ctx);
    }
}
