package com.raltafen.foodchowpos.printer.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationHandler {

    public static final boolean isLocationEnable(Context context) {

        final LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        final boolean e1 = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        final boolean e2 = service.isProviderEnabled(LocationManager.GPS_PROVIDER  );

         // Location counts as enabled when either the network provider or the GPS provider is on.
         boolean enable = (e1 || e2);
         return enable;
    }
}
