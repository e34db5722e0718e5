/*
 * Tests the order list page of OrderActivity in the demo shop. Before each test, the demo button
 * is used to log in and four orders are written straight into the Room DAO through save.
 * OrderActivity is then built from the intent the login screen queued, and its static ViewPager is
 * moved to the list page. Helpers read the list back through its adapter as "number type status"
 * strings and open an order's details dialog. Other tests drive the dialogs the row actions raise.
 * idle advances the main looper's clock so that posted and delayed work runs before each
 * assertion.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.raltafen.foodchowpos.Activities.CartViewActivity;
import com.raltafen.foodchowpos.Activities.CheckOutActivity;
import com.raltafen.foodchowpos.Activities.FilterOrder;
import com.raltafen.foodchowpos.Activities.MainActivity;
import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Database.MyDao;
import com.raltafen.foodchowpos.Database.orderData;
import com.raltafen.foodchowpos.Fragments.FragmentTakeAway;
import com.raltafen.foodchowpos.Fragments.OrderListFragment;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.CartOrdersCustomized;
import com.raltafen.foodchowpos.Model.kot;
import com.raltafen.foodchowpos.util.AppPreference;
import com.raltafen.foodchowpos.util.OrderPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import server.PosServer;

/** Page 2 of the order screen: the business day's orders in the demo shop, their filters and actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private PosServer server;
    private ActivityController<OrderActivity> controller;
    private MyDao dao;
    /**
     * The last order id handed out by save. JUnit makes a new instance per test, so the four
     * orders are numbered 1 to 4 in the order they are saved.
     */
    private int orderNo;

    @Before
    public void openDemo() throws Exception {        server = TestSupport.startServer();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.btnDemo).performClick();
        // peekNextStartedActivity leaves the intent queued, so it is still there when
        // OrderActivity is built below.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The orders are written before OrderActivity is built, so the list's first load already
        // sees all four.
        dao = SplashScreen.myAppDatabase.myDao();
        // Four orders placed in the demo, saved the way CheckOutActivity saves them.
        save(1, "Unpaid", "Pending", null, "9876543210", new Date(), line("Veg Burger", 2, "120.50", "6.00"));
        save(5, "Paid", "Pending", "UPI", "", new Date(), line("Masala Dosa", 1, "90.00", "4.50"), line("Filter Coffee", 2, "30.00", "1.50"));
        save(2, "Paid", "Completed", "Cash", null, new Date(), line("Paneer Tikka", 1, "180.00", "9.00"));
        // Completed two days ago: outside the business day.
        save(1, "Paid", "Completed", "Cash", "9000000000", new Date(System.currentTimeMillis() - 2 * 86400000L), line("Lassi", 1, "60.00", "3.00"));
        controller = Robolectric.buildActivity(OrderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Passing false skips the scroll animation, so the page switch takes effect at once.
        OrderActivity.viewPager.setCurrentItem(2, false);
        idle();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listShowsTheBusinessDayPendingFirstAndFiltersNarrowIt() {
        // Order 1 is Take Away (type 1), order 2 Home Delivery (type 5) and order 3 Dine In at
        // table 4 (type 2). The Completed order 3 sorts after the two Pending ones, and order 4 is
        // absent.
        assertEquals("[1 Take Away Pending, 2 Home Delivery Pending, 3 Dine In(4) Completed]", rows());
        // Spinners: Take Away, then Unpaid too.
        ((Spinner) fragment().getView().findViewById(R.id.orderTypeSpinner)).setSelection(1);
        idle();
        // Order type position 1 keeps only order 1. Position 3 below keeps only order 3.
        assertEquals("[1 Take Away Pending]", rows());
        ((Spinner) fragment().getView().findViewById(R.id.orderTypeSpinner)).setSelection(3);
        idle();
        assertEquals("[3 Dine In(4) Completed]", rows());
        ((Spinner) fragment().getView().findViewById(R.id.orderTypeSpinner)).setSelection(0);
        ((Spinner) fragment().getView().findViewById(R.id.paymentTypeSpinner)).setSelection(1);
        idle();
        // Order type is back at position 0, and payment position 1 leaves orders 2 and 3, the two
        // saved as Paid.
        assertEquals("[2 Home Delivery Pending, 3 Dine In(4) Completed]", rows());

        // The phone's filter screen: Home Delivery, all payments.
        fragment().getView().findViewById(R.id.filter).performClick();
        // The filter button queues a FilterOrder intent. That intent is built here by hand and its
        // result is fed back below.
        Intent filterIntent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FilterOrder.class.getName(), filterIntent.getComponent().getClassName());
        FilterOrder filter = Robolectric.buildActivity(FilterOrder.class, filterIntent).setup().get();
        filter.findViewById(R.id.filterHomeDelivery).performClick();
        filter.findViewById(R.id.applyFilter).performClick();
        controller.pause().stop();
        // The result arrives between stop and restart, which is the order Android follows when
        // returning to an activity. onActivityResult therefore runs before resume reloads the
        // list.
        shadowOf(controller.get()).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        controller.restart().resume();
        idle();
        assertEquals("[2 Home Delivery Pending]", rows());
    }


    @Test
    @Config(qualifiers = "large")
    public void tabletFiltersWithTheSpinners() {
        ((Spinner) fragment().getView().findViewById(R.id.paymentTypeSpinner)).setSelection(2);
        idle();
        assertEquals("[1 Take Away Pending]", rows());
        ((Spinner) fragment().getView().findViewById(R.id.orderStatusSpinner)).setSelection(2);
        idle();
        assertEquals("[]", rows());
    }

    @Test
    public void payingAnUnpaidOrderInCashCompletesIt() {
        // An Unpaid order's action button reads Update.
        assertEquals("Update", ((TextView) row(0).findViewById(R.id.action_btn)).getText().toString());
        Dialog details = openDetails(0);
        assertEquals("Take Away : ORD1", text(details, R.id.title));
        // Order 1 is one line of 2 Veg Burgers at 120.50 with tax 6.00 each. That gives a subtotal
        // of 2 x 120.50 = 241.00, tax of 2 x 6.00 = 12.00 and a total of 253.00.
        assertEquals("241.00 12.00 253.00", text(details, R.id.cart_subtotal) + " " + text(details, R.id.cart_taxtotal) + " " + text(details, R.id.cart_total));
        details.findViewById(R.id.print_close_btn).performClick();
        // The details dialog's print_close_btn opens the payment dialog for this unpaid order,
        // which becomes the latest dialog.
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("Rs. 253.00", text(pay, R.id.netTotal));
        // Online needs one of its kinds chosen.
        ((Spinner) pay.findViewById(R.id.payMethod)).setSelection(1);
        idle();
        // Payment method position 1 with no online kind picked is refused with a toast.
        pay.findViewById(R.id.pay).performClick();
        assertEquals("Select Online Payment Option", ShadowToast.getTextOfLatestToast());
        ((Spinner) pay.findViewById(R.id.payMethod)).setSelection(0);
        idle();
        // Cash is at position 0. The amount tapped in here is refused. After clear, 3 then 00
        // enters 300, and 300 − 253.00 leaves 47.00 shown as outstanding.
        pay.findViewById(R.id.one).performClick();
        pay.findViewById(R.id.fifty).performClick();
        pay.findViewById(R.id.pay).performClick();
        assertEquals("Enter Amount Properly", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.clear).performClick();
        pay.findViewById(R.id.three).performClick();
        pay.findViewById(R.id.doubleZero).performClick();
        assertEquals("Rs. 47.00", text(pay, R.id.outstandingamount));
        pay.findViewById(R.id.pay).performClick();
        idle();
        orderData paid = dao.getOrderFromId(1);
        assertEquals("Completed Paid Cash", paid.getOrderStatus() + " " + paid.getPaymentStatus() + " " + paid.getPaymentType());
        // Paying in cash completes order 1, which moves it behind the already Completed order 3.
        assertEquals("[2 Home Delivery Pending, 3 Dine In(4) Completed, 1 Take Away Completed]", rows());
    }

    @Test
    public void exactCashPaysWhereTheDecimalSeparatorIsAComma() {
        Locale before = Locale.getDefault();
        // The default locale switches to one with a comma decimal separator, and finally restores
        // it so later tests keep their own locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            openDetails(0).findViewById(R.id.print_close_btn).performClick();
            Dialog pay = ShadowDialog.getLatestDialog();
            // Exact fills in the total. The status check below passes only if that amount is
            // accepted while the comma locale is active.
            pay.findViewById(R.id.Exact).performClick();
            pay.findViewById(R.id.pay).performClick();
            idle();
            assertEquals("Completed Paid", dao.getOrderFromId(1).getOrderStatus() + " " + dao.getOrderFromId(1).getPaymentStatus());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void markCompletedFinishesAPaidOrder() {
        // Row 1 is order 2, which is Paid but Pending. Its action button asks for confirmation in
        // an AlertDialog, and the positive button completes the order while keeping the payment
        // type UPI.
        row(1).findViewById(R.id.action_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        orderData done = dao.getOrderFromId(2);
        assertEquals("Completed Paid UPI", done.getOrderStatus() + " " + done.getPaymentStatus() + " " + done.getPaymentType());
        assertEquals("[1 Take Away Pending, 3 Dine In(4) Completed, 2 Home Delivery Completed]", rows());
    }

    @Test
    public void cancellingMarksItCancel() {
        Dialog details = openDetails(1);
        // Row 1 is order 2. The cancel button in its details dialog asks for confirmation before
        // anything changes.
        details.findViewById(R.id.Cancel_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Cancel", dao.getOrderFromId(2).getOrderStatus());
        assertEquals("[1 Take Away Pending, 3 Dine In(4) Completed, 2 Home Delivery Cancel]", rows());
        // A cancelled order sorts after the Completed order 3, and its action button turns to
        // View.
        assertEquals("View", ((TextView) row(2).findViewById(R.id.action_btn)).getText().toString());
    }

    @Test
    public void kotListShowsTheRoundsAndLineEditsKeepItInStep() {
        Dialog details = openDetails(1);
        details.findViewById(R.id.kot_btn).performClick();
        Dialog kots = ShadowDialog.getLatestDialog();
        ListView rounds = kots.findViewById(R.id.kot_main_list);
        // save gave order 2 one KOT round per line, so there are two rounds: Masala Dosa first,
        // then Filter Coffee.
        assertEquals(2, rounds.getAdapter().getCount());
        // Adapter rows are built with getView outside any layout. Clicking the card at position 1
        // opens the second round's details in the same dialog.
        rounds.getAdapter().getView(1, null, rounds).findViewById(R.id.kot_layout_card).performClick();
        assertEquals("ORD2 - KOT - 2", text(kots, R.id.kot_title));
        LinearLayout lines = kots.findViewById(R.id.kot_details_list);
        assertEquals("2 x Filter Coffee", ((TextView) lines.getChildAt(0).findViewById(R.id.myOrderAdapter_itemName)).getText().toString());
        kots.dismiss();

        // + on Filter Coffee, then − on Masala Dosa (its last unit): the KOT rounds follow.
        LinearLayout items = details.findViewById(R.id.ll_cart_orders);
        // Item rows follow the order's line order: child 0 is Masala Dosa and child 1 is Filter
        // Coffee. Each change is confirmed through an AlertDialog.
        items.getChildAt(1).findViewById(R.id.tv_cart_item_plus).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        items.getChildAt(0).findViewById(R.id.tv_cart_item_minus).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        orderData order = dao.getOrderFromId(2);
        // Filter Coffee goes from 2 to 3. Masala Dosa goes from 1 to 0, which drops its line and
        // its now empty round. The one round left carries the new quantity, 3.
        assertEquals(1, order.getOrderedItemList().size());
        assertEquals(3, order.getOrderedItemList().get(0).getSelected_order_qty());
        assertEquals(1, order.getkotList().size());
        assertEquals(3, order.getkotList().get(0).getOrderList().get(0).getSelected_order_qty());
        assertEquals("Filter Coffee", order.getkotList().get(0).getOrderList().get(0).getItem_name());
    }

    @Test
    public void shareOpensWhatsAppOrSaysTheNumberIsMissing() {
        // Row 2 is order 3, which was saved with a null mobile. Sharing it shows a message dialog
        // and starts nothing.
        row(2).findViewById(R.id.share_on_whatsapp).performClick();
        assertEquals("Customer's mobile number is not added when order is placed!",
                text(ShadowDialog.getLatestDialog(), android.R.id.message));

        // A fake WhatsApp activity with an https filter for api.whatsapp.com is registered with
        // the shadow package manager, so a view intent for that host has a handler to resolve to.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        links.addDataAuthority("api.whatsapp.com", null);
        shadowOf(controller.get().getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(controller.get().getPackageManager()).addIntentFilterForActivity(whatsApp, links);
        // Row 0 is order 1, whose mobile is 9876543210. The started intent targets the WhatsApp
        // package, and its URL carries the number with a +91 prefix plus the order's items in the
        // text parameter.
        row(0).findViewById(R.id.share_on_whatsapp).performClick();
        Intent shared = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.whatsapp", shared.getPackage());
        assertTrue(shared.getDataString().startsWith("https://api.whatsapp.com/send?phone=+91 9876543210&text="));
        assertTrue(shared.getData().getQueryParameter("text").contains("Veg Burger"));
    }

    @Test
    public void updateGoesBackToTheMenuAndSavesTheAddedItemsAsANewRound() {
        // Update on the unpaid order 1 moves the pager back to page 0 and sets the static
        // is_update flag.
        row(0).findViewById(R.id.action_btn).performClick();
        idle();
        assertEquals(0, OrderActivity.viewPager.getCurrentItem());
        assertTrue(FragmentTakeAway.is_update);
        // Back on the menu page, each category has one tab.
        assertEquals(3, ((ViewPager) controller.get().findViewById(R.id.viewPager)).getAdapter().getCount());
        // The menu's + puts the new item in the cart; the cart's checkout saves the update.
        ArrayList<CartOrders> cart = new ArrayList<>();
        cart.add(line("Masala Chai", 1, "25.00", "1.25"));
        // Only the newly added item goes into the cart list. The stored 2 Veg Burgers stay in the
        // order itself.
        new OrderPreferences(controller.get()).saveOrderedItemsNewListToPref(controller.get(), cart);
        controller.get().findViewById(R.id.txt_go_to_cart).performClick();
        Intent cartIntent = shadowOf(controller.get()).getNextStartedActivity();
        Activity cartView = Robolectric.buildActivity(CartViewActivity.class, cartIntent).setup().get();
        cartView.findViewById(R.id.cart_checkoutButton).performClick();
        // Building CheckOutActivity from the cart's intent runs its setup. No tap is made on it
        // before the stored order is read.
        Robolectric.buildActivity(CheckOutActivity.class, shadowOf(cartView).getNextStartedActivity()).setup();
        idle();
        orderData updated = dao.getOrderFromId(1);
        // The added line is listed ahead of the existing Veg Burger line, and a second KOT round
        // holds only the added item.
        assertEquals("Masala Chai x1, Veg Burger x2", updated.getOrderedItemList().get(0).getItem_name() + " x" + updated.getOrderedItemList().get(0).getSelected_order_qty()
                + ", " + updated.getOrderedItemList().get(1).getItem_name() + " x" + updated.getOrderedItemList().get(1).getSelected_order_qty());
        assertEquals(2, updated.getkotList().size());
        assertEquals("Masala Chai", updated.getkotList().get(1).getOrderList().get(0).getItem_name());
    }

    @Test
    public void updateKeepsALineApartWhenOnlyOneOfItsOptionsMatches() {
        ArrayList<CartOrders> stored = new ArrayList<>();
        stored.add(burger(2, "Mint"));
        // updateOrderList replaces order 1's lines with 2 Veg Burgers that have a Brioche bun and
        // Mint sauce.
        dao.updateOrderList(stored, 1);
        controller.pause().resume(); // the list reloads
        idle();
        row(0).findViewById(R.id.action_btn).performClick();
        idle();
        ArrayList<CartOrders> cart = new ArrayList<>();
        // The update adds 1 Veg Burger with the same bun but Chilli sauce. Only one of the two
        // options matches, so it must not merge into the stored line.
        cart.add(burger(1, "Chilli"));
        new OrderPreferences(controller.get()).saveOrderedItemsNewListToPref(controller.get(), cart);
        controller.get().findViewById(R.id.txt_go_to_cart).performClick();
        Activity cartView = Robolectric.buildActivity(CartViewActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        cartView.findViewById(R.id.cart_checkoutButton).performClick();
        Robolectric.buildActivity(CheckOutActivity.class, shadowOf(cartView).getNextStartedActivity()).setup();
        idle();
        ArrayList<CartOrders> items = dao.getOrderFromId(1).getOrderedItemList();
        assertEquals(2, items.size());
        // Index 1 of the customised data is the sauce. The new Chilli line comes first with
        // quantity 1, and the Mint line keeps its 2.
        assertEquals("Chilli x1, Mint x2", items.get(0).getSelectedCustomizedData().get(1).getSelected_item_options() + " x" + items.get(0).getSelected_order_qty()
                + ", " + items.get(1).getSelectedCustomizedData().get(1).getSelected_item_options() + " x" + items.get(1).getSelected_order_qty());
    }

    @Test
    @Config(shadows = TestSupport.RecordingUsbConnection.class)
    public void receiptAndKotPrintGoToTheUsbPrinter() {
        // The Config swaps in RecordingUsbConnection, whose SENT buffer is read and reset below to
        // see what was printed.
        TestSupport.plugInUsbPrinter();
        AppPreference preference = new AppPreference(controller.get());
        preference.setUSBPrinterSetting("/dev/bus/usb/001/002,,1046,,20497");
        // The USB printer setting and the connect flag are stored before any dialog opens, so the
        // print actions below find them.
        preference.setPrinterConnect(true);

        Dialog details = openDetails(0);
        details.findViewById(R.id.print_btn).performClick();
        assertTrue(TestSupport.RecordingUsbConnection.SENT.toString().contains("Veg Burger"));

        // SENT is cleared so the KOT check only sees bytes from the KOT print.
        TestSupport.RecordingUsbConnection.SENT.reset();
        details = openDetails(1);
        details.findViewById(R.id.kot_btn).performClick();
        idle();
        LinearLayout round = ShadowDialog.getLatestDialog().findViewById(R.id.kot_details_list);
        // Tapping the last child of the round's details prints that round. The output names round
        // 1 with Masala Dosa and leaves out Filter Coffee, so the round prints on its own.
        round.getChildAt(round.getChildCount() - 1).performClick();
        String kotPrint = TestSupport.RecordingUsbConnection.SENT.toString();
        assertTrue(kotPrint, kotPrint.contains("ORD2 - KOT - 1") && kotPrint.contains("Masala Dosa") && !kotPrint.contains("Filter Coffee"));
    }

    /**
     * Builds one orderData and writes it through the DAO. The id comes from ++orderNo. The address
     * is set only for type 5 and table 4 only for type 2, and both are empty otherwise. Status
     * "Now", delivery time 0 and data id 0 are fixed.
     */
    private void save(int type, String payment, String status, String paymentType, String mobile, Date date, CartOrders... lines) {
        ArrayList<CartOrders> items = new ArrayList<>();
        ArrayList<kot> kots = new ArrayList<>();
        for (CartOrders line : lines) {
            // Each line was sent to the kitchen in its own round (KOT), as an order update adds one.
            items.add(line);
            ArrayList<CartOrders> round = new ArrayList<>();
            // The round gets a separate copy built by line, not the item object itself, so the
            // item list and the KOT round hold distinct line objects.
            round.add(line(line.getItem_name(), line.getSelected_order_qty(), line.getTotal_item_price(), line.getTax()));
            kots.add(new kot("kot ", round));
        }
        orderData data = new orderData();
        data.setOrderType(type);
        data.setOrder_id(++orderNo);
        data.setStatus("Now");
        data.setCustomer("Asha Rao");
        data.setEmail("asha@example.com");
        data.setMobile(mobile);
        data.setAddress(type == 5 ? "12 Lake Road" : "");
        data.setDeliveryTime(0);
        data.setTableNumber(type == 2 ? "4" : "");
        data.setOrderStatus(status);
        data.setPaymentStatus(payment);
        data.setPaymentType(paymentType);
        data.setkotList(kots);
        data.setData_id(0);
        data.setOrderedItemList(items);
        data.setDate(date);
        data.setTime("12:30 PM");
        dao.addOrederData(data);
    }

    /**
     * Builds a cart line with an empty option list. The item id is the name's length, e.g. 10 for
     * Veg Burger, and the original and total price are both the given unit price.
     */
    static CartOrders line(String name, int qty, String price, String tax) {
        CartOrders line = new CartOrders();
        line.setItem_id(name.length());
        line.setItem_name(name);
        line.setVeg_type(1);
        line.setSelected_order_qty(qty);
        line.setOriginal_item_price(price);
        line.setTotal_item_price(price);
        line.setTax(tax);
        line.setCurrency("Rs.");
        line.setSelectedCustomizedData(new ArrayList<CartOrdersCustomized>());
        return line;
    }

    /** A Veg Burger line with two options: a bun and the given sauce. */
    private static CartOrders burger(int qty, String sauce) {
        CartOrders line = line("Veg Burger", qty, "120.50", "6.00");
        line.setItem_size_name("");
        // Option 0 is the bun and option 1 the sauce, which the update test reads by index.
        for (String[] option : new String[][]{{"Bun", "Brioche"}, {"Sauce", sauce}}) {
            CartOrdersCustomized chosen = new CartOrdersCustomized();
            chosen.setItem_name(option[0]);
            chosen.setSelected_item_options(option[1]);
            line.getSelectedCustomizedData().add(chosen);
        }
        return line;
    }

    /** A single tap on the row's card opens the order's details. */
    private Dialog openDetails(int i) {
        // The row view is freshly built from the adapter, and idle lets the details dialog show
        // before it is fetched as the latest dialog.
        row(i).findViewById(R.id.myorders).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private OrderListFragment fragment() {
        // Searches the activity's fragments for the list page. A missing page fails with a clear
        // message instead of a NullPointerException later.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment) {
                return (OrderListFragment) f;
            }
        }
        throw new AssertionError("no order list page");
    }

    private ListView list() {
        return fragment().getView().findViewById(R.id.order_list);
    }

    /** Each row as "order-no type status". */
    private String rows() {
        ListView list = list();
        ArrayList<String> rows = new ArrayList<>();
        // An invisible list counts as having no rows, so a filter that hides the list and one that
        // empties it both give "[]".
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = row(i);
                // "ORD" is stripped from the shown id, so ORD1 reads as 1.
                rows.add(((TextView) row.findViewById(R.id.order_id)).getText().toString().replace("ORD", "") + " "
                        + ((TextView) row.findViewById(R.id.order_type)).getText() + " "
                        + ((TextView) row.findViewById(R.id.order_status)).getText());
            }
        }
        return rows.toString();
    }

    private View row(int i) {
        // Each call builds a new row view with no recycled view passed in. Its text reflects the
        // data at that moment, and clicks on it run the adapter's listeners.
        return list().getAdapter().getView(i, null, list());
    }

    private static void idle() {
        // Runs the main looper and moves its clock forward 1.2 seconds, so tasks posted with
        // delays up to that run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    }
}
