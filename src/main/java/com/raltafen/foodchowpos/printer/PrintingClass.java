/*
 * Builds restaurant bills and kitchen tickets as formatted text for a USB ESC/POS printer, and
 * also a plain-text bill that is returned as a string. A constructor fixes the kind of job through
 * the iskot, istableOrder and isReport flags and stores its inputs in fields. print_usb then reads
 * the printer preference, finds the matching attached device and dispatches to the printing method
 * for that kind, and afterwards builds the same layout again for standard output. Header, tax,
 * customer and payment sections are switched by AppPreference values read on each call. Stored
 * orders are loaded through SplashScreen.myAppDatabase by the numeric Order_id, and each printing
 * or text-building method catches its own exceptions and reports them through toast.
 */
package com.raltafen.foodchowpos.printer;

import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.print.sdk.PrinterInstance;
import com.dantsu.escposprinter.EscPosPrinter;
import com.dantsu.escposprinter.connection.usb.UsbConnection;
import com.raltafen.foodchowpos.Activities.SplashScreen;
import com.raltafen.foodchowpos.Database.orderData;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.CartOrdersCustomized;
import com.raltafen.foodchowpos.Model.SubTax;
import com.raltafen.foodchowpos.Model.kot;
import com.raltafen.foodchowpos.util.AppPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One instance serves one job, chosen by its constructor. print_usb tests iskot first, then
 * istableOrder, then isReport. An instance built by the order-id constructor has none of the three
 * set, so it falls through to the branch that prints the stored order named by Order_id.
 */
public class PrintingClass {
    /**
     * Set only by the report constructor. On every other path it stays null, and print(orderData)
     * then reloads the order by Order_id.
     */
    orderData dataOrder;
    Context context;
    private ProgressDialog dialog;
    /**
     * Each constructor sets at most one of these to true, so the if/else chains in print_usb pick
     * exactly one branch.
     */
    boolean iskot, isReport, istableOrder;
    /**
     * Order_id must parse with Integer.parseInt before any database lookup, or the lookup fails
     * with a NumberFormatException that is toasted. shopId holds the constructors' shopName
     * argument and is compared with "1409" to swap in a fixed header.
     */
    String Order_id, shopId;
    /**
     * Filled only by the KOT constructor. kotValue.getOrderList() supplies the ticket lines, and
     * kotTitle is printed large at the top.
     */
    kot kotValue;
    /**
     * The items of an open table, filled only by the table-order constructor. printTableOrder
     * reads them through a local variable of the same name.
     */
    ArrayList<CartOrders> ordersArrayList;
    String kotTitle, tableNumber;
    /**
     * Printed before every amount, separated by a single space, for example "INR 12.50" when
     * currency is "INR".
     */
    String currency;

    protected static IPrinterOpertion myOpertion;
    private static boolean isConnected = false;
    PrinterInstance mPrinter;

    /**
     * Prints a stored order by its id. No mode flag is set, so print_usb routes the USB job to
     * print(usb, device) and the console copy to print(null), and both load the order from the
     * database by order_id.
     */
    public PrintingClass(Context context, String order_id, String currency, String shopName) {
        this.context = context;
        this.Order_id = order_id;
        iskot = false;
        isReport = false;
        istableOrder = false;
        this.currency = currency;
        shopId = shopName;
    }

    /**
     * Kitchen-ticket mode. Only kotValue and kotTitle are needed, and the ticket carries no
     * prices, taxes or customer details.
     */
    public PrintingClass(Context activity, kot kotValue, String kot_title, String currency, String shopName) {
        context = activity;
        iskot = true;
        isReport = false;
        this.kotValue = kotValue;
        kotTitle = kot_title;
        istableOrder = false;
        this.currency = currency;
        shopId = shopName;
    }

    /**
     * Open-table mode. The bill is built from the given item list rather than a stored order, so
     * the order id shown becomes "Table Number" plus number, and the date shown is the time of
     * printing.
     */
    public PrintingClass(Context activity, ArrayList<CartOrders> ordersArrayList, String number, String currency, String shopName) {
        this.context = activity;
        isReport = false;
        iskot = false;
        istableOrder = true;
        this.ordersArrayList = ordersArrayList;
        this.tableNumber = number;
        this.currency = currency;
        shopId = shopName;
    }

    /**
     * Report mode, for an orderData that is already loaded. print_usb hands data straight to
     * printOrder and to print(orderData), so Order_id is never parsed on this path.
     */
    public PrintingClass(Context shopingCartActivity, orderData data, String currency, String shopName) {
        context = shopingCartActivity;
        iskot = false;
        istableOrder = false;
        isReport = true;
        this.currency = currency;
        dataOrder = data;
        shopId = shopName;
    }

    /**
     * Prints to the USB printer whose saved setting matches an attached device. It then builds the
     * same layout again with the no-argument variants, which only write it to standard output.
     * Toasts are shown on every failure path; they go through the main looper, so this may run on
     * a worker thread too (the dine-in KOT print does).
     */
    public void print_usb() {

        // When the connect preference is off, the USB block is skipped and a toast is shown. The
        // console copy at the end of the method is still built.
        if (new AppPreference(context).isPrinterConnect()) {
            // The saved setting must equal the key built below from an attached device, in the
            // form deviceName,,vendorId,,productId. An empty setting means no printer was chosen.
            String usb_printer_name = new AppPreference(context).getUSBPrinterSetting();
            if (!usb_printer_name.equals("")) {
                try {
                    // getDeviceList returns the attached devices keyed by device name. Only the
                    // values are walked, because the match is made on the composite key built
                    // below.
                    UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                    HashMap<String, UsbDevice> deviceList = usb.getDeviceList();
                    Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();

                    // Stays true unless some attached device produces exactly the saved key. The
                    // loop does not stop at a match, but each device name is a distinct map key.
                    boolean notFound = true;
                    UsbDevice device;
                    while (deviceIterator.hasNext()) {
                        device = deviceIterator.next();
                        // Joins name, vendor id and product id with ",," so that a device counts
                        // as the saved printer only if all three agree with the stored setting.
                        String usbDeviceName = device.getDeviceName() + ",," + device.getVendorId() + ",," + device.getProductId();
                        if (usbDeviceName.equals(usb_printer_name)) {
                            notFound = false;

                            // The order of the tests matters only because of the flags. KOT is
                            // checked first, then table order, then report, and the final else
                            // covers the order-id constructor, where no flag is set.
                            if (iskot) {
                                kotPrint(usb, device);
                            } else if (istableOrder) {
                                printTableOrder(usb, device);
                            } else if (isReport) {
                                // Report mode prints the orderData it was constructed with.
                                // Order_id is unset here, so the database lookup used by
                                // print(usb, device) would not work.
                                printOrder(dataOrder, usb, device);
                            } else {
                                // Loads the order by Order_id inside print(usb, device), which
                                // catches its own failures. A bad id therefore produces an error
                                // toast from there and not from the catch below.
                                print(usb, device);
                            }
                        }
                    }
                    // Reached only after every attached device has been checked without a match,
                    // for example when the saved printer is unplugged or has been given a new
                    // device name.
                    if (notFound) {
                        toast("Error While Connecting to Printer.Try to reconnect to printer!!!", Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    toast("Error While Printing!!!" + e.toString(), Toast.LENGTH_SHORT);
                }
            } else {
                // The printer is marked connected but no device key was saved.
                toast("We Got Nothing!!!", Toast.LENGTH_SHORT);
            }
        } else {
            toast("Printer Not Connected.Please Connect Printer!!!", Toast.LENGTH_LONG);
        }
        // Runs on every call, whether or not a USB print happened, and builds the same layout for
        // standard output. The report and order-id cases both go to print(dataOrder), which
        // reloads the order by id when dataOrder is null.
        if (iskot) {
            kotPrint();
        } else if (istableOrder) {
            printTableOrder();
        } else {
            print(dataOrder);
        }

    }


    /**
     * Builds the bill in printer markup and writes it to standard output only. When no order is
     * passed it loads one by Order_id. With no report id, the fallback heading uses "ORD " plus
     * getId(), whereas printOrder and the text version use getOrder_id().
     */
    private void print(orderData data) {
        try {
            // The null case comes from the order-id constructor, where dataOrder was never set.
            if (data == null) {
                data = SplashScreen.myAppDatabase.myDao().getOrderFromId(Integer.parseInt(Order_id));
            }

            String orderId = "";
            // A non-empty report id is shown as it is; otherwise the id is prefixed with "ORD ".
            // getOrder_id_report must not be null, since .equals is called on it, and a null would
            // end the whole bill in the catch below.
            if (!data.getOrder_id_report().equals("")) {
                orderId = String.valueOf(data.getOrder_id_report());
            } else {
                orderId = String.valueOf("ORD " + data.getId());
            }
            String orderType = "ORD";
            // Type 1 is labelled Take Away and type 5 Home Delivery. Any other value is treated as
            // dine-in and shows the table, for example table "T4" gives "Dine In(T4)".
            if (data.getOrderType() == 1) {
                orderType = "Take Away";
            } else if (data.getOrderType() == 5) {
                orderType = "Home Delivery";
            } else {
                orderType = "Dine In" + "(" + data.getTableNumber() + ")";
            }
            ArrayList<CartOrders> ordersArrayList = data.getOrderedItemList();
            Double subtotal = 0.0;
            AppPreference preference = new AppPreference(context);

            String text = "";
            // The name line appears only when its bill preference is on. For shop "1409" a fixed
            // name replaces the stored restaurant name.
            if (preference.getBill_Restaurant_name()) {
                if (shopId.equals("1409")) {
                    text = text + "[C]<font size='big'>FoodChow</font>\n";
                } else {
                    text = text + "[C]<font size='big'>" + preference.getRestaurantName() + "</font>\n";
                }
                text = text + "[L]\n";
            }
            // The address block follows the same switch and the same shop "1409" override as the
            // name. The trailing blank [L] line appears only when the block is printed.
            if (preference.getBill_Restaurant_address()) {
                if (shopId.equals("1409")) {
                    text = text + "[C]1 Sample Road, Example Town 000000\n";
                    text = text + "[C]Phone : 0000000000\n";
                } else {
                    text = text + "[C]" + preference.getRestaurantAddress() + "\n";
                    // Equal contacts print once, or not at all if both are empty. Two different
                    // non-empty contacts are joined with ", ", and if only one is non-empty, that
                    // one is printed alone.
                    if (preference.getRestaurantContact1().equals(preference.getRestaurantContact2())) {
                        if (!preference.getRestaurantContact1().equals("")) {
                            text = text + "[C]Phone : " + preference.getRestaurantContact1() + "\n";
                        }
                    } else if (!preference.getRestaurantContact1().equals("") && !preference.getRestaurantContact2().equals("")) {
                        text = text + "[C]Phone : " + preference.getRestaurantContact1() + ", " + preference.getRestaurantContact2() + "\n";
                    } else if (!preference.getRestaurantContact1().equals("")) {
                        text = text + "[C]Phone : " + preference.getRestaurantContact1() + "\n";
                    } else if (!preference.getRestaurantContact2().equals("")) {
                        text = text + "[C]Phone : " + preference.getRestaurantContact2() + "\n";
                    }
                }
                text = text + "[L]\n";
            }
            // [C], [L] and [R] set line alignment, and <font size='big'|'wide'> and <b> set the
            // style. These tags are the formatted-text syntax that EscPosPrinter parses, and they
            // would reach standard output unchanged.
            text = text + "[C]<font size='wide'>#" + orderId + "</font>\n";
            text = text + "[C]---------------------------------------------\n";
            text = text + "[C]<font size='wide'>" + orderType + "</font>\n";
            Date date = data.getDate();
            // The date is formatted with the default locale, so month abbreviations follow the
            // device language, and the time uses a 24-hour clock. data.getDate() must be non-null,
            // or format throws and the bill is abandoned.
            text = text + "[C]<font size='wide'>" + new SimpleDateFormat("dd MMM yyyy HH:mm").format(date) + "</font>\n";
            text = text + "[C]---------------------------------------------\n";
            // Starts true and is cleared when a name, mobile number or address is printed. It
            // decides whether a divider closes the customer block, and a lone email does not clear
            // it.
            boolean isCustomer = true;
            if (data.getCustomer() != null && !data.getCustomer().equals("")) {
                text = text + "[C]<font size='wide'>" + data.getCustomer() + "</font>\n";
                isCustomer = false;
            }
            // Email and mobile each need their bill preference. The customer name and address are
            // printed whenever they are present.
            if (preference.getBill_customer_Email() && data.getEmail() != null && !data.getEmail().equals("")) {
                text = text + "[C]<font size='wide'>" + data.getEmail() + "</font>\n";

            }
            if (preference.getBill_customer_contact() && data.getMobile() != null && !data.getMobile().equals("")) {
                text = text + "[C]<font size='wide'>" + data.getMobile() + "</font>\n";
                isCustomer = false;
            }
            // The address line is not wrapped in a font tag, so it prints in the normal size,
            // unlike the other customer lines.
            if (data.getAddress() != null && !data.getAddress().equals("")) {
                text = text + "[C]" + data.getAddress() + "\n";
                isCustomer = false;
            }

            if (!isCustomer) {
                text = text + "[C]---------------------------------------------\n";
            }
            // The spacing lines the header up with the item rows below, where quantity and name
            // start at the left and the [R] tag pushes the amount to the right edge.
            text = text + "[L]  QTY   Item                            Price\n";
            text = text + "[C]---------------------------------------------\n";

            for (int i = 0; i < ordersArrayList.size(); i++) {
                // The line amount is the parsed unit price times the quantity. For example "12.50"
                // with quantity 3 adds 37.5 to the subtotal. A price that is not a number throws
                // and ends the whole bill in the catch.
                subtotal = subtotal + (Double.parseDouble(ordersArrayList.get(i).getTotal_item_price()) * ordersArrayList.get(i).getSelected_order_qty());
                // The printed amount is the same product rounded to two decimals, so the item
                // lines and SUBTOTAL agree except for rounding.
                text = text + "[L]<b>   " + ordersArrayList.get(i).getSelected_order_qty() + "</b> x <b>" + ordersArrayList.get(i).getItem_name() + "[R]" + String.format("%.2f", (Double.parseDouble(ordersArrayList.get(i).getTotal_item_price()) * ordersArrayList.get(i).getSelected_order_qty())) + "</b>   \n";
                // A size line appears only for a non-empty size name. getItem_size_name, getNote
                // and getSelectedCustomizedData must be non-null for every item.
                if (!ordersArrayList.get(i).getItem_size_name().equals("")) {
                    text = text + "[L]      Size : " + ordersArrayList.get(i).getItem_size_name() + "\n";
                }
                if (ordersArrayList.get(i).getSelectedCustomizedData().size() > 0) {
                    for (int j = 0; j < ordersArrayList.get(i).getSelectedCustomizedData().size(); j++) {
                        CartOrdersCustomized customized = ordersArrayList.get(i).getSelectedCustomizedData().get(j);
                        text = text + "[L]      " + customized.getItem_name() + "\n";
                        // Each customisation's options arrive as one comma-separated string.
                        // Replacing ", " puts each option on its own indented line, so "Cheese :
                        // 20, Sauce : 10" becomes two lines, "Cheese : 20" and "Sauce : 10".
                        text = text + "[L]         " + customized.getSelected_item_options().replaceAll(", ", "\n[L]       ") + "\n";
                    }
                }
                if (!ordersArrayList.get(i).getNote().equals("")) {
                    text = text + "[L]      Note : " + ordersArrayList.get(i).getNote() + "\n";
                }
                text = text + "[L]\n";
            }

            text = text + "[C]---------------------------------------------\n";
            // Shows only the item total before tax. Tax is added separately further down to make
            // the printed Total.
            text = text + "[L][R]SUBTOTAL :[R] " + currency + " " + String.format("%.2f", subtotal) + "   \n";
            Double taxTotal = 0.0;
            // With tax display off, no tax lines are printed and taxTotal stays 0, so the Total
            // equals the subtotal.
            if (preference.getBill_tax_display()) {
                // Collects one entry per distinct sub-tax id across all items, in the order each
                // id is first seen, so every tax prints one combined line.
                ArrayList<SubTax> addedTax = new ArrayList<>();
                for (int i = 0; i < ordersArrayList.size(); i++) {
                    CartOrders cIFOData = ordersArrayList.get(i);
                    ArrayList<SubTax> taxArrayList = cIFOData.getSub_tax_list();
                    for (int j = 0; j < taxArrayList.size(); j++) {
                        boolean taxFoud = true;
                        // A linear search by sub-tax id. On a match, the item's tax (price × rate
                        // ÷ 100 × quantity) is added to the running amount in the stored entry,
                        // and the search stops.
                        for (int k = 0; k < addedTax.size(); k++) {
                            if (addedTax.get(k).getSub_tax_id().equals(taxArrayList.get(j).getSub_tax_id())) {
                                taxFoud = false;
                                Double prevTaxValue = Double.valueOf(addedTax.get(k).getSub_tax_amount());
                                Double newTaxValue = (Double.parseDouble(cIFOData.getTotal_item_price()) * Double.parseDouble(taxArrayList.get(j).getTax_percentage())) / 100;
                                int itemQTY = cIFOData.getSelected_order_qty();
                                // For example, with 5% already holding 10.0 from an earlier item,
                                // an item priced "40" with quantity 1 adds 40×5÷100×1 = 2, and the
                                // entry becomes 12.0.
                                addedTax.get(k).setSub_tax_amount(String.valueOf(prevTaxValue + (newTaxValue * itemQTY)));
                                break;
                            }
                        }
                        // The first item carrying this id seeds the entry. Later items with the
                        // same id only add to it through the branch above.
                        if (taxFoud) {
                            // Orders with a report id keep their stored tax amounts
                            if (data.getOrder_id_report().equals("")) {
                                SubTax subTax = taxArrayList.get(j);
                                // The seed amount is price × rate × quantity ÷ 100. For example,
                                // price "100", rate "5" and quantity 2 give 10.0, which is written
                                // into the item's own SubTax before it is stored.
                                double itemtax = (Double.parseDouble((cIFOData.getTotal_item_price())) * Double.parseDouble(taxArrayList.get(j).getTax_percentage()) * cIFOData.getSelected_order_qty()) / 100;
                                subTax.setSub_tax_amount(String.valueOf(itemtax));
                            }
                            // The stored entry is the object taken from the item's tax list. Later
                            // additions are written into that same entry, so the item's SubTax
                            // ends up holding the combined amount.
                            addedTax.add(taxArrayList.get(j));
                        }
                    }

                }

                // Orders without a report id show the rate with each tax name, for example "GST
                // @5% : INR 12.00". Orders with a report id show the name only.
                if (data.getOrder_id_report().equals("")) {
                    for (int k = 0; k < addedTax.size(); k++) {
                        text = text + "[L][R]" + addedTax.get(k).getTax_name() + " @" + addedTax.get(k).getTax_percentage() + "% :[R] " + currency + " " + String.format("%.2f", Double.parseDouble(addedTax.get(k).getSub_tax_amount())) + "   \n";
                        taxTotal = taxTotal + Double.parseDouble(addedTax.get(k).getSub_tax_amount());
                    }
                } else {
                    // Each amount is the stored first-seen value plus any later same-id items
                    // added above. The sum goes into taxTotal as it is for the final Total.
                    for (int k = 0; k < addedTax.size(); k++) {
                        text = text + "[L][R]" + addedTax.get(k).getTax_name() + " :[R] " + currency + " " + String.format("%.2f", Double.parseDouble(addedTax.get(k).getSub_tax_amount())) + "   \n";
                        taxTotal = taxTotal + Double.parseDouble(addedTax.get(k).getSub_tax_amount());
                    }
                }
            }

            // The payment mode appears only when its preference is on and the order is "Paid".
            // "Cash" prints as it is, and any other paid type prints as Online.
            if (preference.getBill_payment_type()) {
                if (data.getPaymentStatus().equals("Paid")) {
                    if (data.getPaymentType().equals("Cash")) {
                        text = text + "[L][R]Payment Mode :[R] " + data.getPaymentType() + "   \n";
                    } else {
                        text = text + "[L][R]Payment Mode :[R]Online   \n";
                    }
                }
            }
            text = text + "[L]\n";
            // The Total is the unrounded subtotal plus taxTotal, rounded once here, so it can
            // differ by a cent from the sum of the rounded lines above.
            text = text + "[C]<font size='wide'>Total : " + currency + " " + String.format("%.2f", (subtotal+taxTotal)) + "</font>\n";
            text = text + "[C]---------------------------------------------\n";

            // Only the exact string "Paid" counts as paid. Any other status, including a different
            // letter case, prints ORDER NOT PAID.
            if (data.getPaymentStatus().equals("Paid")) {
                text = text + "[C]<font size='big'>ORDER PAID</font>\n";
            } else {
                text = text + "[C]<font size='big'>ORDER NOT PAID</font>\n";
            }
            text = text + "[C]---------------------------------------------\n";
            text = text + "[C]<font size='big'>CONTACT FREE DELIVERY</font>\n";
            text = text + "[C]---------------------------------------------\n";
            // The regex "\n" matches each line break in the configured message, and adding [C]
            // after it keeps every line of the message centred.
            text = text + "[C]" + preference.getBill_diplay_msg_value().replaceAll("\\n", "\n[C]") + "\n";
            text = text + "[C]Powered By FoodChow\n";
            // Nothing is sent to a printer here. The finished markup goes only to standard output.
            System.out.println("we are " + text);
        } catch (Exception e) {
            // Any failure, such as a missing order row, a non-numeric price or a null field,
            // abandons the whole bill with a toast, so nothing partial is printed.
            toast("We got error!!!" + e.toString(), Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    /**
     * Prints a running bill for an open table from ordersArrayList, using the table number as the
     * order heading. There is no customer block and no payment mode, the bill always says ORDER
     * NOT PAID, and the markup is sent to the USB printer.
     */
    private void printTableOrder(UsbManager usb, UsbDevice device) {
        try {
            ArrayList<CartOrders> ordersArrayList = this.ordersArrayList;

            String orderId = "";

            // The heading becomes, for example, "#Table Number 7". The orderType is fixed to
            // dine-in with the same number.
            orderId = String.valueOf("Table Number " + tableNumber);
            String orderType = "ORD";

            orderType = "Dine In" + "(" + tableNumber + ")";

            Double subtotal = 0.0;
            AppPreference preference = new AppPreference(context);

            String text = "";
            if (preference.getBill_Restaurant_name()) {
                if (shopId.equals("1409")) {
                    text = text + "[C]<font size='big'>FoodChow</font>\n";
                } else {
                    text = text + "[C]<font size='big'>" + preference.getRestaurantName() + "</font>\n";
                }
                text = text + "[L]\n";
            }
            if (preference.getBill_Restaurant_address()) {
                if (shopId.equals("1409")) {
                    text = text + "[C]1 Sample Road, Example Town 000000\n";
                    text = text + "[C]Phone : 0000000000\n";
                } else {
                    text = text + "[C]" + preference.getRestaurantAddress() + "\n";
                    if (preference.getRestaurantContact1().equals(preference.getRestaurantContact2())) {
                        if (!preference.getRestaurantContact1().equals("")) {
                            text = text + "[C]Phone : " + preference.getRestaurantContact1() + "\n";
                        }
                    } else if (!preference.getRestaurantContact1().equals("") && !preference.getRestaurantContact2().equals("")) {
                        text = text + "[C]Phone : " + preference.getRestaurantContact1() + ", " + preference.getRestaurantContact2() + "\n";
                    } else if (!preference.getRestaurantContact1().equals("")) {
                        text = text + "[C]Phone : " + preference.getRestaurantContact1() + "\n";
                    } else if (!preference.getRestaurantContact2().equals("")) {
                        text = text + "[C]Phone : " + preference.getRestaurantContact2() + "\n";
                    }
                }
                text = text + "[L]\n";
            }
            text = text + "[C]<font size='wide'>#" + orderId + "</font>\n";
            text = text + "[C]---------------------------------------------\n";
            text = text + "[C]<font size='wide'>" + orderType + "</font>\n";
            // The date is the moment of printing, because an open table has no stored order date.
            Date date = new Date();
            text = text + "[C]<font size='wide'>" + new SimpleDateFormat("dd MMM yyyy HH:mm").format(date) + "</font>\n";
            text = text + "[C]---------------------------------------------\n";
            text = text + "[L]  QTY   Item                            Price\n";
            text = text + "[C]---------------------------------------------\n";

            for (int i = 0; i < ordersArrayList.size(); i++) {
                subtotal = subtotal + (Double.parseDouble(ordersArrayList.get(i).getTotal_item_price()) * ordersArrayList.get(i).getSelected_order_qty());
                text = text + "[L]<b>   " + ordersArrayList.get(i).getSelected_order_qty() + "</b> x <b>" + ordersArrayList.get(i).getItem_name() + "[R]" + String.format("%.2f", (Double.parseDouble(ordersArrayList.get(i).getTotal_item_price()) * ordersArrayList.get(i).getSelected_order_qty())) + "</b>   \n";
                if (!ordersArrayList.get(i).getItem_size_name().equals("")) {
                    text = text + "[L]      Size : " + ordersArrayList.get(i).getItem_size_name() + "\n";
                }
                if (ordersArrayList.get(i).getSelectedCustomizedData().size() > 0) {
                    for (int j = 0; j < ordersArrayList.get(i).getSelectedCustomizedData().size(); j++) {
                        CartOrdersCustomized customized = ordersArrayList.get(i).getSelectedCustomizedData().get(j);
                        text = text + "[L]      " + customized.getItem_name() + "\n";
                        text = text + "[L]         " + customized.getSelected_item_options().replaceAll(", ", "\n[L]       ") + "\n";
                    }
                }
                if (!ordersArrayList.get(i).getNote().equals("")) {
                    text = text + "[L]      Note : " + ordersArrayList.get(i).getNote() + "\n";
                }
                text = text + "[L]\n";
            }

            text = text + "[C]---------------------------------------------\n";
            text = text + "[L][R]SUBTOTAL :[R] " + currency + " " + String.format("%.2f", subtotal) + "   \n";
            Double taxTotal = 0.0;
            if (preference.getBill_tax_display()) {
                ArrayList<SubTax> addedTax = new ArrayList<>();
                for (int i = 0; i < ordersArrayList.size(); i++) {
                    CartOrders cIFOData = ordersArrayList.get(i);
                    ArrayList<SubTax> taxArrayList = cIFOData.getSub_tax_list();
                    for (int j = 0; j < taxArrayList.size(); j++) {
                        boolean taxFoud = true;
                        for (int k = 0; k < addedTax.size(); k++) {
                            if (addedTax.get(k).getSub_tax_id().equals(taxArrayList.get(j).getSub_tax_id())) {
                                taxFoud = false;
                                Double prevTaxValue = Double.valueOf(addedTax.get(k).getSub_tax_amount());
                                Double newTaxValue = (Double.parseDouble(cIFOData.getTotal_item_price()) * Double.parseDouble(taxArrayList.get(j).getTax_percentage())) / 100;
                                int itemQTY = cIFOData.getSelected_order_qty();
                                addedTax.get(k).setSub_tax_amount(String.valueOf(prevTaxValue + (newTaxValue * itemQTY)));
                                break;
                            }
                        }
                        // Unlike stored orders, tax here is always recomputed from price and rate,
                        // because open-table items have no report id to keep. For example, price
                        // "100", rate "5" and quantity 2 give 5×2 = 10.
                        if (taxFoud) {
                            SubTax subTax = taxArrayList.get(j);
                            double itemtax = (Double.parseDouble((cIFOData.getTotal_item_price())) * Double.parseDouble(taxArrayList.get(j).getTax_percentage())) / 100;
                            subTax.setSub_tax_amount(String.valueOf(itemtax * cIFOData.getSelected_order_qty()));
                            addedTax.add(taxArrayList.get(j));
                        }
                    }

                }

                // Every tax line shows its rate, since this path never uses the report-id label
                // style.
                for (int k = 0; k < addedTax.size(); k++) {
                    text = text + "[L][R]" + addedTax.get(k).getTax_name() + " @" + addedTax.get(k).getTax_percentage() + "% :[R] " + currency + " " + String.format("%.2f", Double.parseDouble(addedTax.get(k).getSub_tax_amount())) + "   \n";
                    taxTotal = taxTotal + Double.parseDouble(addedTax.get(k).getSub_tax_amount());
                }
            }

            text = text + "[L]\n";
            text = text + "[C]<font size='wide'>Total : " + currency + " " + String.format("%.2f", (subtotal+taxTotal)) + "</font>\n";
            text = text + "[C]---------------------------------------------\n";

            // Always unpaid, because an open table has not been settled yet.
            text = text + "[C]<font size='big'>ORDER NOT PAID</font>\n";

            text = text + "[C]---------------------------------------------\n";
            text = text + "[C]<font size='big'>CONTACT FREE DELIVERY</font>\n";
            text = text + "[C]---------------------------------------------\n";
            text = text + "[C]" + preference.getBill_diplay_msg_value().replaceAll("\\n", "\n[C]") + "\n";
            text = text + "[C]Powered By FoodChow\n";
            // Printer settings of 203 dpi, paper 80 mm wide and 48 characters per line, in the
            // order EscPosPrinter's constructor takes them. The same settings are used for every
            // USB job.
            EscPosPrinter printer = new EscPosPrinter(new UsbConnection(usb, device), 203, 80f, 48);
            // Parses the markup, prints it, feeds 70 mm of paper and cuts. Connection or printer
            // errors are thrown and end in the catch below.
            printer.printFormattedTextAndCut(text, 70);

        } catch (Exception e) {
            toast("We got error!!!" + e.toString(), Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    /**
     * Console copy of the open-table bill, built as in printTableOrder(usb, device) and written to
     * standard output.
     */
    private void printTableOrder() {

        try {
            ArrayList<CartOrders> ordersArrayList = this.ordersArrayList;

            String orderId = "";

            orderId = String.valueOf("Table Number " + tableNumber);
            String orderType = "ORD";

            orderType = "Dine In" + "(" + tableNumber + ")";

            Double subtotal = 0.0;
            AppPreference preference = new AppPreference(context);

            String text = "";
            if (preference.getBill_Restaurant_name()) {
                if (shopId.equals("1409")) {
                    text = text + "[C]<font size='big'>FoodChow</font>\n";
                } else {
                    text = text + "[C]<font size='big'>" + preference.getRestaurantName() + "</font>\n";
                }
                text = text + "[L]\n";
            }
            if (preference.getBill_Restaurant_address()) {
                if (shopId.equals("1409")) {
                    text = text + "[C]1 Sample Road, Example Town 000000\n";
                    text = text + "[C]Phone : 0000000000\n";
                } else {
                    text = text + "[C]" + preference.getRestaurantAddress() + "\n";
                    if (preference.getRestaurantContact1().equals(preference.getRestaurantContact2())) {
                        if (!preference.getRestaurantContact1().equals("")) {
                            text = text + "[C]Phone : " + preference.getRestaurantContact1() + "\n";
                        }
                    } else if (!preference.getRestaurantContact1().equals("") && !preference.getRestaurantContact2().equals("")) {
                        text = text + "[C]Phone : " + preference.getRestaurantContact1() + ", " + preference.getRestaurantContact2() + "\n";
                    } else if (!preference.getRestaurantContact1().equals("")) {
                        text = text + "[C]Phone : " + preference.getRestaurantContact1() + "\n";
                    } else if (!preference.getRestaurantContact2().equals("")) {
                        text = text + "[C]Phone : " + preference.getRestaurantContact2() + "\n";
                    }
                }
                text = text + "[L]\n";
            }
            text = text + "[C]<font size='wide'>#" + orderId + "</font>\n";
            text = text + "[C]---------------------------------------------\n";
            text = text + "[C]<font size='wide'>" + orderType + "</font>\n";
            Date date = new Date();
            text = text + "[C]<font size='wide'>" + new SimpleDateFormat("dd MMM yyyy HH:mm").format(date) + "</font>\n";
            text = text + "[C]---------------------------------------------\n";
            text = text + "[L]  QTY   Item                            Price\n";
            text = text + "[C]---------------------------------------------\n";

            for (int i = 0; i < ordersArrayList.size(); i++) {
                subtotal = subtotal + (Double.parseDouble(ordersArrayList.get(i).getTotal_item_price()) * ordersArrayList.get(i).getSelected_order_qty());
                // Here the line amount is joined without formatting, so 2 × "49.5" shows as 99.0
                // and not as 99.00, while SUBTOTAL and Total are still formatted to two decimals.
                text = text + "[L]<b>   " + ordersArrayList.get(i).getSelected_order_qty() + "</b> x <b>" + ordersArrayList.get(i).getItem_name() + "[R]" + (Double.parseDouble(ordersArrayList.get(i).getTotal_item_price()) * ordersArrayList.get(i).getSelected_order_qty()) + "</b>   \n";
                if (!ordersArrayList.get(i).getItem_size_name().equals("")) {
                    text = text + "[L]      Size : " + ordersArrayList.get(i).getItem_size_name() + "\n";
                }
                if (ordersArrayList.get(i).getSelectedCustomizedData().size() > 0) {
                    for (int j = 0; j < ordersArrayList.get(i).getSelectedCustomizedData().size(); j++) {
                        CartOrdersCustomized customized = ordersArrayList.get(i).getSelectedCustomizedData().get(j);
                        text = text + "[L]      " + customized.getItem_name() + "\n";
                        text = text + "[L]         " + customized.getSelected_item_options().replaceAll(", ", "\n[L]       ") + "\n";
                    }
                }
                if (!ordersArrayList.get(i).getNote().equals("")) {
                    text = text + "[L]      Note : " + ordersArrayList.get(i).getNote() + "\n";
                }
                text = text + "[L]\n";
            }

            text = text + "[C]---------------------------------------------\n";
            text = text + "[L][R]SUBTOTAL :[R] " + currency + " " + String.format("%.2f", subtotal) + "   \n";
            Double taxTotal = 0.0;
            if (preference.getBill_tax_display()) {
                ArrayList<SubTax> addedTax = new ArrayList<>();
                for (int i = 0; i < ordersArrayList.size(); i++) {
                    CartOrders cIFOData = ordersArrayList.get(i);
                    ArrayList<SubTax> taxArrayList = cIFOData.getSub_tax_list();
                    for (int j = 0; j < taxArrayList.size(); j++) {
                        boolean taxFoud = true;
                        for (int k = 0; k < addedTax.size(); k++) {
                            if (addedTax.get(k).getSub_tax_id().equals(taxArrayList.get(j).getSub_tax_id())) {
                                taxFoud = false;
                                Double prevTaxValue = Double.valueOf(addedTax.get(k).getSub_tax_amount());
                                Double newTaxValue = (Double.parseDouble(cIFOData.getTotal_item_price()) * Double.parseDouble(taxArrayList.get(j).getTax_percentage())) / 100;
                                int itemQTY = cIFOData.getSelected_order_qty();
                                addedTax.get(k).setSub_tax_amount(String.valueOf(prevTaxValue + (newTaxValue * itemQTY)));
                                break;
                            }
                        }
                        if (taxFoud) {
                            SubTax subTax = taxArrayList.get(j);
                            double itemtax = (Double.parseDouble((cIFOData.getTotal_item_price())) * Double.parseDouble(taxArrayList.get(j).getTax_percentage())) / 100;
                            subTax.setSub_tax_amount(String.valueOf(itemtax * cIFOData.getSelected_order_qty()));
                            addedTax.add(taxArrayList.get(j));
                        }
                    }

                }

                for (int k = 0; k < addedTax.size(); k++) {
                    text = text + "[L][R]" + addedTax.get(k).getTax_name() + " @" + addedTax.get(k).getTax_percentage() + "% :[R] " + currency + " " + String.format("%.2f", Double.parseDouble(addedTax.get(k).getSub_tax_amount())) + "   \n";
                    taxTotal = taxTotal + Double.parseDouble(addedTax.get(k).getSub_tax_amount());
                }
            }

            text = text + "[L]\n";
            text = text + "[C]<font size='wide'>Total : " + currency + " " + String.format("%.2f", (subtotal+taxTotal)) + "</font>\n";
            text = text + "[C]---------------------------------------------\n";

            text = text + "[C]<font size='big'>ORDER NOT PAID</font>\n";

            text = text + "[C]---------------------------------------------\n";
            text = text + "[C]<font size='big'>CONTACT FREE DELIVERY</font>\n";
            text = text + "[C]---------------------------------------------\n";
            text = text + "[C]" + preference.getBill_diplay_msg_value().replaceAll("\\n", "\n[C]") + "\n";
            text = text + "[C]Powered By FoodChow\n";
            // Nothing is printed on paper on this path.
            System.out.println(text);

        } catch (Exception e) {
            toast("We got error!!!" + e.toString(), Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    /**
     * Kitchen ticket for the USB printer. It carries the title, then quantity × item in wide font,
     * then size, customisations and notes, with no prices, taxes or totals.
     */
    private void kotPrint(UsbManager usb, UsbDevice device) {
        try {

            // kotValue must be set, which holds only for the KOT constructor. Otherwise the null
            // dereference is caught and toasted.
            ArrayList<CartOrders> kotArrayList = kotValue.getOrderList();

            String print = "";
            print = print + "[C]<font size='big'>" + kotTitle + "</font>\n";
            print = print + "[L]\n";

            for (int i = 0; i < kotArrayList.size(); i++) {
                // The wide font makes quantity and item name easy to read at the kitchen station,
                // and every item gets this line even when it has no size, options or note.
                print = print + "[L]<font size='wide'>" + kotArrayList.get(i).getSelected_order_qty() + " x " + kotArrayList.get(i).getItem_name() + "</font>\n";
                if (!kotArrayList.get(i).getItem_size_name().equals("")) {
                    print = print + "[L]      Size : " + kotArrayList.get(i).getItem_size_name() + "\n";
                }
                if (kotArrayList.get(i).getSelectedCustomizedData().size() > 0) {
                    for (int j = 0; j < kotArrayList.get(i).getSelectedCustomizedData().size(); j++) {
                        CartOrdersCustomized customized = kotArrayList.get(i).getSelectedCustomizedData().get(j);
                        print = print + "[L]      " + customized.getItem_name() + "\n";
                        // The first regex removes each " : ..." suffix up to the next ", " or the
                        // end, and the second regex breaks the remaining names onto separate
                        // indented lines. "Cheese : 20, Sauce : 10" becomes "Cheese" and "Sauce"
                        // on their own lines, while an option without " : " stays as it is.
                        print = print + "[L]         " + customized.getSelected_item_options().replaceAll(" : .*?(?=, |$)", "").replaceAll(", ", "\n[L]       ") + "\n";
                    }
                }
                if (!kotArrayList.get(i).getNote().equals("")) {
                    print = print + "[L]      Note : " + kotArrayList.get(i).getNote() + "\n";
                }
                print = print + "[L]\n";

            }

            // The title line is added first, so print is non-empty by the time this test runs.
            if (!print.equals("")) {
                // Same paper and printer settings as the bill, so tickets and bills share the same
                // 48-column layout.
                EscPosPrinter printer = new EscPosPrinter(new UsbConnection(usb, device), 203, 80f, 48);
                printer.printFormattedTextAndCut(print, 70);
            }

        } catch (Exception e) {
            toast("We got error!!!" + e.toString(), Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    /**
     * Console copy of the kitchen ticket, with the same layout and option stripping as the USB
     * version, written only to standard output.
     */
    private void kotPrint() {
        try {

            ArrayList<CartOrders> kotArrayList = kotValue.getOrderList();

            String print = "";
            print = print + "[C]<font size='big'>" + kotTitle + "</font>\n";
            print = print + "[L]\n";

            for (int i = 0; i < kotArrayList.size(); i++) {
                print = print + "[L]<font size='wide'>" + kotArrayList.get(i).getSelected_order_qty() + " x " + kotArrayList.get(i).getItem_name() + "</font>\n";
                if (!kotArrayList.get(i).getItem_size_name().equals("")) {
                    print = print + "[L]      Size : " + kotArrayList.get(i).getItem_size_name() + "\n";
                }
                if (kotArrayList.get(i).getSelectedCustomizedData().size() > 0) {
                    for (int j = 0; j < kotArrayList.get(i).getSelectedCustomizedData().size(); j++) {
                        CartOrdersCustomized customized = kotArrayList.get(i).getSelectedCustomizedData().get(j);
                        print = print + "[L]      " + customized.getItem_name() + "\n";
                        print = print + "[L]         " + customized.getSelected_item_options().replaceAll(" : .*?(?=, |$)", "").replaceAll(", ", "\n[L]       ") + "\n";
                    }
                }
                if (!kotArrayList.get(i).getNote().equals("")) {
                    print = print + "[L]      Note : " + kotArrayList.get(i).getNote() + "\n";
                }
                print = print + "[L]\n";

            }

            System.out.println(print);

        } catch (Exception e) {
            toast("We got error!!!" + e.toString(), Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }


    /**
     * Public entry for printing a stored order. It looks the order up by Order_id and hands it to
     * printOrder, and a non-numeric id or a failed lookup is toasted here.
     */
    public void print(UsbManager usb, UsbDevice device) {
        try {
            printOrder(SplashScreen.myAppDatabase.myDao().getOrderFromId(Integer.parseInt(Order_id)), usb, device);
        } catch (Exception e) {
            toast("We got error!!!" + e.toString(), Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }


    /**
     * Returns the plain-text bill for the order named by Order_id, or null after a toast if
     * anything fails, so callers must check for null before using the text.
     */
    public String sendwhatsapp() {
        try {
            return printOrderforwhatsapp(SplashScreen.myAppDatabase.myDao().getOrderFromId(Integer.parseInt(Order_id)));
        } catch (Exception e) {
            toast("We got error!!!" + e.toString(), Toast.LENGTH_SHORT);
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Builds the same bill as printOrder, but as plain text without printer tags. Labels are
     * wrapped in asterisks, and shorter dividers are used. It returns null on any exception.
     */
    private String printOrderforwhatsapp(orderData data) {
        try {
            String orderId = "";
            if (!data.getOrder_id_report().equals("")) {
                orderId = String.valueOf(data.getOrder_id_report());
            } else {
                // The id fallback uses getOrder_id(), which matches the printed receipt from
                // printOrder.
                orderId = String.valueOf("ORD " + data.getOrder_id());
            }
            String orderType = "ORD";
            if (data.getOrderType() == 1) {
                orderType = "Take Away";
            } else if (data.getOrderType() == 5) {
                orderType = "Home Delivery";
            } else {
                orderType = "Dine In" + "(" + data.getTableNumber() + ")";
            }
            ArrayList<CartOrders> ordersArrayList = data.getOrderedItemList();
            Double subtotal = 0.0;
            AppPreference preference = new AppPreference(context);

            String text = "";
            if (preference.getBill_Restaurant_name()) {
                if (shopId.equals("1409")) {
                    // For shop "1409" the same fixed header is used as on paper, but without
                    // alignment or font tags.
                    text = text + "FoodChow\n";
                } else {
                    text = text + preference.getRestaurantName() + "\n";
                }
                text = text + "\n";
            }
            if (preference.getBill_Restaurant_address()) {
                if (shopId.equals("1409")) {
                    text = text + "1 Sample Road, Example Town 000000\n";
                    text = text + "Phone : 0000000000\n";
                } else {
                    text = text + preference.getRestaurantAddress() + "\n";
                    if (preference.getRestaurantContact1().equals(preference.getRestaurantContact2())) {
                        if (!preference.getRestaurantContact1().equals("")) {
                            text = text + "Phone : " + preference.getRestaurantContact1() + "\n";
                        }
                    } else if (!preference.getRestaurantContact1().equals("") && !preference.getRestaurantContact2().equals("")) {
                        text = text + "Phone : " + preference.getRestaurantContact1() + ", " + preference.getRestaurantContact2() + "\n";
                    } else if (!preference.getRestaurantContact1().equals("")) {
                        text = text + "Phone : " + preference.getRestaurantContact1() + "\n";
                    } else if (!preference.getRestaurantContact2().equals("")) {
                        text = text + "Phone : " + preference.getRestaurantContact2() + "\n";
                    }
                }
                text = text + "\n";
            }
            text = text + "Order id : #" + orderId + "\n";
            text = text + "------------------------------\n";
            text = text + "Delivery Method : " + orderType + "\n";
            Date date = data.getDate();
            text = text + "Order Date : " + new SimpleDateFormat("dd MMM yyyy HH:mm").format(date) + "\n";
            text = text + "------------------------------\n";
            boolean isCustomer = true;
            if (data.getCustomer() != null && !data.getCustomer().equals("")) {
                // Asterisks around a label are rendered as bold by WhatsApp-style chat formatting,
                // and they appear as literal asterisks elsewhere.
                text = text + "*Name* : " + data.getCustomer() + "\n";
                isCustomer = false;
            }
            if (preference.getBill_customer_Email() && data.getEmail() != null && !data.getEmail().equals("")) {
                text = text + "*Email* : " + data.getEmail() + "\n";

            }
            if (preference.getBill_customer_contact() && data.getMobile() != null && !data.getMobile().equals("")) {
                text = text + "*Phone* : " + data.getMobile() + "\n";
                isCustomer = false;
            }
            if (data.getAddress() != null && !data.getAddress().equals("")) {
                text = text + "*Address* : " + data.getAddress() + "\n";
                isCustomer = false;
            }

            if (!isCustomer) {
                text = text + "------------------------------\n";
            }
            // The item list has no column header. Each row reads, for example, "3 x Pizza =
            // 37.50".
            text = text + "*Quantity of the Order*\n";
            text = text + "\n";

            for (int i = 0; i < ordersArrayList.size(); i++) {
                subtotal = subtotal + (Double.parseDouble(ordersArrayList.get(i).getTotal_item_price()) * ordersArrayList.get(i).getSelected_order_qty());
                text = text + ordersArrayList.get(i).getSelected_order_qty() + " x " + ordersArrayList.get(i).getItem_name() + " = " + String.format("%.2f", (Double.parseDouble(ordersArrayList.get(i).getTotal_item_price()) * ordersArrayList.get(i).getSelected_order_qty())) + "   \n";
                if (!ordersArrayList.get(i).getItem_size_name().equals("")) {
                    text = text + "     Size : " + ordersArrayList.get(i).getItem_size_name() + "\n";
                }
                if (ordersArrayList.get(i).getSelectedCustomizedData().size() > 0) {
                    for (int j = 0; j < ordersArrayList.get(i).getSelectedCustomizedData().size(); j++) {
                        CartOrdersCustomized customized = ordersArrayList.get(i).getSelectedCustomizedData().get(j);
                        text = text + "      " + customized.getItem_name() + "\n";
                        // Options are split onto indented lines as on the printed bill, using
                        // plain spaces instead of [L] tags.
                        text = text + "         " + customized.getSelected_item_options().replaceAll(", ", "\n       ") + "\n";
                    }
                }
                if (!ordersArrayList.get(i).getNote().equals("")) {
                    // The note is written without indentation, so it starts at the left margin
                    // under its item.
                    text = text + "Note : " + ordersArrayList.get(i).getNote() + "\n";
                }
                text = text + "\n";
            }

            text = text + "------------------------------\n";
            text = text + "*SUBTOTAL* : " + currency + " " + String.format("%.2f", subtotal) + "   \n";

            Double taxTotal = 0.0;
            // Tax is summed by sub-tax id with the same report-id rules as the printed bill, so
            // the text Total matches the receipt for the same order.
            if (preference.getBill_tax_display()) {
                ArrayList<SubTax> addedTax = new ArrayList<>();
                for (int i = 0; i < ordersArrayList.size(); i++) {
                    CartOrders cIFOData = ordersArrayList.get(i);
                    ArrayList<SubTax> taxArrayList = cIFOData.getSub_tax_list();
                    for (int j = 0; j < taxArrayList.size(); j++) {
                        boolean taxFoud = true;
                        for (int k = 0; k < addedTax.size(); k++) {
                            if (addedTax.get(k).getSub_tax_id().equals(taxArrayList.get(j).getSub_tax_id())) {
                                taxFoud = false;
                                Double prevTaxValue = Double.valueOf(addedTax.get(k).getSub_tax_amount());
                                Double newTaxValue = (Double.parseDouble(cIFOData.getTotal_item_price()) * Double.parseDouble(taxArrayList.get(j).getTax_percentage())) / 100;
                                int itemQTY = cIFOData.getSelected_order_qty();
                                addedTax.get(k).setSub_tax_amount(String.valueOf(prevTaxValue + (newTaxValue * itemQTY)));
                                break;
                            }
                        }
                        if (taxFoud) {
                            // Orders with a report id keep their stored tax amounts
                            if (data.getOrder_id_report().equals("")) {
                                SubTax subTax = taxArrayList.get(j);
                                double itemtax = (Double.parseDouble((cIFOData.getTotal_item_price())) * Double.parseDouble(taxArrayList.get(j).getTax_percentage()) * cIFOData.getSelected_order_qty()) / 100;
                                subTax.setSub_tax_amount(String.valueOf(itemtax));
                            }
                            addedTax.add(taxArrayList.get(j));
                        }
                    }

                }

                // Without a report id, each tax line shows its rate, for example "GST @5% : INR
                // 12.00".
                if (data.getOrder_id_report().equals("")) {
                    for (int k = 0; k < addedTax.size(); k++) {
                        text = text + addedTax.get(k).getTax_name() + " @" + addedTax.get(k).getTax_percentage() + "% : " + currency + " " + String.format("%.2f", Double.parseDouble(addedTax.get(k).getSub_tax_amount())) + "   \n";
                        taxTotal = taxTotal + Double.parseDouble(addedTax.get(k).getSub_tax_amount());
                    }
                } else {
                    for (int k = 0; k < addedTax.size(); k++) {
                        text = text + addedTax.get(k).getTax_name() + " : " + currency + " " + String.format("%.2f", Double.parseDouble(addedTax.get(k).getSub_tax_amount())) + "   \n";
                        taxTotal = taxTotal + Double.parseDouble(addedTax.get(k).getSub_tax_amount());
                    }
                }
            }

            if (preference.getBill_payment_type()) {
                if (data.getPaymentStatus().equals("Paid")) {
                    if (data.getPaymentType().equals("Cash")) {
                        text = text + "Payment Mode : " + data.getPaymentType() + "   \n";
                    } else {
                        text = text + "Payment Mode :Online   \n";
                    }
                }
            }
            text = text + "\n";
            // The Total is subtotal plus taxTotal, so it equals the subtotal whenever tax display
            // is off.
            text = text + "*Total* : " + currency + " " + String.format("%.2f", (subtotal+taxTotal)) + "\n";
            text = text + "------------------------------\n";

            if (data.getPaymentStatus().equals("Paid")) {
                text = text + "ORDER PAID\n";
            } else {
                text = text + "ORDER NOT PAID\n";
            }
            text = text + "------------------------------\n";
            text = text + "CONTACT FREE DELIVERY\n";
            text = text + "------------------------------\n";
            text = text + preference.getBill_diplay_msg_value().replaceAll("\\n", "\n") + "\n";
            text = text + "Powered By FoodChow\n";
            // Reached only when every step succeeded. The catch below falls through to return
            // null.
            return text;

        } catch (Exception e) {
            toast("We got error!!!" + e.toString(), Toast.LENGTH_SHORT);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Prints the stored order's receipt on the USB printer. It is reached from print(usb, device)
     * and from report mode, with the same sections and preference switches as the console bill,
     * and the finished markup is sent to the device through EscPosPrinter.
     */
    private void printOrder(orderData data, UsbManager usb, UsbDevice device) {
        try {
            String orderId = "";
            // A non-empty report id is shown as it is; otherwise "ORD " plus getOrder_id() is
            // used, for example "#ORD 42".
            if (!data.getOrder_id_report().equals("")) {
                orderId = String.valueOf(data.getOrder_id_report());
            } else {
                orderId = String.valueOf("ORD " + data.getOrder_id());
            }
            String orderType = "ORD";
            if (data.getOrderType() == 1) {
                orderType = "Take Away";
            } else if (data.getOrderType() == 5) {
                orderType = "Home Delivery";
            } else {
                orderType = "Dine In" + "(" + data.getTableNumber() + ")";
            }
            ArrayList<CartOrders> ordersArrayList = data.getOrderedItemList();
            Double subtotal = 0.0;

            AppPreference preference = new AppPreference(context);

            String text = "";
            if (preference.getBill_Restaurant_name()) {
                if (shopId.equals("1409")) {
                    text = text + "[C]<font size='big'>FoodChow</font>\n";
                } else {
                    text = text + "[C]<font size='big'>" + preference.getRestaurantName() + "</font>\n";
                }
                text = text + "[L]\n";
            }
            if (preference.getBill_Restaurant_address()) {
                if (shopId.equals("1409")) {
                    text = text + "[C]1 Sample Road, Example Town 000000\n";
                    text = text + "[C]Phone : 0000000000\n";
                } else {
                    text = text + "[C]" + preference.getRestaurantAddress() + "\n";
                    if (preference.getRestaurantContact1().equals(preference.getRestaurantContact2())) {
                        if (!preference.getRestaurantContact1().equals("")) {
                            text = text + "[C]Phone : " + preference.getRestaurantContact1() + "\n";
                        }
                    } else if (!preference.getRestaurantContact1().equals("") && !preference.getRestaurantContact2().equals("")) {
                        text = text + "[C]Phone : " + preference.getRestaurantContact1() + ", " + preference.getRestaurantContact2() + "\n";
                    } else if (!preference.getRestaurantContact1().equals("")) {
                        text = text + "[C]Phone : " + preference.getRestaurantContact1() + "\n";
                    } else if (!preference.getRestaurantContact2().equals("")) {
                        text = text + "[C]Phone : " + preference.getRestaurantContact2() + "\n";
                    }
                }
                text = text + "[L]\n";
            }
            text = text + "[C]<font size='wide'>#" + orderId + "</font>\n";
            text = text + "[C]---------------------------------------------\n";
            text = text + "[C]<font size='wide'>" + orderType + "</font>\n";
            // The stored order date is shown, not the printing time as on open-table bills.
            Date date = data.getDate();
            text = text + "[C]<font size='wide'>" + new SimpleDateFormat("dd MMM yyyy HH:mm").format(date) + "</font>\n";
            text = text + "[C]---------------------------------------------\n";
            boolean isCustomer = true;
            if (data.getCustomer() != null && !data.getCustomer().equals("")) {
                text = text + "[C]<font size='wide'>" + data.getCustomer() + "</font>\n";
                isCustomer = false;
            }
            if (preference.getBill_customer_Email() && data.getEmail() != null && !data.getEmail().equals("")) {
                text = text + "[C]<font size='wide'>" + data.getEmail() + "</font>\n";

            }
            if (preference.getBill_customer_contact() && data.getMobile() != null && !data.getMobile().equals("")) {
                text = text + "[C]<font size='wide'>" + data.getMobile() + "</font>\n";
                isCustomer = false;
            }
            if (data.getAddress() != null && !data.getAddress().equals("")) {
                text = text + "[C]" + data.getAddress() + "\n";
                isCustomer = false;
            }

            if (!isCustomer) {
                text = text + "[C]---------------------------------------------\n";
            }
            text = text + "[L]  QTY   Item                            Price\n";
            text = text + "[C]---------------------------------------------\n";

            for (int i = 0; i < ordersArrayList.size(); i++) {
                subtotal = subtotal + (Double.parseDouble(ordersArrayList.get(i).getTotal_item_price()) * ordersArrayList.get(i).getSelected_order_qty());
                text = text + "[L]<b>   " + ordersArrayList.get(i).getSelected_order_qty() + "</b> x <b>" + ordersArrayList.get(i).getItem_name() + "[R]" + String.format("%.2f", (Double.parseDouble(ordersArrayList.get(i).getTotal_item_price()) * ordersArrayList.get(i).getSelected_order_qty())) + "</b>   \n";
                if (!ordersArrayList.get(i).getItem_size_name().equals("")) {
                    text = text + "[L]      Size : " + ordersArrayList.get(i).getItem_size_name() + "\n";
                }
                if (ordersArrayList.get(i).getSelectedCustomizedData().size() > 0) {
                    for (int j = 0; j < ordersArrayList.get(i).getSelectedCustomizedData().size(); j++) {
                        CartOrdersCustomized customized = ordersArrayList.get(i).getSelectedCustomizedData().get(j);
                        text = text + "[L]      " + customized.getItem_name() + "\n";
                        text = text + "[L]         " + customized.getSelected_item_options().replaceAll(", ", "\n[L]       ") + "\n";
                    }
                }
                if (!ordersArrayList.get(i).getNote().equals("")) {
                    text = text + "[L]      Note : " + ordersArrayList.get(i).getNote() + "\n";
                }
                text = text + "[L]\n";
            }

            text = text + "[C]---------------------------------------------\n";
            text = text + "[L][R]SUBTOTAL :[R] " + currency + " " + String.format("%.2f", subtotal) + "   \n";
            Double taxTotal = 0.0;
            // Tax lines are combined per sub-tax id. Orders with a report id keep their first-seen
            // stored amounts and use the name-only label, while others are recomputed from price,
            // rate and quantity.
            if (preference.getBill_tax_display()) {
                ArrayList<SubTax> addedTax = new ArrayList<>();
                for (int i = 0; i < ordersArrayList.size(); i++) {
                    CartOrders cIFOData = ordersArrayList.get(i);
                    ArrayList<SubTax> taxArrayList = cIFOData.getSub_tax_list();
                    for (int j = 0; j < taxArrayList.size(); j++) {
                        boolean taxFoud = true;
                        for (int k = 0; k < addedTax.size(); k++) {
                            if (addedTax.get(k).getSub_tax_id().equals(taxArrayList.get(j).getSub_tax_id())) {
                                taxFoud = false;
                                Double prevTaxValue = Double.valueOf(addedTax.get(k).getSub_tax_amount());
                                Double newTaxValue = (Double.parseDouble(cIFOData.getTotal_item_price()) * Double.parseDouble(taxArrayList.get(j).getTax_percentage())) / 100;
                                int itemQTY = cIFOData.getSelected_order_qty();
                                addedTax.get(k).setSub_tax_amount(String.valueOf(prevTaxValue + (newTaxValue * itemQTY)));
                                break;
                            }
                        }
                        if (taxFoud) {
                            // Orders with a report id keep their stored tax amounts
                            if (data.getOrder_id_report().equals("")) {
                                SubTax subTax = taxArrayList.get(j);
                                double itemtax = (Double.parseDouble((cIFOData.getTotal_item_price())) * Double.parseDouble(taxArrayList.get(j).getTax_percentage()) * cIFOData.getSelected_order_qty()) / 100;
                                subTax.setSub_tax_amount(String.valueOf(itemtax));
                            }
                            addedTax.add(taxArrayList.get(j));
                        }
                    }

                }

                if (data.getOrder_id_report().equals("")) {
                    for (int k = 0; k < addedTax.size(); k++) {
                        text = text + "[L][R]" + addedTax.get(k).getTax_name() + " @" + addedTax.get(k).getTax_percentage() + "% :[R] " + currency + " " + String.format("%.2f", Double.parseDouble(addedTax.get(k).getSub_tax_amount())) + "   \n";
                        taxTotal = taxTotal + Double.parseDouble(addedTax.get(k).getSub_tax_amount());
                    }
                } else {
                    for (int k = 0; k < addedTax.size(); k++) {
                        text = text + "[L][R]" + addedTax.get(k).getTax_name() + " :[R] " + currency + " " + String.format("%.2f", Double.parseDouble(addedTax.get(k).getSub_tax_amount())) + "   \n";
                        taxTotal = taxTotal + Double.parseDouble(addedTax.get(k).getSub_tax_amount());
                    }
                }
            }

            if (preference.getBill_payment_type()) {
                if (data.getPaymentStatus().equals("Paid")) {
                    if (data.getPaymentType().equals("Cash")) {
                        text = text + "[L][R]Payment Mode :[R] " + data.getPaymentType() + "   \n";
                    } else {
                        text = text + "[L][R]Payment Mode :[R]Online   \n";
                    }
                }
            }
            text = text + "[L]\n";
            text = text + "[C]<font size='wide'>Total : " + currency + " " + String.format("%.2f", (subtotal+taxTotal)) + "</font>\n";
            text = text + "[C]---------------------------------------------\n";

            if (data.getPaymentStatus().equals("Paid")) {
                text = text + "[C]<font size='big'>ORDER PAID</font>\n";
            } else {
                text = text + "[C]<font size='big'>ORDER NOT PAID</font>\n";
            }
            text = text + "[C]---------------------------------------------\n";
            text = text + "[C]<font size='big'>CONTACT FREE DELIVERY</font>\n";
            text = text + "[C]---------------------------------------------\n";
            text = text + "[C]" + preference.getBill_diplay_msg_value().replaceAll("\\n", "\n[C]") + "\n";
            text = text + "[C]Powered By FoodChow\n";
            // A new USB connection and printer object is created for each job, with the same 203
            // dpi, 80 mm and 48-column settings as the other USB prints.
            EscPosPrinter printer = new EscPosPrinter(new UsbConnection(usb, device), 203, 80f, 48);
            printer.printFormattedTextAndCut(text, 70);

        } catch (Exception e) {
            // Printer connection errors land here as well as data errors, so a failed USB send
            // shows a toast without retrying.
            toast("We got error!!!" + e.toString(), Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    /** Shows the Toast on the main thread, whichever thread prints. */
    private void toast(final String message, final int length) {
        // Posting through a Handler bound to the main Looper lets printing methods run off the UI
        // thread while the Toast is still created and shown on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, length).show();
            }
        });
    }
}
