// Stand-in for the Places SDK (com.google.android.libraries.places, old API), which no registry
// serves in this shape: the current place comes from the setting "places.current" or else from the
// device's last known location (see PlacesClient).
package com.google.android.libraries.places.api.model;

public class PlaceLikelihood {
    private final Place place;
    private final double likelihood;

    public PlaceLikelihood(Place place, double likelihood) {
        this.place = place;
        this.likelihood = likelihood;
    }

    public Place getPlace() {
        return place;
    }

    /** Between 0 and 1; the likelihoods of one response add up to at most 1. */
    public double getLikelihood() {
        return likelihood;
    }
}
