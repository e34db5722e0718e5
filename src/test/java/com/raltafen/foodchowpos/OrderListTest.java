package com.raltafen.foodchowpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltafen.foodchowpos.Activities.FilterOrder;
import com.raltafen.foodchowpos.Activities.MainActivity;
import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Database.MyDao;
import com.raltafen.foodchowpos.Database.orderData;
import com.raltafen.foodchowpos.Fragments.OrderListFragment;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.CartOrdersCustomized;
import com.raltafen.foodchowpos.Model.kot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import server.PosServer;

/** Page 2 of the order screen: the business day's orders in the demo shop, their filters and actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private PosServer server;
    private ActivityController<OrderActivity> controller;
    private MyDao dao;
    private int orderNo;

    @Before
    public void openDemo() throws Exception {
        server = TestSupport.startServer();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.btnDemo).performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        dao = SplashScreen.myAppDatabase.myDao();
        // Four orders placed in the demo, saved the way CheckOutActivity saves them.
        save(1, "Unpaid", "Pending", null, "9876543210", new Date(), line("Veg Burger", 2, "120.50", "6.00"));
        save(5, "Paid", "Pending", "UPI", "", new Date(), line("Masala Dosa", 1, "90.00", "4.50"));
        save(2, "Paid", "Completed", "Cash", null, new Date(), line("Paneer Tikka", 1, "180.00", "9.00"));
        // Completed two days ago: outside the business day.
        save(1, "Paid", "Completed", "Cash", "9000000000", new Date(System.currentTimeMillis() - 2 * 86400000L), line("Lassi", 1, "60.00", "3.00"));
        controller = Robolectric.buildActivity(OrderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        OrderActivity.viewPager.setCurrentItem(2);
        idle();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listShowsTheBusinessDayPendingFirstAndFiltersNarrowIt() {
        assertEquals("[1 Take Away Pending, 2 Home Delivery Pending, 3 Dine In(4) Completed]", rows());
        // Spinners: Take Away, then Unpaid too.
        ((Spinner) fragment().getView().findViewById(R.id.orderTypeSpinner)).setSelection(1);
        idle();
        assertEquals("[1 Take Away Pending]", rows());
        ((Spinner) fragment().getView().findViewById(R.id.orderTypeSpinner)).setSelection(3);
        idle();
        assertEquals("[3 Dine In(4) Completed]", rows());
        ((Spinner) fragment().getView().findViewById(R.id.orderTypeSpinner)).setSelection(0);
        ((Spinner) fragment().getView().findViewById(R.id.paymentTypeSpinner)).setSelection(1);
        idle();
        assertEquals("[2 Home Delivery Pending, 3 Dine In(4) Completed]", rows());

        // The phone's filter screen: Home Delivery, all payments.
        fragment().getView().findViewById(R.id.filter).performClick();
        Intent filterIntent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FilterOrder.class.getName(), filterIntent.getComponent().getClassName());
        FilterOrder filter = Robolectric.buildActivity(FilterOrder.class, filterIntent).setup().get();
        filter.findViewById(R.id.filterHomeDelivery).performClick();
        filter.findViewById(R.id.applyFilter).performClick();
        controller.pause().stop();
        shadowOf(controller.get()).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        controller.restart().resume();
        idle();
        assertEquals("[2 Home Delivery Pending]", rows());
    }

    private void save(int type, String payment, String status, String paymentType, String mobile, Date date, CartOrders... lines) {
        ArrayList<CartOrders> items = new ArrayList<>(java.util.Arrays.asList(lines));
        ArrayList<kot> kots = new ArrayList<>();
        kots.add(new kot("kot ", items));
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

    private OrderListFragment fragment() {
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
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = row(i);
                rows.add(((TextView) row.findViewById(R.id.order_id)).getText().toString().replace("ORD", "") + " "
                        + ((TextView) row.findViewById(R.id.order_type)).getText() + " "
                        + ((TextView) row.findViewById(R.id.order_status)).getText());
            }
        }
        return rows.toString();
    }

    private View row(int i) {
        return list().getAdapter().getView(i, null, list());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    }
}
