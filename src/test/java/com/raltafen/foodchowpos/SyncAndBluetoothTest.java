/*
 * Covers order sync and Bluetooth receipt printing. The sync test stores two completed orders, one
 * with data_id 1 and one with 0, under shop id "2001". It taps the board's grid item at position
 * 4, waits for the sync toast, and checks the server and the synced flags. It runs under the
 * German default locale and restores the old one afterwards. The printing test pairs a shadow
 * printer and turns the receipt tax line off. It then drives ReceiptSettingActivity,
 * BluetoothPrint and BluetoothDeviceList by passing each started intent and result on by hand, and
 * decodes the bytes written to the printer socket.
 */
package com.raltafen.foodchowpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.raltafen.foodchowpos.Activities.BoardActivity;
import com.raltafen.foodchowpos.Activities.ReceiptSettingActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Database.MyDao;
import com.raltafen.foodchowpos.Database.orderData;
import com.raltafen.foodchowpos.Model.BluetoothPrint;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.SubTax;
import com.raltafen.foodchowpos.Model.kot;
import com.raltafen.foodchowpos.printer.bluetooth.BluetoothDeviceList;
import com.raltafen.foodchowpos.util.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import server.PosServer;

@RunWith(RobolectricTestRunner.class)
public class SyncAndBluetoothTest {

    /**
     * Builds one completed cash order with order type 1 and one line: qty 2 at "200" with a 5% GST
     * sub-tax. It returns getLastOrderId, the key that getOrderFromId accepts.
     */
    private static int addCompletedOrder(MyDao dao, int dataId, int orderId) {
        SubTax gst = new SubTax();
        gst.setSub_tax_id("7");
        gst.setTax_name("GST");
        gst.setTax_percentage("5");
        CartOrders line = new CartOrders();
        line.setItem_id(11);
        line.setItem_name("Paneer Tikka");
        line.setItem_size_name("Large");
        line.setTotal_item_price("200");
        line.setSelected_order_qty(2);
        line.setSelectedCustomizedData(new ArrayList<>());
        line.setSub_tax_list(new ArrayList<>(Collections.singletonList(gst)));
        ArrayList<CartOrders> items = new ArrayList<>(Collections.singletonList(line));
        orderData order = new orderData();
        order.setOrder_id(orderId);
        order.setData_id(dataId);
        order.setOrderType(1);
        order.setPaymentType("Cash");
        order.setOrderStatus("Completed");
        order.setDate(new Date());
        order.setOrderedItemList(items);
        order.setkotList(new ArrayList<kot>());
        dao.addOrederData(order);
        return dao.getLastOrderId();
    }

    @Test
    public void syncPostsCompletedLiveOrdersAndMarksThemLeavingDemoOrders() throws Exception {
        PosServer server = TestSupport.startServer();
        Locale before = Locale.getDefault();
        // With German as the default locale, numbers normally format with a decimal comma, yet the
        // posted tax figure is still expected as "20.00".
        Locale.setDefault(Locale.GERMANY);
        try {
            Robolectric.buildActivity(SplashScreen.class).setup();
            MyDao dao = SplashScreen.myAppDatabase.myDao();
            new AppPreference(RuntimeEnvironment.getApplication()).setShopId("2001");
            int live = addCompletedOrder(dao, 1, 3);
            int demo = addCompletedOrder(dao, 0, 4);

            BoardActivity board = Robolectric.buildActivity(BoardActivity.class).setup().get();
            ((GridView) board.findViewById(R.id.task_grid)).performItemClick(null, 4, 4);
            // The toast counts one order, because the data_id 0 order stays unsent and unsynced.
            TestSupport.waitFor(() -> "1 Orders Synced".equals(ShadowToast.getTextOfLatestToast()));

            assertTrue(dao.getOrderFromId(live).getSync());
            assertFalse(dao.getOrderFromId(demo).getSync());
            // Orders are keyed by the shop id set through AppPreference above.
            List<Map<String, Object>> stored = server.orders.get("2001");
            assertEquals(1, stored.size());
            assertEquals("3", stored.get(0).get("OrderId"));
            // Order type 1 is expected to be posted as "Take Away".
            assertEquals("Take Away", stored.get(0).get("Delivery_method"));
            // The posted item name joins the item name and its size in brackets: "Paneer Tikka"
            // and "Large" give "Paneer Tikka[Large]".
            assertEquals("Paneer Tikka[Large]", ((Map<?, ?>) ((List<?>) stored.get(0).get("OrderItemList")).get(0)).get("itemName"));
            assertEquals("20.00", ((Map<?, ?>) ((List<?>) stored.get(0).get("FoodTaxList")).get(0)).get("TaxPercentage"));
        } finally {
            // The default Locale is JVM-wide, so it is restored even on failure to keep it from
            // leaking into later tests.
            Locale.setDefault(before);
            server.stop();
        }
    }

    @Test
    public void demoReceiptFollowsTheSettingsAndReachesThePairedPrinter() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Receipt Printer");
        // With exactly one bonded device, the chooser list has a single row at position 0.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        ReceiptSettingActivity receipt = Robolectric.buildActivity(ReceiptSettingActivity.class).setup().get();
        // Turning the tax option off hides receipt_tax, and the printed receipt is then expected
        // to lack "Tax :".
        receipt.findViewById(R.id.tax_view).performClick();
        assertEquals(View.GONE, receipt.findViewById(R.id.receipt_tax).getVisibility());
        receipt.findViewById(R.id.PrintDemo).performClick();

        Intent start = shadowOf(receipt).getNextStartedActivity();
        ActivityController<BluetoothPrint> printScreen = Robolectric.buildActivity(BluetoothPrint.class, start).setup();
        BluetoothPrint print = printScreen.get();
        // BluetoothPrint asks for a device with a request for a result; the chooser's result is
        // delivered back against that same intent.
        ShadowActivity.IntentForResult chooser = shadowOf(print).getNextStartedActivityForResult();
        BluetoothDeviceList list = Robolectric.buildActivity(BluetoothDeviceList.class, chooser.intent).setup().get();
        // The chooser's ListView is the first child of the content frame.
        ListView devices = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        devices.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(print).receiveResult(chooser.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // BluetoothPrint finishes itself once printing is done; waitFor polls until then.
        TestSupport.waitFor(print::isFinishing);

        // Reads everything the app wrote to the paired printer's socket output.
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        // The receipt is decoded as GBK before it is checked for the order number, an item and the
        // total.
        String printed = new String(bytes, Charset.forName("GBK"));
        assertTrue(printed, printed.contains("#1000") && printed.contains("Item Name 1") && printed.contains("362.00"));
        assertFalse(printed.contains("Tax :"));
        // The chosen device's address is kept as the paired printer.
        assertEquals("00:11:22:33:44:55", new AppPreference(print).getBTPairedList());

        // The printer drops the connection (message 103) before the finished screen is destroyed.
        BluetoothPrint.myOpertion.close();
        // Idling runs the main-looper work queued by close before the screen is paused, stopped
        // and destroyed, so the connected flag is already cleared when checked.
        shadowOf(Looper.getMainLooper()).idle();
        printScreen.pause().stop().destroy();
        assertFalse(new AppPreference(print).isBTConnected());
    }
}
