/*
 * Shows the items of one menu category as RecyclerView rows with name and price, and on phones
 * adds a quantity stepper for each row. Tapping a row or the plus button opens
 * NewCustomizeActivity through the shared FragmentTakeAway instance, then stores the shop id and
 * this page's item list in OrderPreferences. The minus button either shows a popup for customized
 * items or takes quantity off through CommonFunctions and refreshes the fragment's footer.
 * onItemAdd and setTotalPrice work on the cart line list orderedItemsList, matching rows to lines
 * by the same index. The static yscroll and subPosition hold the last tap's row offset and item
 * index beyond any one adapter instance.
 */
package com.raltafen.foodchowpos.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchowpos.Activities.NewCustomizeActivity;
import com.raltafen.foodchowpos.Activities.OrderActivity;
import com.raltafen.foodchowpos.Fragments.FragmentTakeAway;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.Category;
import com.raltafen.foodchowpos.Model.Item;
import com.raltafen.foodchowpos.Model.ItemSize;
import com.raltafen.foodchowpos.Model.RestaurantDetails;
import com.raltafen.foodchowpos.Model.SubTax;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.util.CommonFunctions;
import com.raltafen.foodchowpos.util.Constant_Strings;
import com.raltafen.foodchowpos.util.OrderPreferences;

import java.util.ArrayList;

public class ViewPagerRecyclerAdapter extends RecyclerView.Adapter<ViewPagerRecyclerAdapter.MyViewHolder> implements Animation.AnimationListener {

    /**
     * Static, so the Y offset of the last tapped row is kept across adapter instances and is
     * readable without a reference to this adapter.
     */
    public static float yscroll;
    /**
     * subPosition is set to the item index each time the customize screen is opened; inside
     * onBindViewHolder the parameter named position hides the static field.
     */
    public static int subPosition, position;
    private boolean is_order_online_available = true;
    /**
     * onItemAdd reads this list by the row's adapter position, so row i and cart line i are taken
     * to be the same item.
     */
    private ArrayList<CartOrders> orderedItemsList;
    Context context;
    ArrayList<Category> categoryArrayList;
    ArrayList<RestaurantDetails> restaurantDetails;
    ArrayList<Item> ItemNewArrayList;
    String currency = "Rs.";
    Double totalprice1 = 0.0;
    /**
     * One field shared by every row and click, so it only holds the quantity read most recently.
     */
    int QTY;
    int pageNo;
    ViewPagerAdapter viewPagerAdapter;
    OrderPreferences orderPrefs;

    public ViewPagerRecyclerAdapter(Context context, ArrayList<Category> categoryArrayList, ArrayList<RestaurantDetails> restaurantDetails, int pageNo, ViewPagerAdapter viewPagerAdapter) {

        this.context = context;
        this.categoryArrayList = categoryArrayList;
        this.restaurantDetails = restaurantDetails;
        this.pageNo = pageNo;
        // The items are fetched once for the page this adapter serves; pageNo must be a valid
        // index into categoryArrayList or the constructor throws.
        this.ItemNewArrayList = categoryArrayList.get(pageNo).getItemNewArrayList();
        this.viewPagerAdapter = viewPagerAdapter;
        orderPrefs = new OrderPreferences(context);

        notifyDataSetChanged();
    }

    @Override
    public ViewPagerRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve, but attachToRoot is false
        // because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_adapter_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewPagerRecyclerAdapter.MyViewHolder holder, final int position) {
        holder.name.setText(ItemNewArrayList.get(position).getItem_name());

            // An item without sizes shows its own price, for example "Rs. 120"; an item with sizes
            // shows the price of its first size, so sizeList must not be empty then.
            if (!ItemNewArrayList.get(position).is_size_available()) {
                holder.tv_price.setText(ItemNewArrayList.get(position).getCurrency() + " " + ItemNewArrayList.get(position).getPrice());
            } else {
                ArrayList<ItemSize> sizeList = ItemNewArrayList.get(position).getSizeList();
                holder.tv_price.setText(ItemNewArrayList.get(position).getCurrency() + " " + sizeList.get(0).getSize_price());
            }

        // The stepper views are looked up only on phones (see MyViewHolder), so on a tablet they
        // are null and this whole block is skipped.
        if (!CommonFunctions.isTablet(context)) {

            QTY = CommonFunctions.getQty(context, ItemNewArrayList.get(position));
            if (QTY > 0) {
                // Child 1 of the flipper is the quantity control; it is shown only when the cart
                // already holds this item.
                holder.view_flipper.setDisplayedChild(1);
                holder.tv_item_size_qty.setText(String.valueOf(CommonFunctions.getQty(context, ItemNewArrayList.get(position))));

            }

            holder.tv_item_size_minus.setOnClickListener(view -> {

                // For a customized item the minus button only shows a message and leaves the cart
                // as it is.
                if (ItemNewArrayList.get(position).is_customized()) {

                    Dialog dialog = new Dialog(context);
                    Window window = dialog.getWindow();
                    // Android requires requestWindowFeature before setContentView, so the order of
                    // these two calls matters.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.popup_ok);
                    WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
                    // Starts from the window's current attributes, then widens to full screen
                    // width and lets the height wrap the popup.
                    wlp.copyFrom(window.getAttributes());
                    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(wlp);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setTitle(context.getString(R.string.app_name));
                    // With cancelling turned off, the OK button is the only way to close the
                    // popup.
                    dialog.setCancelable(false);


                    TextView tvMsg = dialog.findViewById(R.id.tvMsg);
                    String errMsg = "Can not remove Item from here!\n Go to Cart to remove";
                    tvMsg.setText(errMsg);

                    Button btn = dialog.findViewById(R.id.btn_popup_ok);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    dialog.show();

                } else {

                    // Reads the current quantity and passes it to removequantity, then reads it
                    // again to decide which controls the row should show.
                    QTY = CommonFunctions.getQty(context, ItemNewArrayList.get(position));
                    CommonFunctions.removequantity(context, ItemNewArrayList.get(position), QTY);

                    if ((QTY = CommonFunctions.getQty(context, ItemNewArrayList.get(position))) == 0) {
                        // At zero the plus layout comes back and the add/remove layout is hidden,
                        // so the row looks as if the item was never added.
                        holder.view_flipper.setVisibility(View.VISIBLE);
                        holder.ll_item_size_plus.setVisibility(View.VISIBLE);
                        holder.ll_item_add_remove.setVisibility(View.GONE);

                    } else {
                        holder.tv_item_size_qty.setText(String.valueOf(QTY));
                    }
                    // Recomputes the cart line's total after the change and before the footer
                    // reads the cart.
                    CommonFunctions.setTotal_item_price_to_cart(context, ItemNewArrayList.get(position));
                    // the footer's item count and total follow the cart
                    FragmentTakeAway.getInstance().setItemSizeAndPrice();

                }
            });

            holder.tv_item_size_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag 0 opens the customize screen in its normal mode, and onItemAdd then
                    // bumps the matching cart line.
                    NavigateToCustomizeScreen(position, 0);
                    onItemAdd(position);
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateToCustomizeScreen(position, 0);
                // Records where the tapped row sat so the static field can be read after returning
                // from the customize screen.
                yscroll = holder.itemView.getY();
                System.out.println("yscroll " + yscroll);

                // startActivityForResult returns at once, so this shows the quantity as it was
                // before the customize screen makes any change.
                if (!CommonFunctions.isTablet(context))
                    holder.tv_item_size_qty.setText(String.valueOf(CommonFunctions.getQty(context, ItemNewArrayList.get(position))));
            }
        });


    }

    /**
     * Adds one unit to the cart line at this index while keeping its unit price. Example: a total
     * of 200 at qty 2 gives 100 per unit, so qty 3 gives 300. If MAX_QTY_ALLOW_TO_ADD_CART is 10,
     * adding stops at 9 because the check uses >=. The list is then saved and the totals are
     * recomputed. Any exception is printed and nothing further happens.
     */
    private void onItemAdd(int position) {
        try {
            int prev_qty = orderedItemsList.get(position).getSelected_order_qty();
            int new_qty = orderedItemsList.get(position).getSelected_order_qty() + 1;

            if (new_qty >= Constant_Strings.MAX_QTY_ALLOW_TO_ADD_CART)
                return;

            orderedItemsList.get(position).setSelected_order_qty(new_qty);
            double prev_tpi = Double.parseDouble(orderedItemsList.get(position).getTotal_item_price());

            // If prev_qty were 0, double division gives Infinity or NaN here rather than throwing.
            double new_tpi = (prev_tpi / prev_qty) * new_qty;


            orderedItemsList.get(position).setTotal_item_price(String.valueOf(new_tpi));
            orderPrefs.saveOrderedItemsNewListToPref(context, orderedItemsList);
            setTotalPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Totals every cart line: subtotal is original price times quantity, and tax comes from each
     * line's sub-taxes. Example: lines 100 x2 at 5% and 50 x1 at 5% give price 250. item_gst is 5
     * for the first line, so GST adds 10; it is 2.5 for the second, so GST reaches 12.5.
     */
    public void setTotalPrice() {
        LayoutInflater li = null;
        li = LayoutInflater.from(context);

        View view1 = li.inflate(R.layout.recycler_adapter_row, null, false);
        TextView tv1 = view1.findViewById(R.id.tv_price);


        try {
            Double prev_tpi = 0.0;
            Double new1_tpi = 0.0;
            Double price = 0.0;
            Double GST = 0.0;
            // per-unit tax of the current item
            double item_gst = 0;
            for (int i = 0; i < orderedItemsList.size(); i++) {
                // Reset for each line; without it one line's tax would carry into the next line.
                item_gst = 0;
                CartOrders menu = orderedItemsList.get(i);
                // A price string that is not a number throws NumberFormatException, which is
                // caught below and ends the whole total.
                prev_tpi = Double.parseDouble(orderedItemsList.get(i).getOriginal_item_price());
                int new_qty = orderedItemsList.get(i).getSelected_order_qty();
                new1_tpi = prev_tpi * new_qty;
                tv1.setText(String.valueOf(new1_tpi));
                price += prev_tpi * new_qty;

                ArrayList<SubTax> sub_tax_list = menu.getSub_tax_list();
                for (int j1 = 0; j1 < sub_tax_list.size(); j1++) {
                    double perc_gst = Double.parseDouble(menu.getOriginal_item_price()) * Double.parseDouble(sub_tax_list.get(j1).getTax_percentage()) / 100.0;
                    item_gst += perc_gst;
                }

                GST += item_gst * orderedItemsList.get(i).getSelected_order_qty();


            }

            // set Total Price
            LayoutInflater li1 = null;
            li1 = LayoutInflater.from(context);

            View view = li1.inflate(R.layout.fragment_takeaway, null, false);
            TextView tv = view.findViewById(R.id.totalPrice);
            tv.setText(currency + " " );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the item, the restaurant details, the display flag as a string and the ordering flag
     * as 1 or 0. The activity is started from the shared FragmentTakeAway, so its result returns
     * to that fragment with request code 1. The shop id and this page's item list are saved only
     * after launch.
     */
    private void NavigateToCustomizeScreen(int itemPos, int isDisplayPref) {

        subPosition = itemPos;
        Intent intent = new Intent(context, NewCustomizeActivity.class);
        // Object extras must be Serializable or Parcelable for putExtra to accept them.
        intent.putExtra("customized_data", ItemNewArrayList.get(itemPos));
        intent.putExtra("restaurant_details", restaurantDetails);
        intent.putExtra("is_only_display_pref", String.valueOf(isDisplayPref));

        if (is_order_online_available)
            intent.putExtra("res_is_order", 1);
        else
            intent.putExtra("res_is_order", 0);

        FragmentTakeAway.getInstance().startActivityForResult(intent, 1);
        orderPrefs.saveLastOpenedRestToPref(context, OrderActivity.shop_id);
        orderPrefs.saveMainOrderedItemsListToPref(context, ItemNewArrayList);
    }

    @Override
    public int getItemCount() {
        // Reads the count from the category each time, not from the ItemNewArrayList field.
        return this.categoryArrayList.get(pageNo).getItemNewArrayList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is only reused for the same
        // position.
        return position;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, tv_price, tv_item_size_qty, tv_item_size_plus, tv_item_size_minus;
        ViewFlipper view_flipper;
        LinearLayout ll_item_add_remove, ll_item_size_plus;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            tv_price = view.findViewById(R.id.tv_price);

            // Mirrors the isTablet check in onBindViewHolder; the stepper fields stay null on
            // tablets.
            if (!CommonFunctions.isTablet(context)) {
                view_flipper = view.findViewById(R.id.view_flipper);
                ll_item_add_remove = view.findViewById(R.id.ll_item_add_remove);
                ll_item_size_plus = view.findViewById(R.id.ll_item_size_plus);
                tv_item_size_qty = view.findViewById(R.id.tv_item_size_qty);
                tv_item_size_plus = view.findViewById(R.id.tv_item_size_plus);
                tv_item_size_minus = view.findViewById(R.id.tv_item_size_minus);
            }
        }
    }
}
