/*
 * Drives the app's launch path in Robolectric against a PosServer that is started before each test
 * and stopped after it. The splash screen is built, and the intent it asks to start is used to
 * build the login screen. Each test then types into the login fields or taps a button. It checks
 * what ended up in AppPreference, in the static MyConstants.is_loggedin and in the splash screen's
 * Room database. The upgrade test instead raises the stored latest version and builds a fresh
 * splash screen.
 */
package com.raltafen.foodchowpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.raltafen.foodchowpos.Activities.AppVersionUpgradeActivity;
import com.raltafen.foodchowpos.Activities.MainActivity;
import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.util.AppPreference;
import com.raltafen.foodchowpos.util.MyConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PosServer;

/** Issue 3: from the launcher to the login screen; log in, start the demo, and the upgrade route. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Created in launch and stopped in stop, so each test gets its own server.
     */
    private PosServer server;
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        server = TestSupport.startServer();
        // setup() takes the splash screen through create, start and resume. The activity it then
        // asks for is not launched, only queued on its shadow, so it is taken from there and used
        // to build MainActivity with the same extras.
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Clicks run synchronously on the test thread, so a validation toast can be read as soon as
     * this returns. A server round trip needs a waitFor.
     */
    private void login(String user, String password) {
        ((EditText) main.findViewById(R.id.etUserName)).setText(user);
        ((EditText) main.findViewById(R.id.etPassword)).setText(password);
        main.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void loginStoresTheShopAndItsMenu() throws Exception {
        login("owner", "secret123");
        // The login counts as finished once either a next activity is queued or the login screen
        // is finishing. Only then are the stored values read.
        TestSupport.waitFor(() -> shadowOf(main).getNextStartedActivity() != null || main.isFinishing());
        AppPreference pref = new AppPreference(main);
        assertEquals("2001", pref.getShopId());
        assertEquals("Corner Bistro", pref.getRestaurantName());
        assertEquals("$", pref.getCurrency());
        assertEquals("04 : 00", pref.getNightAuditTime());
        assertTrue(pref.isRestaurantLogin());
        assertEquals("yes", MyConstants.is_loggedin);
        // The menu fetched at login is stored as a single row whose text payload holds the item
        // names, such as Margherita.
        assertEquals(1, SplashScreen.myAppDatabase.myDao().getData().size());
        assertTrue(SplashScreen.myAppDatabase.myDao().getData().get(0).getData().contains("Margherita"));
    }

    @Test
    public void wrongPasswordStoresNothingAndSaysSo() throws Exception {
        login("owner", "wrong");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Invalid User Name or Password", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        // An empty shop id shows that preferences were not written for the failed attempt.
        assertEquals("", new AppPreference(main).getShopId());
        assertEquals(0, SplashScreen.myAppDatabase.myDao().getVal().size());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyFieldAndNoConnectionAreToldAndNothingIsSent() {
        // An empty password is rejected locally with a toast.
        login("owner", "");
        assertEquals("Please Enter User Name and Password", ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next attempt fails the connectivity check even though its
        // input is valid. The shop id staying empty shows that nothing was stored.
        shadowOf(cm).setActiveNetworkInfo(null);
        login("owner", "secret123");
        assertEquals("No Internet Connection...\nCheck You Connection and Try Again...", ShadowToast.getTextOfLatestToast());
        assertEquals("", new AppPreference(main).getShopId());
    }

    @Test
    public void demoStoresTheDemoMenuAndOpensTheDemoShop() throws Exception {
        main.findViewById(R.id.btnDemo).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would return null. The one-element array keeps the intent the lambda pulled.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(OrderActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("1409", next[0].getStringExtra("shop_id"));
        assertEquals("onlydemo", MyConstants.is_loggedin);
        // The demo menu goes to the demo table only, and the regular data table stays empty.
        assertEquals(1, SplashScreen.myAppDatabase.myDao().getDemoData().size());
        assertEquals(0, SplashScreen.myAppDatabase.myDao().getData().size());
    }

    @Test
    public void aNewerVersionOnTheServerOpensTheUpgradeScreen() {
        // The stored latest version is one above this build's version code (e.g. 8 when the code
        // is 7). It is set before the splash screen is built, which makes the splash route to the
        // upgrade screen instead of login.
        new AppPreference(RuntimeEnvironment.getApplication()).setLatestAppVersion(String.valueOf(BuildConfig.VERSION_CODE + 1));
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppVersionUpgradeActivity.class.getName(), next.getComponent().getClassName());
        Activity upgrade = Robolectric.buildActivity(AppVersionUpgradeActivity.class, next).setup().get();
        assertEquals("Current Version : " + BuildConfig.VERSION_NAME,
                ((TextView) upgrade.findViewById(R.id.tv_update_version)).getText().toString());
    }
}
