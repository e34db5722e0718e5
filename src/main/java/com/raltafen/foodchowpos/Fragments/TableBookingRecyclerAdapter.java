/*
 * Lists the shop's dine-in tables as cards showing number, status and seats, with Occupied in red
 * and any other status in green. It also holds the working state that the card, keypad and dialog
 * listeners share by reading and writing its package-private fields. A tap on a card goes through
 * DoubleClick to a CardClickListener built for that position. Dialog code must call setViws before
 * setDataToCart, which draws the cart rows and calls calculatePrice, which in turn fills the
 * totals through setPrice. Row buttons edit kitchen tickets through UpdateKot and customized, and
 * updateOrder closes a paid table, records the order and advances the order id.
 */
package com.raltafen.foodchowpos.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pedromassango.doubleclick.DoubleClick;
import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Database.orderData;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.CartOrdersCustomized;
import com.raltafen.foodchowpos.Model.FoodShopDineInTableList;
import com.raltafen.foodchowpos.Model.kot;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.util.AppPreference;
import com.raltafen.foodchowpos.util.OrderPreferences;
import com.raltafen.foodchowpos.util.TableOrders;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TableBookingRecyclerAdapter extends RecyclerView.Adapter<TableBookingRecyclerAdapter.MyViewHolder> {

    /**
     * Backs the cards one-to-one by position. A table's table_type decides its colour and is saved
     * through orderPreferences whenever a table is freed.
     */
    ArrayList<FoodShopDineInTableList> arr_dine_list;
    Context context;
    /**
     * currency is recomputed on every bind and is read by AmountTextWatcher when it formats
     * amounts.
     */
    String subTotal, taxValue, total, paymethod, tableNumber, tableType,currency;
    ArrayList<CartOrders> orderedItemList;
    ArrayList<kot> kot_value;

    Button print, clear, close, hundread, fifty, five, two, one, zero, dot, doublezero, exact;
    /**
     * title, ll_cart_orders and the three cart_ labels are null until setViws binds them from a
     * dialog, and setPrice writes to the cart_ labels.
     */
    TextView amount, netTotal, subtotal, tax, outstanding, title, cart_total, cart_taxtotal, cart_subtotal;
    Button three, four, six, seven, eight, nine;
    EditText enterAmount;

    LinearLayout ll_cart_orders;
    int orderId,tablePos;
    /**
     * total_price is the boxed, tax-inclusive total set by calculatePrice. AmountTextWatcher
     * subtracts it, so it must be set before amounts are typed.
     */
    Double total_price, outstandingAmount;
    // The inline pay dialog's choice and typed amount (CardClickListener), read by updateOrder.
    String payment_method, onlinePaymentMode;
    double paid_amount;
    String[] pay = {"Cash", "Online"};
    JSONObject obj;
    boolean isProcessingClickCardView = false;
    /**
     * Not assigned by the constructor, unlike orderPreferences. updateOrder dereferences it, so it
     * must be set first.
     */
    AppPreference appPreference;
    ArrayList<TableOrders> tableOrdersList;
    OrderPreferences orderPreferences;
    FragmentTakeAway fragmentTakeAway;


    /**
     * Keeps the given list by reference and builds the OrderPreferences used to save tables.
     */
    public TableBookingRecyclerAdapter(Context context, ArrayList<FoodShopDineInTableList> arr_dine_list) {
        this.context = context;
        this.arr_dine_list = arr_dine_list;
        orderPreferences=new OrderPreferences(context);
        System.out.println("DINEINLIST: "+arr_dine_list.toString());
        notifyDataSetChanged();

    }

    /**
     * Looks up the card's three labels and its CardView once per inflated row, so binding only has
     * to set text, colour and the listener.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tableNo,tableType, tableExtra;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tableNo = itemView.findViewById(R.id.tableNo);
            tableType = itemView.findViewById(R.id.tableType);
            tableExtra = itemView.findViewById(R.id.tableExtra);
            cardView = itemView.findViewById(R.id.cardView);

        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_table, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Shop "1409" always shows "Rs."; any other shop reads its currency from AppPreference on
        // each bind.
        if (OrderActivity.shop_id.equals("1409")){
            currency = "Rs.";
        }else {
            currency = new AppPreference(context).getCurrency();
        }
        // The status match ignores case, so "occupied" is also red; every other value, Vacant
        // included, is green.
        if (arr_dine_list.get(position).getTable_type().equalsIgnoreCase("Occupied")){
            holder.tableType.setTextColor(context.getResources().getColor(R.color.reddecline));
        }else
            holder.tableType.setTextColor(context.getResources().getColor(R.color.greenshade));
        holder.tableNo.setText(arr_dine_list.get(position).getTable_no());
        holder.tableType.setText(arr_dine_list.get(position).getTable_type());
        holder.tableExtra.setText(arr_dine_list.get(position).getNo_of_seat());

        // A new listener replaces the old one on each bind. It captures this bind's position, so a
        // reused holder acts for the row it now shows.
        holder.cardView.setOnClickListener(new DoubleClick(new CardClickListener(this,holder,position)));
        }

    /**
     * Shows the "Order Completed!!!" popup, then after 1000 ms closes it, switches
     * OrderActivity.viewPager to page 2 and refreshes the cards. The no-argument Handler posts to
     * the calling thread's Looper, so this must run on the main thread.
     */
    final void navigateToOrderView(){
        Dialog dialogConfirm = new Dialog(context);
        dialogConfirm.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.order_placed);
        TextView title = dialogConfirm.findViewById(R.id.title);
        title.setText("Order Completed!!!");
        dialogConfirm.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogConfirm.show();
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        dialogConfirm.dismiss();
                        OrderActivity.viewPager.setCurrentItem(2);
                        notifyDataSetChanged();
                    }
                }, 1 * 1000);
    }

    /**
     * Saves the open table's order as Completed and Paid, as ConfirmPaymentListener does: the
     * table becomes Vacant, its stored order is dropped and the order id moves on. The payment
     * type is the chosen online kind, else Cash.
     */
    void updateOrder() {
        // Every table with the matching number is freed, not only the first, and the whole list is
        // then saved.
        for (FoodShopDineInTableList table : arr_dine_list) {
            if (table.getTable_no().equals(tableNumber)) {
                table.setTable_type("Vacant");
            }
        }
        orderPreferences.saveTableData(context, arr_dine_list, OrderActivity.shop_id);
        // The id comes from preferences rather than the orderId field, so it is the stored next
        // id; a non-numeric stored value throws NumberFormatException.
        orderId = Integer.parseInt(appPreference.getorder_id(OrderActivity.shop_id));
        orderData dd = new orderData();
        tableOrdersList = appPreference.getTableOrder(OrderActivity.shop_id);
        // Customer name and phone come from the first stored order for this table, which is then
        // removed; with no match, both stay unset.
        for (int i = 0; i < tableOrdersList.size(); i++) {
            if (tableOrdersList.get(i).getTableNumber().equals(tableNumber)) {
                dd.setCustomer(tableOrdersList.get(i).getCustomer_name());
                dd.setMobile(tableOrdersList.get(i).getCustomer_phone());
                tableOrdersList.remove(i);
                break;
            }
        }
        dd.setOrder_id(orderId);
        dd.setStatus("Now");
        dd.setEmail("");
        dd.setPaymentStatus("Paid");
        dd.setDeliveryTime(0);
        dd.setData_id(OrderActivity.shop_id.equals("1409") ? 0 : 1);
        dd.setOrderType(2);
        dd.setOrderStatus("Completed");
        dd.setDate(new java.util.Date());
        dd.setkotList(kot_value);
        // Example: 14:05 is stored as "2:05 PM".
        dd.setTime(new java.text.SimpleDateFormat("h:mm a", java.util.Locale.ENGLISH).format(new java.util.Date()));
        dd.setTableNumber(tableNumber);
        dd.setTableType("Vacant");
        dd.setOrderedItemList(orderedItemList);
        dd.setTablePos(0);
        // Example: payment_method "ONLINE" with an empty mode still records "Cash"; any other
        // method, including lowercase "online", also records "Cash".
        boolean online = "ONLINE".equals(payment_method) && onlinePaymentMode != null && onlinePaymentMode.length() > 0;
        dd.setPaymentType(online ? onlinePaymentMode : "Cash");
        SplashScreen.myAppDatabase.myDao().addOrederData(dd);
        // The stored id and the static take-away order counter both advance by one before the
        // reduced table-order list is saved and the popup is shown.
        appPreference.setorder_id(String.valueOf(orderId + 1), OrderActivity.shop_id);
        com.raltafen.foodchowpos.Adapter.TakeAwayRecyclerAdapter.orderNo++;
        appPreference.setTableOrder(tableOrdersList, OrderActivity.shop_id);
        navigateToOrderView();
    }

    /**
     * Sums unit price times quantity and unit tax times quantity over all lines. Both values
     * arrive as strings, and a non-numeric one throws NumberFormatException. Example: lines of
     * 100.00 x2 with tax 5.00 and 50.00 x1 with tax 2.50 give subtotal 250.00, tax 12.50 and total
     * 262.50. An empty list gives 0.00 everywhere.
     */
    public void calculatePrice(ArrayList<CartOrders> orderList) {
        double total_price = 0;
        double total_price_item = 0;
        double tax = 0;
        double tax_item = 0;
        for (int i = 0; i < orderList.size(); i++) {
            double item_price = Double.parseDouble(orderList.get(i).getTotal_item_price());
            total_price_item = item_price * orderList.get(i).getSelected_order_qty();
            total_price += total_price_item;

            double item_tax = Double.parseDouble(orderList.get(i).getTax());
            tax_item = item_tax * orderList.get(i).getSelected_order_qty();
            tax += tax_item;
        }
        subTotal = String.format("%.2f", total_price);
        taxValue = String.format("%.2f",tax);
        // Tax is added only after the subtotal string has been made, and the local total shadows
        // the field until the copy on the next line.
        total_price += tax;
        this.total_price=total_price;
        total = String.format("%.2f",total_price);
        setPrice(subTotal, taxValue, total);
    }

    /**
     * Walks every stored order in query order. Each one with a non-empty payment type overwrites
     * the order fields, so the last such row wins, while rows with an empty payment type only log.
     */
    private void getDatabase()  {
        List<orderData> orderData = SplashScreen.myAppDatabase.myDao().getOrderData();
        for (orderData order:orderData){
            if (order.getPaymentType().length() == 0){
                System.out.println("EMPTY DB");
            }else {
                orderId=order.getOrder_id();
                tableNumber=order.getTableNumber();
                tableType=order.getTableType();
                orderedItemList=order.getOrderedItemList();
                tablePos=order.getTablePos();
            }
        }
    }

    /**
     * Rebuilds ll_cart_orders from scratch with one row per order. position, table_type, position1
     * and dialog are not used here; they are handed to the row listeners so those can redraw the
     * cart after a change.
     */
    final void setDataToCart(int position, String TableNumber, String table_type,ArrayList<CartOrders> orders,int position1, Dialog dialog) {
        try {
            title.setText("Table " + TableNumber);
            LayoutInflater inflater = LayoutInflater.from(context);
            ll_cart_orders.removeAllViews();
            TextView itemName, itemQty, netPrice, qty_size, cart_order_qty_minus, cart_order_qty_plus, note;
            LinearLayout cust_preference;
            for (int i = 0; i < orders.size(); i++) {
                View view = inflater.inflate(R.layout.myorder_list, null, false);

                itemName = view.findViewById(R.id.myOrderAdapter_itemName);
                itemQty = view.findViewById(R.id.myOrderAdapter_itemPrice);
                netPrice = view.findViewById(R.id.myOrderAdapter_totalPrice);
                cust_preference = view.findViewById(R.id.ll_cust_pref);
                note = view.findViewById(R.id.tv_cart_note);
                cart_order_qty_minus = view.findViewById(R.id.tv_cart_item_minus);
                cart_order_qty_plus = view.findViewById(R.id.tv_cart_item_plus);

                // Each lambda needs its own effectively final copy of i, which picks the line the
                // confirm listener acts on.
                int checkOrderList1 =i;
                cart_order_qty_minus.setOnClickListener(view1 -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Remove Item From Order");
                    builder.setMessage("Are you sure you want to remove " + orders.get(checkOrderList1).getItem_name() + " from Cart?");
                    builder.setPositiveButton("Yes", new RemoveItemConfirmListener(this,orders,checkOrderList1,
                            TableNumber,position,table_type,position1,dialog));
                    builder.setNegativeButton("No", new RemoveItemCancelListener(this));
                    builder.create().show();
                });

                int checkOrderList =i;
                cart_order_qty_plus.setOnClickListener(view12 -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Add Item to Order");
                    builder.setMessage("Are you sure you want to Add " + orders.get(checkOrderList).getItem_name() + " to Cart?");
                    builder.setPositiveButton("Yes", new AddItemConfirmListener(this,orders,checkOrderList,
                            TableNumber,position,table_type,position1,dialog));
                    builder.setNegativeButton("No", new AddItemCancelListener(this));
                    builder.create().show();
                });
                ImageView itemType = view.findViewById(R.id.myOrderAdapter_itemtype);
                ImageView delete_icon = view.findViewById(R.id.delete_icon);
                int checkOrderList2 =i;
                delete_icon.setOnClickListener(view13 -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Cancel Order");
                    builder.setMessage("Are you sure you want to Delete " + orders.get(checkOrderList2).getItem_name()+" ?");
                    builder.setPositiveButton("Yes", new DeleteItemConfirmListener(this,orders,checkOrderList2,
                                    TableNumber,position,table_type,position1,dialog));
                    builder.setNegativeButton("No", new DeleteItemCancelListener(this));
                    builder.create().show();
                });

                LinearLayout ll_row = view.findViewById(R.id.ll_row);
                qty_size = view.findViewById(R.id.tv_cart_item_size_qty);
                // veg_type 1 shows the veg icon; any other value shows the non-veg icon.
                if (orders.get(i).getVeg_type() == 1) {
                    itemType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.veg));
                } else {
                    itemType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nonveg));
                }
                String itemSize = "";
                if (!orders.get(i).getItem_size_name().equalsIgnoreCase("")) {
                    itemSize = orders.get(i).getItem_size_name();
                }

                int on_order_qty = orders.get(i).getSelected_order_qty();
                itemName.setText(orders.get(i).getItem_name());

                double item_price = Double.parseDouble(orders.get(i).getTotal_item_price());
                int itemQty1 = orders.get(i).getSelected_order_qty();
                double total_price = item_price * itemQty1;

                // The unit label uses original_item_price while the line total uses
                // total_item_price. For example, an original price of 90.00, a total_item_price of
                // 110.00 and qty 2 show a unit of 90.00 and a line total of 220.00.
                Double itemPrice =Double.parseDouble(orders.get(i).getOriginal_item_price());
                qty_size.setText("" + on_order_qty);
                itemQty.setText(" X  " + orders.get(i).getCurrency()+" "+String.format("%.2f",itemPrice));
                netPrice.setText(orders.get(i).getCurrency()+" "+String.format("%.2f",total_price));


                LinearLayout prefLL = new LinearLayout(getContext());
                prefLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView customName = new TextView(getContext());
                TextView customVal = new TextView(getContext());
                boolean check = false;
                cust_preference.removeAllViews();
                // A size row comes first, then one row per customization. Commas in the options
                // become line breaks, so "Cheese,Olives" shows on two lines. With neither a size
                // nor customizations, the block is hidden.
                if (itemSize.length() > 0) {
                    check = true;
                    customName.setText("Size : ");
                    customVal.setText(itemSize);
                    prefLL.addView(customName);
                    prefLL.addView(customVal);
                    cust_preference.addView(prefLL);
                }
                if (orders.get(i).getSelectedCustomizedData() != null && orders.get(i).getSelectedCustomizedData().size() > 0) {
                    check = true;
                    for (int j = 0; j < orders.get(i).getSelectedCustomizedData().size(); j++) {
                        prefLL = new LinearLayout(getContext());
                        prefLL.setOrientation(LinearLayout.HORIZONTAL);
                        customName = new TextView(getContext());
                        customVal = new TextView(getContext());
                        CartOrdersCustomized customizedData = orders.get(i).getSelectedCustomizedData().get(j);
                        customName.setText(customizedData.getItem_name()+" : ");
                        String replace = customizedData.getSelected_item_options();
                        replace = replace.replace(",","\n");
                        customVal.setText(replace);
                        prefLL.addView(customName);
                        prefLL.addView(customVal);
                        cust_preference.addView(prefLL);
                    }
                }
                if(check) {
                    cust_preference.setVisibility(View.VISIBLE);
                }else {
                    cust_preference.setVisibility(View.GONE);
                }

                // A null or blank note hides the note label.
                if (orders.get(i).getNote()==null || orders.get(i).getNote().toString().trim().length() <= 0) {
                    note.setVisibility(View.GONE);
                } else {
                    note.setText("Note : " + orders.get(i).getNote().toString().trim());
                    note.setVisibility(View.VISIBLE);
                }
                ll_cart_orders.addView(view);
                // Totals are recomputed over the whole list after each row, so the last pass gives
                // the final figures. An empty list never reaches this call, and the totals keep
                // their previous text.
                calculatePrice(orders);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one change to the first matching line, searching tickets from newest to oldest. Type
     * 1 adds one, type 0 removes one and type 2 sets zero; a line at zero is removed, along with
     * any ticket left empty. The list is changed in place and returned. Example: tickets [Pizza
     * x2, Pizza x1] give [Pizza x2] with type 0, [Pizza x2, Pizza x2] with type 1 and [] with type
     * 2.
     */
    final ArrayList<kot> UpdateKot(ArrayList<kot> kotList, int type, CartOrders rv_order) {
        try {
            boolean flag;
            // Going backwards keeps the indices of unvisited tickets valid after
            // kotList.remove(i).
            for (int i = kotList.size() - 1; i >= 0; i--) {
                ArrayList<CartOrders> orderList = kotList.get(i).getOrderList();
                flag = true;
                for (int j = 0; j < orderList.size(); j++) {
                    CartOrders cartOrder = orderList.get(j);
                    // A line matches only with an equal name, an equal size name and the same
                    // customizations according to customized().
                    if (cartOrder.getItem_name().equals(rv_order.getItem_name()) && cartOrder.getItem_size_name().equals(rv_order.getItem_size_name()) && customized(cartOrder, rv_order)) {
                        flag = false;
                        int qty = cartOrder.getSelected_order_qty();
                        if (type == 1) {
                            qty++;
                        } else if (type == 0) {
                            qty--;
                        } else if (type == 2) {
                            qty = 0;
                        }
                        if (qty == 0) {
                            orderList.remove(j);
                            if (orderList.size() == 0) {
                                kotList.remove(i);
                            }
                        } else {

                            cartOrder.setSelected_order_qty(qty);
                            System.out.println("CHECK QTY: "+qty);
                            orderList.set(j, cartOrder);
                            kotList.get(i).setOrderList(orderList);
                        }
                        // Only the first match in a ticket is changed, and leaving here avoids
                        // reading past a removed line.
                        break;
                    }
                }
                // removal (type 2) keeps searching the older KOTs
                if (!flag && type != 2) {
                    break;
                }
            }
        }catch (Exception e){
            System.out.println("We have "+e.toString());
            e.printStackTrace();
        }
        return kotList;
    }

    /**
     * Returns true when the lists are the same length and every rv_order entry equals some
     * cartOrder entry by name and options. So [Crust: Thin, Sauce: Red] does not match
     * [Crust: Thin, Sauce: White]. Lists of different lengths give false. Neither list may be null.
     */
    public boolean customized(CartOrders cartOrder, CartOrders rv_order) {
        ArrayList<CartOrdersCustomized> cartCustomize = rv_order.getSelectedCustomizedData();
        boolean flag = false;
        // Unequal lengths leave flag false. Two empty lists skip the loop with flag true, so they
        // match.
        if (rv_order.getSelectedCustomizedData().size() == cartOrder.getSelectedCustomizedData().size()) {
            flag = true;
            for (int i = 0; i < cartCustomize.size(); i++) {
                for (int j = 0; j < cartOrder.getSelectedCustomizedData().size(); j++) {
                    if (cartCustomize.get(i).getItem_name().equals(cartOrder.getSelectedCustomizedData().get(j).getItem_name()) &&
                            cartCustomize.get(i).getSelected_item_options().equals(cartOrder.getSelectedCustomizedData().get(j).getSelected_item_options())) {
                        flag = true;
                        break;
                    }
                    // flag ends the inner loop true only if some entry matched, because each miss
                    // resets it and a hit breaks out.
                    flag = false;
                }
                if (!flag) {
                    return false;
                }
            }
        }
        if (flag) {
            return true;
        } else return false;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Must run on the inflated cart dialog before setDataToCart or setPrice; an id missing from
     * its layout leaves that field null.
     */
    final void setViws(Dialog dialog) {
        close =dialog.findViewById(R.id.print_close_btn);
        title =dialog.findViewById(R.id.title);
        ll_cart_orders =dialog.findViewById(R.id.ll_cart_orders);
        cart_total =dialog.findViewById(R.id.cart_total);
        cart_taxtotal =dialog.findViewById(R.id.cart_taxtotal);
        cart_subtotal =dialog.findViewById(R.id.cart_subtotal);
    }

    /**
     * Writes the three formatted strings as given; the cart_ labels must already be bound by
     * setViws.
     */
    final void setPrice(String subTotal, String taxValue, String total) {
        cart_subtotal.setText(subTotal);
        cart_taxtotal.setText(taxValue);
        cart_total.setText(total);
    }

    /**
     * One card per table in arr_dine_list.
     */
    @Override
    public int getItemCount() {
        return arr_dine_list.size();
    }
}
