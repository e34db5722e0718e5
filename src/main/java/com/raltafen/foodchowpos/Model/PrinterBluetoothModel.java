/*
 * Runs order syncing from its constructor. Each unsynced order from the local database is
 * converted to JSON by syncJson and posted in a background AsyncTask through send.
 * sendData.onPostExecute then checks the reply and flags the row synced when response_code is 1.
 * The fields pending and synced are shared between the constructor and those callbacks: pending
 * starts at the number of orders and drops once for each skipped or finished order, and
 * onPostExecute shows the count toast when it reaches zero. The constructor also passes each
 * converted order to print, which builds bill markup only for the order whose number equals
 * final_order_id.
 */
package com.raltafen.foodchowpos.Model;

import com.raltafen.foodchowpos.BuildConfig;

import android.content.Context;
import android.os.AsyncTask;

import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Database.orderData;
import com.raltafen.foodchowpos.util.AppPreference;

import android.widget.Toast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the completed live orders not yet synced. It posts each one to SaveCartWD, marks it synced
 * when the server accepts it, says how many went, and builds bill text for the order matching
 * final_order_id.
 */
public class PrinterBluetoothModel {
    /**
     * This endpoint is built from the build-time ORDERS_URL, and every post in this class goes to
     * it.
     */
    String URL=BuildConfig.ORDERS_URL + "/api/SaveCartWD";
    int id=1000;
    String final_order_id;
    String status;
    HttpClient hc;
    HttpPost p;
    String result_place;
    Context context;
    String c_mobile, c_date, c_time, c_name, c_email, message, name;
    JSONObject obj;
    String order_label;
    /**
     * pending counts orders not yet finished and synced counts accepted posts; both change in the
     * constructor and in onPostExecute, which AsyncTask runs on the main thread.
     */
    int pending, synced;
    public PrinterBluetoothModel(Context context,String final_order_id){
        this.context=context;
        this.final_order_id=final_order_id;
        // Taking the count before the loop lets each skipped order decrement pending, so the final
        // toast waits only for orders that were actually posted.
        List<orderData> orderData=SplashScreen.myAppDatabase.myDao().getOrderForSync(true);
        pending=orderData.size();
        if(pending==0)
            Toast.makeText(context, "No Orders To Sync", Toast.LENGTH_SHORT).show();
        for (orderData orderData1:orderData) {
            // The order in the shape the report endpoint gives back.
            String json1=syncJson(orderData1);
            // This local id shadows the field id; the field is overwritten below only for orders
            // that produce JSON.
            int id=orderData1.getOrder_id();
            String status=orderData1.getStatus();
            String customer_name=orderData1.getCustomer();
            String customer_email=orderData1.getEmail();
            String customer_mobile=orderData1.getMobile();
            String customer_time=orderData1.getTime();
            System.out.println("tracer:"+json1);
            // An empty string is syncJson's failure result, so that order is skipped and taken out
            // of the pending count.
            if(json1.length()==0){
                System.out.println("emptyn");
                pending--;
            }else {
                // Each pass overwrites these fields, so they end up holding the details of the
                // last order that produced JSON.
                this.id=id;
                this.status=status;
                c_name=customer_name;
                c_email=customer_email;
                c_mobile=customer_mobile;
                // This uses the device's default locale, so month abbreviations follow the device
                // language, unlike the Locale.US time in syncJson.
                c_date=new SimpleDateFormat("dd MMM yyyy HH:mm").format(orderData1.getDate());
                c_time=customer_time;
                try {
                    // An order whose JSON does not parse is neither posted nor printed.
                    this.obj = new JSONObject(json1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    pending--;
                    continue;
                }
                // This passes the database row id, not the order number, because updateOrderSynced
                // looks rows up by that id. The post runs in the background while the loop
                // continues.
                new sendData(orderData1.getId(), obj.toString()).execute();
                System.out.println("data:" + json1);
                System.out.println("BULLET"+obj.toString());
                // print is called for every posted order but builds nothing unless the order
                // number matches final_order_id.
                print(obj.toString(),id,status,customer_name,customer_email,customer_mobile,c_date,customer_time);
            }
        }
    }
     /**
      * Reads the payment and delivery method, subtotal, total and item lines from the JSON and
      * builds printer markup in bill, where [C], [L] and [R] align text. AppPreference toggles
      * decide which header and tax sections are included. If a JSONException occurs, such as a
      * missing key, the stack trace is printed and the method ends.
      */
     private void print(String obj, int id, String status, String c_name, String c_email, String c_mobile, String date, String time) {
        try {
            JSONObject dataobj = new JSONObject(obj);
            // final_order_id must be non-null because equals is called on it; the order number is
            // compared as its decimal string.
            if (final_order_id.equals(String.valueOf(id))) {
                String idData = String.valueOf(id);
                String payment_method = dataobj.getString("payment_method");
                String delivery_method = dataobj.getString("delivery_method");
                String price = dataobj.getString("subtotal_amount");
                String total_price = dataobj.getString("total_amount");
                JSONArray jsonArray = dataobj.getJSONArray("items");
                // Columns: 0 name, 1 quantity, 2 price; 4 and 5 hold optional extra lines
                String[][] mybill = new String[jsonArray.length()][6];

                // This fills columns 0 to 2 from each item's name, quantity and price keys.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    mybill[i][0] = object.getString("order_itemname");
                    mybill[i][1] = object.getString("order_item_qty");
                    mybill[i][2] = object.getString("order_item_price");
                }

                String bill = "";
                AppPreference appPreference = new AppPreference(context);
                // Separator between quantity and unit price: quantity 2 and price 3.50 print as "
                // 2 X 3.50".
                String doller = " X ";

                if (appPreference.getBill_Restaurant_name()) {
                    bill += "[C]<u><font size='tall'>FoodChow</font></u>\n";
                }

                if (appPreference.getBill_Restaurant_address()) {
                    bill += "[C]100 Sample Road, Example Town 000000\n[L]\n";
                }
                bill += "[C]<u><font size='tall'> #" + idData + "</font></u>\n[L]\n";

                bill += "[L]<font size='tall'>" + c_name + "</font>\n";
                if (appPreference.getBill_customer_Email()) {
                    bill += "[L]" + c_email + "\n";
                }
                if (appPreference.getBill_customer_contact()) {
                    bill += "[L]" + c_mobile + "\n";
                }
                if (appPreference.getBill_date()) {
                    bill += "[L]" + date + "\n";
                }
                if (appPreference.getBill_order_type()) {
                    bill += "[L]" + delivery_method + "\n";
                }
                if (appPreference.getBill_payment_type()) {
                    bill += "[L]" + payment_method + "\n";
                }
                bill += "[C]--------------------------------\n";

                for (int x = 0; x < mybill.length; x++) {
                    // The right-hand figure is quantity times price computed in float: quantity 2
                    // and price 3.50 give 7.0, printed in Java's float form rather than with two
                    // fixed decimals.
                    bill += "[L]\n[L]<b>" + mybill[x][0] + "</b>[R]" + Float.valueOf(mybill[x][1])*Float.valueOf(mybill[x][2])+"\n"+"[L] " + mybill[x][1] + doller + mybill[x][2] + "\n";
                    if (mybill[x][4] != null) {
                        // Each comma in the extra text becomes a line break, and each new line is
                        // left-aligned with [L].
                        String json = mybill[x][4].replaceAll(",","\n[L]");

                        bill += "[L] " + json + "\n";

                    }
                    if (mybill[x][5] != null) {
                        bill += "[L] " + mybill[x][5] + "\n";
                    }
                }

                bill += "[L]\n[C]--------------------------------\n";
                // The subtotal is printed exactly as the string read from the JSON.
                bill += "[L][R]PRICE :[R]" + price + "\n";
                if (appPreference.getBill_tax_display()) {
                    // Tax is total minus subtotal, computed in decimal. For example, 12.60 minus
                    // 12.00 prints 0.60.
                    bill += "[L][R]Tax :[R]" + new BigDecimal(total_price).subtract(new BigDecimal(price));
                    bill += "\n";
                }
                bill+="[L][R]Total Price:[R]" + total_price;
                bill+="\n";
                bill+="[C]--------------------------------\n";

                // The pattern \\n matches each newline in the saved message; adding [C] after it
                // centres every line, not just the first.
                String value = appPreference.getBill_diplay_msg_value().replaceAll("\\n","\n[C]");
                bill+="[C]"+value;

                bill+="\n";
                bill+="[C]<b>Powered By FoodChow </b>\n";
                System.out.println("Bill : "+bill);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("tracer "+e.toString());
        }
    }

     /**
      * Posts one order body in the background and records the result back on the main thread. Each
      * instance decrements pending exactly once, whatever the outcome, so the final toast depends
      * only on the count.
      */
     class sendData extends AsyncTask<String,Void,String>{
        /**
         * This starts empty and becomes null when send fails; neither value parses as a reply with
         * response_code 1, so the synced update is skipped.
         */
        String response="";
        /**
         * Local database row id, passed to updateOrderSynced when the post succeeds.
         */
        int dbId;
        String body;

        sendData(int dbId, String body){
            this.dbId=dbId;
            this.body=body;
        }

        @Override
        protected String doInBackground(String... strings) {
            // send already turns its own failures into a null return, so this catch only guards
            // the assignment.
            try {
                response=send(body);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is carried in the response field rather than the return value, so
            // onPostExecute ignores its argument.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Only a JSON reply with response_code 1 counts as accepted; any other code leaves
                // the row flagged unsynced.
                if(response!=null && new JSONObject(response).getInt("response_code")==1){
                    SplashScreen.myAppDatabase.myDao().updateOrderSynced(true,dbId);
                    synced++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This sits outside the try, so even an unparseable reply counts this order as
            // finished.
            pending--;
            // The toast shows once, after the last outstanding post has finished.
            if(pending==0)
                Toast.makeText(context, synced+" Orders Synced", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The order as SaveCartWD stores it and the report endpoint gives it back: items with their
     * unit price, and each tax once with its amount over the whole order.
     */
    private String syncJson(orderData order) {
        // Any exception while building, including a price or percentage that does not parse,
        // returns an empty string, which the constructor treats as a skipped order.
        try {
            JSONObject data = new JSONObject();
            data.put("ShopId", new AppPreference(context).getShopId());
            data.put("OrderId", String.valueOf(order.getOrder_id()));
            data.put("Payment_method", order.getPaymentType() == null ? "" : order.getPaymentType());
            // Order type 1 maps to Take Away and 5 to Home Delivery; every other value, 0
            // included, is sent as Dine In.
            data.put("Delivery_method", order.getOrderType() == 1 ? "Take Away" : order.getOrderType() == 5 ? "Home Delivery" : "Dine In");
            // Locale.US keeps the month name and AM/PM marker in English whatever the device
            // language.
            data.put("placed_order_time", new SimpleDateFormat("dd MMM yy,hh:mm a", Locale.US).format(order.getDate()));
            data.put("TableNo", order.getTableNumber() == null ? "" : order.getTableNumber());
            JSONArray items = new JSONArray();
            // Both maps are keyed by sub-tax id and keep first-seen order, so the tax list follows
            // the order in which taxes first appear across lines; taxes holds the last SubTax
            // object seen for each id.
            Map<String, SubTax> taxes = new LinkedHashMap<>();
            Map<String, Double> taxAmounts = new LinkedHashMap<>();
            for (CartOrders line : order.getOrderedItemList()) {
                JSONObject item = new JSONObject();
                item.put("itemId", String.valueOf(line.getItem_id()));
                // A non-empty size name is appended in brackets, so Pizza with size Large becomes
                // Pizza[Large].
                item.put("itemName", line.getItem_name() + (line.getItem_size_name().equals("") ? "" : "[" + line.getItem_size_name() + "]"));
                item.put("amountN", line.getTotal_item_price());
                item.put("quantity", String.valueOf(line.getSelected_order_qty()));
                String custom = "";
                if (line.getSelectedCustomizedData() != null) {
                    for (CartOrdersCustomized option : line.getSelectedCustomizedData()) {
                        // Only options of type 0 go into customdetails, joined by |, as in Crust :
                        // Thin|Cheese : Extra.
                        if (option.getType() == 0)
                            custom += (custom.equals("") ? "" : "|") + option.getItem_name() + " : " + option.getSelected_item_options();
                    }
                }
                // With no such options, the literal text null is sent, not an empty string or JSON
                // null.
                item.put("customdetails", custom.equals("") ? "null" : custom);
                item.put("preferences", line.getPreference_names() == null ? "" : line.getPreference_names());
                item.put("isveg", String.valueOf(line.getVeg_type()));
                items.put(item);
                for (SubTax tax : line.getSub_tax_list()) {
                    // The tax for a line is price times percentage times quantity over 100: price
                    // 10.00 at 5 percent for quantity 2 gives 1.0.
                    double amount = Double.parseDouble(line.getTotal_item_price()) * Double.parseDouble(tax.getTax_percentage()) * line.getSelected_order_qty() / 100;
                    taxes.put(tax.getSub_tax_id(), tax);
                    // This adds to the running amount for this id, so two lines taxed 1.0 and 0.5
                    // under one id sum to 1.5, sent as "1.50".
                    taxAmounts.put(tax.getSub_tax_id(), amount + (taxAmounts.containsKey(tax.getSub_tax_id()) ? taxAmounts.get(tax.getSub_tax_id()) : 0));
                }
            }
            JSONArray taxList = new JSONArray();
            for (SubTax tax : taxes.values()) {
                JSONObject taxData = new JSONObject();
                taxData.put("Id", tax.getSub_tax_id());
                // The reports read this as the tax amount.
                taxData.put("TaxPercentage", String.format(Locale.US, "%.2f", taxAmounts.get(tax.getSub_tax_id())));
                taxData.put("TaxName", tax.getTax_name());
                taxList.put(taxData);
            }
            data.put("OrderItemList", items);
            data.put("FoodTaxList", taxList);
            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Posts message as a JSON body. If the request fails, it returns null.
     */
    private String send(String message) {
        try {
            // Resetting first means a failed request returns null instead of an earlier reply;
            // result_place, hc and p are fields shared by every call.
            result_place = null;
            // A new client is built for each post, so no connection state carries over between
            // orders.
            hc = new DefaultHttpClient();
            p = new HttpPost(URL);
            try {
                System.out.println("URL : "+URL+"?"+message);
                // The body is encoded as UTF-8 and marked as JSON by the header set on the next
                // line.
                p.setEntity(new StringEntity(message, "UTF8"));
                p.setHeader("Content-type", "application/json");
                HttpEntity ent = hc.execute(p).getEntity();
                // A reply body is returned whatever the HTTP status, so the response_code check in
                // onPostExecute alone decides success.
                result_place=EntityUtils.toString(ent);
                System.out.println("Response : "+result_place);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result_place;
    }

}
