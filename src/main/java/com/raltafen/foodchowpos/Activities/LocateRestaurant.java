/*
 * Finds a position and hands it back. The first cached fix of an enabled provider is used, trying
 * GPS and then network, and otherwise a live update is awaited. On the way, findLocation may pass
 * through the location-off message or a permission prompt, whose answer re-enters findLocation.
 * onLocationChanged fills the shared location field and stops updates. selectLocation returns a
 * result only once that field is set and a name is typed, adding a country code looked up by
 * Geocoder.
 */
package com.raltafen.foodchowpos.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.printer.util.LocationHandler;

import java.util.List;
import java.util.Locale;

/**
 * Locates the restaurant for the sign-up form (started for result 2). No map service runs here:
 * the position is the device's own, from LocationManager (GPS, else network), and the user types
 * the restaurant name. Returns "lat" and "log" (doubles), "val" (the name) and "code" (the
 * country code of the position, "" when the Geocoder has none).
 */
public class LocateRestaurant extends AppCompatActivity implements LocationListener {

    EditText etRestaurantName;
    TextView tvLocation;
    Button btnSelectLocation;
    LocationManager locationManager;
    /**
     * Null until a fix arrives. While it is null, selectLocation returns nothing and keeps the
     * screen open.
     */
    Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_restaurant);

        etRestaurantName = (EditText) findViewById(R.id.etRestaurantName);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        btnSelectLocation = (Button) findViewById(R.id.btnSelectLocation);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Tapping the location line looks again, for example after turning location on.
        tvLocation.setOnClickListener(v -> findLocation());
        btnSelectLocation.setOnClickListener(v -> selectLocation());
        // Starts the search at once. It may end in a permission prompt, whose answer arrives in
        // onRequestPermissionsResult.
        findLocation();
    }

    private void findLocation() {
        // When LocationHandler reports location off, no permission is asked and no updates are
        // requested.
        if (!LocationHandler.isLocationEnable(this)) {
            tvLocation.setText("Location is off. Turn it on and tap here.");
            Toast.makeText(LocateRestaurant.this, "Turn On Location...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // onRequestPermissionsResult does not check this request code. It looks only at the
            // first result, the fine-location grant.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        // GPS is tried first, so a cached GPS fix wins over a cached network fix whatever their
        // ages.
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            if (locationManager.isProviderEnabled(provider)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                    return;
                }
            }
        }
        // No cached fix, so this subscribes to every enabled provider with no minimum time or
        // distance. The first provider to report wins, because onLocationChanged removes this
        // listener from all of them.
        tvLocation.setText("Finding Location...");
        for (String provider : providers) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, 0, 0, this);
            }
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location newLocation) {
        // Also called directly with a cached fix. In that case removeUpdates has nothing
        // registered to remove.
        location = newLocation;
        locationManager.removeUpdates(this);
        // Locale.US keeps a dot as the decimal sign in any device language. Six decimals of
        // latitude is about 0.1 m.
        tvLocation.setText(String.format(Locale.US, "Location : %.6f, %.6f", location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant runs the whole search again, which checks again that location is on.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findLocation();
        } else {
            tvLocation.setText("Location permission denied. Tap here to ask again.");
            Toast.makeText(LocateRestaurant.this, "Location Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    private void selectLocation() {
        if (location == null) {
            Toast.makeText(LocateRestaurant.this, "Location Not Found...", Toast.LENGTH_SHORT).show();
            return;
        }
        // A name of only spaces counts as empty, and the returned name is the trimmed one.
        if (etRestaurantName.getText().toString().trim().equals("")) {
            etRestaurantName.setError("Enter Restaurant Name");
            etRestaurantName.requestFocus();
            return;
        }
        String code = "";
        try {
            // Asks for at most one address. If the lookup throws for any reason, code stays "" and
            // the result is still returned.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getCountryCode() != null) {
                code = addresses.get(0).getCountryCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent data = new Intent();
        // Stored as doubles, so the caller must read "lat" and "log" with getDoubleExtra.
        data.putExtra("lat", location.getLatitude());
        data.putExtra("log", location.getLongitude());
        data.putExtra("val", etRestaurantName.getText().toString().trim());
        data.putExtra("code", code);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops updates still pending when the screen closes before a fix arrived, so the manager
        // no longer calls this activity.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
