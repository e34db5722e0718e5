package com.raltafen.foodchowpos.Model;

import com.raltafen.foodchowpos.BuildConfig;

import android.content.Context;
import android.os.AsyncTask;

import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Database.orderData;
import com.raltafen.foodchowpos.util.AppPreference;

import java.util.List;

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
 * Loads every stored order. For each one with non-empty payment data, it posts the order JSON and
 * builds bill text for the order matching final_order_id.
 */
public class PrinterBluetoothModel {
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
    public PrinterBluetoothModel(Context context,String final_order_id){
        this.context=context;
        this.final_order_id=final_order_id;
        // The database read runs synchronously on the thread that calls the constructor.
        List<orderData> orderData=SplashScreen.myAppDatabase.myDao().getOrderData();
        for (com.raltafen.foodchowpos.Database.orderData orderData1:orderData) {
            // The paymentType column holds the whole order as a JSON string. An empty string skips
            // the order, and null throws NullPointerException.
            String json1=orderData1.getPaymentType();
            int id=orderData1.getOrder_id();
            String status=orderData1.getStatus();
            String customer_name=orderData1.getCustomer();
            String customer_email=orderData1.getEmail();
            String customer_mobile=orderData1.getMobile();
            String customer_time=orderData1.getTime();
            System.out.println("tracer:"+json1);
            if(json1.length()==0){
                System.out.println("emptyn");
            }else {
                // These fields are overwritten for each order, so after the loop they hold the
                // last non-empty order.
                this.id=id;
                this.status=status;
                c_name=customer_name;
                c_email=customer_email;
                c_mobile=customer_mobile;
                c_date="";
                c_time=customer_time;
                try {
                    // If parsing fails, obj keeps the previous order's JSON, or null on the first
                    // order.
                    this.obj = new JSONObject(json1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The task reads the shared obj field when it runs, not when it is started. It may
                // therefore post a later order's JSON.
                new sendData().execute();
                System.out.println("data:" + json1);
                System.out.println("BULLET"+obj.toString());
                print(obj.toString(),id,status,customer_name,customer_email,customer_mobile,"",customer_time);
            }
        }
    }
     private void print(String obj, int id, String status, String c_name, String c_email, String c_mobile, String date, String time) {
        try {
            JSONObject dataobj = new JSONObject(obj);
            // Only the order whose id string equals final_order_id gets a bill. Other orders are
            // only posted.
            if (final_order_id.equals(String.valueOf(id))) {
                String idData = String.valueOf(id);
                String payment_method = dataobj.getString("payment_method");
                String delivery_method = dataobj.getString("delivery_method");
                String price = dataobj.getString("subtotal_amount");
                String total_price = dataobj.getString("total_amount");
                JSONArray jsonArray = dataobj.getJSONArray("items");
                // Columns: 0 name, 1 quantity, 2 price; 4 and 5 hold optional extra lines
                String[][] mybill = new String[jsonArray.length()][6];

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    mybill[i][0] = object.getString("order_itemname");
                    mybill[i][1] = object.getString("order_item_qty");
                    mybill[i][2] = object.getString("order_item_price");
                }

                String bill = "";
                AppPreference appPreference = new AppPreference(context);
                // Separator between quantity and unit price. For example, "2" and "3.50" print as
                // "2 X 3.50".
                String doller = " X ";

                if (appPreference.getBill_Restaurant_name()) {
                    bill += "[C]<u><font size='tall'>FoodChow</font></u>\n";
                }

                if (appPreference.getBill_Restaurant_address()) {
                    bill += "[C]100 Sample Road, Example Town 000000\n[L]\n";
                }
                // [C], [L] and [R] are alignment markers, and the font tags set text size for the
                // printer formatter.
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
                    // The line total is float quantity times price: 2 × 3.50 gives 7.0. A
                    // non-numeric string throws NumberFormatException, which the JSONException
                    // handler does not catch.
                    bill += "[L]\n[L]<b>" + mybill[x][0] + "</b>[R]" + Float.valueOf(mybill[x][1])*Float.valueOf(mybill[x][2])+"\n"+"[L] " + mybill[x][1] + doller + mybill[x][2] + "\n";
                    if (mybill[x][4] != null) {
                        String json = mybill[x][4].replaceAll(",","\n[L]");

                        bill += "[L] " + json + "\n";

                    }
                    if (mybill[x][5] != null) {
                        bill += "[L] " + mybill[x][5] + "\n";
                    }
                }

                bill += "[L]\n[C]--------------------------------\n";
                bill += "[L][R]PRICE :[R]" + price + "\n";
                if (appPreference.getBill_tax_display()) {
                    // Tax is total minus subtotal, computed in float. For example, 12.60 minus
                    // 12.00 prints 0.6000004.
                    bill += "[L][R]Tax :[R]" + (Float.valueOf(total_price) - Float.valueOf(price));
                    bill += "\n";
                }
                bill+="[L][R]Total Price:[R]" + total_price;
                bill+="\n";
                bill+="[C]--------------------------------\n";

                // Each line break in the stored message starts a new centered line.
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
      * Runs send() off the main thread. The response lands in a field, and doInBackground always
      * returns null.
      */
     class sendData extends AsyncTask<String,Void,String>{
        String response="";

        @Override
        protected String doInBackground(String... strings) {
            try {
                response=send();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Posts obj as a JSON body. If the request fails, result_place still holds the previous
     * response, or null.
     */
    private String send() {
        try {
            hc = new DefaultHttpClient();
            p = new HttpPost(URL);
            try {
                message =obj.toString();
                System.out.println("URL : "+URL+"?"+message);
                // "UTF8" is an accepted Java alias for the UTF-8 charset.
                p.setEntity(new StringEntity(message, "UTF8"));
                p.setHeader("Content-type", "application/json");
                HttpEntity ent = hc.execute(p).getEntity();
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
