/*
 * Runs the cart and checkout of an Android point-of-sale screen. As a RecyclerView adapter it
 * draws each CartOrders row with its size, customisations, note and price. Its plus and minus
 * buttons change quantities, save the list to OrderPreferences and call setTotalPrice. That method
 * refreshes the public static subtotal and total fields, the instance tax_amnt, the
 * FragmentTakeAway net total and a new BillFragement. settle_bill is the checkout entry point. In
 * update mode it adds a KOT to a stored order or to a table's order. Otherwise it opens a Delivery
 * / Take Away / Dine In dialog. That dialog either saves an orderData row to the app database,
 * paid or unpaid, and prints, or runs PlaceOrderDineIn, which merges the cart into the table
 * orders kept in AppPreference. The totals must be computed before the dialogs read them, and
 * settle_bill must set appPreference before sendTable uses it.
 */
package com.raltafen.foodchowpos.Adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Database.orderData;
import com.raltafen.foodchowpos.Fragments.BillFragement;
import com.raltafen.foodchowpos.Fragments.FragmentTakeAway;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.CartOrdersCustomized;
import com.raltafen.foodchowpos.Model.FoodShopDineInTableList;
import com.raltafen.foodchowpos.Model.RestaurantDetails;
import com.raltafen.foodchowpos.Model.SubTax;
import com.raltafen.foodchowpos.Model.kot;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.printer.PrintingClass;
import com.raltafen.foodchowpos.util.AppPreference;
import com.raltafen.foodchowpos.util.Constant_Strings;
import com.raltafen.foodchowpos.util.OrderPreferences;
import com.raltafen.foodchowpos.util.TableOrders;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class TakeAwayRecyclerAdapter extends RecyclerView.Adapter<TakeAwayRecyclerAdapter.MyViewHolder> {

    /**
     * Table label for the current dine-in order, set by settle_bill (update mode) or the Done
     * button (spinner text) just before PlaceOrderDineIn runs; sendTable matches and writes table
     * orders by this static value.
     */
    public static String tableNumber;
    public static HashMap<String, String> TaxList = new HashMap<>();
    /**
     * Cart total, equal to sub_total_price plus tax_amnt as set by setTotalPrice; static so the
     * pay dialog checks and sendTable read the latest recalculation from any instance.
     */
    public static Double total_price;
    public static Double sub_total_price;
    public static Double paymentFees;
    public static Double Deliverycharges;
    /**
     * Copy of total_price written at the end of each successful setTotalPrice.
     */
    public static Double Final_Total_price;
    /**
     * Counts orders saved through the take-away/delivery paths in this process; it is only
     * incremented, and its static storage shares it across adapter instances.
     */
    public static int orderNo = 0;
    Context context;
    Dialog dialog;
    /**
     * Keypad buttons of the pay dialog; each appends its digits to enterAmount, whose TextWatcher
     * then updates the amount and change labels.
     */
    Button one, two, three, four, five, six, seven, eight, nine, zero, doublezero, dot, fifty, hundread, clear;
    Button exact;
    EditText enterAmount;
    TextView amount, subtotal, netTotal, outstanding;
    TextView itemName;
    /**
     * Entered cash minus total_price, recomputed on each edit of enterAmount; shown as change only
     * when positive.
     */
    Double outstandingAmount;
    ArrayList<CartOrders> orderedItemList;
    ArrayList<RestaurantDetails> restaurantDetails;
    ArrayList<FoodShopDineInTableList> arr_dine_list;
    OrderPreferences orderPreferences;
    /**
     * Entries of the payment-method spinner; onItemSelected indexes this array with the selected
     * position to switch between the cash keypad and the online options.
     */
    String[] pay = {"Cash", "Online"};
    /**
     * Index in arr_dine_list of the table being ordered; used to mark that table Occupied and
     * stored in the TableOrders record.
     */
    int pos;
    String data;
    String paymethod;
    JSONObject object;
    Dialog dialog1;
    Spinner spTable;
    /**
     * times holds the displayed order time; picking a new date or an invalid time empties it, and
     * a Later order cannot be saved while it is empty.
     */
    String email, dates, times;
    /**
     * Order mode chosen in the delivery radio group; the Done handler branches on it and it picks
     * the saved order type.
     */
    String deliveryOption = "Delivery";
    /**
     * "Now" or "Later" from the timing radio group, copied into each saved orderData.
     */
    public String status = "Now";
    int orderid = 0;
    /**
     * Null until settle_bill (or a dialog handler) creates it, so sendTable and checkAuditTime
     * depend on settle_bill having run first.
     */
    AppPreference appPreference;
    public String customer;
    String mobile;
    TextView tax;
    ArrayList<String> array;
    public static int int_payment_type = 0;
    /**
     * mYear to mSecond are scratch values shared by the date and time pickers and the default time
     * text.
     */
    int final_list,mYear, mMonth, mDay, mHour, mMinute, mSecond;
    /**
     * Set true after an order is saved; only printed to the log here.
     */
    boolean amountPaid = false;
    String result_place;
    public String address;
    /**
     * Cart tax; setTotalPrice recomputes it from the whole list and replaces any earlier value,
     * and it is shown in the pay dialog and stored with table orders.
     */
    Double tax_amnt;
    public static int int_delivery_type = 0;
    /**
     * Taken from the first RestaurantDetails entry in the four-argument constructor; stays null
     * when the one-argument constructor is used.
     */
    private String currency;

    /**
     * Builds an adapter with no cart; orderedItemList and arr_dine_list stay null until
     * settle_bill supplies them, so settle_bill must come before anything that reads the list.
     */
    public TakeAwayRecyclerAdapter(Context context) {
        this.context = context;
        orderPreferences = new OrderPreferences(context);
    }

    /**
     * restaurantDetails must hold at least one entry for the currency lookup. Totals are computed
     * at once, so the static fields and the FragmentTakeAway display match the list before any row
     * is bound.
     */
    public TakeAwayRecyclerAdapter(Context context, ArrayList<CartOrders> orderedItemList, ArrayList<RestaurantDetails> restaurantDetails, ArrayList<FoodShopDineInTableList> arr_dine_list) {

        this.context = context;
        this.orderedItemList = orderedItemList;
        this.restaurantDetails = restaurantDetails;
        this.arr_dine_list = arr_dine_list;
        currency = restaurantDetails.get(0).getCurrency();
        orderPreferences = new OrderPreferences(context);
        setTotalPrice();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.takeaway_recycler_layout, parent, false);
        // Each new holder reloads preferences and recomputes totals, so the totals follow the list
        // whenever rows are created.
        orderPreferences = new OrderPreferences(context);
        setTotalPrice();
        return new MyViewHolder(v);
    }

    /**
     * Binds one cart row: the veg icon, a size line and one line per selected customisation, the
     * note, the quantity and the prices. It also wires the minus button, which may remove the row,
     * and the plus button. Every bind saves the whole list and recomputes totals, so any redraw
     * also refreshes the summary views.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final CartOrders cartOrders = orderedItemList.get(position);

        // A veg_type of 1 shows the veg icon; any other value shows the non-veg icon.
        if(cartOrders.getVeg_type()==1){
            holder.itemtype.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.veg));
        }else {
            holder.itemtype.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.nonveg));
        }

        String item_size_name;
        // getItem_size_name must not be null; a blank size adds no Size line.
        if (!cartOrders.getItem_size_name().equalsIgnoreCase("")) {
            item_size_name = cartOrders.getItem_size_name();
        }else {
            item_size_name = "";
        }

        //add customized item prefrences
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        TextView prefHead = new TextView(context);
        TextView PrefData = new TextView(context);
        boolean has_customized = false;
        // Holders are recycled, so views added for an earlier item must be removed first or its
        // size and options would show under this one.
        holder.ll_cust_pref.removeAllViews();
        if (item_size_name.length()>0) {
            prefHead.setText("Size : ");
            PrefData.setText(item_size_name);
            ll.addView(prefHead);
            ll.addView(PrefData);
            holder.ll_cust_pref.addView(ll);
            has_customized=true;
        }
        //setting options which got selected by user
        if (cartOrders.getSelectedCustomizedData()!=null && cartOrders.getSelectedCustomizedData().size()>0){
            for (int i=0;i<cartOrders.getSelectedCustomizedData().size();i++){
                ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                prefHead = new TextView(context);
                PrefData = new TextView(context);
                CartOrdersCustomized cartOrdersCustomized = cartOrders.getSelectedCustomizedData().get(i);
                prefHead.setText(cartOrdersCustomized.getItem_name()+" : ");
                // Options arrive comma-separated and are shown one per line, so "Cheese,Olives"
                // becomes two lines under its heading.
                PrefData.setText(cartOrdersCustomized.getSelected_item_options().replace(",","\n"));
                ll.addView(prefHead);
                ll.addView(PrefData);
                holder.ll_cust_pref.addView(ll);
            }
            has_customized=true;
        }

        if (has_customized){
            holder.ll_cust_pref.setVisibility(View.VISIBLE);
        }else {
            holder.ll_cust_pref.setVisibility(View.GONE);
        }

        //set item note if it is filled
        if (cartOrders.getNote()!=null && cartOrders.getNote().toString().trim().length() > 0) {
            // The note is trimmed, so a note of only spaces counts as empty and stays hidden.
            holder.tv_note.setText("Note : "+cartOrders.getNote().toString().trim());
            holder.tv_note.setVisibility(View.VISIBLE);
        }else {
            holder.tv_note.setVisibility(View.GONE);
        }

        int qty = cartOrders.getSelected_order_qty();
        System.out.println("ITEM QUANT: "+cartOrders.getSelected_order_qty());
        holder.itemName.setText(cartOrders.getItem_name());
        System.out.println("ITEM NAMER: "+cartOrders.getItem_name());
        // The line total is total_item_price times quantity, while the unit column shows
        // original_item_price; with total "120.50" and qty 3 the row shows 361.50.
        Double d = Double.parseDouble(cartOrders.getTotal_item_price());
        d = d * qty;
        Double price = Double.parseDouble(cartOrders.getOriginal_item_price());
        holder.tv_cart_item_size_qty.setText(""+qty);
        holder.itemPrice.setText(" X  "+cartOrders.getCurrency()+" "+String.format("%.2f", price));
        holder.itemTotalPrice.setText(cartOrders.getCurrency()+" "+String.format("%.2f", d));

        // Lowers the quantity by one. When it reaches zero the row at the bound position is
        // removed and totals are recomputed. Otherwise the new quantity is stored on the item. A
        // non-empty list is then saved and the totals recomputed, and all rows are redrawn either
        // way.
        holder.tv_item_size_minus.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                try {
                    int qty_again = cartOrders.getSelected_order_qty();
                    qty_again  = cartOrders.getSelected_order_qty();
                    qty_again--;
                    if (qty_again==0){
                        orderedItemList.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, orderedItemList.size());
                        setTotalPrice();
                    }else {
                        cartOrders.setSelected_order_qty(qty_again);
                        Double dup = Double.parseDouble(cartOrders.getTotal_item_price());
                    }

                    if (orderedItemList.size()>0){
                        orderPreferences.saveOrderedItemsNewListToPref(context,orderedItemList);
                        notifyDataSetChanged();
                        setTotalPrice();
                    }else {
                        notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Raises the quantity through onItemAdd, which enforces the upper limit.
        holder.tv_cart_item_size_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemAdd(position, cartOrders);
            }
        });
        // Saving and recomputing here means the persisted cart and the totals follow every bind,
        // not only button presses.
        orderPreferences.saveOrderedItemsNewListToPref(context,orderedItemList);
        setTotalPrice();

    }

    /**
     * Adds one unit only while the new quantity stays below
     * Constant_Strings.MAX_QTY_ALLOW_TO_ADD_CART. If that constant were 10, a row at 8 would go to
     * 9, but a row at 9 would stay at 9. The quantity is set before the price and tax are parsed.
     * The list is saved and totals recomputed only when both parse. Any exception is printed, not
     * thrown.
     */
    private void onItemAdd(final int position, final CartOrders cartOrders) {//add 1 item
        try {
            int qty = cartOrders.getSelected_order_qty();
            int qty_again = cartOrders.getSelected_order_qty();
            System.out.println("QUANTITY: "+qty+" - " +qty_again);

            qty++;
            if (qty< Constant_Strings.MAX_QTY_ALLOW_TO_ADD_CART){
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, orderedItemList.size());
                cartOrders.setSelected_order_qty(qty);
                System.out.println("TEST PRICE: "+cartOrders.getTotal_item_price());
                Double d = Double.parseDouble(cartOrders.getTotal_item_price());
                // setTotalPrice below recomputes tax_amnt from the whole list and overwrites this
                // sum.
                tax_amnt=Double.parseDouble(cartOrders.getTax())+tax_amnt;
                orderPreferences.saveOrderedItemsNewListToPref(context,orderedItemList);
                notifyDataSetChanged();
                setTotalPrice();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //set total price on add or remove of item
    private void setTotalPrice() {
        // Recomputes the subtotal first, which also replaces the bill fragment, then the tax, and
        // pushes both to FragmentTakeAway as two-decimal strings. For subtotal 200 and tax 10 it
        // passes "210.00" and "10.00". An exception at any step is printed and skips the remaining
        // steps, so Final_Total_price and the saved list may keep older values.
        try {
            //set total price with qty
            sub_total_price = getSubTotal(orderedItemList);
            tax_amnt = getTaxTotal(orderedItemList);
            // An empty cart sums to exactly 0.0, which forces the tax to zero as well.
            if (sub_total_price==0.00){
                tax_amnt=0.0;
            }
            // total_price is written before the fragment call, so the pay dialog sees the new
            // total even if the display update throws.
            total_price = sub_total_price + tax_amnt;
            FragmentTakeAway.getInstance().net_total(String.format("%.2f", total_price), String.format("%.2f", tax_amnt));
            Final_Total_price=total_price;
            orderPreferences.saveOrderedItemsNewListToPref(context,orderedItemList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each sub-tax percentage is applied to the item's unit total_item_price and the result is
     * multiplied by quantity. For price 100, sub-taxes 5 and 2.5 and qty 2, that is (5 + 2.5) × 2
     * = 15. A bad number or a null sub-tax list stops the loop, and the tax summed so far is
     * returned.
     */
    private Double getTaxTotal(ArrayList<CartOrders> orderedItemList) {
        Double tax_total_price = 0.00;
        try {
            for (int i = 0; i < orderedItemList.size(); i++) {
                CartOrders cartOrders = orderedItemList.get(i);
                ArrayList<SubTax> sub_tax_list = cartOrders.getSub_tax_list();

                Double tax_added = 0.0;
                for (int j = 0;j<sub_tax_list.size();j++){
                    tax_added = tax_added+(Double.parseDouble(cartOrders.getTotal_item_price()) * Double.parseDouble(sub_tax_list.get(j).getTax_percentage()))/100;

                }
                tax_total_price = tax_total_price + (tax_added * orderedItemList.get(i).getSelected_order_qty());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return tax_total_price;
    }

    /**
     * Returns the sum of unit price times quantity over the cart. It also stamps every item with
     * the running total up to and including that item, then puts a new BillFragement showing the
     * total into R.id.billing in place of the last one. The context must be an AppCompatActivity.
     * Only NumberFormatException is caught here, so any other failure reaches the caller.
     */
    public Double getSubTotal(ArrayList<CartOrders> orderedItemList) {
        Double sum=0.0;
        try {
            for (int i = 0; i < orderedItemList.size(); i++) {
                // print_subtotal_price holds the running sum as an unformatted double string;
                // items 50×2 then 30×1 store "100.0" and then "130.0".
                sum = sum + (Double.parseDouble(orderedItemList.get(i).getTotal_item_price()))*orderedItemList.get(i).getSelected_order_qty();
                orderedItemList.get(i).setPrint_subtotal_price(String.valueOf(sum));
            }


            // A new fragment replaces the last on every call, and this runs through setTotalPrice on
            // each bind and on each quantity change.
            BillFragement myFrag = new BillFragement();
            Bundle myBundle = new Bundle();
            // The fragment gets the subtotal under the key "total_price", formatted to two
            // decimals.
            myBundle.putString("total_price", String.format("%.2f",sum));
            myFrag.setArguments(myBundle);

            ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.billing, myFrag)
                    .commit();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sum;
    }

    @Override
    public int getItemCount() {
        // Needs orderedItemList to be set, through the four-argument constructor or settle_bill.
        return orderedItemList.size();
    }


    /**
     * Looks up the views of takeaway_recycler_layout once per holder so binding only sets their
     * content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView itemName, itemPrice, itemTotalPrice,tv_item_size_minus,tv_cart_item_size_qty,tv_cart_item_size_plus,tv_note;

        ImageView itemtype;

        LinearLayout ll_cust_pref;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.myOrderAdapter_itemName);
            itemPrice = itemView.findViewById(R.id.myOrderAdapter_itemPrice);
            itemTotalPrice = itemView.findViewById(R.id.myOrderAdapter_totalPrice);
            ll_cust_pref = itemView.findViewById(R.id.ll_cust_pref);
            tv_note = itemView.findViewById(R.id.tv_cart_note);
            itemtype = itemView.findViewById(R.id.myOrderAdapter_itemtype);
            tv_item_size_minus = itemView.findViewById(R.id.tv_cart_item_size_minus);
            tv_cart_item_size_qty = itemView.findViewById(R.id.tv_cart_item_size_qty);
            tv_cart_item_size_plus = itemView.findViewById(R.id.tv_cart_item_size_plus);
            System.out.println("MYVIEWHOLDER");
        }

    }

    /**
     * position must lie between 0 and the list size. setTotalPrice also saves the list, so the
     * restored row is persisted.
     */
    public void restoreItem(CartOrders cartOrders, int position) {
        orderedItemList.add(position, cartOrders);
        // notify item added by position
        notifyItemInserted(position);
        setTotalPrice();
    }

    /**
     * Totals and the saved list are refreshed through setTotalPrice after the row is dropped.
     */
    public void removeItem(int position) {
        orderedItemList.remove(position);
        notifyItemRemoved(position);
        setTotalPrice();
    }

    /**
     * Empties the cart and ends any update round (what the Cancel button does, which also redraws
     * the cart pane empty), then shows the order-placed dialog and dismisses it after one second.
     */
    public void clearCartView() {
        FragmentTakeAway.getInstance().btn_cancel.performClick();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.order_placed);

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // A Handler made with no arguments uses the calling thread's Looper, so this method must
        // run on a thread that has one, such as the main thread that onPostExecute and the click
        // handlers use.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000L);

    }

    /**
     * Reads the night audit time as "HH : MM". If that time has already passed today, the target
     * is tomorrow's audit time, otherwise today's. When the last order lies more than 24 whole
     * hours from that target, synced orders are deleted. With audit "03 : 00", now 10:15 and the
     * last order at 08:00 yesterday, the target is 03:00 tomorrow, the gap is 43 hours and the
     * delete runs. appPreference and a last order date must exist.
     */
    private void checkAuditTime() {
        Date lastOrderDate = SplashScreen.myAppDatabase.myDao().getLastOrderDate();
        String[] splitDate = appPreference.getNightAuditTime().split(" : ");
        Calendar calendarCurrent = Calendar.getInstance();
        Calendar calendarDB = Calendar.getInstance();

        boolean is_set = false;
        if (Integer.parseInt(splitDate[0]) > calendarCurrent.get(Calendar.HOUR_OF_DAY)) {
            is_set = false;
        } else if (Integer.parseInt(splitDate[0]) == calendarCurrent.get(Calendar.HOUR_OF_DAY) && Integer.parseInt(splitDate[1]) > calendarCurrent.get(Calendar.MINUTE)) {
            is_set = false;
        } else {
            is_set = true;
        }
        calendarDB.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitDate[0]));
        calendarDB.set(Calendar.MINUTE, Integer.parseInt(splitDate[1]));
        if (is_set) {
            calendarDB.add(Calendar.DAY_OF_MONTH, 1);
        }
        long startDate = lastOrderDate.getTime();
        long endDate = calendarDB.getTimeInMillis();

        // The gap is taken as an absolute value and truncated to whole hours, so 24 hours 59
        // minutes still counts as 24 and does not trigger the delete.
        long diff = startDate > endDate ? startDate - endDate : endDate - startDate;
        long diff_in_hours = diff / (60 * 60 * 1000);

        if (diff_in_hours > 24) {
            SplashScreen.myAppDatabase.myDao().deleteSyncOrders(true);
        }

    }

    /**
     * Returns the adapter's own list, so changes made by the caller change the cart.
     */
    public ArrayList<CartOrders> getData() {
        return orderedItemList;
    }

    /**
     * Checkout entry point. It adopts the given cart and tables, creates appPreference and
     * recomputes totals, so the static totals describe exactly this cart. In update mode no dialog
     * is shown. Otherwise the claim dialog gathers order mode, timing, customer details and
     * payment choice.
     */
    public void settle_bill(Context context, ArrayList<CartOrders> orderedItemList, ArrayList<FoodShopDineInTableList> arr_dine_list) {
        FragmentTakeAway.checkOrderList = true;
        this.orderedItemList = orderedItemList;
        appPreference = new AppPreference(context);
        this.arr_dine_list = arr_dine_list;
        ArrayList<kot> kot_value = new ArrayList<>();
        setTotalPrice();
        if (FragmentTakeAway.is_update) {
            // For a table update the stored id has the form "table - index", so "5 - 2" gives
            // tableNumber "5" and pos 2. The table list is reloaded and that entry marked Occupied
            // before the merge task runs. customer and mobile may still be null here, and
            // sendTable then keeps the names already stored on the table.
            if (appPreference.isTableUpdate()) {
                String value = orderPreferences.getOrderIdForUpdate(context);
                String[] strings = value.split(" - ");
                tableNumber = strings[0];
                pos = Integer.parseInt(strings[1]);
                this.arr_dine_list = orderPreferences.getTableData(context, OrderActivity.shop_id);
                this.arr_dine_list.get(Integer.parseInt(strings[1])).setTable_type("Occupied");
                new PlaceOrderDineIn(orderedItemList, tableNumber,customer,mobile).execute();
            } else {
                // Otherwise the stored id is a plain order number. This round's items become a new
                // KOT named "KOT <id>", printed when auto-print is on as "ORD<id> - KOT -
                // <count>". The KOT list is saved before updateItemForCart folds the earlier items
                // into the cart, and the merged list is then written back to the same order.
                orderData storedOrder = SplashScreen.myAppDatabase.myDao().getOrderFromId(Integer.parseInt(orderPreferences.getOrderIdForUpdate(context)));
                ArrayList<kot> kot1 = storedOrder.getkotList();
                kot1.add(new kot("KOT " + orderPreferences.getOrderIdForUpdate(context), orderedItemList));
                if (appPreference.isKOTAutoPrint()) {
                    new PrintingClass(context, kot1.get(kot1.size() - 1), "ORD" + storedOrder.getOrder_id() + " - " + "KOT - " + kot1.size(),currency, OrderActivity.shop_id).print_usb();
                }
                SplashScreen.myAppDatabase.myDao().updatekot(kot1, Integer.parseInt(orderPreferences.getOrderIdForUpdate(context)));
                updateItemForCart();
                System.out.println(orderPreferences.getOrderIdForUpdate(context));
                SplashScreen.myAppDatabase.myDao().updateOrderList(orderedItemList, Integer.parseInt(orderPreferences.getOrderIdForUpdate(context)));
                clearCartView();
            }
        } else {
            // New order: the claim dialog's fields are looked up once here and captured by the
            // listeners below, which share them with the Done handler.
            dialog1 = new Dialog(context);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.claimdialog);
            final Window window = dialog1.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            final Button done = (Button) dialog1.findViewById(R.id.Done);
            LinearLayout payment = (LinearLayout) dialog1.findViewById(R.id.pay_now_later_option);
            RadioButton pay_now_radio = dialog1.findViewById(R.id.pay_now_radio);
            final RadioGroup r_timing = dialog1.findViewById(R.id.radio_group);
            final RadioGroup r = dialog1.findViewById(R.id.radio_group_delivery);
            final TextView date = dialog1.findViewById(R.id.date);
            final TextView time = dialog1.findViewById(R.id.time);
            final EditText in_date = dialog1.findViewById(R.id.in_date);
            final EditText in_time = dialog1.findViewById(R.id.in_time);
            final TextView take_away_hint = dialog1.findViewById(R.id.text5);
            TextInputLayout text6 = dialog1.findViewById(R.id.text6);
            TextInputLayout text4 = dialog1.findViewById(R.id.text4);
            final TextView t = dialog1.findViewById(R.id.tableNo);
            spTable = (Spinner) dialog1.findViewById(R.id.spTable);
            final EditText enterEmail = (EditText) dialog1.findViewById(R.id.enterEmail);
            final EditText enterAddress = (EditText) dialog1.findViewById(R.id.enterAddress);
            final CountryCodePicker ccp = (CountryCodePicker) dialog1.findViewById(R.id.ccp);

            // Chooses the mode by the checked button's text. "Delivery" shows the email and
            // address fields and hides timing, and "Take Away" shows timing and email but no
            // address. Any other text is treated as Dine In, which hides customer fields and
            // payment and lists the vacant tables. The texts must match the layout labels exactly.
            r.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override

                public void onCheckedChanged(RadioGroup group, int checkedId) {



                    RadioButton btn = (RadioButton) dialog1.findViewById(checkedId);
                    CharSequence cur_delivery = btn.getText();
                    if (cur_delivery.equals("Delivery")) {
                        deliveryOption = "Delivery";
                        date.setVisibility(View.GONE);
                        done.setVisibility(View.VISIBLE);
                        time.setVisibility(View.GONE);
                        t.setVisibility(View.GONE);
                        spTable.setVisibility(View.GONE);
                        in_date.setVisibility(View.GONE);
                        in_time.setVisibility(View.GONE);
                        payment.setVisibility(View.VISIBLE);
                        r_timing.setVisibility(View.GONE);
                        take_away_hint.setVisibility(View.GONE);
                        text4.setVisibility(View.VISIBLE);
                        enterEmail.setVisibility(View.VISIBLE);
                        text6.setVisibility(View.VISIBLE);
                        enterAddress.setVisibility(View.VISIBLE);
                    } else if (cur_delivery.equals("Take Away")) {
                        deliveryOption = "Take Away";
                        t.setVisibility(View.GONE);
                        done.setVisibility(View.VISIBLE);
                        spTable.setVisibility(View.GONE);
                        payment.setVisibility(View.VISIBLE);
                        r_timing.setVisibility(View.VISIBLE);
                        text4.setVisibility(View.VISIBLE);
                        enterEmail.setVisibility(View.VISIBLE);
                        take_away_hint.setVisibility(View.VISIBLE);
                        text6.setVisibility(View.GONE);
                        enterAddress.setVisibility(View.GONE);

                    } else {

                        deliveryOption = "Dine In";
                        t.setVisibility(View.VISIBLE);
                        done.setVisibility(View.GONE);
                        payment.setVisibility(View.GONE);
                        r_timing.setVisibility(View.GONE);
                        take_away_hint.setVisibility(View.GONE);
                        text4.setVisibility(View.GONE);
                        enterEmail.setVisibility(View.GONE);
                        enterAddress.setVisibility(View.GONE);
                        text6.setVisibility(View.GONE);
                        date.setVisibility(View.GONE);
                        time.setVisibility(View.GONE);
                        in_date.setVisibility(View.GONE);
                        in_time.setVisibility(View.GONE);
                        try {
                            // Only tables whose type is "Vacant" are offered, each as "<table_no>
                            // Vacant". The Done button is shown only when at least one exists;
                            // otherwise the label reports that all tables are occupied.
                            array = new ArrayList<>();
                            for (int i = 0; i < arr_dine_list.size(); i++) {
                                if (arr_dine_list.get(i).getTable_type().equals("Vacant")) {
                                    array.add(arr_dine_list.get(i).getTable_no() + " " + arr_dine_list.get(i).getTable_type());
                                }
                            }

                            appPreference = new AppPreference(context);
                            if (array.size()>0) {
                                done.setVisibility(View.VISIBLE);
                                spTable.setVisibility(View.VISIBLE);
                                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, array);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spTable.setAdapter(adapter);
                                // The initial selection comes from a stored position; a
                                // non-numeric value throws, and the catch below prints it.
                                spTable.setSelection(Integer.parseInt(appPreference.gettable_pos()));
                                adapter.notifyDataSetChanged();
                            }else {
                                done.setVisibility(View.GONE);
                                spTable.setVisibility(View.GONE);
                                t.setTextColor(context.getResources().getColor(R.color.Red));
                                t.setText("All Tables are Occupied!!!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }

            });


            // The "NOW" button sets status Now and hides the date and time fields; any other
            // button sets Later and shows them.
            RadioGroup.OnCheckedChangeListener s = new RadioGroup.OnCheckedChangeListener()

            {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton rb = (RadioButton) dialog1.findViewById(checkedId);
                    if (rb.getText().equals("NOW")) {
                        status = "Now";
                        date.setVisibility(View.GONE);
                        time.setVisibility(View.GONE);
                        in_date.setVisibility(View.GONE);
                        in_time.setVisibility(View.GONE);

                    } else {
                        status = "Later";
                        date.setVisibility(View.VISIBLE);
                        time.setVisibility(View.VISIBLE);
                        in_date.setVisibility(View.VISIBLE);
                        in_time.setVisibility(View.VISIBLE);

                    }
                }

            };
            r_timing.setOnCheckedChangeListener(s);


            // Defaults shown on open: the date as day/month/year without zero padding, with the
            // month plus one because Calendar months start at 0. The time is on a 12-hour clock,
            // so hour 0 reads 12 AM, 12 reads 12 PM and 15 reads 03 PM.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            // Taken when the dialog opens; a NOW order is dated with this value, not the moment it
            // is saved.
            final Date date_value = new Date ();
            String date_string = String.valueOf(mDay) + "/" + String.valueOf(mMonth + 1) + "/" + String.valueOf(mYear);
            final EditText dateText = in_date;
            dateText.setText(date_string);
            final EditText timeText = in_time;
            String am_pm = "";
            if (mHour == 0) {
                am_pm = "AM";
                mHour += 12;
            } else if (mHour == 12) {
                am_pm = "PM";
            } else if (mHour > 12) {
                am_pm = "PM";
                mHour -= 12;
            } else {
                am_pm = "AM";
            }
            DecimalFormat sdSec = new DecimalFormat("00");
            // The default time keeps a space before AM/PM, as in "03:05 PM".
            times = sdSec.format(mHour) + ":" + sdSec.format(mMinute) + " " + am_pm;
            String time_string = sdSec.format(mHour) + ":" + sdSec.format(mMinute) + " " + am_pm;
            // A one-element array lets the picker callbacks replace the chosen calendar while the
            // order handlers read it; it starts at the current moment.
            final Calendar[] selectedCal = new Calendar[]{Calendar.getInstance()};
            timeText.setText(time_string);
            // Picking a new date also clears the time, so a time checked against the old date
            // cannot be kept.
            dateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            dates = String.valueOf(day) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year);
                            dateText.setText(String.valueOf(day) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year));
                            c.set(Calendar.YEAR, year);
                            c.set(Calendar.MONTH, month);
                            c.set(Calendar.DAY_OF_MONTH, day);
                            selectedCal[0] = c;
                            times = "";
                            timeText.setText("");
                        }
                    }, mYear, mMonth, mDay);


                    // Days before today cannot be chosen.
                    datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                    datePickerDialog.show();
                }
            });
            // Opens a 12-hour time picker starting at the current time.
            timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar c = Calendar.getInstance();
                    mHour = c.get(Calendar.HOUR_OF_DAY);
                    mMinute = c.get(Calendar.MINUTE);
                    mSecond = c.get(Calendar.SECOND);
                    TimePickerDialog tpd = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            Boolean validTime = true;
                            SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                            // Times are checked only when the chosen day is today, compared as
                            // dd-MMM-yyyy text. An earlier hour is rejected. In the same hour the
                            // minute must be later than now, so at 14:30 a pick of 14:30 is
                            // refused and 14:31 is accepted. Any time on a later day passes.
                            if (format.format(selectedCal[0].getTime()).equals(format.format(Calendar.getInstance().getTime()))) {
                                if (hourOfDay < Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                                    validTime = false;
                                    Toast.makeText(context, "Select Proper Time. Time should not be less than current time", Toast.LENGTH_LONG).show();
                                } else {
                                    if (hourOfDay == Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                                        if (minute <= Calendar.getInstance().get(Calendar.MINUTE)) {
                                            validTime = false;
                                            Toast.makeText(context, "Select Proper Time. Time should not be less than current time", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }
                            if (validTime) {
                                String AM_PM;
                                if (hourOfDay == 0) {
                                    AM_PM = "AM";
                                    hourOfDay += 12;
                                } else if (hourOfDay == 12) {
                                    AM_PM = "PM";
                                } else if (hourOfDay > 12) {
                                    AM_PM = "PM";
                                    hourOfDay -= 12;
                                } else {
                                    AM_PM = "AM";
                                }
                                // The picked time has no space before AM/PM, as in "03:05PM",
                                // unlike the default text.
                                times = String.format("%02d:%02d", hourOfDay, minute) + AM_PM;
                                timeText.setText(String.format("%02d:%02d", hourOfDay, minute) + AM_PM);
                            } else {
                                times = "";
                                timeText.setText("");
                            }

                        }
                    }, mHour, mMinute, false);
                    tpd.show();
                }
            });
            // Copies the entered name, mobile, email and address into instance fields that
            // PlaceOrderDineIn and the order builders read. Dine In goes straight to the table
            // task. Other modes are validated, then either open the pay dialog or save an unpaid
            // order.
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText enterName = (EditText) dialog1.findViewById(R.id.enterName);
                    EditText enterEmail = (EditText) dialog1.findViewById(R.id.enterEmail);
                    EditText enterMobile = (EditText) dialog1.findViewById(R.id.enterMobile);
                    EditText enterAddress = (EditText) dialog1.findViewById(R.id.enterAddress);
                    customer = enterName.getText().toString().trim();
                    mobile = enterMobile.getText().toString().trim();
                    email = enterEmail.getText().toString().trim();
                    address = enterAddress.getText().toString().trim();
                    if (deliveryOption.equalsIgnoreCase("Dine In")) {
                        appPreference = new AppPreference(context);
                        String value = spTable.getSelectedItem().toString();
                        orderPreferences.getTableData(context, OrderActivity.shop_id);

                        // The spinner label "<table_no> Vacant" is split on spaces and its first
                        // word becomes tableNumber; pos is the last list entry whose full label
                        // matches.
                        String[] strings = value.split(" ");
                        tableNumber = strings[0];
                        for (int i = 0; i < arr_dine_list.size(); i++) {
                            if (value.equals(arr_dine_list.get(i).getTable_no() + " " + arr_dine_list.get(i).getTable_type())) {
                                pos = i;
                            }
                        }
                        // The Occupied mark stays in memory until NavigateToTableBook saves the
                        // table list after the task finishes.
                        arr_dine_list.get(pos).setTable_type("Occupied");
                        new PlaceOrderDineIn(orderedItemList, tableNumber,customer,mobile).execute();
                        dialog1.dismiss();
                    } else {
                        // Delivery requires name, mobile, email and address, and Later requires
                        // name, mobile, email and a time. Each chain stops at the first empty
                        // field and focuses it. Both checks run, so a Later check can move focus
                        // after a Delivery error. Take Away with NOW needs no fields.
                        boolean isValid = true;
                        if (deliveryOption.equalsIgnoreCase("Delivery")) {
                            if (customer == null || customer.equals("")) {
                                enterName.setError("Enter Customer Name");
                                enterName.requestFocus();
                                isValid = false;
                            } else {
                                if (mobile == null || mobile.equals("")) {
                                    enterMobile.setError("Enter Customer Mobile");
                                    enterMobile.requestFocus();
                                    isValid = false;
                                } else {
                                    if (email == null || email.equals("")) {
                                        enterEmail.setError("Enter Customer Email");
                                        enterEmail.requestFocus();
                                        isValid = false;
                                    } else {
                                        if (address == null || address.equals("")) {
                                            enterAddress.setError("Enter Customer Address");
                                            enterAddress.requestFocus();
                                            isValid = false;
                                        }
                                    }
                                }
                            }
                        }
                        if (r_timing.getCheckedRadioButtonId() == R.id.radio_later) {
                            if (customer == null || customer.equals("")) {
                                enterName.setError("Enter Customer Name");
                                enterName.requestFocus();
                                isValid = false;
                            } else {
                                if (mobile == null || mobile.equals("")) {
                                    enterMobile.setError("Enter Customer Mobile");
                                    enterMobile.requestFocus();
                                    isValid = false;
                                } else {
                                    if (email == null || email.equals("")) {
                                        enterEmail.setError("Enter Customer Email");
                                        enterEmail.requestFocus();
                                        isValid = false;
                                    } else {
                                        if (times.equals("")) {
                                            timeText.setError("Select Delivery Time");
                                            timeText.requestFocus();
                                            Toast.makeText(context, "Select Delivery Time", Toast.LENGTH_SHORT).show();
                                            isValid = false;
                                        }
                                    }
                                }
                            }
                        }
                        if (isValid) {
                            //pay now
                            if (pay_now_radio.isChecked()) {
                                System.out.println("Take Away");
                                try {
                                    dialog = new Dialog(context);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.paydialog);
                                    dialog1.dismiss();
                                    final LinearLayout online_payment_layout = (LinearLayout) dialog.findViewById(R.id.online_payment_layout);

                                    final LinearLayout rel = dialog.findViewById(R.id.rel6);
                                    final RadioGroup online_payment_option_radio = dialog.findViewById(R.id.online_payment_option_radio);
                                    final Window window = dialog.getWindow();
                                    window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                    enterAmount = (EditText) dialog.findViewById(R.id.enterAmount);
                                    // Each edit parses the entered cash, shows it, and shows the
                                    // change, entered minus total_price, only when positive. With
                                    // total 210, an entry of 250 shows 40.00 and 200 shows 0.00.
                                    // Text that will not parse, such as "1..", drops its last
                                    // character, which fires this watcher again. When only one
                                    // character was entered the labels are reset to zero.
                                    enterAmount.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            if (enterAmount.getText().length() > 0) {
                                                try {
                                                    Double actualAmount = Double.parseDouble(String.valueOf(enterAmount.getText()));
                                                    amount.setText(currency + " " + actualAmount);
                                                    outstandingAmount = Double.parseDouble(String.valueOf(enterAmount.getText())) - (total_price);
                                                    if (outstandingAmount > 0) {
                                                        outstanding.setText(currency + " " + String.format("%.2f", outstandingAmount));
                                                    } else {
                                                        outstanding.setText(currency + " " + String.format("%.2f", 0.00));
                                                    }
                                                } catch (Exception e) {
                                                    enterAmount.setError("Enter Amount");
                                                    enterAmount.requestFocus();
                                                    Toast.makeText(context, "Enter Amount Properly", Toast.LENGTH_SHORT).show();
                                                    String str = String.valueOf(enterAmount.getText());
                                                    if (str.length() > 0)
                                                        enterAmount.setText(str.substring(0, str.length() - 1));
                                                    if (str.length() == 1) {
                                                        amount.setText(currency + " " + String.format(Locale.US, "%.2f", 0.00));
                                                        outstanding.setText(currency + String.format("%.2f", 0.00));
                                                    }

                                                }
                                            }
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {

                                        }
                                    });
                                    one = (Button) dialog.findViewById(R.id.one);
                                    one.setBackgroundColor(Color.LTGRAY);
                                    one.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enterAmount.append("1");
                                        }
                                    });
                                    two = (Button) dialog.findViewById(R.id.two);
                                    two.setBackgroundColor(Color.LTGRAY);
                                    two.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enterAmount.append("2");
                                        }
                                    });
                                    three = (Button) dialog.findViewById(R.id.three);
                                    three.setBackgroundColor(Color.LTGRAY);
                                    three.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enterAmount.append("3");
                                        }
                                    });
                                    four = (Button) dialog.findViewById(R.id.four);
                                    four.setBackgroundColor(Color.LTGRAY);
                                    four.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enterAmount.append("4");
                                        }
                                    });
                                    five = (Button) dialog.findViewById(R.id.five);
                                    five.setBackgroundColor(Color.LTGRAY);
                                    five.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enterAmount.append("5");
                                        }
                                    });
                                    six = (Button) dialog.findViewById(R.id.six);
                                    six.setBackgroundColor(Color.LTGRAY);
                                    six.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enterAmount.append("6");
                                        }
                                    });
                                    seven = (Button) dialog.findViewById(R.id.seven);
                                    seven.setBackgroundColor(Color.LTGRAY);
                                    seven.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enterAmount.append("7");
                                        }
                                    });
                                    eight = (Button) dialog.findViewById(R.id.eight);
                                    eight.setBackgroundColor(Color.LTGRAY);
                                    eight.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enterAmount.append("8");
                                        }
                                    });
                                    nine = (Button) dialog.findViewById(R.id.nine);
                                    nine.setBackgroundColor(Color.LTGRAY);
                                    nine.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enterAmount.append("9");
                                        }
                                    });
                                    zero = (Button) dialog.findViewById(R.id.zero);
                                    zero.setBackgroundColor(Color.LTGRAY);
                                    zero.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enterAmount.append("0");
                                        }
                                    });
                                    doublezero = (Button) dialog.findViewById(R.id.doubleZero);
                                    doublezero.setBackgroundColor(Color.LTGRAY);
                                    doublezero.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enterAmount.append("00");
                                        }
                                    });
                                    dot = (Button) dialog.findViewById(R.id.dot);
                                    dot.setBackgroundColor(Color.LTGRAY);
                                    dot.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enterAmount.append(".");
                                        }
                                    });
                                    fifty = (Button) dialog.findViewById(R.id.fifty);
                                    fifty.setBackgroundColor(Color.LTGRAY);
                                    fifty.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enterAmount.append("50");
                                        }
                                    });
                                    hundread = (Button) dialog.findViewById(R.id.hundread);
                                    hundread.setBackgroundColor(Color.LTGRAY);
                                    hundread.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enterAmount.append("100");
                                        }
                                    });
                                    clear = (Button) dialog.findViewById(R.id.clear);
                                    clear.setBackgroundColor(Color.LTGRAY);
                                    clear.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enterAmount.setText("");
                                        }
                                    });
                                    final ImageView removeChar = (ImageView) dialog.findViewById(R.id.removeChar);
                                    final RelativeLayout rel1 = dialog.findViewById(R.id.rel3);
                                    amount = (TextView) dialog.findViewById(R.id.amount);
                                    outstanding = (TextView) dialog.findViewById(R.id.outstandingamount);
                                    subtotal = (TextView) dialog.findViewById(R.id.subTotal);
                                    // The subtotal and net total are shown with two decimals,
                                    // while the tax is shown as a raw double, so 10.5 appears as
                                    // "10.5".
                                    subtotal.setText(currency + " " + String.format("%.2f", sub_total_price));
                                    netTotal = (TextView) dialog.findViewById(R.id.netTotal);
                                    netTotal.setText(currency + " " + String.format("%.2f", total_price));
                                    tax = (TextView) dialog.findViewById(R.id.tax);
                                    System.out.println("CHECK_TAX: "+tax_amnt);
                                    tax.setText(currency + " " + tax_amnt);
                                    exact = (Button) dialog.findViewById(R.id.Exact);
                                    exact.setBackgroundColor(Color.LTGRAY);
                                    // Clears the typed entry and puts the exact total in the
                                    // amount label, so the pay checks then pass; the empty text
                                    // does not reset the labels because the watcher ignores empty
                                    // input.
                                    exact.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            enterAmount.setText("");
                                            amount.setText(currency + " " + String.format(Locale.US, "%.2f", total_price));
                                            outstanding.setText(currency + " " + String.format("%.2f", 0.0));
                                        }
                                    });
                                    Spinner sp = (Spinner) dialog.findViewById(R.id.payMethod);
                                    // Online shows the option radios and hides the cash entry,
                                    // keypad and backspace; Cash restores them. The order builders
                                    // choose the payment type from the visibility of the online
                                    // layout.
                                    sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            if (pay[i].equals("Online")) {
                                                online_payment_layout.setVisibility(View.VISIBLE);
                                                enterAmount.setVisibility(View.GONE);
                                                removeChar.setVisibility(View.GONE);
                                                rel1.setVisibility(View.GONE);
                                                rel.setVisibility(View.GONE);
                                            } else {
                                                online_payment_layout.setVisibility(View.GONE);
                                                enterAmount.setVisibility(View.VISIBLE);
                                                removeChar.setVisibility(View.VISIBLE);
                                                rel.setVisibility(View.VISIBLE);
                                                rel1.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, pay);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    sp.setAdapter(adapter);
                                    Button pay = (Button) dialog.findViewById(R.id.pay);
                                    appPreference = new AppPreference(context);

                                    Button printBill = (Button) dialog.findViewById(R.id.printBill);
                                    // Same checks and record as the pay button, and it also prints
                                    // the full bill. For cash, the last word of the amount label
                                    // must be at least the total rounded to two decimals, so with
                                    // a total of 209.996 the amount must reach 210.00. For online,
                                    // one option must be checked.
                                    printBill.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            String amount1 = TakeAwayRecyclerAdapter.this.amount.getText().toString().trim();
                                            String[] value = amount1.split(" ");
                                            if (Double.parseDouble(value[value.length-1]) < Double.parseDouble(String.format(Locale.US, "%.2f",total_price)) && online_payment_layout.getVisibility() == View.GONE) {
                                                enterAmount.setError("Enter Amount");
                                                enterAmount.requestFocus();
                                                Toast.makeText(context, "Enter Amount Properly", Toast.LENGTH_SHORT).show();
                                            } else {

                                                if (online_payment_layout.getVisibility() == View.VISIBLE && online_payment_option_radio.getCheckedRadioButtonId() == -1) {
                                                    Toast.makeText(context, "Select Online Payment Option", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // The next order id is kept per shop in preferences
                                                    // and advanced after saving, so stored id 57 saves
                                                    // order 57 and leaves 58.
                                                    orderid = Integer.parseInt(appPreference.getorder_id(OrderActivity.shop_id));
                                                    object = new JSONObject();
                                                    try {
                                                        orderData b = new orderData();
                                                        System.out.println("parth:" + orderid + " " + object.toString());
                                                        ArrayList<kot> kot = new ArrayList<>();
                                                        kot.add(new kot("kot ", orderedItemList));
                                                        b.setOrder_id(orderid);
                                                        // Delivery orders get type 5; every other mode that
                                                        // reaches here gets type 1.
                                                        if (deliveryOption.equalsIgnoreCase("Delivery")) {
                                                            b.setOrderType(5);
                                                        }else {
                                                            b.setOrderType(1);
                                                        }
                                                        b.setOrderedItemList(orderedItemList);
                                                        b.setStatus(status);
                                                        b.setTableNumber("");
                                                        // Delivery time is 0 for NOW and 1 for Later.
                                                        if (r_timing.getCheckedRadioButtonId() == R.id.radio_now) {
                                                            b.setDeliveryTime(0);
                                                        } else {
                                                            b.setDeliveryTime(1);
                                                        }
                                                        b.setOrderStatus("Pending");
                                                        b.setkotList(kot);
                                                        b.setCustomer(customer);
                                                        b.setAddress(address);
                                                        b.setEmail(email);
                                                        b.setMobile(mobile);
                                                        b.setPaymentStatus("Paid");
                                                        // For Later the date is the picked day, with the
                                                        // time of day from when the date picker opened; the
                                                        // chosen clock time is stored separately in times.
                                                        b.setDate(r_timing.getCheckedRadioButtonId() == R.id.radio_now ? date_value : selectedCal[0].getTime());
                                                        // data_id is 0 only for the shop id "1409" and 1 for
                                                        // every other shop.
                                                        b.setData_id(OrderActivity.shop_id.equals("1409") ? 0 : 1);
                                                        b.setTime(times);
                                                        System.out.print("MY STATUS" + status);
                                                        if (online_payment_layout.getVisibility() == View.GONE) {
                                                            b.setPaymentType("Cash");
                                                        } else {
                                                            // The earlier check ensures an option is checked
                                                            // when the online layout is visible, so one of these
                                                            // cases sets the type.
                                                            switch (online_payment_option_radio.getCheckedRadioButtonId()) {
                                                                case R.id.CreditCard:
                                                                    b.setPaymentType("Credit Card");
                                                                    break;
                                                                case R.id.DebitCard:
                                                                    b.setPaymentType("Debit Card");
                                                                    break;
                                                                case R.id.UPI:
                                                                    b.setPaymentType("UPI");
                                                                    break;
                                                                case R.id.OnlineWallet:
                                                                    b.setPaymentType("Online Wallet");
                                                                    break;
                                                                case R.id.NetBanking:
                                                                    b.setPaymentType("Net Banking");
                                                                    break;
                                                            }
                                                        }
                                                        System.out.println("HArsh:" + b.getOrder_id());
                                                        System.out.println("HArsh:" + b.getPaymentType().toString());
                                                        // After the insert, the id preference is advanced,
                                                        // the KOT printed when auto-print is on, and the
                                                        // full bill printed. The cart is then cleared and
                                                        // the pay dialog closed.
                                                        SplashScreen.myAppDatabase.myDao().addOrederData(b);

                                                        appPreference.setorder_id(String.valueOf(orderid + 1), OrderActivity.shop_id);
                                                        amountPaid = true;
                                                        orderNo++;
                                                        if (appPreference.isKOTAutoPrint()) {
                                                            // The KOT title uses the id of the last stored
                                                            // order, as in "ORD57 - KOT - 1".
                                                            new PrintingClass(context, kot.get(kot.size() - 1), "ORD" + SplashScreen.myAppDatabase.myDao().getLastOrder().getOrder_id() + " - " + "KOT - " + kot.size(),currency, OrderActivity.shop_id).print_usb();
                                                        }
                                                        // Bill printing is the only step that sets this
                                                        // button apart from the pay button.
                                                        new PrintingClass(context, "" + SplashScreen.myAppDatabase.myDao().getLastOrderId(),currency, OrderActivity.shop_id).print_usb();
                                                        System.out.println("AMOUNT PAID" + amountPaid);
                                                        clearCartView();
                                                        dialog.dismiss();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                            }
                                        }
                                    });
                                    // Applies the same amount and option checks as the print
                                    // button, then saves the same paid order and prints only the
                                    // KOT when auto-print is on.
                                    pay.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String amount = TakeAwayRecyclerAdapter.this.amount.getText().toString().trim();
                                            String[] value = amount.split(" ");
                                            if (Double.parseDouble(value[value.length-1]) < Double.parseDouble(String.format(Locale.US, "%.2f",total_price)) && online_payment_layout.getVisibility() == View.GONE) {
                                                enterAmount.setError("Enter Amount");
                                                enterAmount.requestFocus();
                                                Toast.makeText(context, "Enter Amount Properly", Toast.LENGTH_SHORT).show();
                                            } else {
                                                if (online_payment_layout.getVisibility() == View.VISIBLE && online_payment_option_radio.getCheckedRadioButtonId() == -1) {
                                                    Toast.makeText(context, "Select Online Payment Option", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    orderid = Integer.parseInt(appPreference.getorder_id(OrderActivity.shop_id));
                                                    object = new JSONObject();
                                                    try {
                                                        orderData b = new orderData();
                                                        ArrayList<kot> kot = new ArrayList<>();
                                                        kot.add(new kot("kot ", orderedItemList));
                                                        if (deliveryOption.equalsIgnoreCase("Delivery")) {
                                                            b.setOrderType(5);

                                                        }else {
                                                            b.setOrderType(1);

                                                        }
                                                        b.setOrder_id(orderid);
                                                        b.setStatus(status);
                                                        b.setCustomer(customer);
                                                        b.setAddress(address);
                                                        b.setEmail(email);
                                                        if (r_timing.getCheckedRadioButtonId() == R.id.radio_now) {

                                                            b.setDeliveryTime(0);
                                                        }else {
                                                            b.setDeliveryTime(1);
                                                        }
                                                        b.setkotList(kot);
                                                        b.setTableNumber("");
                                                        b.setPaymentStatus("Paid");
                                                        b.setOrderStatus("Pending");
                                                        b.setData_id(OrderActivity.shop_id.equals("1409") ? 0 : 1);

                                                        b.setOrderedItemList(orderedItemList);
                                                        b.setMobile(mobile);
                                                        b.setDate(r_timing.getCheckedRadioButtonId() == R.id.radio_now ? date_value : selectedCal[0].getTime());
                                                        if (online_payment_layout.getVisibility() == View.GONE) {
                                                            b.setPaymentType("Cash");
                                                        } else {
                                                            switch (online_payment_option_radio.getCheckedRadioButtonId()) {
                                                                case R.id.CreditCard:
                                                                    b.setPaymentType("Credit Card");
                                                                    break;
                                                                case R.id.DebitCard:
                                                                    b.setPaymentType("Debit Card");
                                                                    break;
                                                                case R.id.UPI:
                                                                    b.setPaymentType("UPI");
                                                                    break;
                                                                case R.id.OnlineWallet:
                                                                    b.setPaymentType("Online Wallet");
                                                                    break;
                                                                case R.id.NetBanking:
                                                                    b.setPaymentType("Net Banking");
                                                                    break;
                                                            }
                                                        }
                                                        b.setTime(times);
                                                        SplashScreen.myAppDatabase.myDao().addOrederData(b);
                                                        appPreference.setorder_id(String.valueOf(orderid + 1), OrderActivity.shop_id);
                                                        amountPaid = true;
                                                        orderNo++;
                                                        if (appPreference.isKOTAutoPrint()) {
                                                            new PrintingClass(context, kot.get(kot.size() - 1), "ORD" + SplashScreen.myAppDatabase.myDao().getLastOrder().getOrder_id() + " - " + "KOT - " + kot.size(),currency, OrderActivity.shop_id).print_usb();
                                                        }
                                                        System.out.println("AMOUNT PAID" + amountPaid);
                                                        clearCartView();
                                                        dialog.dismiss();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                        }
                                    });
                                    // Backspace for the entry; when it removes the last character
                                    // the labels are reset by hand, because the watcher does
                                    // nothing for empty text.
                                    removeChar.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String str = String.valueOf(enterAmount.getText());
                                            int len = str.length();
                                            if (len > 0)
                                                enterAmount.setText(str.substring(0, len - 1));
                                            if (len == 1) {
                                                amount.setText(currency + " " + String.format(Locale.US, "%.2f", 0.00));
                                                outstanding.setText(currency + String.format("%.2f", 0.00));
                                            }

                                        }
                                    });
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                //pay later
                                orderid = Integer.parseInt(appPreference.getorder_id(OrderActivity.shop_id));
                                object = new JSONObject();
                                try {
                                    orderData b = new orderData();
                                    ArrayList<kot> kot = new ArrayList<>();
                                    kot.add(new kot("kot ", orderedItemList));
                                    if (deliveryOption.equalsIgnoreCase("Delivery")) {
                                        b.setOrderType(5);

                                    }else {
                                        b.setOrderType(1);

                                    }
                                    b.setOrder_id(orderid);
                                    b.setStatus(status);
                                    b.setOrderedItemList(orderedItemList);
                                    b.setTableNumber("");
                                    if (r_timing.getCheckedRadioButtonId() == R.id.radio_now) {
                                        b.setDeliveryTime(0);
                                    } else {
                                        b.setDeliveryTime(1);
                                    }
                                    b.setOrderStatus("Pending");
                                    b.setkotList(kot);
                                    b.setData_id(OrderActivity.shop_id.equals("1409") ? 0 : 1);

                                    b.setCustomer(customer);
                                    b.setAddress(address);
                                    b.setEmail(email);
                                    b.setMobile(mobile);
                                    b.setPaymentStatus("Unpaid");
                                    b.setDate(r_timing.getCheckedRadioButtonId() == R.id.radio_now ? date_value : selectedCal[0].getTime());
                                    b.setTime(times);
                                    SplashScreen.myAppDatabase.myDao().addOrederData(b);
                                    if (appPreference.isKOTAutoPrint()) {
                                        new PrintingClass(context, kot.get(kot.size() - 1), "ORD" + SplashScreen.myAppDatabase.myDao().getLastOrder().getOrder_id() + " - " + "KOT - " + kot.size(),currency, OrderActivity.shop_id).print_usb();
                                    }

                                    appPreference.setorder_id(String.valueOf(orderid + 1), OrderActivity.shop_id);
                                    amountPaid = true;
                                    orderNo++;
                                    System.out.println("AMOUNT PAID" + amountPaid);
                                    clearCartView();
                                    dialog1.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }

                }
            });


            dialog1.show();
        }
    }

    /**
     * Merges the items saved for the order being updated into the cart. An item with the same
     * name, size and customisations as a cart entry replaces that entry, carrying both quantities
     * summed, so a stored Burger×2 and a new Burger×1 become one Burger×3. Unmatched stored items
     * are appended. Preference names are not compared here. A failure is printed, leaving the cart
     * partly merged.
     */
    private void updateItemForCart() {
        try {
            ArrayList<CartOrders> orderedItemForUpdate = orderPreferences.getOrderedItemsForUpdate(context);
            for (int i = 0; i < orderedItemForUpdate.size(); i++) {
                CartOrders item = orderedItemForUpdate.get(i);
                boolean is_new_item = true;
                for (int j = 0; j < orderedItemList.size(); j++) {
                    if (item.getItem_name().equals(orderedItemList.get(j).getItem_name())
                            && item.getItem_size_name().equals(orderedItemList.get(j).getItem_size_name())
                            && customized(item,orderedItemList.get(j))){
                        int total_qty = orderedItemList.get(j).getSelected_order_qty()+item.getSelected_order_qty();
                        item.setSelected_order_qty(total_qty);
                        System.out.println("CHECK QTY: "+total_qty);
                        orderedItemList.set(j, item);
                        is_new_item = false;
                        break;
                    }
                }
                if (is_new_item) {
                    orderedItemList.add(item);
                }
            }
        } catch (Exception e) {
            System.out.println("We have " + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Runs sendTable off the main thread. Then, on the main thread, it clears the cart and, one
     * second later, saves the table list and switches to the table page. sendTable reads the outer
     * static tableNumber, which holds the same value that was passed in just before execute.
     */
    public class PlaceOrderDineIn extends AsyncTask<Void, Void, Void> {
        ArrayList<CartOrders> orderedItemList;
        /**
         * response receives the value sendTable returns.
         */
        String tableNumber, response = "";
        String customer;
        String mobile;
        PlaceOrderDineIn(ArrayList<CartOrders> orderedItemList, String tableNumber, String customer, String mobile) {
            this.tableNumber = tableNumber;
            this.orderedItemList = orderedItemList;
            this.customer = customer;
            this.mobile = mobile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                response = sendTable(orderedItemList, customer,mobile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                clearCartView();
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NavigateToTableBook();
                    }
                }, 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Loads the shop's table orders. For each Occupied entry with this table number it appends a
     * KOT "KOT <table>" and merges the items. New items that match an existing one by name, size,
     * preference names and customisations add their quantity to it. Other new items follow, then
     * existing items with no match. Existing [Tea×2, Cake×1] plus new [Tea×1, Soup×1] gives
     * [Tea×3, Soup×1, Cake×1]. A table with no such entry gets a new one. The last KOT is printed
     * when auto-print is on, and the list is saved.
     */
    private String sendTable(ArrayList<CartOrders> orderedItemList,String customerName,String mobileNumber) {
        try {
            ArrayList<kot> kot = new ArrayList<>();
            ArrayList<TableOrders> ordersArralist = appPreference.getTableOrder(OrderActivity.shop_id);
            boolean should_add_new_table = true;
            for (int i = 0; i < ordersArralist.size(); i++) {
                TableOrders order = ordersArralist.get(i);
                if (order.getTableNumber().equals(tableNumber) && order.getStatus().equalsIgnoreCase("Occupied")) {
                    ArrayList<CartOrders> temp_order_array_list = order.getOrdersArrayList();
                    kot = order.getKot_value();
                    kot.add(new kot("KOT " + tableNumber, orderedItemList));
                    ArrayList<CartOrders> final_list = new ArrayList<>();
                    //add common elements from two cart
                    for (int j = 0; j < orderedItemList.size(); j++) {
                        boolean is_new_item = true;
                        for (int k = 0; k < temp_order_array_list.size(); k++) {
                            if (temp_order_array_list.get(k).getItem_name()
                                    .equals(orderedItemList.get(j).getItem_name())
                                    && temp_order_array_list.get(k).getItem_size_name()
                                    .equals(orderedItemList.get(j).getItem_size_name())
                                    && temp_order_array_list.get(k).getPreference_names()
                                    .equals(orderedItemList.get(j).getPreference_names())
                                    && customized(temp_order_array_list.get(k),orderedItemList.get(j))){

                                int total_qty = orderedItemList.get(j).getSelected_order_qty()+temp_order_array_list.get(k).getSelected_order_qty();
                                temp_order_array_list.get(k).setSelected_order_qty(total_qty);
                                System.out.println("CHECK QTY: "+total_qty);
                                final_list.add(temp_order_array_list.get(k));
                                is_new_item = false;
                                break;
                            }
                        }
                        if (is_new_item) {
                            final_list.add(orderedItemList.get(j));
                        }
                    }
                    //add non common elements
                    for (int p = 0; p < temp_order_array_list.size(); p++) {
                        boolean check_for_dublicates = true;
                        for (int q = 0; q < orderedItemList.size(); q++) {
                            if (temp_order_array_list.get(p).getItem_name()
                                    .equals(orderedItemList.get(q).getItem_name())
                                    && temp_order_array_list.get(p).getItem_size_name()
                                    .equals(orderedItemList.get(q).getItem_size_name())
                                    && temp_order_array_list.get(p).getPreference_names()
                                    .equals(orderedItemList.get(q).getPreference_names())
                                    && customized(temp_order_array_list.get(p),orderedItemList.get(q))){
                                check_for_dublicates = false;
                                break;
                            }
                        }
                        if (check_for_dublicates) {
                            final_list.add(temp_order_array_list.get(p));
                        }
                    }
                    //update table order
                    TableOrders updated_order = new TableOrders(0, tableNumber, "Occupied", final_list, pos, String.valueOf(TakeAwayRecyclerAdapter.sub_total_price), String.valueOf(tax_amnt), String.valueOf(TakeAwayRecyclerAdapter.total_price), kot, customerName != null ? customerName : order.getCustomer_name(), mobileNumber != null ? mobileNumber : order.getCustomer_phone());
                    ordersArralist.set(i, updated_order);
                    should_add_new_table = false;
                }
            }
            if (should_add_new_table) {
                // A table without an Occupied entry starts a new order whose KOT list holds only
                // this round.
                kot.add(new kot("KOT ", orderedItemList));
                TableOrders order = new TableOrders(0, tableNumber, "Occupied", orderedItemList, pos, String.valueOf(TakeAwayRecyclerAdapter.sub_total_price), String.valueOf(tax_amnt), String.valueOf(TakeAwayRecyclerAdapter.total_price), kot, customerName,mobileNumber);
                ordersArralist.add(order);
            }
            if (appPreference.isKOTAutoPrint()) {
                // The printed title reads "Table <n> - KOT - <count>".
                new PrintingClass(context, kot.get(kot.size() - 1), "Table " + tableNumber + " - " + "KOT - " + kot.size(),currency, OrderActivity.shop_id).print_usb();
            }
            appPreference.setTableOrder(ordersArralist, OrderActivity.shop_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result_place;
    }

    /**
     * Saves the table list with its Occupied mark, then shows ViewPager page 1.
     */
    private void NavigateToTableBook() {
        orderPreferences.saveTableData(context, arr_dine_list, OrderActivity.shop_id);
        OrderActivity.viewPager.setCurrentItem(1);
    }

    /**
     * Two items count as the same order when they have equally many customisations and each
     * customisation of the second argument has a match in the first by item name and selected
     * options. Two empty lists match, and different counts never do. Matches are not consumed, so
     * [A, A] against [A, B] also counts as the same.
     */
    public boolean customized(CartOrders temp_order_array_list, CartOrders orderedItemList) {//check cart order if two items are same or not
        ArrayList<CartOrdersCustomized> customizedList = orderedItemList.getSelectedCustomizedData();
        boolean is_same_order = false;
        if (orderedItemList.getSelectedCustomizedData().size()==temp_order_array_list.getSelectedCustomizedData().size()){
            is_same_order = true;
            for (int i = 0;i<customizedList.size();i++){
                // every customization of one item must be present in the other
                boolean is_found = false;
                for(int j = 0;j<temp_order_array_list.getSelectedCustomizedData().size();j++){
                    if (customizedList.get(i).getItem_name().equals(temp_order_array_list.getSelectedCustomizedData().get(j).getItem_name())
                    && customizedList.get(i).getSelected_item_options().equals(temp_order_array_list.getSelectedCustomizedData().get(j).getSelected_item_options())){
                        is_found = true;
                        break;
                    }
                }
                if (!is_found) {
                    return false;
                }
            }
        }

        return is_same_order;
    }
}
