/*
 * Drives restaurant sign-up under Robolectric against a local PosServer that is started before
 * each test and stopped after it, with a Geocoder shadow that turns any position into one fixed
 * address. openForm reaches the sign-up form through the real splash, login and sign-up-button
 * navigation. From there the first test fills location, time zone and cuisines and reads back what
 * the server recorded in its signUps list. The second test checks that a form with typed fields
 * but no map location is refused and that nothing is recorded.
 */
package com.raltafen.foodchowpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchowpos.Activities.CreateAccountFormTwoActivity;
import com.raltafen.foodchowpos.Activities.LocateRestaurant;
import com.raltafen.foodchowpos.Activities.MainActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Activities.ThankYouActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.PosServer;

/** Job 13: signing a restaurant up from the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignUpTest.GeocoderBackend.class)
public class SignUpTest {

    /** The geocoder backend a device has: answers every position with one address. */
    @Implements(Geocoder.class)
    public static class GeocoderBackend {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.US);
            // The sign-up test expects houseno to be only "12 Harbour Road", the text before the
            // first comma of this line.
            a.setAddressLine(0, "12 Harbour Road, Marine Drive, Mumbai");
            // The test expects this value as sarea, and the locality "Mumbai" in the city field.
            a.setSubLocality("Colaba");
            a.setLocality("Mumbai");
            a.setAdminArea("Maharashtra");
            a.setCountryName("India");
            a.setCountryCode("IN");
            a.setPostalCode("400001");
            a.setLatitude(lat);
            a.setLongitude(lon);
            return Collections.singletonList(a);
        }
    }

    /**
     * A new server is made for each test; assertions read its signUps list.
     */
    PosServer server;

    @Before
    public void start() throws Exception {
        // Started before any activity is built, so every request made during the test has a server
        // to reach.
        server = TestSupport.startServer();
    }

    @After
    public void stop() {
        // Runs after each test, failing ones included.
        server.stop();
    }

    /**
     * Each step feeds the intent recorded by the previous activity into the next one, and the form
     * intent is checked to target the form before it is built.
     */
    private CreateAccountFormTwoActivity openForm() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        main.findViewById(R.id.btnSignUp).performClick();
        Intent toForm = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateAccountFormTwoActivity.class.getName(), toForm.getComponent().getClassName());
        CreateAccountFormTwoActivity form = Robolectric.buildActivity(CreateAccountFormTwoActivity.class, toForm).setup().get();
        // The latest dialog right after setup is the one the form raised while building; waitFor
        // polls until it closes, so callers start from a settled form.
        Dialog fetching = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !fetching.isShowing());
        return form;
    }

    /** Types into the dialog's search box and taps the first row left by the filter. */
    private static void pick(Dialog dialog, String search) throws Exception {
        ((EditText) dialog.findViewById(R.id.searchCuisineButton)).setText(search);
        // The filter does not finish synchronously, so pick waits until exactly one row is left,
        // then advances the main looper 100 ms so pending posted work runs before child 0 is
        // clicked.
        RecyclerView list = dialog.findViewById(R.id.cuisine_list_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.getChildAt(0).performClick();
    }

    @Test
    public void restaurantSignedUpFromLoginIsStoredByServer() throws Exception {
        CreateAccountFormTwoActivity form = openForm();

        // Locate: the device's position and the name the user types.
        form.findViewById(R.id.mapsLocation).performClick();
        // Kept so the locate screen's result can be delivered back to the form against this same
        // request.
        Intent toLocate = shadowOf(form).getNextStartedActivity();
        // Permission and last known GPS fix are set before LocateRestaurant is built, so the
        // position is already available when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.9067);
        here.setLongitude(72.8147);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        LocateRestaurant locate = Robolectric.buildActivity(LocateRestaurant.class, toLocate).setup().get();
        ((EditText) locate.findViewById(R.id.etRestaurantName)).setText("Blue Lotus Cafe #2");
        locate.findViewById(R.id.btnSelectLocation).performClick();
        // Robolectric does not return results by itself; the result intent is handed to the form
        // by hand, after which the city field holds the geocoded locality.
        shadowOf(form).receiveResult(toLocate, Activity.RESULT_OK, shadowOf(locate).getResultIntent());
        assertEquals("Mumbai", ((EditText) form.findViewById(R.id.etCity)).getText().toString());

        form.findViewById(R.id.SelectTimeZone).performClick();
        // Searching "india" narrows the time zone list to one row; the stored sign-up later
        // expects "Asia/Kolkata".
        pick(ShadowDialog.getLatestDialog(), "india");

        // Saving without a cuisine is refused before anything is posted.
        form.findViewById(R.id.saveLocationBtn).performClick();
        assertEquals("Select At least One Cuisine", ShadowToast.getTextOfLatestToast());

        // One cuisine dialog stays open for both picks; each search narrows it to a single row
        // that is tapped.
        form.findViewById(R.id.cuisine_add).performClick();
        Dialog cuisines = ShadowDialog.getLatestDialog();
        pick(cuisines, "tha");
        pick(cuisines, "ind");
        cuisines.findViewById(R.id.nextBtn).performClick();
        // The summary is expected as "Indian, Thai" although Thai was picked first.
        assertEquals("Indian, Thai", ((TextView) form.findViewById(R.id.SelectedCuisineValue)).getText().toString());

        form.findViewById(R.id.saveLocationBtn).performClick();
        // peekNextStartedActivity leaves the intent in place, so the condition can be re-checked
        // on every poll until the save has finished and opened ThankYouActivity.
        TestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null
                && ThankYouActivity.class.getName().equals(shadowOf(form).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals(1, server.signUps.size());
        Map<String, Object> stored = server.signUps.get(0);
        assertEquals("Blue Lotus Cafe #2", stored.get("restaurantname"));
        // Expected subdomain is the restaurant name lower-cased with the spaces and '#' gone:
        // "Blue Lotus Cafe #2" becomes "bluelotuscafe2".
        assertEquals("bluelotuscafe2", stored.get("ssubdomain"));
        assertEquals("1,5", stored.get("scusine"));
        assertEquals("Asia/Kolkata", stored.get("stimezone"));
        assertEquals("Colaba", stored.get("sarea"));
        assertEquals("12 Harbour Road", stored.get("houseno"));
        // Read through Number so whatever numeric type the server stored compares within 1e-9.
        assertEquals(18.9067, ((Number) stored.get("lat")).doubleValue(), 1e-9);
    }

    @Test
    public void formWithoutMapLocationIsRefusedAndNotPosted() throws Exception {
        CreateAccountFormTwoActivity form = openForm();
        // Four text fields are filled, but no map location is picked.
        int[] typed = {R.id.etResturantName, R.id.etCity, R.id.etArea, R.id.etCountry};
        for (int id : typed) {
            ((EditText) form.findViewById(id)).setText("Typed");
        }
        form.findViewById(R.id.saveLocationBtn).performClick();
        assertEquals("Select Location From Maps", ShadowToast.getTextOfLatestToast());
        // The 300 ms sleep and a waitFor whose condition already holds give any request that was
        // sent time to arrive before signUps is checked empty.
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        assertTrue(server.signUps.isEmpty());
    }
}
