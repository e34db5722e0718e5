/*
 * Runs the Reports screen under Robolectric against a local PosServer, with shop 2001's
 * preferences stored before ReportsActivity is built. Orders reach the server in one of two ways:
 * sync posts JSON straight to SaveCartWD, while addLocalOrder saves an orderData in the device
 * database for the board's Sync tile to upload. The list, rows and details helpers read the order
 * ListView through its adapter, so assertions see exactly what the screen binds. Tests poll with
 * TestSupport.waitFor because the list fills after the action that triggers loading has returned.
 */
package com.raltafen.foodchowpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltafen.foodchowpos.Activities.BoardActivity;
import com.raltafen.foodchowpos.Activities.ReportsActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Database.orderData;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.util.AppPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import server.PosServer;

/** Issue 9: the Reports screen of a logged-in shop against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private PosServer server;
    private ReportsActivity reports;

    @Before
    public void start() throws Exception {
        server = TestSupport.startServer();
        // The splash screen is built first because addLocalOrder writes through
        // SplashScreen.myAppDatabase, which the tests expect to be ready after this.
        Robolectric.buildActivity(SplashScreen.class).setup();
        AppPreference pref = new AppPreference(RuntimeEnvironment.getApplication());
        pref.setShopId("2001");
        pref.setRestaurantName("Corner Bistro");
        pref.setCurrency("$");
        // The audit time uses the "HH : MM" form that the offline test also builds with
        // String.format.
        pref.setNightAuditTime("00 : 00");
    }

    @After
    public void stop() {
        // Stops the server started in start, so each test begins with its own.
        server.stop();
    }

    /** Posts an order to SaveCartWD as the sync does; daysAgo 0 is now. */
    private void sync(String shopId, String orderId, String method, String table, int daysAgo, String item,
                      String price, String qty, String taxAmount) throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // A null taxAmount sends an empty tax list. Otherwise the value goes into TaxPercentage,
        // but the first test expects 2 x 12.00 + 1.20 = 25.20, so the screen treats it as an
        // amount.
        String taxes = taxAmount == null ? "[]" : "[{\"Id\":\"1\",\"TaxPercentage\":\"" + taxAmount + "\",\"TaxName\":\"GST\"}]";
        // placed_order_time is formatted with the default locale, so month names follow
        // Locale.getDefault() at the moment of the call.
        String body = "{\"ShopId\":\"" + shopId + "\",\"OrderId\":\"" + orderId + "\",\"Payment_method\":\"Cash\","
                + "\"Delivery_method\":\"" + method + "\",\"placed_order_time\":\""
                + new SimpleDateFormat("dd MMM yy,hh:mm a").format(c.getTime()) + "\",\"TableNo\":\"" + table + "\","
                + "\"OrderItemList\":[{\"itemId\":\"101\",\"itemName\":\"" + item + "\",\"amountN\":\"" + price
                + "\",\"quantity\":\"" + qty + "\",\"customdetails\":\"null\",\"preferences\":\"Crust : Thin\",\"isveg\":\"1\"}],"
                + "\"FoodTaxList\":" + taxes + "}";
        HttpURLConnection con = (HttpURLConnection) new URL(BuildConfig.POS_SERVICE_URL + "/api/orders/SaveCartWD").openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        try (OutputStream out = con.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The whole server answer is the failure message, so a refused post shows why.
        assertTrue(answer, answer.contains("\"response_code\":1"));
    }

    private ListView list() {
        return reports.findViewById(R.id.order_list);
    }

    private int rows() {
        ListAdapter a = list().getAdapter();
        // Returns -1 while no adapter is set, so a wait for a count cannot pass before the first
        // load has bound anything.
        return a == null ? -1 : a.getCount();
    }

    /** Opens the row's details (its action button) and returns the dialog. */
    private Dialog details(int row) {
        // getView with a null convertView inflates a new row, so the ListView never needs a layout
        // pass.
        View rowView = list().getAdapter().getView(row, null, list());
        rowView.findViewById(R.id.action_btn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void pickFromDate(int daysAgo) {
        reports.findViewById(R.id.fromDatePicker).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The positive button fires the date-set listener, and that listener is what reloads the
        // list for the new range.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A completed, paid take-away Margherita saved in this device's database as the checkout saves it. */
    private static void addLocalOrder(int orderId, boolean synced) {
        CartOrders line = new CartOrders();
        line.setItem_name("Margherita");
        line.setTotal_item_price("8.00");
        line.setOriginal_item_price("8.00");
        // A tax of 0.40 on 8.00 is what makes the offline test expect 8.40.
        line.setTax("0.40");
        line.setSelected_order_qty(1);
        ArrayList<CartOrders> items = new ArrayList<>();
        items.add(line);
        orderData order = new orderData();
        order.setOrder_id(orderId);
        order.setData_id(1);
        order.setOrderType(1);
        order.setStatus("Now");
        order.setOrderStatus("Completed");
        order.setPaymentStatus("Paid");
        order.setPaymentType("Cash");
        order.setDate(new Date());
        order.setOrderedItemList(items);
        order.setkotList(new ArrayList<>());
        // Only orders with synced false are uploaded by the Sync tile and listed offline, so the
        // flag selects which local orders count.
        order.setSync(synced);
        SplashScreen.myAppDatabase.myDao().addOrederData(order);
    }

    @Test
    public void rangeListsItsOrdersWithTotalsFiltersNarrowAndOnePrints() throws Exception {
        // Order 501 is placed today and 502 three days ago, so the default range shows only 501.
        sync("2001", "501", "Take Away", "", 0, "Margherita[Large]", "12.00", "2", "1.20");
        sync("2001", "502", "Dine In", "4", 3, "Pepperoni", "9.50", "1", null);
        reports = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        TestSupport.waitFor(() -> rows() == 1);
        Dialog today = details(0);
        assertEquals("Order id: 501", ((TextView) today.findViewById(R.id.title)).getText().toString());
        assertEquals("25.20", ((TextView) today.findViewById(R.id.cart_total)).getText().toString());
        today.dismiss();

        // Moving the from date back three days brings 502 into range, giving two rows.
        pickFromDate(3);
        TestSupport.waitFor(() -> rows() == 2);

        ((Spinner) reports.findViewById(R.id.orderTypeSpinner)).setSelection(3); // Dine In
        // The type filter leaves only 502, with no tax, so its total is the bare 9.50.
        TestSupport.waitFor(() -> rows() == 1);
        Dialog dineIn = details(0);
        assertEquals("Order id: 502", ((TextView) dineIn.findViewById(R.id.title)).getText().toString());
        assertEquals("9.50", ((TextView) dineIn.findViewById(R.id.cart_total)).getText().toString());

        // The print button's receipt is read from standard output here. The finally block restores
        // stdout even if the click throws.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            ((Button) dineIn.findViewById(R.id.print_btn)).performClick();
        } finally {
            System.setOut(stdout);
        }
        String receipt = printed.toString();
        // "Dine In(4)" comes from 502's TableNo and "$" from the currency preference set in start.
        assertTrue(receipt, receipt.contains("#502") && receipt.contains("Dine In(4)") && receipt.contains("Total : $ 9.50"));
    }

    @Test
    public void anOrderSyncedOnADeviceWithGermanMonthNamesIsListed() throws Exception {
        Locale before = Locale.getDefault();
        // The German locale is set before the order is saved and synced, so month names in stored
        // and sent dates are German, and the list must still include the order.
        Locale.setDefault(Locale.GERMANY);
        try {
            addLocalOrder(1, false);
            BoardActivity board = Robolectric.buildActivity(BoardActivity.class).setup().get();
            ((GridView) board.findViewById(R.id.task_grid)).performItemClick(null, 4, 4); // Sync
            // The toast counts one order because the only local order is unsynced.
            TestSupport.waitFor(() -> "1 Orders Synced".equals(ShadowToast.getTextOfLatestToast()));
            reports = Robolectric.buildActivity(ReportsActivity.class).setup().get();
            TestSupport.waitFor(() -> rows() == 1);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void noRecordWhenTheServerHasNoneForThisShop() throws Exception {
        sync("2001", "501", "Take Away", "", 0, "Margherita", "8.00", "1", null);
        // The order was synced under 2001, so after switching to 1409 the server has nothing for
        // this shop.
        new AppPreference(RuntimeEnvironment.getApplication()).setShopId("1409");
        reports = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        TestSupport.waitFor(() -> reports.findViewById(R.id.NoRecordFound).getVisibility() == View.VISIBLE);
        // With no records, the report card is hidden and only the no-record view shows.
        assertEquals(View.GONE, reports.findViewById(R.id.report_card_layout).getVisibility());
    }

    @Test
    public void offlineListsTheUnsyncedLocalOrdersOfTheBusinessDay() {
        // The business day started at yesterday's audit time, two minutes after now.
        Calendar audit = Calendar.getInstance();
        // Putting today's audit two minutes ahead means it has not passed yet, so the business day
        // began at yesterday's audit and an order dated now falls inside it.
        audit.add(Calendar.MINUTE, 2);
        new AppPreference(RuntimeEnvironment.getApplication()).setNightAuditTime(
                String.format("%02d : %02d", audit.get(Calendar.HOUR_OF_DAY), audit.get(Calendar.MINUTE)));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network sends the screen down its offline path, which reads the local
        // database.
        shadowOf(cm).setActiveNetworkInfo(null);
        addLocalOrder(1, false);
        // Order 2 is already synced and is left out, so exactly one row is expected.
        addLocalOrder(2, true);
        reports = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, rows());
        // 8.00 item price plus 0.40 tax gives 8.40.
        assertEquals("8.40", ((TextView) details(0).findViewById(R.id.cart_total)).getText().toString());
    }
}
