/*
 * Reads a location once, at construction: a synchronous GPS read fills the field at once, and an
 * asynchronous fused-provider result may replace it later. The same instance can therefore report
 * different coordinates before and after that callback runs. isLocationEnabled checks the provider
 * switches on each call and never touches the stored fix.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The device's location: the constructor takes the platform's last GPS fix and asks the fused provider
 * of play-services-location for its last known location, and the getters give the latest (0 while none).
 */
public class LocationService {
    private final Context context;
    private Location location;

    public LocationService(Context context) {
        this.context = context;
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
        try {
            // getLastKnownLocation returns null when GPS has no cached fix; that null is kept, and
            // the getters give 0.0 until a fused result arrives.
            location = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // A Task success listener added without an executor runs on the main thread, so the
            // field is replaced there.
            client.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location last) {
                    // A null fused result keeps the GPS fix instead of clearing it.
                    if (last != null) {
                        location = last;
                    }
                }
            });
        } catch (SecurityException e) {
            // No location permission: the getters stay at 0.
        }
    }

    /** True when GPS or the network location provider is switched on. */
    public boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public double getLatitude() {
        // 0.0 is also a real coordinate, so callers cannot tell having no fix from a fix on the
        // equator by this value alone.
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }
}
