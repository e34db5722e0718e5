/*
 * Shows the take-away cart as a vertical RecyclerView, with an add-item placeholder when the cart
 * is empty. A banner shows the order id, or the table number, while an order is being updated.
 * Swiping a row removes the item and offers a Snackbar undo that puts it back at the same
 * position. After each change, cartView re-checks the cart size to switch between the list and the
 * placeholder. The static fields are shared by every instance, and ll_cart_orders is reassigned on
 * each onCreateView, so it refers to the most recently created view.
 */
package com.raltafen.foodchowpos.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Adapter.TakeAwayRecyclerAdapter;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.FoodShopDineInTableList;
import com.raltafen.foodchowpos.Model.RestaurantDetails;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.SwipeToDeleteCallback;
import com.raltafen.foodchowpos.util.AppPreference;
import com.raltafen.foodchowpos.util.OrderPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class TakeAwayFragment extends Fragment {
    public static int int_payment_type;
    RecyclerView recyclerView;
    public static Double paymentFees;
    public static int int_delivery_type;
    public static Double Deliverycharges;
    public String status = "Now";
    public String customer;
    public static HashMap<String, String> TaxList = new HashMap<>();
    public String address;
    LinearLayout linearLayout;

    public static Double total_price, sub_total_price;
    Context context;
    public ArrayList<CartOrders> orderedItemList = new ArrayList<>();
    ArrayList<RestaurantDetails> restaurantDetails;
    public static LinearLayout ll_cart_orders;

    ArrayList<FoodShopDineInTableList> arr_dine_list;

    OrderPreferences orderPreferences;
    LinearLayout add_item, llUpdateOrder;
    TextView order_id;
    TakeAwayRecyclerAdapter takeAwayRecyclerAdapter;
    ProgressDialog progressDialog;
    boolean is_got_tax_data;
    String currency;

    /**
     * Takes the cart, restaurant details and tables from the caller. The currency symbol is set
     * only here, so it stays null for an instance built with the no-argument constructor.
     */
    public TakeAwayFragment(Context context, ArrayList<CartOrders> orderedItemList,
                            ArrayList<RestaurantDetails> restaurantDetails,
                            ArrayList<FoodShopDineInTableList> arr_dine_list) {
        this.context = context;
        this.orderedItemList = orderedItemList;
        this.restaurantDetails = restaurantDetails;
        this.arr_dine_list = arr_dine_list;
        System.out.println("DINELIST: " + arr_dine_list);
        orderPreferences = new OrderPreferences(context);
        is_got_tax_data = false;
        System.out.println("D_O_N_E:");
        currency = "A$";
    }

    /**
     * The fragment manager recreates the pane through this constructor; onCreateView then reads the
     * cart and tables back from preferences and the restaurant from the order page.
     */
    public TakeAwayFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_display_settings, container, false);

        // This is created with the constructor's context, which is null on the restore path. The
        // reads below pass the activity explicitly.
        orderPreferences = new OrderPreferences(context);
        // A null context marks an instance built by the no-argument constructor, so the cart,
        // restaurant and tables are reloaded from storage and the order page.
        if (context == null) {
            context = getActivity();
            orderedItemList = orderPreferences.getOrderedItemsNewListFromPref(context);
            restaurantDetails = FragmentTakeAway.getInstance().restaurantDetails;
            // Tables are read for the current shop id, the same key the dialog listeners use when
            // they store table data.
            arr_dine_list = orderPreferences.getTableData(context, OrderActivity.shop_id);
        }
        llUpdateOrder = v.findViewById(R.id.llUpdateOrder);
        order_id = v.findViewById(R.id.order_id);
        ll_cart_orders = (LinearLayout) v.findViewById(R.id.ll_cart_orders);

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        progressDialog = new ProgressDialog(getActivity());

        linearLayout = (LinearLayout) v.findViewById(R.id.ll);
        add_item = (LinearLayout) v.findViewById(R.id.add_item);

        // The views must be found before these calls. setRecyclerView creates the adapter that the
        // swipe handler uses.
        cartView();
        setRecyclerView();
        enableSwipeToDeleteAndUndo();

        return v;
    }

    /**
     * The list is shown only for a non-empty cart, otherwise the add-item placeholder. The update
     * banner is shown only while FragmentTakeAway.is_update is set.
     */
    private void cartView() {
        if (orderedItemList.size() > 0)
        {
            recyclerView.setVisibility(View.VISIBLE);
            add_item.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            add_item.setVisibility(View.VISIBLE);
        }
        if (FragmentTakeAway.is_update == true)
        {
            llUpdateOrder.setVisibility(View.VISIBLE);
            if (new AppPreference(context).isTableUpdate()) {
                // The stored id is split on " - " and the part before it is used. Example: "7 -
                // 120" shows "Table Number : 7"; a string without the separator is shown whole.
                String arr[] = orderPreferences.getOrderIdForUpdate(context).split(" - ");
                order_id.setText("Table Number : " + arr[0]);
            } else
                order_id.setText("Order Id : ORD" + orderPreferences.getOrderIdForDisplay(context));
        } else
            llUpdateOrder.setVisibility(View.GONE);
    }

    private void enableSwipeToDeleteAndUndo() {
        SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback(getContext()) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is captured before removal, so an undo can reinsert the item at the
                // index it had.
                final int position = viewHolder.getAdapterPosition();
                final CartOrders item = (CartOrders) takeAwayRecyclerAdapter.getData().get(position);

                // Removes the item at the swiped position; the Snackbar below lets the user put it
                // back.
                takeAwayRecyclerAdapter.removeItem(position);

                Snackbar snackbar = Snackbar
                        .make(linearLayout, "Item was removed from the list.", Snackbar.LENGTH_LONG);
                snackbar.setAction("UNDO", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        takeAwayRecyclerAdapter.restoreItem(item, position);
                        recyclerView.scrollToPosition(position);
                        // After the restore, the placeholder and list visibility are re-evaluated
                        // against the cart size.
                        cartView();
                    }
                });

                snackbar.setActionTextColor(Color.YELLOW);
                snackbar.show();
                // After a removal, the cart size is re-checked, so the placeholder can replace the
                // list when the cart is empty.
                cartView();
            }
        };

        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeToDeleteCallback);
        itemTouchhelper.attachToRecyclerView(recyclerView);
    }

    /**
     * The adapter receives the same lists this fragment holds, and the layout manager stacks the
     * rows vertically.
     */
    private void setRecyclerView() {
        takeAwayRecyclerAdapter = new TakeAwayRecyclerAdapter(context, orderedItemList, restaurantDetails, arr_dine_list);
        System.out.println("MY ORDERLIST: " + orderedItemList.toString() + " - " + orderedItemList.size());
        LinearLayoutManager mRecyclerLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mRecyclerLayoutManager);
        recyclerView.setAdapter(takeAwayRecyclerAdapter);

        // The guard avoids scrolling to index -1 for an empty cart; otherwise the view scrolls to
        // the newest item at the end.
        if (orderedItemList.size() > 0)
            recyclerView.smoothScrollToPosition(orderedItemList.size() - 1);
    }
}
