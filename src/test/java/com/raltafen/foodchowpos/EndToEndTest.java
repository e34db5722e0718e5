/*
 * Walks whole days of the app under Robolectric on a large-screen configuration. A local PosServer
 * starts before and stops after each test, and a recording shadow captures USB traffic. The first
 * test logs in, sets a USB printer and KOT auto-print, takes and pays a take-away order and marks
 * it completed. It then syncs the order to the server, opens it in reports and logs out. The
 * second uses demo mode to seat two dine-in orders, pays one, cancels the other, then checks the
 * order list, its status filter and a WhatsApp share.
 */
package com.raltafen.foodchowpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchowpos.Activities.BoardActivity;
import com.raltafen.foodchowpos.Activities.MainActivity;
import com.raltafen.foodchowpos.Activities.NewCustomizeActivity;
import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Activities.ReportsActivity;
import com.raltafen.foodchowpos.Activities.SettingsActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Fragments.FragmentTableBooking;
import com.raltafen.foodchowpos.Fragments.OrderListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import server.PosServer;

/** The app walked as a new user walks it on a tablet, from the launcher, across the jobs' joins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large", shadows = TestSupport.RecordingUsbConnection.class)
public class EndToEndTest {
    private PosServer server;

    @Before
    public void start() throws Exception {
        server = TestSupport.startServer();
        // SENT is shared across tests, so it is emptied before each one to hold only that test's
        // printer bytes.
        TestSupport.RecordingUsbConnection.SENT.reset();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void shopDayFromLoginThroughKotSyncAndReportsToLogOut() throws Exception {
        // The printer is attached before the app starts so that settings can find it.
        TestSupport.plugInUsbPrinter();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Each screen is built from the intent the previous one started, so extras pass along as
        // they do in the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
        ((EditText) main.findViewById(R.id.etUserName)).setText("owner");
        ((EditText) main.findViewById(R.id.etPassword)).setText("secret123");
        main.findViewById(R.id.btnLogin).performClick();
        TestSupport.waitFor(main::isFinishing);
        BoardActivity board = Robolectric.buildActivity(BoardActivity.class, next(main)).setup().get();
        GridView tiles = board.findViewById(R.id.task_grid);

        // Tile 2 opens settings, where USB connect and KOT auto-print are switched on before
        // ordering.
        tiles.performItemClick(null, 2, 2);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next(board)).setup().get();
        settings.findViewById(R.id.btn_usb_connect).performClick();
        settings.findViewById(R.id.kot_auto_print).performClick();
        settings.finish();

        tiles.performItemClick(null, 0, 0);
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, next(board)).setup().get();
        // Runs main-thread work posted up to 1.2 s ahead before the screen is touched.
        idle();
        // Radio index 1 gives the take-away that the order list later expects.
        orderThroughSettle(order, "Drinks", "Lemonade", 1, "Asha", "9876543210");
        Dialog pay = dialog();
        pay.findViewById(R.id.Exact).performClick();
        pay.findViewById(R.id.pay).performClick();
        // ISO-8859-1 maps each byte to one char, so the raw printer stream can be searched as
        // text. The KOT is there because auto-print was turned on.
        String kot = new String(TestSupport.RecordingUsbConnection.SENT.toByteArray(), StandardCharsets.ISO_8859_1);
        assertTrue(kot, kot.contains("KOT") && kot.contains("1 x Lemonade"));
        OrderActivity.viewPager.setCurrentItem(2); // a paid take-away waits on the order list to be marked completed
        idle();
        // Its action button asks for confirmation, which the next line accepts.
        row(order, 0).findViewById(R.id.action_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        tiles.performItemClick(null, 4, 4);
        // Tile 4 syncs, and the toast counts the orders sent. After it, the server holds the item
        // under shop 2001 and the local row is flagged synced.
        TestSupport.waitFor(() -> "1 Orders Synced".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Lemonade", ((java.util.Map<?, ?>) ((java.util.List<?>) server.orders.get("2001").get(0).get("OrderItemList")).get(0)).get("itemName"));
        assertTrue(SplashScreen.myAppDatabase.myDao().getOrderFromId(SplashScreen.myAppDatabase.myDao().getLastOrderId()).getSync());

        tiles.performItemClick(null, 6, 6);
        ReportsActivity reports = Robolectric.buildActivity(ReportsActivity.class, next(board)).setup().get();
        ListView reported = reports.findViewById(R.id.order_list);
        // Reports load later, so the test polls for exactly one row.
        TestSupport.waitFor(() -> reported.getAdapter() != null && reported.getAdapter().getCount() == 1);
        reported.getAdapter().getView(0, null, reported).findViewById(R.id.action_btn).performClick();
        // The single Lemonade shows a cart total of 2.50 in its detail dialog.
        assertEquals("2.50", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cart_total)).getText().toString());

        tiles.performItemClick(null, 8, 8);
        assertEquals(MainActivity.class.getName(), next(board).getComponent().getClassName());
    }

    @Test
    public void demoTablesPaidAndCancelledShowInTheOrderListAndShare() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
        main.findViewById(R.id.btnDemo).performClick();
        // Demo setup finishes later, so the test waits until an activity has been started; peek
        // leaves that intent for next.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, next(main)).setup().get();
        idle();
        // Each guest orders two Veg Spring Rolls at radio index 2, which the rows below show as
        // Dine In.
        for (String guest : new String[]{"Ravi", "Meena"}) {
            OrderActivity.viewPager.setCurrentItem(0);
            idle();
            Dialog form = orderThroughSettle(order, "Starters", "Veg Spring Roll", 2, guest, "9123456780");
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != form); // saved off the main thread, then the notice
            idle(); // then the tables page
            // After saving, the pager has moved to page 1, the tables.
            assertEquals(1, OrderActivity.viewPager.getCurrentItem());
        }
        // The two orders took the first two tables; the third stays free.
        assertEquals("Occupied Occupied Vacant", status(order, 0) + " " + status(order, 1) + " " + status(order, 2));

        table(order, 0).performClick();
        idle();
        // Closing the print dialog leaves the payment dialog on top.
        ShadowDialog.getLatestDialog().findViewById(R.id.print_close_btn).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.Exact).performClick();
        pay.findViewById(R.id.pay).performClick();
        idle();
        OrderActivity.viewPager.setCurrentItem(1);
        idle();
        table(order, 1).performClick();
        idle();
        // Cancel on the second table needs a confirmation too.
        ShadowDialog.getLatestDialog().findViewById(R.id.Cancel_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Vacant Vacant", status(order, 0) + " " + status(order, 1));

        OrderActivity.viewPager.setCurrentItem(2);
        idle();
        // Listed newest first: order 2 cancelled, then order 1 completed.
        assertEquals("[2 Dine In(2) Cancel, 1 Dine In(1) Completed]", rows(order));
        ((Spinner) orderList(order).getView().findViewById(R.id.orderStatusSpinner)).setSelection(2);
        idle();
        assertEquals("[1 Dine In(1) Completed]", rows(order));

        // Registers a WhatsApp activity that accepts https links to api.whatsapp.com, so the
        // share's view intent resolves under Robolectric.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        links.addDataAuthority("api.whatsapp.com", null);
        shadowOf(order.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(order.getPackageManager()).addIntentFilterForActivity(whatsApp, links);
        row(order, 0).findViewById(R.id.share_on_whatsapp).performClick();
        Intent shared = next(order);
        // The shared text is the link's text query parameter, and it must name the ordered item.
        assertTrue(shared.getDataString(), shared.getData().getQueryParameter("text").contains("Veg Spring Roll"));
    }

    /**
     * Pops the next started intent; each call consumes one.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle() {
        // Advances the main looper by 1.2 s, running tasks posted with delays up to that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    }

    private static Dialog dialog() {
        // Runs pending main-thread work first, so a dialog just requested is actually shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The shown view whose text is exactly this. */
    private static TextView text(Activity activity, String shown) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, shown, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches ignoring case and by substring, so only a shown view with
        // exactly this text is returned; the first such view wins.
        for (View v : found) {
            if (v.isShown() && ((TextView) v).getText().toString().equals(shown)) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no \"" + shown + "\" on screen");
    }

    private static <T extends Fragment> T page(OrderActivity order, Class<T> type) {
        // Returns the first attached fragment of the type; the pager may hold several pages at
        // once.
        for (Fragment f : order.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View table(OrderActivity order, int pos) {
        RecyclerView grid = page(order, FragmentTableBooking.class).getView().findViewById(R.id.recyclerView);
        // A fixed 800 by 1200 layout makes the RecyclerView bind its holders; without a layout,
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 1200);
        return grid.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String status(OrderActivity order, int pos) {
        return ((TextView) table(order, pos).findViewById(R.id.tableType)).getText().toString();
    }

    private static OrderListFragment orderList(OrderActivity order) {
        return page(order, OrderListFragment.class);
    }

    private static View row(OrderActivity order, int i) {
        ListView list = orderList(order).getView().findViewById(R.id.order_list);
        // Builds a fresh row view from the adapter, so rows outside the visible area can also be
        // read.
        return list.getAdapter().getView(i, null, list);
    }

    /** Each row as "order-no type status". */
    private static String rows(OrderActivity order) {
        ListView list = orderList(order).getView().findViewById(R.id.order_list);
        ArrayList<String> rows = new ArrayList<>();
        // A hidden list gives "[]" without touching the adapter.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) {
            View row = row(order, i);
            // The ORD prefix is dropped, so "ORD2" becomes "2" at the start of the row.
            rows.add(((TextView) row.findViewById(R.id.order_id)).getText().toString().replace("ORD", "") + " "
                    + ((TextView) row.findViewById(R.id.order_type)).getText() + " "
                    + ((TextView) row.findViewById(R.id.order_status)).getText());
        }
        return rows.toString();
    }

    /** Adds the item through the customise screen, then fills the tablet's order form (delivery button typeIndex) and presses Done. */
    private Dialog orderThroughSettle(OrderActivity order, String category, String item, int typeIndex, String name, String mobile) {
        text(order, category).performClick();
        idle();
        ((View) text(order, item).getParent()).performClick();
        // The item tap starts NewCustomizeActivity for a result. The activity is built from that
        // very intent, its add-to-cart is pressed, and its result is fed back to the order screen.
        Intent customise = shadowOf(order).getNextStartedActivityForResult().intent;
        NewCustomizeActivity nca = Robolectric.buildActivity(NewCustomizeActivity.class, customise).setup().get();
        nca.findViewById(R.id.custom_item_add_to_cart_ll).performClick();
        shadowOf(order).receiveResult(customise, shadowOf(nca).getResultCode(), shadowOf(nca).getResultIntent());
        idle();
        // Settle opens the order form as a dialog.
        order.findViewById(R.id.btn_settle).performClick();
        Dialog form = dialog();
        ((RadioGroup) form.findViewById(R.id.radio_group_delivery)).getChildAt(typeIndex).performClick();
        ((EditText) form.findViewById(R.id.enterName)).setText(name);
        ((EditText) form.findViewById(R.id.enterMobile)).setText(mobile);
        // Done saves the order; the form is returned so that callers can wait for it to be
        // replaced.
        form.findViewById(R.id.Done).performClick();
        return form;
    }
}
