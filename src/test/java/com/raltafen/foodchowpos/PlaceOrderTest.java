package com.raltafen.foodchowpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchowpos.Activities.CartViewActivity;
import com.raltafen.foodchowpos.Activities.MainActivity;
import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Database.orderData;
import com.raltafen.foodchowpos.Fragments.FragmentTableBooking;
import com.raltafen.foodchowpos.Fragments.FragmentTakeAway;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.CartOrdersCustomized;
import com.raltafen.foodchowpos.Model.SubTax;
import com.raltafen.foodchowpos.util.AppPreference;
import com.raltafen.foodchowpos.util.OrderPreferences;
import com.raltafen.foodchowpos.util.TableOrders;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import server.PosServer;

/** Placing orders from the demo menu: tablet dialogs, phone checkout, dine-in tables, USB KOT. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.RecordingUsbConnection.class)
public class PlaceOrderTest {
    private PosServer server;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        ctx = RuntimeEnvironment.getApplication();
        TestSupport.RecordingUsbConnection.SENT.reset();
        FragmentTakeAway.is_update = false; // a static: a fresh app process starts without an update
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Launcher, then the Demo button on the login screen: the demo shop's order screen. */
    private ActivityController<OrderActivity> demoOrderScreen() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.btnDemo).performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(OrderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Puts lines into the cart as the menu stores them: name, size, price, options price, quantity, 5% tax. */
    private void cart(String name, String size, String price, String options, int qty) {
        CartOrders line = new CartOrders();
        line.setItem_name(name);
        line.setItem_size_name(size);
        line.setOriginal_item_price(price);
        line.setOriginal_item_customize_price(options);
        line.setTotal_item_price(String.valueOf(Double.parseDouble(price) + Double.parseDouble(options))); // one unit
        line.setSelected_order_qty(qty);
        line.setCurrency("Rs.");
        line.setSelectedCustomizedData(new ArrayList<>());
        SubTax tax = new SubTax();
        tax.setSub_tax_id("1");
        tax.setTax_name("GST");
        tax.setTax_percentage("5");
        ArrayList<SubTax> taxes = new ArrayList<>();
        taxes.add(tax);
        line.setSub_tax_list(taxes);
        ArrayList<CartOrders> lines = new ArrayList<>();
        lines.add(line);
        new OrderPreferences(ctx).saveOrderedItemsNewListToPref(ctx, lines);
    }

    /** A USB printer with a bulk OUT endpoint, attached and chosen in the settings. */
    private void attachPrinter() {
        TestSupport.plugInUsbPrinter();
        AppPreference pref = new AppPreference(ctx);
        pref.setUSBPrinterSetting("/dev/bus/usb/001/002,,1046,,20497");
        pref.setPrinterConnect(true);
    }

    private static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    private List<orderData> orders() {
        return SplashScreen.myAppDatabase.myDao().getFromTable(new java.util.Date(0), new java.util.Date(Long.MAX_VALUE / 2), 0);
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletTakeAwayCashOrderRefusesShortAmountThenSavesAndPrintsKotOnUsb() throws Exception {
        attachPrinter();
        new AppPreference(ctx).setKOTAutoPrint(true);
        ActivityController<OrderActivity> order = demoOrderScreen();
        cart("Paneer Tikka", "Half", "120", "0", 2);
        // Two toppings chosen in one option group, as the customise screen joins them.
        ArrayList<CartOrders> lines = new OrderPreferences(ctx).getOrderedItemsNewListFromPref(ctx);
        CartOrdersCustomized toppings = new CartOrdersCustomized();
        toppings.setItem_name("Extra Toppings");
        toppings.setSelected_item_options("Olives : Rs. 1.00, Extra Cheese : Rs. 1.50");
        lines.get(0).getSelectedCustomizedData().add(toppings);
        new OrderPreferences(ctx).saveOrderedItemsNewListToPref(ctx, lines);
        Dialog pay = tabletTakeAwayPay(order);
        pay.findViewById(R.id.one).performClick();
        pay.findViewById(R.id.zero).performClick();
        pay.findViewById(R.id.zero).performClick();
        pay.findViewById(R.id.pay).performClick();
        assertEquals("Enter Amount Properly", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders().size());

        pay.findViewById(R.id.Exact).performClick();
        pay.findViewById(R.id.pay).performClick();
        List<orderData> saved = orders();
        assertEquals(1, saved.size());
        assertEquals(1, saved.get(0).getOrderType());
        assertEquals("Cash", saved.get(0).getPaymentType());
        assertEquals("Paid", saved.get(0).getPaymentStatus());
        assertEquals(1, saved.get(0).getOrder_id());
        assertEquals("2", new AppPreference(ctx).getorder_id("1409"));
        assertTrue("order-placed notice on screen", dialog().isShowing());
        String printed = new String(TestSupport.RecordingUsbConnection.SENT.toByteArray(), StandardCharsets.ISO_8859_1);
        assertTrue(printed, printed.startsWith("\u001b@") && printed.contains("ORD1 - KOT - 1")
                && printed.contains("2 x Paneer Tikka") && printed.endsWith("\u001dV\u0001"));
        assertTrue(printed, printed.contains("Olives") && printed.contains("Extra Cheese") && !printed.contains("1.50"));
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletDineInOccupiesTableEvenWhenKotPrintFailsAndSecondRoundMerges() throws Exception {
        new AppPreference(ctx).setKOTAutoPrint(true); // no printer chosen: print_usb only complains
        ActivityController<OrderActivity> order = demoOrderScreen();
        cart("Masala Chai", "", "30", "0", 2);
        order.get().findViewById(R.id.btn_settle).performClick();
        Dialog form = dialog();
        ((RadioGroup) form.findViewById(R.id.radio_group_delivery)).getChildAt(2).performClick();
        type(form, R.id.enterName, "Ravi");
        type(form, R.id.enterMobile, "9123456780");
        form.findViewById(R.id.Done).performClick();
        AppPreference pref = new AppPreference(ctx);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != form); // saved off the main thread, then the notice
        assertEquals(1, pref.getTableOrder("1409").size());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // the notice, then the tables page
        assertEquals("Occupied", new OrderPreferences(ctx).getTableData(ctx, "1409").get(0).getTable_type());
        assertEquals(1, OrderActivity.viewPager.getCurrentItem());
        assertEquals("Printer Not Connected.Please Connect Printer!!!", ShadowToast.getTextOfLatestToast());

        OrderPreferences prefs = new OrderPreferences(ctx);
        assertTrue("placing empties the cart", prefs.getOrderedItemsNewListFromPref(ctx).isEmpty());

        // A second round, as the tables page starts it: a double tap on table 1's card.
        RecyclerView grid = null;
        for (Fragment f : order.get().getSupportFragmentManager().getFragments()) {
            grid = f instanceof FragmentTableBooking ? f.getView().findViewById(R.id.recyclerView) : grid;
        }
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 1200);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, OrderActivity.viewPager.getCurrentItem());
        cart("Masala Chai", "", "30", "0", 1);
        order.get().findViewById(R.id.btn_settle).performClick();
        TestSupport.waitFor(() -> pref.getTableOrder("1409").get(0).getKot_value().size() == 2);
        TableOrders table = pref.getTableOrder("1409").get(0);
        assertEquals(1, table.getOrdersArrayList().size());
        assertEquals(3, table.getOrdersArrayList().get(0).getSelected_order_qty());
        assertEquals("Ravi", table.getCustomer_name());
        assertEquals("9123456780", table.getCustomer_phone());

        // The round placed, the cart pane is empty and the next order is a fresh one (its order form).
        TestSupport.waitFor(() -> !FragmentTakeAway.is_update);
        assertFalse(pref.isTableUpdate());
        assertTrue(prefs.getOrderedItemsNewListFromPref(ctx).isEmpty());
        assertEquals("0.00", ((TextView) order.get().findViewById(R.id.net_total_price)).getText().toString());
        cart("Masala Chai", "", "30", "0", 1);
        order.get().findViewById(R.id.btn_settle).performClick();
        assertNotNull(dialog().findViewById(R.id.Done));
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletPrintBillWorksWhereTheDecimalSeparatorIsAComma() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            ActivityController<OrderActivity> order = demoOrderScreen();
            cart("Masala Chai", "", "30", "0", 2);
            Dialog pay = tabletTakeAwayPay(order);
            pay.findViewById(R.id.Exact).performClick();
            pay.findViewById(R.id.printBill).performClick();
            assertEquals(1, orders().size());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Tablet: Settle, a take-away for Asha, Done; the pay dialog. */
    private Dialog tabletTakeAwayPay(ActivityController<OrderActivity> order) {
        order.get().findViewById(R.id.btn_settle).performClick();
        Dialog form = dialog();
        ((RadioGroup) form.findViewById(R.id.radio_group_delivery)).getChildAt(1).performClick();
        type(form, R.id.enterName, "Asha");
        type(form, R.id.enterMobile, "9876543210");
        form.findViewById(R.id.Done).performClick();
        return dialog();
    }

    /** Phone: a take-away for Kiran on the checkout form, Done; the pay dialog. */
    private Dialog phoneTakeAwayPay(android.app.Activity checkout) {
        ((RadioGroup) checkout.findViewById(R.id.radio_group_delivery)).getChildAt(1).performClick();
        ((EditText) checkout.findViewById(R.id.enterName)).setText("Kiran");
        ((EditText) checkout.findViewById(R.id.enterMobile)).setText("9000011111");
        ((EditText) checkout.findViewById(R.id.enterEmail)).setText("kiran@mail.com");
        checkout.findViewById(R.id.Done).performClick();
        return dialog();
    }

    /** Phone: the demo order screen, the cart screen, then its checkout button. */
    private android.app.Activity phoneCheckout(String item, String price, String options, int qty) throws Exception {
        demoOrderScreen();
        cart(item, "", price, options, qty);
        Intent toCart = new Intent(ctx, CartViewActivity.class).putExtra("currency", "Rs.");
        CartViewActivity cartView = Robolectric.buildActivity(CartViewActivity.class, toCart).setup().get();
        cartView.findViewById(R.id.cart_checkoutButton).performClick();
        return Robolectric.buildActivity(com.raltafen.foodchowpos.Activities.CheckOutActivity.class,
                shadowOf(cartView).getNextStartedActivity()).setup().get();
    }

    @Test
    public void phoneTakeAwayCashPrintBillSavesOrderAndPrintsReceiptOnUsb() throws Exception {
        attachPrinter();
        android.app.Activity checkout = phoneCheckout("Veg Spring Roll", "90", "10", 2);
        Dialog pay = phoneTakeAwayPay(checkout);
        // 2 x (90 + 10 options) + 5% tax, as the tablet's cart pane totals the same line
        assertEquals("Rs. 210.00", ((TextView) pay.findViewById(R.id.netTotal)).getText().toString());
        pay.findViewById(R.id.Exact).performClick();
        pay.findViewById(R.id.printBill).performClick();

        List<orderData> saved = orders();
        assertEquals(1, saved.size());
        assertEquals(1, saved.get(0).getOrderType());
        assertEquals("Cash", saved.get(0).getPaymentType());
        assertEquals("Paid", saved.get(0).getPaymentStatus());
        assertEquals("Veg Spring Roll", saved.get(0).getOrderedItemList().get(0).getItem_name());
        String printed = new String(TestSupport.RecordingUsbConnection.SENT.toByteArray(), StandardCharsets.ISO_8859_1);
        assertTrue(printed, printed.contains("Take Away") && printed.contains("Veg Spring Roll")
                && printed.contains("ORDER PAID") && printed.contains("Kiran"));
        assertTrue("placing empties the cart", new OrderPreferences(ctx).getOrderedItemsNewListFromPref(ctx).isEmpty());
    }

    @Test
    public void phoneExactCashPaymentSavesTheOrderUnderACommaLocale() throws Exception {
        android.app.Activity checkout = phoneCheckout("Veg Spring Roll", "90", "10", 2);
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // from the checkout form on
        try {
            Dialog pay = phoneTakeAwayPay(checkout);
            pay.findViewById(R.id.Exact).performClick();
            pay.findViewById(R.id.pay).performClick();
            assertEquals(1, orders().size());
            assertEquals("Paid", orders().get(0).getPaymentStatus());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void phoneLaterPayLaterOrderKeepsPickedDateAndIsUnpaid() throws Exception {
        android.app.Activity checkout = phoneCheckout("Butter Chicken", "250", "0", 1);
        ((RadioGroup) checkout.findViewById(R.id.radio_group_delivery)).getChildAt(1).performClick();
        checkout.findViewById(R.id.radio_later).performClick();
        ((RadioGroup) ((View) checkout.findViewById(R.id.pay_now_radio).getParent())).getChildAt(1).performClick();
        ((EditText) checkout.findViewById(R.id.enterName)).setText("Meena");
        ((EditText) checkout.findViewById(R.id.enterMobile)).setText("9988776655");
        ((EditText) checkout.findViewById(R.id.enterEmail)).setText("meena@mail.com");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        checkout.findViewById(R.id.in_date).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) dialog();
        datePicker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        checkout.findViewById(R.id.in_time).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) dialog();
        timePicker.updateTime(19, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        checkout.findViewById(R.id.Done).performClick();

        List<orderData> saved = orders();
        assertEquals(1, saved.size());
        assertEquals("Unpaid", saved.get(0).getPaymentStatus());
        assertNull(saved.get(0).getPaymentType());
        assertEquals("Later", saved.get(0).getStatus());
        assertEquals("07:30PM", saved.get(0).getTime());
        Calendar stored = Calendar.getInstance();
        stored.setTime(saved.get(0).date);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), stored.get(Calendar.DAY_OF_YEAR));
        assertEquals("Order Successful!!!", ((TextView) dialog().findViewById(R.id.title)).getText().toString());
        // The demo-only user goes back to the login screen after the notice.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals(MainActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
    }
}
