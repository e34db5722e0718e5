/*
 * Checks the database that SplashScreen creates at launch and keeps in its static myAppDatabase
 * field. The first test checks that the splash screen sets the field and moves on to MainActivity.
 * The second test stores one order through MyDao, with one item line and one KOT holding that same
 * line, and reads it back by key. It then queries the order by date window and cancels it. Each
 * test builds SplashScreen first because the DAO is reached only through that field.
 */
package com.raltafen.foodchowpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltafen.foodchowpos.Activities.MainActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Database.MyDao;
import com.raltafen.foodchowpos.Database.orderData;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.kot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartAndDatabaseTest {

    @Test
    public void launcherBuildsTheDatabaseAndOpensLogin() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNotNull(SplashScreen.myAppDatabase);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedOrderComesBackWithItemsAndKotAndCanBeCancelled() {
        // Built only for its side effect of creating the database.
        Robolectric.buildActivity(SplashScreen.class).setup();
        MyDao dao = SplashScreen.myAppDatabase.myDao();

        CartOrders line = new CartOrders();
        line.setItem_name("Paneer Tikka");
        line.setSelected_order_qty(2);
        ArrayList<CartOrders> items = new ArrayList<>();
        items.add(line);
        ArrayList<kot> kots = new ArrayList<>();
        kots.add(new kot("KOT 1", items));

        orderData order = new orderData();
        order.setOrder_id(7);
        order.setData_id(1);
        order.setOrderStatus("Completed");
        // The window below, 1_699_999_000_000 to 1_700_001_000_000, spans this moment by 1_000_000
        // ms either side, while the window 0 to 1_000 does not, giving 1 and 0 rows.
        order.setDate(new Date(1_700_000_000_000L));
        order.setOrderedItemList(items);
        order.setkotList(kots);
        dao.addOrederData(order);

        // This key is what getOrderFromId and updateOrderStatusCancel take; the order_id 7 set
        // above is checked as a separate field.
        int id = dao.getLastOrderId();
        orderData stored = dao.getOrderFromId(id);
        assertEquals(7, stored.getOrder_id());
        assertEquals("Paneer Tikka", stored.getOrderedItemList().get(0).getItem_name());
        assertEquals("Paneer Tikka", stored.getkotList().get(0).getOrderList().get(0).getItem_name());
        // order_id_report was never set but is expected back as an empty string.
        assertEquals("", stored.getOrder_id_report());

        // The last argument gets the same value, 1, that was stored as data_id.
        List<orderData> inRange = dao.getFromTable(new Date(1_699_999_000_000L), new Date(1_700_001_000_000L), 1);
        assertEquals(1, inRange.size());
        assertEquals(0, dao.getFromTable(new Date(0), new Date(1_000L), 1).size());

        dao.updateOrderStatusCancel(id);
        assertEquals("Cancel", dao.getOrderFromId(id).getOrderStatus());
    }
}
