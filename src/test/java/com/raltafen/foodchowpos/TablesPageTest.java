package com.raltafen.foodchowpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Database.POS;
import com.raltafen.foodchowpos.Database.orderData;
import com.raltafen.foodchowpos.Fragments.FragmentTableBooking;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.CartOrdersCustomized;
import com.raltafen.foodchowpos.Model.FoodShopDineInTableList;
import com.raltafen.foodchowpos.Model.kot;
import com.raltafen.foodchowpos.util.AppPreference;
import com.raltafen.foodchowpos.util.OrderPreferences;
import com.raltafen.foodchowpos.util.TableOrders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import server.PosServer;

/** Tables page (job 5): the demo shop with tables 1 and 2 of the demo menu's tables occupied by dine-in orders of 2 x 100.00 + 5.00 tax each. */
@RunWith(RobolectricTestRunner.class)
public class TablesPageTest {
    private OrderActivity activity;
    private AppPreference prefs;

    @Before
    public void openTablesPage() throws Exception {
        // The demo menu as the Demo button stores it.
        PosServer server = TestSupport.startServer();
        POS menu = new POS();
        try (java.io.InputStream in = new java.net.URL(BuildConfig.POS_SERVICE_URL + "/api/PosWD/GetMenuByShopID?ShopId=1409").openStream()) {
            menu.setData(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        } finally {
            server.stop();
        }
        Robolectric.buildActivity(SplashScreen.class).setup();
        SplashScreen.myAppDatabase.myDao().addData(menu);
        activity = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("shop_id", "1409")).setup().get();
        // What a dine-in order leaves behind (TakeAwayRecyclerAdapter.sendTable / NavigateToTableBook).
        prefs = new AppPreference(activity);
        OrderPreferences orderPrefs = new OrderPreferences(activity);
        ArrayList<FoodShopDineInTableList> tables = orderPrefs.getTableData(activity, "1409");
        ArrayList<TableOrders> orders = new ArrayList<>();
        for (int pos = 0; pos < 2; pos++) {
            tables.get(pos).setTable_type("Occupied");
            ArrayList<CartOrders> items = new ArrayList<>();
            items.add(line("Paneer Tikka"));
            ArrayList<kot> kots = new ArrayList<>();
            ArrayList<CartOrders> kotItems = new ArrayList<>();
            kotItems.add(line("Paneer Tikka"));
            kots.add(new kot("KOT ", kotItems));
            orders.add(new TableOrders(0, tables.get(pos).getTable_no(), "Occupied", items, pos, "200.00", "10.00", "210.00", kots, "Guest" + pos, "900000000" + pos));
        }
        orderPrefs.saveTableData(activity, tables, "1409");
        prefs.setTableOrder(orders, "1409");
        prefs.setorder_id("5", "1409");
        OrderActivity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Occupied", status(0));
        assertEquals("Vacant", status(2));
    }

    private static CartOrders line(String name) {
        CartOrders line = new CartOrders();
        line.setItem_name(name);
        line.setItem_size_name("");
        line.setSelectedCustomizedData(new ArrayList<>());
        line.setOriginal_item_price("100.00");
        line.setTotal_item_price("100.00");
        line.setTax("5.00");
        line.setCurrency("Rs.");
        line.setVeg_type(1);
        line.setSelected_order_qty(2);
        return line;
    }

    private RecyclerView grid() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentTableBooking) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("tables page not shown");
    }

    private String status(int pos) {
        RecyclerView grid = grid();
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 1200);
        return ((TextView) grid.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tableType)).getText().toString();
    }

    /** Single tap on a table card: its order dialog. */
    private Dialog openTable(int pos) {
        status(pos);
        grid().findViewHolderForAdapterPosition(pos).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.Cancel_btn));
        return dialog;
    }

    private Dialog openPayDialog() {
        openTable(0).findViewById(R.id.print_close_btn).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("Rs. 210.00", ((TextView) pay.findViewById(R.id.netTotal)).getText().toString());
        return pay;
    }

    private List<orderData> saved() {
        return SplashScreen.myAppDatabase.myDao().getFromTable(new java.util.Date(0), new java.util.Date(Long.MAX_VALUE / 2), 0);
    }

    @Test
    public void cashThroughTheKeypadSettlesTheTable() {
        Dialog pay = openPayDialog();
        for (int key : new int[]{R.id.two, R.id.one, R.id.zero}) {
            pay.findViewById(key).performClick();
        }
        pay.findViewById(R.id.pay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

        orderData order = saved().get(saved().size() - 1);
        assertEquals("Completed", order.getOrderStatus());
        assertEquals("Paid", order.getPaymentStatus());
        assertEquals("Cash", order.getPaymentType());
        assertEquals("1", order.getTableNumber());
        assertEquals(5, order.getOrder_id());
        assertEquals("6", prefs.getorder_id("1409"));
        assertEquals(1, prefs.getTableOrder("1409").size());
        assertEquals(2, OrderActivity.viewPager.getCurrentItem());
        OrderActivity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Vacant", status(0));
        assertEquals("Occupied", status(1));
    }

    @Test
    public void amountBelowTheTotalIsRefusedAndOnlineNeedsAKind() {
        Dialog pay = openPayDialog();
        pay.findViewById(R.id.five).performClick();
        pay.findViewById(R.id.zero).performClick();
        pay.findViewById(R.id.pay).performClick();
        assertEquals("Enter Amount Properly", ShadowToast.getTextOfLatestToast());

        ((android.widget.Spinner) pay.findViewById(R.id.payMethod)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.pay).performClick();
        assertEquals("Select Online Payment Option", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved().size());
        assertEquals(2, prefs.getTableOrder("1409").size());

        pay.findViewById(R.id.UPI).performClick();
        pay.findViewById(R.id.pay).performClick();
        assertEquals("UPI", saved().get(0).getPaymentType());
    }

    @Test
    public void aCommaDecimalLocaleStillSettlesByCashAndOnline() {
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            openTable(0).findViewById(R.id.print_close_btn).performClick();
            Dialog pay = ShadowDialog.getLatestDialog();
            // A key then delete, and a lone dot, each put the amount back to zero.
            for (int[] keys : new int[][]{{R.id.two, R.id.removeChar}, {R.id.dot}}) {
                for (int key : keys) {
                    pay.findViewById(key).performClick();
                }
                pay.findViewById(R.id.pay).performClick();
                assertEquals("Enter Amount Properly", ShadowToast.getTextOfLatestToast());
            }
            pay.findViewById(R.id.Exact).performClick();
            pay.findViewById(R.id.printBill).performClick();
            assertEquals("Cash", saved().get(0).getPaymentType());

            openTable(1).findViewById(R.id.print_close_btn).performClick();
            pay = ShadowDialog.getLatestDialog();
            ((Spinner) pay.findViewById(R.id.payMethod)).setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
            pay.findViewById(R.id.UPI).performClick();
            pay.findViewById(R.id.pay).performClick();
            assertEquals("UPI", saved().get(1).getPaymentType());
            assertEquals(0, prefs.getTableOrder("1409").size());
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void cancelRecordsACancelledOrderAndFreesTheTable() {
        openTable(1).findViewById(R.id.Cancel_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        orderData order = saved().get(0);
        assertEquals("Cancel", order.getOrderStatus());
        assertEquals("2", order.getTableNumber());
        assertEquals("Paneer Tikka", order.getOrderedItemList().get(0).getItem_name());
        assertEquals("1", prefs.getTableOrder("1409").get(0).getTableNumber());
        assertEquals("6", prefs.getorder_id("1409"));
        assertEquals("Vacant", status(1));
        assertEquals("Occupied", status(0));

        // The order list's Unpaid filter lists it.
        OrderActivity.viewPager.setCurrentItem(2, false);
        ((Spinner) activity.findViewById(R.id.paymentTypeSpinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.order_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Cancel", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.order_status)).getText().toString());
    }

    @Test
    public void minusTakesOneFromTheLineAndItsKot() {
        Dialog table = openTable(0);
        table.findViewById(R.id.tv_cart_item_minus).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TableOrders stored = prefs.getTableOrder("1409").get(0);
        assertEquals(1, stored.getOrdersArrayList().get(0).getSelected_order_qty());
        assertEquals(1, stored.getKot_value().get(0).getOrderList().get(0).getSelected_order_qty());
        assertEquals("105.00", ((TextView) table.findViewById(R.id.cart_total)).getText().toString());
        assertTrue(table.isShowing());
    }

    @Test
    public void plusCountsOnTheKotLineWithTheSameChoices() {
        // Table 1 holds one dish twice: the same crust, another sauce.
        ArrayList<TableOrders> orders = prefs.getTableOrder("1409");
        ArrayList<CartOrders> items = new ArrayList<>();
        ArrayList<CartOrders> kotItems = new ArrayList<>();
        for (String sauce : new String[]{"Red", "White"}) {
            items.add(choices(line("Margherita"), sauce));
            kotItems.add(choices(line("Margherita"), sauce));
        }
        orders.get(0).setOrdersArrayList(items);
        orders.get(0).getKot_value().get(0).setOrderList(kotItems);
        prefs.setTableOrder(orders, "1409");
        Dialog table = openTable(0);
        ((ViewGroup) table.findViewById(R.id.ll_cart_orders)).getChildAt(1).findViewById(R.id.tv_cart_item_plus).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<CartOrders> kot = prefs.getTableOrder("1409").get(0).getKot_value().get(0).getOrderList();
        assertEquals(2, kot.get(0).getSelected_order_qty());
        assertEquals(3, kot.get(1).getSelected_order_qty());
    }

    private static CartOrders choices(CartOrders line, String sauce) {
        for (String[] choice : new String[][]{{"Crust", "Thin"}, {"Sauce", sauce}}) {
            CartOrdersCustomized customized = new CartOrdersCustomized();
            customized.setItem_name(choice[0]);
            customized.setSelected_item_options(choice[1]);
            line.getSelectedCustomizedData().add(customized);
        }
        return line;
    }

    @Test
    @Config(shadows = TestSupport.RecordingUsbConnection.class)
    public void printSendsTheTableBillToTheUsbPrinter() {
        TestSupport.plugInUsbPrinter();
        prefs.setUSBPrinterSetting("/dev/bus/usb/001/002,,1046,,20497");
        prefs.setPrinterConnect(true);
        TestSupport.RecordingUsbConnection.SENT.reset();
        openTable(0).findViewById(R.id.print_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String printed = new String(TestSupport.RecordingUsbConnection.SENT.toByteArray(), java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(printed, printed.startsWith("\u001b@") && printed.contains("#Table Number 1") && printed.contains("Paneer Tikka")
                && printed.contains("ORDER NOT PAID") && printed.endsWith("\u001dV\u0001"));
    }

    @Test
    public void doubleTapOpensTheOrderPageToAddARound() {
        status(0);
        View card = grid().findViewHolderForAdapterPosition(0).itemView;
        card.performClick();
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, OrderActivity.viewPager.getCurrentItem());
        assertEquals("1 - 0", new OrderPreferences(activity).getOrderIdForUpdate(activity));
        assertTrue(prefs.isTableUpdate());
    }
}
