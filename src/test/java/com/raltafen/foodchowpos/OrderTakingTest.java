/*
 * Walks through order taking on OrderActivity's menu page in the demo shop, using the phone layout
 * or the tablet layout with the large qualifier. startDemo reaches the order screen through the
 * splash and login screens. It keeps the controller in screen so tests can recreate or reconfigure
 * the same screen. Every item tap goes through add, which builds the NewCustomizeActivity the tap
 * started, lets the test make choices and feeds the result back. The cart is read from
 * OrderPreferences, and views are found by their shown text with a depth-first search over visible
 * views.
 */
package com.raltafen.foodchowpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchowpos.Activities.CartViewActivity;
import com.raltafen.foodchowpos.Activities.MainActivity;
import com.raltafen.foodchowpos.Activities.NewCustomizeActivity;
import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.util.OrderPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Predicate;

import server.PosServer;

/** Order taking on page 0: the demo menu from the launcher, the customise screen, the tablet cart pane and the phone cart. */
@RunWith(RobolectricTestRunner.class)
public class OrderTakingTest {
    private PosServer server;
    /**
     * Set by startDemo. Tests use it to recreate or reconfigure the order screen, and get() then
     * returns the new activity.
     */
    private ActivityController<OrderActivity> screen;

    @Before
    public void start() throws Exception {        server = TestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void phoneMenuAddsItemsAndCartChangesThem() throws Exception {
        OrderActivity order = startDemo();
        // Tapping the row adds the first unit, and each + tap also passes through the customise
        // screen. With nothing to choose, its result is taken as it stands, so three taps give 3
        // items.
        add(order, row(order, "Veg Spring Roll"), null);
        add(order, plusOf(order, "Veg Spring Roll"), null);
        add(order, plusOf(order, "Veg Spring Roll"), null);
        assertEquals("3 Items", ((TextView) order.findViewById(R.id.totalItems)).getText().toString());
        ((View) text(order, "Veg Spring Roll").getParent().getParent()).findViewById(R.id.tv_item_size_minus).performClick();
        assertLine(order, 0, "Veg Spring Roll", 2, "90.0");
        assertEquals("2 Items", ((TextView) order.findViewById(R.id.totalItems)).getText().toString());

        // A category tab is a text view with the category's name, and idle lets its item list
        // show.
        text(order, "Beverages").performClick();
        idle();
        // Masala Chai needs the add-to-cart tap on the customise screen before it returns a
        // result.
        add(order, row(order, "Masala Chai"), nca -> nca.findViewById(R.id.custom_item_add_to_cart_ll).performClick());
        assertLine(order, 1, "Masala Chai", 1, "30.0");

        text(order, "VIEW CART").performClick();
        CartViewActivity cart = Robolectric.buildActivity(CartViewActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        // 2 x 90.0 + 1 x 30.0 = 210.0.
        assertEquals("Rs. 210.0", ((TextView) cart.findViewById(R.id.cart_subtotal)).getText().toString());
        row(cart, "Veg Spring Roll").findViewById(R.id.tv_cart_item_size_plus).performClick();
        assertLine(cart, 0, "Veg Spring Roll", 3, "90.0");
        // 3 x 90.0 + 30.0 = 300.0.
        assertEquals("Rs. 300.0", ((TextView) cart.findViewById(R.id.cart_subtotal)).getText().toString());
        row(cart, "Veg Spring Roll").findViewById(R.id.tv_cart_item_size_minus).performClick();
        row(cart, "Masala Chai").findViewById(R.id.delete_icon).performClick();
        ArrayList<CartOrders> stored = cart(cart);
        assertEquals(1, stored.size());
        assertLine(cart, 0, "Veg Spring Roll", 2, "90.0");
        // After the minus and the delete, the subtotal is 2 x 90.0 = 180.0, and the total of 189.0
        // is 9.0 above it.
        assertEquals("Rs. 189.0", ((TextView) cart.findViewById(R.id.cart_total)).getText().toString());
    }

    @Test
    public void sizedItemWaitsForItsMandatoryChoiceThenReturnsPriceAndTax() throws Exception {
        OrderActivity order = startDemo();
        add(order, row(order, "Paneer Tikka"), nca -> {
            button(nca, "Full").performClick();
            button(nca, "Raita").performClick();
            nca.findViewById(R.id.custom_item_add_to_cart_ll).performClick();
            // Full and Raita alone are refused. The toast names the missing mandatory Spice group,
            // and the screen stays open.
            assertEquals("Please Select Spice *", ShadowToast.getTextOfLatestToast());
            assertFalse(nca.isFinishing());
            button(nca, "Hot").performClick();
            assertEquals("Rs. 245.00", ((TextView) nca.findViewById(R.id.total_price_tv)).getText().toString());
            nca.findViewById(R.id.custom_item_add_to_cart_ll).performClick();
        });
        CartOrders line = assertLine(order, 0, "Paneer Tikka", 1, "245.0");
        assertEquals("Full", line.getItem_size_name());
        // The returned line has a unit total of 245.0 and tax of 12.25, which is 5% of 245.
        assertEquals("12.25", line.getTax());
        assertEquals("Rs. 245.00", ((TextView) order.findViewById(R.id.totalPrice)).getText().toString());

        // the same size and dip with another spice is a line of its own
        add(order, plusOf(order, "Paneer Tikka"), nca -> {
            button(nca, "Full").performClick();
            button(nca, "Raita").performClick();
            button(nca, "Mild").performClick();
            nca.findViewById(R.id.custom_item_add_to_cart_ll).performClick();
        });
        // Mild in place of Hot makes a second line, and the first line keeps quantity 1.
        assertEquals(2, cart(order).size());
        assertLine(order, 0, "Paneer Tikka", 1, "245.0");
    }

    @Test
    public void commaDecimalDeviceLoadsTheMenuAndCustomisesASizedItem() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            OrderActivity order = startDemo();
            add(order, row(order, "Paneer Tikka"), nca -> {
                button(nca, "Full").performClick();
                button(nca, "Raita").performClick();
                button(nca, "Hot").performClick();
                assertEquals("Rs. 245.00", ((TextView) nca.findViewById(R.id.total_price_tv)).getText().toString());
                nca.findViewById(R.id.custom_item_add_to_cart_ll).performClick();
            });
            // Under the comma locale the stored prices and tax still read with a dot, e.g. 245.0
            // and 12.25.
            assertEquals("12.25", assertLine(order, 0, "Paneer Tikka", 1, "245.0").getTax());
            add(order, row(order, "Veg Spring Roll"), null);
            assertLine(order, 1, "Veg Spring Roll", 1, "90.0");
            text(order, "VIEW CART").performClick();
            CartViewActivity cart = Robolectric.buildActivity(CartViewActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
            // 245.0 + 90.0 = 335.0.
            assertEquals("Rs. 335.0", ((TextView) cart.findViewById(R.id.cart_subtotal)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void phoneScreenRebuiltBySystemKeepsTheCart() throws Exception {
        OrderActivity order = startDemo();
        add(order, row(order, "Veg Spring Roll"), null);
        screen.recreate(); // e.g. after a language or dark-mode change
        idle();
        // The recreated activity, fetched again through screen.get(), still shows the one stored
        // item.
        assertEquals("1 Items", ((TextView) screen.get().findViewById(R.id.totalItems)).getText().toString());
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletScreenRebuiltBySystemKeepsMenuAndCart() throws Exception {
        // On the tablet the tap target is the parent of the name text, one level up rather than
        // two as on the phone.
        add(startDemo(), (View) text(screen.get(), "Veg Spring Roll").getParent(), null);
        screen.recreate();
        idle();
        OrderActivity order = screen.get();
        // After the rebuild the cart pane shows the one stored line. A second tap raises its
        // quantity to 2 instead of adding another line.
        assertEquals(1, ((RecyclerView) order.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        add(order, (View) text(order, "Veg Spring Roll").getParent(), null);
        assertLine(order, 0, "Veg Spring Roll", 2, "90.0");
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletPaneChangesTotalsAndSwipeDeletesWithUndo() throws Exception {
        OrderActivity order = startDemo();
        Configuration turned = new Configuration(order.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(turned); // the order screen stays as it is when the tablet turns
        idle();
        assertEquals("Rs. 90.00", ((View) text(order, "Veg Spring Roll").getParent()).<TextView>findViewById(R.id.tv_price).getText().toString());
        add(order, (View) text(order, "Veg Spring Roll").getParent(), null);
        text(order, "Main Course").performClick();
        idle();
        // Butter Chicken needs the add-to-cart tap on the customise screen before it returns a
        // result.
        add(order, (View) text(order, "Butter Chicken").getParent(), nca -> nca.findViewById(R.id.custom_item_add_to_cart_ll).performClick());
        RecyclerView list = order.findViewById(R.id.recyclerView);
        // + on the first pane row makes Veg Spring Roll 2 x 90.00 = 180.00.
        list.getChildAt(0).findViewById(R.id.tv_cart_item_size_plus).performClick();
        idle();
        assertLine(order, 0, "Veg Spring Roll", 2, "90.0");
        assertEquals("Rs. 180.00", ((TextView) list.getChildAt(0).findViewById(R.id.myOrderAdapter_totalPrice)).getText().toString());
        assertEquals("451.50", ((TextView) order.findViewById(R.id.net_total_price)).getText().toString());
        assertEquals("one bill view, however often the totals were drawn", 1, ((ViewGroup) order.findViewById(R.id.billing)).getChildCount());

        // Swiping row 0 removes its line from the stored cart, and UNDO puts it back. Swiping row
        // 1 then removes Butter Chicken and leaves Veg Spring Roll.
        swipe(list, 0);
        assertEquals(1, cart(order).size());
        text(order, "UNDO").performClick();
        idle();
        assertEquals(2, cart(order).size());
        swipe(list, 1);
        assertEquals("Veg Spring Roll", cart(order).get(0).getItem_name());
        assertEquals(1, cart(order).size());
    }

    private OrderActivity startDemo() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.btnDemo).performClick();
        // peek leaves the intent queued for getNextStartedActivity below.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        screen = Robolectric.buildActivity(OrderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        OrderActivity order = screen.get();
        idle();
        text(order, "Starters").performClick(); // the last chosen tab is kept
        idle();
        return order;
    }

    /** Taps the view, lets the customise screen make its choices and hands its answer back to the order screen. */
    private void add(OrderActivity order, View tap, Consumer<NewCustomizeActivity> choose) {
        tap.performClick();
        // The tap starts NewCustomizeActivity for a result. The request is taken from the shadow,
        // and the activity is built by hand from it.
        Intent started = shadowOf(order).getNextStartedActivityForResult().intent;
        NewCustomizeActivity nca = Robolectric.buildActivity(NewCustomizeActivity.class, started).setup().get();
        if (choose != null) {
            choose.accept(nca);
        }
        // The customise screen's result code and intent are delivered as if it had returned.
        // Without a choose step, whatever it set during setup is delivered.
        shadowOf(order).receiveResult(started, shadowOf(nca).getResultCode(), shadowOf(nca).getResultIntent());
        idle();
    }

    private static CartOrders assertLine(Activity activity, int index, String name, int qty, String unitTotal) {
        CartOrders line = cart(activity).get(index);
        assertEquals(name, line.getItem_name());
        assertEquals(qty, line.getSelected_order_qty());
        assertEquals(unitTotal, line.getTotal_item_price());
        return line;
    }

    private static ArrayList<CartOrders> cart(Activity activity) {
        return new OrderPreferences(activity).getOrderedItemsNewListFromPref(activity);
    }

    private static void swipe(RecyclerView list, int position) throws Exception {
        // The ItemTouchHelper is read as decoration 0. Its callback is a private field, so
        // reflection reads mCallback and calls onSwiped directly, as a left swipe would.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        idle();
    }

    private static View plusOf(Activity activity, String item) {
        // The + button sits in the row two levels above the item's name text.
        return ((View) text(activity, item).getParent().getParent()).findViewById(R.id.tv_item_size_plus);
    }

    private static View row(Activity activity, String item) {
        return (View) text(activity, item).getParent().getParent();
    }

    private static TextView text(Activity activity, String shown) {
        // Matches the exact shown text, and the first visible match in tree order wins.
        return (TextView) find(activity, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(shown));
    }

    private static CompoundButton button(Activity activity, String labelStart) {
        // Matches on the start of the label, so a label with more text after the option name still
        // matches.
        return (CompoundButton) find(activity, v -> v instanceof CompoundButton && ((TextView) v).getText().toString().startsWith(labelStart));
    }

    private static View find(Activity activity, Predicate<View> test) {
        View found = find(activity.getWindow().getDecorView(), test);
        assertNotNull("not on screen", found);
        return found;
    }

    /**
     * Depth-first search in child order. A view that isn't shown is skipped along with its whole
     * subtree, so hidden pages never match.
     */
    private static View find(View view, Predicate<View> test) {
        if (!view.isShown()) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        // Runs every task due now without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
