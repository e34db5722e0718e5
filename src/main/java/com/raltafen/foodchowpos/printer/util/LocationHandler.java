/*
 * Reports whether the device has location turned on, by asking the system location service about
 * its network and GPS providers.
 */
package com.raltafen.foodchowpos.printer.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationHandler {

    public static final boolean isLocationEnable(Context context) {

        final LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        final boolean networkEnabled = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        final boolean gpsEnabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER  );

         // True if either provider is on; false only when both are off.
         return networkEnabled || gpsEnabled;
    }
}
