// Stand-in for the Places SDK (com.google.android.libraries.places, old API), which no registry
// serves in this shape: the current place comes from the setting "places.current" or else from the
// device's last known location.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Made by Places.createClient. */
public class PlacesClient {
    /** "Name|Address|lat|lng", several separated by ';', most likely first. */
    private static final String SETTING = "places.current";

    private final Context context;

    public PlacesClient(Context context) {
        this.context = context;
    }

    /**
     * Answers from the setting if it is set, else with the device's most recent last known
     * location (named by the Geocoder when it knows the address, else by its coordinates). With
     * neither, the task fails with an ApiException.
     */
    public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
        List<String[]> candidates = new ArrayList<>();
        String setting = System.getProperty(SETTING);
        try {
            if (setting != null && !setting.trim().isEmpty()) {
                for (String entry : setting.split(";")) {
                    candidates.add(entry.trim().split("\\|", -1));
                }
            } else {
                Location location = lastKnownLocation();
                if (location != null) {
                    candidates.add(describe(location));
                }
            }
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
        if (candidates.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "No current place found")));
        }
        List<Place.Field> fields = request.getPlaceFields();
        int n = candidates.size();
        // Likelihoods here come only from the order of the candidates, unlike the SDK, whose
        // service scores them: with three candidates the weights are 6, so they get 3/6, 2/6 and
        // 1/6.
        double weights = n * (n + 1) / 2.0;
        List<PlaceLikelihood> likelihoods = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            String[] p = candidates.get(i);
            boolean latLng = fields.contains(Place.Field.LAT_LNG) && p.length > 3 && !p[2].isEmpty() && !p[3].isEmpty();
            Place place = new Place(
                    fields.contains(Place.Field.NAME) ? p[0] : null,
                    fields.contains(Place.Field.ADDRESS) && p.length > 1 ? p[1] : null,
                    latLng ? Double.valueOf(p[2].trim()) : null,
                    latLng ? Double.valueOf(p[3].trim()) : null);
            likelihoods.add(new PlaceLikelihood(place, (n - i) / weights));
        }
        return Tasks.forResult(new FindCurrentPlaceResponse(likelihoods));
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager == null) {
            return null;
        }
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private String[] describe(Location location) {
        String lat = String.valueOf(location.getLatitude());
        String lng = String.valueOf(location.getLongitude());
        String coordinates = String.format(Locale.US, "%.5f, %.5f", location.getLatitude(), location.getLongitude());
        String name = coordinates;
        String address = coordinates;
        // Reverse geocoding is this stub's own way to name the place. Without a geocoder or an
        // answer from it, the name and address are the coordinates, such as "1.23457, 103.00000".
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    StringBuilder lines = new StringBuilder();
                    for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                        lines.append(i > 0 ? ", " : "").append(a.getAddressLine(i));
                    }
                    if (lines.length() > 0) {
                        address = lines.toString();
                    }
                    name = a.getFeatureName() != null ? a.getFeatureName() : address;
                }
            } catch (IOException e) {
                // No geocoder answer: the coordinates name the place.
            }
        }
        return new String[]{name, address, lat, lng};
    }
}
