/*
 * Persists POS settings, receipt toggles, order counters and Gson-encoded lists in the app's
 * private SharedPreferences, through one shared editor that every setter commits at once. Order
 * ids and table-order lists are kept under separate demo and live keys, picked by whether the shop
 * id equals "1409". Reading an order id first runs the night-audit check, which passes a cutoff
 * time to the app database's DAO and resets the counter to "1" once the live-order query is empty.
 * List values are stored as JSON strings, and an empty string stands for an empty list.
 */
package com.raltafen.foodchowpos.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.raltafen.foodchowpos.Activities.SplashScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppPreference {

    private SharedPreferences appSharedPrefs;
    /**
     * Created once in the constructor and reused by every setter; each setter puts one value and
     * calls commit, which writes on the calling thread instead of batching.
     */
    private SharedPreferences.Editor prefsEditor;
    boolean isUserLogin;
    Context context;

    public AppPreference(Context context) {
        // The preferences file is named after the package and opened in private mode, so every
        // instance built from the same app context reads and writes the same data.
        this.appSharedPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
        this.context = context;
    }

    public String getLatestAppVersion() {
        // Falls back to "0" when no version has been saved.
        return this.appSharedPrefs.getString("latest_app_version", "0");
    }

    public void setLatestAppVersion(String latest_app_version) {
        this.prefsEditor.putString("latest_app_version", latest_app_version);
        this.prefsEditor.commit();
    }

    public String getorder_id(String shopId) {
        // The audit check runs before the read, so a stored id can already have been reset to "1"
        // by the time it is returned; that reset picks its key from the stored ShopId, not from
        // this argument.
        checkAuditTime();


        // Throws NullPointerException if shopId is null; any id other than "1409", including "",
        // reads the live counter.
        if (shopId.equals("1409"))
            return this.appSharedPrefs.getString("demo_order_id", "1");
        else
            return this.appSharedPrefs.getString("live_order_id", "1");
    }

    // Removes orders older than the last night audit and resets the order id when none remain
    private void checkAuditTime() {
        // Expects two integers joined by " : ", such as "03 : 30"; a string without that separator
        // gives a single element so timeSplit[1] throws, and non-numeric parts throw
        // NumberFormatException.
        String NightAuditTime = this.appSharedPrefs.getString("NightAuditTime", "00 : 00");
        String[] timeSplit = NightAuditTime.split(" : ");

        Calendar restCal = Calendar.getInstance();
        Calendar sysCal = Calendar.getInstance();


        // Picks the latest audit time not after now. With audit "03 : 30": at 01:15, 3 > 1, so the
        // cutoff is yesterday 03:30; at 10:00 neither test holds, so it is today 03:30; at exactly
        // 03:30, 30 > 30 fails, so today counts.
        if (Integer.parseInt(timeSplit[0]) > restCal.get(Calendar.HOUR_OF_DAY) || (Integer.parseInt(timeSplit[0]) == restCal.get(Calendar.HOUR_OF_DAY) && Integer.parseInt(timeSplit[1]) > restCal.get(Calendar.MINUTE))) {
            // Only hour and minute are set here; seconds and milliseconds keep the current clock
            // values.
            sysCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeSplit[0]));
            sysCal.set(Calendar.MINUTE, Integer.parseInt(timeSplit[1]));
            // Adding -1 to DATE rolls month and year over, so on the 1st the cutoff moves to the
            // last day of the previous month.
            sysCal.add(Calendar.DATE, -1);
        } else {
            sysCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeSplit[0]));
            sysCal.set(Calendar.MINUTE, Integer.parseInt(timeSplit[1]));
        }
        // Goes through SplashScreen's static database, so that field has to be set before any
        // order id is read; the cutoff Date and a true flag are handed to the DAO.
        SplashScreen.myAppDatabase.myDao().deleteFromTable(new Date(sysCal.getTimeInMillis()), true);
        // When the live-order query returns an empty list the counter restarts at "1".
        if (SplashScreen.myAppDatabase.myDao().getLiveOrders().size() == 0)
            setorder_id("1", appSharedPrefs.getString("ShopId", ""));

    }

    public void setorder_id(String order_id, String shopId) {
        // Uses the same "1409" test as getorder_id, so for a given shop id the setter and getter
        // always use the same key.
        if (shopId.equals("1409")) {
            this.prefsEditor.putString("demo_order_id", order_id);
        } else {
            this.prefsEditor.putString("live_order_id", order_id);

        }
        this.prefsEditor.commit();
    }


    public String getShopId() {
        // Empty when no shop has been saved, and that empty value selects the live keys in the
        // order-id and table-order methods.
        return this.appSharedPrefs.getString("ShopId", "");
    }

    public void setShopId(String shopId) {
        this.prefsEditor.putString("ShopId", shopId);
        this.prefsEditor.commit();
    }

    public String getRestaurantAddress() {
        return this.appSharedPrefs.getString("ShopAddress", "");
    }

    public void setRestaurantAddress(String address) {
        this.prefsEditor.putString("ShopAddress", address);
        this.prefsEditor.commit();
    }

    public String getRestaurantContact1() {
        return this.appSharedPrefs.getString("RestaurantContact1", "");
    }

    public void setRestaurantContact1(String contact1) {
        this.prefsEditor.putString("RestaurantContact1", contact1);
        this.prefsEditor.commit();
    }

    public String getRestaurantContact2() {
        return this.appSharedPrefs.getString("RestaurantContact2", "");
    }

    public void setRestaurantContact2(String contact2) {
        this.prefsEditor.putString("RestaurantContact2", contact2);
        this.prefsEditor.commit();
    }

    public String getRestaurantName() {
        return this.appSharedPrefs.getString("RestaurantName", "");
    }

    public void setRestaurantName(String restaurantName) {
        this.prefsEditor.putString("RestaurantName", restaurantName);
        this.prefsEditor.commit();
    }

    public boolean isRestaurantLogin() {
        // False until setRestaurantLogin(true) has been committed.
        return this.appSharedPrefs.getBoolean("isLogin", false);
    }

    public void setRestaurantLogin(boolean isLogin) {
        this.prefsEditor.putBoolean("isLogin", isLogin);
        this.prefsEditor.commit();
    }

    public String getCurrency() {
        return this.appSharedPrefs.getString("Currency", "");
    }

    public void setCurrency(String currency) {
        this.prefsEditor.putString("Currency", currency);
        this.prefsEditor.commit();
    }

    public void removeId() {
        // Removes both counters in one commit; later reads of either fall back to "1".
        this.prefsEditor.remove("demo_order_id").remove("live_order_id").commit();

    }


    public void setBill_Restaurant_name(Boolean billRestaurantName) {
        this.prefsEditor.putBoolean("Bill_Restaurant_name", billRestaurantName);
        this.prefsEditor.commit();
    }

    public Boolean getBill_Restaurant_name() {
        // This and the other Bill_ toggles default to true when the key has never been written.
        return this.appSharedPrefs.getBoolean("Bill_Restaurant_name", true);
    }

    public void setBill_Restaurant_address(Boolean billRestaurantAddress) {
        this.prefsEditor.putBoolean("Bill_Restaurant_address", billRestaurantAddress);
        this.prefsEditor.commit();
    }

    public Boolean getBill_Restaurant_address() {
        return this.appSharedPrefs.getBoolean("Bill_Restaurant_address", true);
    }


    public void setBill_customer_Email(Boolean billCustomeremail) {
        this.prefsEditor.putBoolean("Bill_customer_Email", billCustomeremail);
        this.prefsEditor.commit();
    }

    public Boolean getBill_customer_Email() {
        return this.appSharedPrefs.getBoolean("Bill_customer_Email", true);
    }


    public void setBill_customer_contact(Boolean billCustomerContact) {
        this.prefsEditor.putBoolean("Bill_customer_contact", billCustomerContact);
        this.prefsEditor.commit();
    }

    public Boolean getBill_customer_contact() {
        return this.appSharedPrefs.getBoolean("Bill_customer_contact", true);
    }


    public void setBill_date(Boolean billDate) {
        this.prefsEditor.putBoolean("Bill_date", billDate);
        this.prefsEditor.commit();
    }

    public Boolean getBill_date() {
        return this.appSharedPrefs.getBoolean("Bill_date", true);
    }


    public void setBill_diplay_msg_value(String billDisplayMsgValue) {
        // The stored key is spelled "Bill_display_msg_value"; the getter reads that same key.
        this.prefsEditor.putString("Bill_display_msg_value", billDisplayMsgValue);
        this.prefsEditor.commit();
    }

    public String getNightAuditTime() {
        // The default uses the " : " separator that checkAuditTime splits on, so any value saved
        // here must keep that hour-space-colon-space-minute format.
        return this.appSharedPrefs.getString("NightAuditTime", "00 : 00");
    }

    public void setNightAuditTime(String time) {
        this.prefsEditor.putString("NightAuditTime", time);
        this.prefsEditor.commit();
    }

    public String getBill_diplay_msg_value() {
        // Returns "Thank You!!!" until a message has been saved.
        return this.appSharedPrefs.getString("Bill_display_msg_value", "Thank You!!!");
    }


    public void setBill_order_type(Boolean orderType) {
        this.prefsEditor.putBoolean("Bill_order_type", orderType);
        this.prefsEditor.commit();
    }

    public Boolean getBill_order_type() {
        return this.appSharedPrefs.getBoolean("Bill_order_type", true);
    }


    public void setBill_payment_type(Boolean paymentType) {
        this.prefsEditor.putBoolean("Bill_payment_type", paymentType);
        this.prefsEditor.commit();
    }

    public Boolean getBill_payment_type() {
        return this.appSharedPrefs.getBoolean("Bill_payment_type", true);
    }

    public void setBill_tax_display(Boolean taxDisplay) {
        this.prefsEditor.putBoolean("Bill_tax_display", taxDisplay);
        this.prefsEditor.commit();
    }

    public Boolean getBill_tax_display() {
        return this.appSharedPrefs.getBoolean("Bill_tax_display", true);
    }

    public void setSubTotal(String subTotal) {
        // Totals are stored as the strings given; no number is parsed or checked here.
        this.prefsEditor.putString("subTotal", subTotal);
        this.prefsEditor.commit();
    }

    public String getSubTotal() {
        return this.appSharedPrefs.getString("subTotal", "");
    }

    public void setTaxTotal(String taxTotal) {
        this.prefsEditor.putString("taxTotal", taxTotal);
        this.prefsEditor.commit();
    }

    public String getTaxTotal() {
        return this.appSharedPrefs.getString("taxTotal", "");
    }

    public void setTotal(String total) {
        this.prefsEditor.putString("total", total);
        this.prefsEditor.commit();
    }

    public String getTotal() {
        return this.appSharedPrefs.getString("total", "");
    }


    /**
     * Each call decodes a fresh list, so edits to it persist only when passed back to
     * setTableOrder with the same shop id.
     */
    public ArrayList<TableOrders> getTableOrder(String shopId) {
        Gson gson = new Gson();
        String json;
        if (shopId.equals("1409"))
            json = appSharedPrefs.getString("DemoTableOrdersList", "");
        else
            json = appSharedPrefs.getString("LiveTableOrdersList", "");

        // An empty string, whether from a missing key or from the clear methods, means no saved
        // orders.
        if (json.equals("")) {
            return new ArrayList<>();
        } else {
            TableOrders[] tableOrders = gson.fromJson(json, TableOrders[].class);
            // Arrays.asList returns a fixed-size view, so copying it into an ArrayList lets
            // callers add and remove entries.
            List<TableOrders> tableOrderList = Arrays.asList(tableOrders);
            return new ArrayList<TableOrders>(tableOrderList);
        }

    }

    public void setTableOrder(ArrayList<TableOrders> tableOrders, String shopId) {
        Gson gson = new Gson();
        // The whole list is re-encoded and replaces the stored JSON for that key; nothing is
        // merged with the earlier value.
        String json = gson.toJson(tableOrders);
        if (shopId.equals("1409"))
            prefsEditor.putString("DemoTableOrdersList", json);
        else
            prefsEditor.putString("LiveTableOrdersList", json);
        prefsEditor.commit();
    }

    public void clearDemoTableOrders() {
        // Empties the live list as well as the demo one, the same effect as clearTableOrder.
        prefsEditor.putString("DemoTableOrdersList", "");
        prefsEditor.putString("LiveTableOrdersList", "");
        prefsEditor.commit();
    }


    public ArrayList<SpinnerState> getSpinnerState() {
        Gson gson = new Gson();
        // Same empty-string and copy handling as getTableOrder, under a single key with no demo or
        // live split.
        String json = appSharedPrefs.getString("spinnerList", "");

        if (json.equals("")) {
            return new ArrayList<>();
        } else {
            SpinnerState[] spinnerStates = gson.fromJson(json, SpinnerState[].class);
            List<SpinnerState> spinnerStateList = Arrays.asList(spinnerStates);
            return new ArrayList<SpinnerState>(spinnerStateList);
        }

    }

    public void setSpinnerState(ArrayList<SpinnerState> spinnerStates) {
        Gson gson = new Gson();
        // Replaces the whole stored spinner list with this one.
        String json = gson.toJson(spinnerStates);
        prefsEditor.putString("spinnerList", json);
        prefsEditor.commit();
    }

    public void clearTableOrder() {
        // Writing "" rather than removing the keys still makes getTableOrder return an empty list
        // for either shop.
        prefsEditor.putString("DemoTableOrdersList", "");
        prefsEditor.putString("LiveTableOrdersList", "");
        prefsEditor.commit();
    }

    public ArrayList<ReportOrder> getReportOrder() {
        Gson gson = new Gson();
        // Uses one report key for every shop id, unlike the split table-order lists.
        String json = appSharedPrefs.getString("ReportList", "");

        if (json.equals("")) {
            return new ArrayList<>();
        } else {
            ReportOrder[] reportOrders = gson.fromJson(json, ReportOrder[].class);
            List<ReportOrder> reportOrderList = Arrays.asList(reportOrders);
            return new ArrayList<ReportOrder>(reportOrderList);
        }

    }

    public void setreportOrder(ArrayList<ReportOrder> reportOrders) {
        Gson gson = new Gson();
        String json = gson.toJson(reportOrders);
        prefsEditor.putString("ReportList", json);
        prefsEditor.commit();
    }

    public String gettable_pos() {
        // Defaults to "0", while getOrder_id_pos defaults to "".
        return appSharedPrefs.getString("table_pos", "0");
    }

    public void settable_pos(String table_pos) {
        prefsEditor.putString("table_pos", table_pos);
        prefsEditor.commit();
    }

    public String getOrder_id_pos() {
        return appSharedPrefs.getString("id_pos", "");
    }

    public void setOrder_id_pos(String order_id_pos) {
        prefsEditor.putString("id_pos", order_id_pos);
        prefsEditor.commit();
    }

    public String getBTPairedList() {
        // Holds whatever string the caller saved; nothing here parses or checks it.
        return appSharedPrefs.getString("BTConnect", "");
    }

    public void setBTPairedList(String json) {
        prefsEditor.putString("BTConnect", json);
        prefsEditor.commit();
    }

    public String getUSBPrinterSetting() {
        return appSharedPrefs.getString("usbDevice", "");
    }

    public void setUSBPrinterSetting(String device) {
        prefsEditor.putString("usbDevice", device);
        prefsEditor.commit();
    }

    public boolean isBTConnected() {
        // Returns only the last stored flag; nothing here queries the printer or the Bluetooth
        // state.
        return appSharedPrefs.getBoolean("deviceConnected", false);
    }

    public void setBTConnected(Boolean connected) {
        prefsEditor.putBoolean("deviceConnected", connected);
        prefsEditor.commit();
    }

    public boolean isKOTAutoPrint() {
        // This and the receipt auto-print flag default to false, unlike the Bill_ toggles.
        return appSharedPrefs.getBoolean("KOTAutoPrint", false);
    }

    public void setKOTAutoPrint(Boolean print) {
        prefsEditor.putBoolean("KOTAutoPrint", print);
        prefsEditor.commit();
    }

    public boolean isReceiptAutoPrint() {
        return appSharedPrefs.getBoolean("ReceiptAutoPrint", false);
    }

    public void setReceiptAutoPrint(Boolean print) {
        prefsEditor.putBoolean("ReceiptAutoPrint", print);
        prefsEditor.commit();
    }

    public boolean isDemoPrint() {
        // False until setDemoPrint(true) is committed.
        return appSharedPrefs.getBoolean("demoPrint", false);
    }

    public void setDemoPrint(Boolean print) {
        prefsEditor.putBoolean("demoPrint", print);
        prefsEditor.commit();
    }

    public boolean isPrinterConnect() {
        // A stored flag like isBTConnected, kept under its own key.
        return appSharedPrefs.getBoolean("PrinterConnect", false);
    }

    public void setPrinterConnect(Boolean print) {
        prefsEditor.putBoolean("PrinterConnect", print);
        prefsEditor.commit();
    }

    public boolean isTableUpdate() {
        // False until setTableUpdate(true) is committed; the flag stays as stored until it is set
        // again.
        return appSharedPrefs.getBoolean("tableUpdate", false);
    }

    public void setTableUpdate(Boolean update) {
        prefsEditor.putBoolean("tableUpdate", update);
        prefsEditor.commit();
    }

}
