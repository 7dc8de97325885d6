/*
 * Does all its work in the constructor: it saves the network provider's last known coordinates as
 * strings under LOCATION_LATITUDE and LOCATION_LONGITUDE. Nothing is written when
 * ACCESS_COARSE_LOCATION is not granted or no cached fix exists, so earlier saved values stay.
 */
package goo.console.services.libs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * Looks up the last known location when the permission allows, and keeps it in Preference for
 * later.
 */
public class LocationFinder {

	public LocationFinder(Activity activity) {
		if (activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			// Returns a cached fix without asking for a new one, and may be null.
			Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				Preference preference = new Preference(activity);
				preference.saveString("LOCATION_LATITUDE", String.valueOf(location.getLatitude()));
				preference.saveString("LOCATION_LONGITUDE", String.valueOf(location.getLongitude()));
			}
		}
	}

}
