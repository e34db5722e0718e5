/*
 * Robolectric tests that run the app's screens in the JVM. The first runs against a local
 * PosServer: it logs in and checks that the splash screen then goes straight to the board. It then
 * clicks board tiles by position to see which screen or intent each starts, ending with log out.
 * The second picks a USB printer, turns on KOT auto-print and sets the night-audit time in
 * settings, then prints a ticket to see that PrintingClass finds that printer.
 */
package com.raltafen.foodchowpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.raltafen.foodchowpos.Activities.BoardActivity;
import com.raltafen.foodchowpos.Activities.MainActivity;
import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Activities.ReceiptSettingActivity;
import com.raltafen.foodchowpos.Activities.ReportsActivity;
import com.raltafen.foodchowpos.Activities.SettingsActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.kot;
import com.raltafen.foodchowpos.printer.PrintingClass;
import com.raltafen.foodchowpos.util.AppPreference;
import com.raltafen.foodchowpos.util.MyConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.PosServer;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    /**
     * Pops the next started intent, so each call consumes one; a second call for a single start
     * returns null.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void loginOpensTheBoardWhoseTilesOpenTheirScreens() throws Exception {
        // The server is stopped in finally, so a failed assert does not leave it running for later
        // tests.
        PosServer server = TestSupport.startServer();
        try {
            Robolectric.buildActivity(SplashScreen.class).setup();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((EditText) main.findViewById(R.id.etUserName)).setText("owner");
            ((EditText) main.findViewById(R.id.etPassword)).setText("secret123");
            main.findViewById(R.id.btnLogin).performClick();
            // Login completes later, so the test polls until MainActivity finishes before reading
            // its started intent.
            TestSupport.waitFor(() -> main.isFinishing());
            assertEquals(BoardActivity.class.getName(), target(next(main)));

            // A logged-in shop starts at the board.
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            // The login state stored above makes a fresh splash start the board, not the login
            // screen.
            assertEquals(BoardActivity.class.getName(), target(next(splash)));

            BoardActivity board = Robolectric.buildActivity(BoardActivity.class).setup().get();
            GridView grid = board.findViewById(R.id.task_grid);
            assertEquals(9, grid.getAdapter().getCount());
            // Paired by index with screens: tile 1 opens receipt settings, tile 2 settings and
            // tile 6 reports.
            int[] tiles = {1, 2, 6};
            Class<?>[] screens = {ReceiptSettingActivity.class, SettingsActivity.class, ReportsActivity.class};
            for (int i = 0; i < tiles.length; i++) {
                // Position and id are both the tile index; no view is needed.
                grid.performItemClick(null, tiles[i], tiles[i]);
                assertEquals(screens[i].getName(), target(next(board)));
            }

            grid.performItemClick(null, 0, 0);
            Intent order = next(board);
            assertEquals(OrderActivity.class.getName(), target(order));
            // 2001 is the shop id this login yields, passed on to the order screen.
            assertEquals("2001", order.getStringExtra("shop_id"));
            assertEquals("yes", MyConstants.is_loggedin);

            grid.performItemClick(null, 7, 7);
            // Tile 7 starts a chooser, so the share intent itself sits inside its EXTRA_INTENT.
            Intent share = next(board).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("market://details?id=com.raltafen.foodchowpos", share.getStringExtra(Intent.EXTRA_TEXT));

            grid.performItemClick(null, 3, 3);
            // The demo tile also finishes later. Once it marks the state "demo", the next intent
            // carries the demo shop id 1409 and the local database holds one demo row.
            TestSupport.waitFor(() -> "demo".equals(MyConstants.is_loggedin));
            assertEquals("1409", next(board).getStringExtra("shop_id"));
            assertEquals(1, SplashScreen.myAppDatabase.myDao().getDemoData().size());

            // Tile 8 logs out: it goes back to MainActivity, the board finishes and the restaurant
            // login flag is cleared.
            grid.performItemClick(null, 8, 8);
            assertEquals(MainActivity.class.getName(), target(next(board)));
            assertTrue(board.isFinishing());
            assertFalse(new AppPreference(board).isRestaurantLogin());
        } finally {
            server.stop();
        }
    }

    @Test
    public void settingsChoosePrinterThatPrintingFindsAndStoreKotAndAuditTime() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        TestSupport.plugInUsbPrinter();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_usb_connect).performClick();
        AppPreference preference = new AppPreference(settings);
        // Three values joined by ",,": the attached device's path and two numeric ids.
        assertEquals("/dev/bus/usb/001/002,,1046,,20497", preference.getUSBPrinterSetting());
        assertTrue(preference.isPrinterConnect());

        ((CheckBox) settings.findViewById(R.id.kot_auto_print)).performClick();
        assertTrue(preference.isKOTAutoPrint());

        settings.findViewById(R.id.night_audit_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 5 and 30 come back zero-padded with a spaced colon, as "05 : 30".
        picker.updateTime(5, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("05 : 30", preference.getNightAuditTime());

        // PrintingClass finds the chosen printer among the attached devices.
        CartOrders line = new CartOrders();
        line.setItem_name("Tea");
        line.setSelected_order_qty(1);
        line.setSelectedCustomizedData(new ArrayList<>());
        ArrayList<CartOrders> lines = new ArrayList<>();
        lines.add(line);
        new PrintingClass(settings, new kot("KOT", lines), "ORD1 - KOT - 1", "Rs", "2001").print_usb();
        // Success is only seen through the toast: one must appear, and it must be neither of the
        // two failure messages.
        String toast = ShadowToast.getTextOfLatestToast();
        assertNotNull(toast);
        assertNotEquals("Printer Not Connected.Please Connect Printer!!!", toast);
        assertNotEquals("Error While Connecting to Printer.Try to reconnect to printer!!!", toast);
    }
}
