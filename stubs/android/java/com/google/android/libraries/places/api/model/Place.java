// Stand-in for the Places SDK (com.google.android.libraries.places, old API), which no registry
// serves in this shape: the current place comes from the setting "places.current" or else from the
// device's last known location (see PlacesClient).
package com.google.android.libraries.places.api.model;

/** A place with the fields the request asked for; the others are left unset. */
public class Place {
    public enum Field {
        NAME,
        ADDRESS,
        LAT_LNG
    }

    private final String name;
    private final String address;
    private final Double latitude;
    private final Double longitude;

    public Place(String name, String address, Double latitude, Double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
