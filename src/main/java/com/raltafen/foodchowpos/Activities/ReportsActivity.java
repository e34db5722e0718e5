/*
 * Shows a report of orders for a chosen date range, filtered by three spinners for order type,
 * order status and payment status. When the device is online, the getDataFromServer task calls
 * send() in the background to fetch the server's orders between the two picker dates;
 * onPostExecute then either shows the no-record layout or passes the body to parceDataForReports,
 * which turns it into orderData rows in posOrderData. Every path ends in fetchData, which combines
 * this business day's unsynced local database orders with posOrderData, keeps those that pass
 * filterData, and rebuilds the CustomList adapter. The activity fields OrderType, orderStatus and
 * paymentStatus hold the current filters and are read by filterData, so a spinner handler must
 * store its code before calling fetchData. When offline, posOrderData is emptied first, so only
 * local orders are listed.
 */
package com.raltafen.foodchowpos.Activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.raltafen.foodchowpos.Database.orderData;
import com.raltafen.foodchowpos.Model.CartOrders;
import com.raltafen.foodchowpos.Model.CartOrdersCustomized;
import com.raltafen.foodchowpos.Model.CustomList;
import com.raltafen.foodchowpos.Model.CustomOnItemSelectedListener;
import com.raltafen.foodchowpos.Model.OrderHistory;
import com.raltafen.foodchowpos.Model.SubTax;
import com.raltafen.foodchowpos.Model.kot;
import com.raltafen.foodchowpos.BuildConfig;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.util.AppPreference;


import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReportsActivity extends AppCompatActivity {

    private Spinner order_spinner;

    private Spinner order_type;

    private ListView order_list;

    private CustomList listAdapter;

    private ImageView calendar;

    private TextView data;

    private TextView no_order;

    /**
     * Rows given to CustomList; fetchData replaces this with a new list on each run and parse
     * appends to it, so it holds only the orders that passed the current filters.
     */
    ArrayList<OrderHistory> values = new ArrayList<>();

    String id;

    String name;

    String status;

    JSONObject obj;

    String message;

    String result_place;

    AppPreference appPreference;

    RequestQueue mQueue;

    String URL = BuildConfig.POS_SERVICE_URL + "/api/orders/SaveCartWD";

    int id1 = 1000;

    /**
     * Overwritten by filterData with the id of each order it checks, before that order reaches
     * parse.
     */
    int order_id = 1000;

    private EditText from_Date_picker;

    private EditText to_Date_picker;

    LinearLayout fromDate;

    LinearLayout toDate;

    private TextView backButtonNoRecord;

    /**
     * Working copies of the order being checked, written by filterData and passed straight on to
     * parse.
     */
    String c_name;

    String c_email;

    String c_mobile;

    /**
     * Reassigned on every getOrderedItemList call, so each parsed server order keeps its own item
     * list.
     */
    ArrayList<CartOrders> orderedItemList;

    Date c_date ;

    String c_time;

    Calendar current_calendar;

    /**
     * year, month and dayOfMonth only seed the date dialogs with today's date each time one opens.
     */
    int year, month, dayOfMonth, url_month, url_year, url_day;

    String order_label;

    private ImageView back_btn;

    HttpClient hc;

    HttpPost p;

    orderData orderData;

    /**
     * Order type filter code: 0 means all types, 1 Take Away, 2 Dine In, 5 Home Delivery.
     * fetchData stores its first argument here and filterData compares against it.
     */
    int OrderType = 0;

    /**
     * Index into statusType; 0 lets any status through.
     */
    int orderStatus = 0;

    /**
     * Index into paymentType; 0 lets any payment status through.
     */
    int paymentStatus = 0;

    Spinner orderTypeSpinner;

    Spinner orderStatusSpinner;

    Spinner paymentStatusSpinner;

    /**
     * The index matches the orderStatus code, and entries 1 to 3 are compared with equals against
     * each order's getOrderStatus(), so these labels must match the stored strings exactly.
     */
    String[] statusType = {"All Status","Pending","Completed","Cancel"};

    /**
     * The index matches the paymentStatus code; entries 1 and 2 are compared with equals against
     * each order's getPaymentStatus().
     */
    String[] paymentType = {"All Orders","Paid","Unpaid"};

    /**
     * Server orders from the last successful parse. The offline branches reset it to an empty list
     * so stale server rows are not filtered again.
     */
    ArrayList<orderData> posOrderData = new ArrayList<>();

    /**
     * report_card_layout and NoRecordFound are switched against each other by onPostExecute,
     * depending on the server's response_code.
     */
    LinearLayout report_card_layout;

    LinearLayout NoRecordFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);

        // This binds R.id.order_type, the same view that order_spinner gets below. An AdapterView
        // holds only one item-selected listener, so the listener set on order_spinner later
        // replaces this one.
        addListenerOnSpinnerItemSelection();

        from_Date_picker = findViewById(R.id.edFromDatePicker);

        to_Date_picker = findViewById(R.id.edToDatePicker);

        report_card_layout = findViewById(R.id.report_card_layout);

        NoRecordFound = findViewById(R.id.NoRecordFound);

        order_list = findViewById(R.id.order_list);

        order_spinner = findViewById(R.id.order_type);

        fromDate = findViewById(R.id.fromDatePicker);

        backButtonNoRecord = findViewById(R.id.backButtonNoRecord);

        backButtonNoRecord.setOnClickListener(view -> {
            finish();
        });

        toDate = findViewById(R.id.toDatePicker);

        // Both pickers start at today's date in day/month/year form without zero padding. send()
        // splits this text on "/" and reads index 2 as the year, so any change to the format must
        // be made in both places.
        from_Date_picker.setText(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)+ "/"
                + (Calendar.getInstance().get(Calendar.MONTH)+1)+ "/"
                + Calendar.getInstance().get(Calendar.YEAR));

        to_Date_picker.setText(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)+ "/"
                + (Calendar.getInstance().get(Calendar.MONTH)+1)+ "/"
                + Calendar.getInstance().get(Calendar.YEAR));

        appPreference = new AppPreference(this);

        back_btn = (ImageView) findViewById(R.id.back_btn);

        order_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int pos, long id) {
                order_label = arg0.getItemAtPosition(pos).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int pos, long id) {
                try {
                    senddata();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reread on each click so the dialog opens on the current day even if the activity
                // has been open across midnight.
                current_calendar = Calendar.getInstance();
                year = current_calendar.get(Calendar.YEAR);
                month = current_calendar.get(Calendar.MONTH);
                dayOfMonth = current_calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(ReportsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are 0-based, hence the +1. Picking the 5th of March
                        // writes 5/3/ followed by the year.
                        from_Date_picker.setText(dayOfMonth + "/" + (month + 1) + "/" + year);

                        url_day = dayOfMonth;
                        url_month = month + 1;
                        url_year = year;
                        // A new from-date reloads the report at once. The server request reads
                        // both pickers' text, so the to-date still in place bounds the range.
                        if (MainActivity.isConnectedToInternet(getApplicationContext())) {
                            new ReportsActivity.getDataFromServer().execute();
                        } else {
                            // The server orders are cleared, so offline only unsynced local orders
                            // are shown, under the filters the spinners show.
                            posOrderData = new ArrayList<>();
                            fetchData(OrderType, orderStatus ,paymentStatus);
                        }

                    }
                }, year, month, dayOfMonth);

                // Days after today cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                current_calendar = Calendar.getInstance();
                year = current_calendar.get(Calendar.YEAR);
                month = current_calendar.get(Calendar.MONTH);
                dayOfMonth = current_calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(ReportsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        to_Date_picker.setText(dayOfMonth + "/" + (month + 1) + "/" + year);

                        url_day = dayOfMonth;
                        url_month = month + 1;
                        url_year = year;
                        // Same reload as for the from-date; the request always uses whatever both
                        // pickers show at that moment.
                        if (MainActivity.isConnectedToInternet(getApplicationContext())) {
                            new ReportsActivity.getDataFromServer().execute();
                        } else {
                            posOrderData = new ArrayList<>();
                            fetchData(OrderType, orderStatus ,paymentStatus);
                        }

                    }
                }, year, month, dayOfMonth);

                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        orderStatusSpinner = (Spinner) findViewById(R.id.orderStatusSpinner);

        // Spinner positions 0 to 3 equal the orderStatus codes, and so the statusType indexes.
        ArrayAdapter<String> orderStatusAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, statusType);

        orderStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        orderStatusSpinner.setAdapter(orderStatusAdapter);

        orderStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Each branch stores the code in the field before fetching, because filterData
                // reads the field and not fetchData's arguments.
                switch (i) {
                    case 0:
                        orderStatus = 0;
                        fetchData(OrderType,orderStatus,paymentStatus);
                        break;
                    case 1:
                        orderStatus = 1;
                        fetchData(OrderType,orderStatus,paymentStatus);
                        break;
                    case 2:
                        orderStatus = 2;
                        fetchData(OrderType,orderStatus,paymentStatus);
                        break;
                    case 3:
                        orderStatus = 3;
                        fetchData(OrderType,orderStatus,paymentStatus);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        orderTypeSpinner = (Spinner) findViewById(R.id.orderTypeSpinner);

        // Positions 1 to 3 are not listed in code order, so the switch below maps them.
        String types[] = {"All Orders", "Take Away", "Home Delivery", "Dine In"};

        ArrayAdapter<String> orderTypeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, types);

        orderTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        orderTypeSpinner.setAdapter(orderTypeAdapter);

        orderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 2 (Home Delivery) maps to code 5 and position 3 (Dine In) to code 2,
                // matching the codes that parse and parceDataForReports use. fetchData stores the
                // chosen code in OrderType itself.
                switch (i) {
                    case 0: fetchData(0,orderStatus,paymentStatus);
                        break;
                    case 1: fetchData(1,orderStatus,paymentStatus);
                        break;
                    case 2: fetchData(5,orderStatus,paymentStatus);
                        break;
                    case 3: fetchData(2,orderStatus,paymentStatus);
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        paymentStatusSpinner = (Spinner) findViewById(R.id.paymentTypeSpinner);

        ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, paymentType);

        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        paymentStatusSpinner.setAdapter(statusAdapter);

        paymentStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position equals the paymentStatus code, e.g. 2 selects "Unpaid" from
                // paymentType.
                switch (i) {
                    case 0:
                        paymentStatus = 0;
                        fetchData(OrderType,orderStatus,paymentStatus);
                        break;
                    case 1:
                        paymentStatus = 1;
                        fetchData(OrderType,orderStatus,paymentStatus);
                        break;
                    case 2:
                        paymentStatus = 2;
                        fetchData(OrderType,orderStatus,paymentStatus);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // First load. When offline, the type filter is 0, so unsynced local orders of every type
        // are listed.
        if (MainActivity.isConnectedToInternet(getApplicationContext())) {
            new ReportsActivity.getDataFromServer().execute();
        } else {
                posOrderData = new ArrayList<>();
                fetchData(0, orderStatus ,paymentStatus);
        }
    }

    /**
     * Reloads with the current dates and filters. This is the same online and offline choice that
     * the date dialogs make.
     */
    public void refreshList() {
        if (MainActivity.isConnectedToInternet(getApplicationContext())) {
            new ReportsActivity.getDataFromServer().execute();
        } else {
            posOrderData = new ArrayList<>();
            fetchData(OrderType, orderStatus ,paymentStatus);
        }
    }

    public void addListenerOnSpinnerItemSelection() {
        order_type = findViewById(R.id.order_type);
        order_type.setOnItemSelectedListener(new CustomOnItemSelectedListener());
    }

    /**
     * Sets OrderType from the first argument. The other two arguments are not read here, because
     * filterData uses the orderStatus and paymentStatus fields, which the callers pass in anyway.
     */
    private void fetchData(int orderTypeStatus,int orderStatus,int paymentStatus) {

        OrderType = orderTypeStatus;

        // The night audit time must be text of the form hours:minutes. A value without ":" or with
        // non-numeric parts makes the parseInt calls below throw.
        String[] nightAuditTime = new AppPreference(this).getNightAuditTime().split(":");

        // Local orders of the current business day: from the last night audit time until the same
        // time a day later (before today's audit time, that is yesterday's).
        Calendar currentTime = Calendar.getInstance();

        currentTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(nightAuditTime[0].trim()));
        currentTime.set(Calendar.MINUTE, Integer.parseInt(nightAuditTime[1].trim()));
        currentTime.set(Calendar.SECOND, 0);
        Date todaysDate = currentTime.getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(nightAuditTime[0].trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(nightAuditTime[1].trim()));
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Example with an audit time of 04:00. At 02:30 today's 04:00 is still ahead, so the
        // window moves back to yesterday 04:00 through today 04:00. At 10:00 it stays at today
        // 04:00 through tomorrow 04:00.
        if (todaysDate.after(new Date())) {
            currentTime.add(Calendar.DAY_OF_MONTH, -1);
            todaysDate = currentTime.getTime();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        Date nextDaysDate = calendar.getTime();

        // Loads local orders between the two window bounds; the third argument is passed through
        // to the DAO unchanged.
        List<orderData> posOrder = SplashScreen.myAppDatabase.myDao().getFromTable(todaysDate, nextDaysDate, 1) ;

        // Stays true until filterData adds an order. It only drives the GONE calls in the loops;
        // order_list is set back to VISIBLE after both loops whatever its value.
        boolean recordFiltered = true;

        values = new ArrayList<OrderHistory>();

        for (orderData orderdata : posOrder) {
            // Local orders with getSync() true are skipped, so the local part of the list holds
            // only unsynced orders.
            if (orderdata.getSync() == false) {
                recordFiltered = filterData(orderdata,recordFiltered);
                if (recordFiltered) {
                    order_list.setVisibility(View.GONE);
                }
            }
        }

        // Server orders come after the local ones and go through the same filters, so they appear
        // below them in the list.
        for (int i=0 ; i<posOrderData.size();i++) {
            recordFiltered = filterData(posOrderData.get(i),recordFiltered);
            if (recordFiltered) {
                order_list.setVisibility(View.GONE);
            }
        }

        // A new adapter is built on each call, so the list always reflects the latest values and
        // filters.
        listAdapter = new CustomList(this, values, 1, appPreference.getCurrency(),this);

        order_list.setVisibility(View.VISIBLE);

        order_list.setAdapter(listAdapter);

        listAdapter.notifyDataSetChanged();
    }

    // Returns false once the order has been added to the list, otherwise the passed-in flag
    boolean filterData( orderData orderdata ,boolean PaidOrderFound) {

        // Copies the order into the working fields, then checks the type, status and payment
        // filters in that order; parse is called on the first full match. For example, orderStatus
        // 2 with paymentStatus 1 passes only orders whose status text is "Completed" and whose
        // payment text is "Paid".
        String PaymentType = orderdata.getPaymentType();
        order_id = orderdata.getOrder_id();
        status = orderdata.getStatus();
        c_name = orderdata.getCustomer();
        c_email = orderdata.getEmail();
        c_mobile = orderdata.getMobile();
        c_time = orderdata.getTime();
        c_date = orderdata.getDate();
        id = String.valueOf(orderdata.getId());
        // Type code 0 accepts every order type, so only the status and payment checks remain.
        if (OrderType == 0) {
            if (orderStatus == 0) {
                if (paymentStatus == 0) {
                    parse(String.valueOf(orderdata.getOrderType()), id, order_id, status, c_name, c_email,
                            c_mobile, c_date, c_time, orderdata.getOrderedItemList(), orderdata.getOrderStatus(),
                            orderdata.getPaymentStatus(), orderdata.getTableNumber(), orderdata.getkotList(), orderdata.getPaymentType(), orderdata);
                    return false;
                } else if (orderdata.getPaymentStatus().equals(paymentType[paymentStatus])) {
                    parse(String.valueOf(orderdata.getOrderType()), id, order_id, status, c_name, c_email,
                            c_mobile, c_date, c_time, orderdata.getOrderedItemList(), orderdata.getOrderStatus(),
                            orderdata.getPaymentStatus(), orderdata.getTableNumber(), orderdata.getkotList(), orderdata.getPaymentType(), orderdata);
                    return false;
                }
            } else {
                // Any non-zero status code needs an exact text match, e.g. code 3 passes only
                // orders whose status is "Cancel".
                if (orderdata.getOrderStatus().equals(statusType[orderStatus])) {
                    if (paymentStatus == 0) {
                        parse(String.valueOf(orderdata.getOrderType()), id, order_id, status, c_name, c_email,
                                c_mobile, c_date, c_time, orderdata.getOrderedItemList(), orderdata.getOrderStatus(),
                                orderdata.getPaymentStatus(), orderdata.getTableNumber(), orderdata.getkotList(), orderdata.getPaymentType(), orderdata);
                        return false;
                    } else if (orderdata.getPaymentStatus().equals(paymentType[paymentStatus])) {
                        parse(String.valueOf(orderdata.getOrderType()), id, order_id, status, c_name, c_email,
                                c_mobile, c_date, c_time, orderdata.getOrderedItemList(), orderdata.getOrderStatus(),
                                orderdata.getPaymentStatus(), orderdata.getTableNumber(), orderdata.getkotList(), orderdata.getPaymentType(), orderdata);
                        return false;
                    }
                }
            }
        } else if (orderdata.getOrderType() == OrderType) {
            if (orderStatus == 0) {
                if (paymentStatus == 0) {
                    parse(String.valueOf(orderdata.getOrderType()), id, order_id, status, c_name, c_email,
                            c_mobile, c_date, c_time, orderdata.getOrderedItemList(), orderdata.getOrderStatus(),
                            orderdata.getPaymentStatus(), orderdata.getTableNumber(), orderdata.getkotList(), orderdata.getPaymentType(), orderdata);
                    return false;
                } else if (orderdata.getPaymentStatus().equals(paymentType[paymentStatus])) {
                    parse(String.valueOf(orderdata.getOrderType()), id, order_id, status, c_name, c_email,
                            c_mobile, c_date, c_time, orderdata.getOrderedItemList(), orderdata.getOrderStatus(),
                            orderdata.getPaymentStatus(), orderdata.getTableNumber(), orderdata.getkotList(), orderdata.getPaymentType(), orderdata);
                    return false;
                }
            } else {
                if (orderdata.getOrderStatus().equals(statusType[orderStatus])) {
                    if (paymentStatus == 0) {
                        parse(String.valueOf(orderdata.getOrderType()), id, order_id, status, c_name, c_email,
                                c_mobile, c_date, c_time, orderdata.getOrderedItemList(), orderdata.getOrderStatus(),
                                orderdata.getPaymentStatus(), orderdata.getTableNumber(), orderdata.getkotList(), orderdata.getPaymentType(), orderdata);
                        return false;
                    } else if (orderdata.getPaymentStatus().equals(paymentType[paymentStatus])) {
                        parse(String.valueOf(orderdata.getOrderType()), id, order_id, status, c_name, c_email,
                                c_mobile, c_date, c_time, orderdata.getOrderedItemList(), orderdata.getOrderStatus(),
                                orderdata.getPaymentStatus(), orderdata.getTableNumber(), orderdata.getkotList(), orderdata.getPaymentType(), orderdata);
                        return false;
                    }
                }
            }
        }

        // When no filter matched, the caller's flag comes back unchanged, so once any order has
        // been added the flag stays false for the rest of fetchData's loops.
        return PaidOrderFound;

    }

    private void parse(String orderTypeData, String id, int order_id, String status, String c_name, String c_email,
                       String c_mobile, Date c_date, String c_time, ArrayList<CartOrders> orderedItemList, String orderStatus,
                       String paymentStatus, String tableNumber, ArrayList<kot>kotList, String PaymentType, orderData posOrderData) {

        // Turns the numeric type into its label. Codes other than 1, 2 and 5 keep the empty label,
        // and the order is still added.
        String orderTypeActual_name = "";
        try {
            // The shown callers build orderTypeData with String.valueOf on an int, so this parse
            // succeeds for them. Any exception in this block drops only this order, after printing
            // the stack trace.
            int orderTypeActual = Integer.parseInt(orderTypeData);
            switch (orderTypeActual) {
                case 1:
                    orderTypeActual_name = "Take Away";
                    break;
                case 2:
                    orderTypeActual_name = "Dine In";
                    break;
                case 5:
                    orderTypeActual_name = "Home Delivery";
                    break;
            }

            // The source orderData is passed on as the last argument, alongside the values already
            // pulled from it.
            OrderHistory OrderHistoryObject = new OrderHistory(id,String.valueOf(order_id) ,c_name,
                    orderTypeActual_name, status, c_date, c_time, orderedItemList, orderStatus, paymentStatus, tableNumber,
                    kotList, PaymentType,posOrderData);

            values.add(OrderHistoryObject);

        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    void senddata() throws IOException {

    }

    /**
     * Converts a server order's item and tax arrays into CartOrders. Each item is parsed on its
     * own, so a malformed item is left out without stopping the rest.
     */
    private ArrayList<CartOrders> getOrderedItemList (JSONArray itemList, JSONArray taxList)
    {

        // Makes sure the tax list is attached to only one item: the first item whose parsing gets
        // as far as the tax step.
        boolean taxLoaded = true;

        orderedItemList = new ArrayList<>();

        for (int i=0;i<itemList.length();i++)
        {
            try {
                JSONObject individualItem = itemList.getJSONObject(i);

                CartOrders cartOrder = new CartOrders();

                cartOrder.setItem_id(Integer.parseInt(individualItem.getString("itemId")));

                // A name such as "Pizza[Large]" splits into "Pizza" and "Large]". The size is then
                // "Large" once the bracket is removed; a name without "[" gets an empty size.
                String[] itemName = individualItem.getString("itemName").split("\\[");

                cartOrder.setItem_name(itemName[0]);

                // amountN fills both the total and the original price, so the two start out equal
                // for server items.
                cartOrder.setTotal_item_price(individualItem.getString("amountN"));

                cartOrder.setOriginal_item_price(individualItem.getString("amountN"));

                // The quantity is sent as a string; non-numeric text throws and the whole item is
                // skipped.
                cartOrder.setSelected_order_qty(Integer.parseInt(individualItem.getString("quantity")));

                if (itemName.length > 1) {
                    cartOrder.setItem_size_name(itemName[1].replace("]",""));
                } else {
                    cartOrder.setItem_size_name("");
                }

                ArrayList<CartOrdersCustomized> selectedCustomizedOptions = new ArrayList<>();

                // The server sends the literal text "null" when there are no customisations, so
                // this compares strings rather than checking for JSON null.
                if (!individualItem.getString("customdetails").equals("null")) {
                    // Entries are separated by "|" and each is split on " : ". For example, "Crust
                    // : Thin|Cheese : Extra" gives two options: Crust with Thin, and Cheese with
                    // Extra.
                    String[] customData = individualItem.getString("customdetails").split("\\|");
                    for (int j=0;j<customData.length;j++) {
                        String[] customDataFinal = customData[j].split(" : ");
                        CartOrdersCustomized selectedCustomise = new CartOrdersCustomized();
                        selectedCustomise.setItem_name(customDataFinal[0]);
                        // With three parts, the second and third are joined back with " : " into
                        // the option text. An entry with no " : " has no second part, so the index
                        // throws and the item is skipped.
                        if (customDataFinal.length > 2) {
                            selectedCustomise.setSelected_item_options(customDataFinal[1] + " : " + customDataFinal[2]);
                        } else {
                            selectedCustomise.setSelected_item_options(customDataFinal[1]);
                        }
                        selectedCustomise.setType(0);
                        selectedCustomizedOptions.add(selectedCustomise);
                    }
                }

                // A non-empty preferences string is kept whole as the preference names and is also
                // split on " : " into one more option. It needs at least two parts, otherwise the
                // item is skipped.
                if (!individualItem.getString("preferences").equals("")) {
                    cartOrder.setPreference_names(individualItem.getString("preferences"));
                    String[] customPreference = individualItem.getString("preferences").split(" : ");
                    CartOrdersCustomized selectedCustomise = new CartOrdersCustomized();
                    selectedCustomise.setItem_name(customPreference[0]);
                    selectedCustomise.setSelected_item_options(customPreference[1]);
                    selectedCustomise.setType(0);
                    selectedCustomizedOptions.add(selectedCustomise);
                }

                cartOrder.setSelectedCustomizedData(selectedCustomizedOptions);

                // Only the exact text "1" marks an item as veg; any other value counts as non-veg.
                if (individualItem.getString("isveg").equals("1")) {
                    cartOrder.setVeg_type(1);
                } else {
                    cartOrder.setVeg_type(0);
                }

                // An empty tax array leaves every item without a sub-tax list.
                if (taxList.length() > 0) {

                    // Attach the tax details to the first item only
                    ArrayList<SubTax> subTaxes = new ArrayList<>();
                    if (taxLoaded) {
                        for (int k=0;k<taxList.length();k++) {
                            JSONObject taxData = taxList.getJSONObject(k);
                            SubTax subTax = new SubTax();
                            subTax.setSub_tax_id(taxData.getString("Id"));
                            subTax.setSub_tax_amount(taxData.getString("TaxPercentage"));
                            subTax.setTax_name(taxData.getString("TaxName"));
                            subTaxes.add(subTax);
                        }
                        cartOrder.setSub_tax_list(subTaxes);
                        taxLoaded = false;
                    }
                }

                // The per-item tax is always zero. String.format without a locale uses the device
                // default, so the decimal separator can differ between locales.
                cartOrder.setTax(String.format("%.2f", 0d));

                orderedItemList.add(cartOrder);

            } catch (Exception e) {
                // Only this item is lost; the loop goes on with the next one.
                System.out.println("We got " + e.toString() );
            }
        }

        return orderedItemList;
    }

    /**
     * Rebuilds posOrderData from a server body whose "data" field holds the order array. It then
     * redraws through fetchData so the current filters apply to the new rows.
     */
    private void parceDataForReports(String reportsDataResponse) {
        try {
            JSONObject reportsData = new JSONObject(reportsDataResponse);
            // getString accepts both an embedded array and a string holding one, since JSONArray's
            // text form is parsed again here.
            JSONArray orderData = new JSONArray(reportsData.getString("data"));
            posOrderData = new ArrayList<>();
            for (int i=0;i<orderData.length();i++) {
                JSONObject individualOrderData = orderData.getJSONObject(i);
                orderData reportOrderData = new orderData();
                reportOrderData.setOrder_id_report(individualOrderData.getString("OrderId"));
                // The server's real order id goes into setOrder_id_report. The numeric id, status,
                // customer fields and data id get fixed values because the response does not
                // supply them.
                reportOrderData.setOrder_id(1);
                reportOrderData.setStatus("Now");
                reportOrderData.setCustomer("");
                reportOrderData.setEmail("");
                reportOrderData.setMobile("");
                // Every server order is marked Paid and Completed, so the Unpaid, Pending and
                // Cancel filters hide all server rows.
                reportOrderData.setPaymentStatus("Paid");
                reportOrderData.setPaymentType(individualOrderData.getString("Payment_method"));
                reportOrderData.setData_id(1);
                // Only the exact texts "Home Delivery" and "Take Away" are recognised; any other
                // delivery method is treated as Dine In (code 2).
                if (individualOrderData.getString("Delivery_method").equals("Home Delivery")) {
                    reportOrderData.setOrderType(5);
                } else if (individualOrderData.getString("Delivery_method").equals("Take Away")) {
                    reportOrderData.setOrderType(1);
                } else {
                    reportOrderData.setOrderType(2);
                }
                reportOrderData.setOrderStatus("Completed");
                String[] orderDate = individualOrderData.getString("placed_order_time").split(",");
                // placed_order_time must look like day, short English month, two-digit year, a
                // comma, then 12-hour time with AM/PM. Locale.US keeps the month and AM/PM names
                // in English whatever the device language is.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yy,hh:mm a", Locale.US);
                Date formattedDate = dateFormat.parse(individualOrderData.getString("placed_order_time"));
                reportOrderData.setDate(formattedDate);
                // The displayed time is the raw text after the first comma, e.g. "07:30 PM".
                reportOrderData.setTime(orderDate[1]);
                reportOrderData.setTableNumber(individualOrderData.getString("TableNo"));
                reportOrderData.setTableType("Vacant");
                reportOrderData.setkotList(new ArrayList<kot>());
                reportOrderData.setOrderedItemList(getOrderedItemList(individualOrderData.getJSONArray("OrderItemList"),
                        individualOrderData.getJSONArray("FoodTaxList")));
                reportOrderData.setTablePos(0);
                posOrderData.add(reportOrderData);
            }
            // The redraw happens only after every order has parsed. Any exception ends the method
            // early, leaving posOrderData partly filled and the list as it was until the next
            // fetchData call.
            fetchData(OrderType,orderStatus,paymentStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String send() {
        try {
            String reportsData = "";
            // Turns picker text into year-month-day without padding, e.g. "5/3/" followed by the
            // year becomes the year followed by "-3-5". Text without two "/" makes the index throw
            // and the method return "".
            String[] fromDate = from_Date_picker.getText().toString().split("/");

            String reportFromDate = fromDate[2]+"-"+fromDate[1]+"-"+fromDate[0];

            String[] toDate = to_Date_picker.getText().toString().split("/");

            String reportToDate = toDate[2]+"-"+toDate[1]+"-"+toDate[0];


            // The shop id and both dates go into the query string without URL encoding.
            String reportURL = BuildConfig.POS_SERVICE_URL + "/api/orders/GetTodaysOrderbyShopID_FromDatePOS" +
                    "?ShopId=" + appPreference.getShopId() + "&date=" +  reportFromDate + "&toDate=" + reportToDate;

            System.out.println("URL " + reportURL);

            // send() runs on getDataFromServer's background thread, so the provider installation
            // in this call does not block the UI.
            initializeSSLContext(getApplicationContext());

            HttpClient c = getNewHttpClient();

            HttpGet httpGet = new HttpGet(reportURL);

            HttpResponse response = c.execute(httpGet);

            reportsData = EntityUtils.toString(response.getEntity());

            // The whole body is returned as one string; interpreting it is left to onPostExecute
            // and parceDataForReports.
            return reportsData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure returns an empty string. onPostExecute cannot parse that as JSON, so the
        // error is printed and the screen keeps its current content.
        return "";
    }

    /**
     * Asks for a TLSv1.2 context, without storing the returned context, then asks Google Play
     * services to install or update the security provider. A failure in either step is printed,
     * and the caller goes on to make its request.
     */
    public static void initializeSSLContext(Context mContext) {
        try {
            SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            ProviderInstaller.installIfNeeded(mContext.getApplicationContext());
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an HTTP/1.1 client with UTF-8 content charset, plain sockets on port 80 and the
     * default SSL socket factory on port 443, behind a thread-safe connection manager.
     */
    public HttpClient getNewHttpClient() {
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                    params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            e.printStackTrace();
            // If this setup throws, a default client is returned so that send() still gets a
            // usable client.
            return new DefaultHttpClient();
        }
    }

    /**
     * One-shot background fetch: shows a progress dialog, downloads the report in doInBackground,
     * then updates the layouts on the UI thread. Each reload creates a new instance, because an
     * AsyncTask can be executed only once.
     */
    class getDataFromServer extends AsyncTask<Void, Void, Void> {
        String response = "";
        /**
         * The dialog is created when the task object is built, which every caller in this class
         * does on the UI thread.
         */
        ProgressDialog pd = new ProgressDialog(ReportsActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Fetching Data....");
            pd.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Only the network call runs here; all view changes wait for onPostExecute.
                response = send();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (response != null) {
                    JSONObject orders = new JSONObject(response);
                    // A missing or non-numeric response_code throws and is caught below, leaving
                    // both layouts as they were.
                    int resultCode = orders.getInt("response_code");
                    // Code 0 means no orders: the report card is hidden and the no-record view
                    // shown, and the list itself is not redrawn.
                    if (resultCode == 0) {
                        report_card_layout.setVisibility(View.GONE);
                        NoRecordFound.setVisibility(View.VISIBLE);
                    } else {
                        report_card_layout.setVisibility(View.VISIBLE);
                        NoRecordFound.setVisibility(View.GONE);
                        // Any non-zero code is treated as success and the full body is parsed into
                        // posOrderData.
                        parceDataForReports(response);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the try block, so the progress dialog is closed even when parsing fails.
            pd.dismiss();
        }
    }
}
