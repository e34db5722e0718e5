/*
 * Runs the checkout step of the point-of-sale app. It totals the cart kept in OrderPreferences,
 * then either folds that cart into an order being updated or collects Delivery, Take Away or Dine
 * In details and saves a new order. settle_bill picks the path once, from
 * FragmentTakeAway.is_update and appPreference.isTableUpdate(). Before that, setTotalPrice fills
 * the static totals that the pay dialog and sendTable read. Delivery and Take Away orders go to
 * the DAO on SplashScreen.myAppDatabase with a one-entry KOT list, either at once as Unpaid or
 * through a keypad payment dialog, and can be printed through PrintingClass. Dine In orders go
 * through PlaceOrderDineIn, whose background sendTable merges the cart into the table's stored
 * TableOrders, and each completed path ends in clearCartView.
 */
package com.raltafen.foodchowpos.Activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.raltafen.foodchowpos.Database.orderData;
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
import com.raltafen.foodchowpos.util.MyConstants;
import com.raltafen.foodchowpos.util.OrderPreferences;
import com.raltafen.foodchowpos.util.TableOrders;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class CheckOutActivity extends AppCompatActivity {
    /**
     * Table chosen for a Dine In order, or parsed from the update id on the table-update path.
     * sendTable reads this static field, not the copy held by PlaceOrderDineIn. It must therefore
     * be set before that task is started.
     */
    public static String tableNumber;
    Dialog dialog;
    TextView tax;
    /**
     * Tax of the whole cart, set by setTotalPrice. The pay dialog shows it as a raw Double, and
     * sendTable stores it as text in the table entry.
     */
    Double tax_amnt;
    Button one, two, three, four, five, six, seven, eight, nine, zero, dot, doublezero,clear, hundread, fifty, exact;
    TextView amount, outstanding, subtotal, netTotal;
    String dates;
    /**
     * Delivery time text shown in in_time and saved with every new order. It starts as the current
     * time in 12-hour form. It is emptied when a new date is picked or a rejected time is chosen,
     * and an empty value blocks a Later order in the Done check.
     */
    String times;
    /**
     * Scratch date and time parts. They are overwritten each time a picker opens, and mHour is
     * turned into 12-hour form while the initial time text is built.
     */
    int mYear;
    int mMonth;
    int mDay;
    int mHour;
    int mMinute;
    int mSecond;
    /**
     * Now or Later, as set by the status radio listener, and saved into every new order. It stays
     * Now until the Later button is picked, so Delivery orders keep whatever the status group last
     * set.
     */
    public String status="Now";
    EditText enterAmount;
    AppPreference appPreference;
    String result_place;
    Handler handler = new Handler();
    /**
     * Count of orders saved through this class; each successful save adds one. Being a static int
     * that starts at 0, it is shared across instances of this screen but begins again at 0 in a
     * new process.
     */
    public static int orderNo = 0;
    /**
     * Typed amount minus total_price, recomputed on every change to the amount field. The
     * outstanding label shows it only when it is above zero.
     */
    Double outstandingAmount;
    /**
     * Static totals that, within this class, only setTotalPrice writes. The pay dialog labels, the
     * Pay and Print Bill amount check, the keypad watcher and sendTable all read them.
     */
    public static Double total_price;
    public static Double sub_total_price;
    /**
     * Payment methods in spinner order. The pay dialog's spinner listener looks up this array by
     * the selected position, so the spinner adapter must be built from this same array in this
     * order.
     */
    String[] pay = new String[]{"Cash", "Online"};
    public String address;
    public String customer;
    private String currency;
    JSONObject object;
    /**
     * Number of the new order, read from the per-shop preference just before saving. The value
     * plus one is written back after the save succeeds.
     */
    int orderid=0;
    /**
     * Delivery, Take Away or Dine In, as set by the delivery radio listener. It starts as
     * Delivery, so a Done press before any radio change is checked by the Delivery rules.
     */
    String deliveryOption="Delivery";
    OrderPreferences orderPreferences;
    ArrayList<CartOrders> orderedItemList;
    String data;
    ImageView backBtn;
    boolean amountPaid = false;
    /**
     * Dine-in tables for the current shop. On the new-order path this is the same list object the
     * Done listener marks as Occupied. NavigateToTableBook later saves this field, which carries
     * that mark.
     */
    ArrayList<FoodShopDineInTableList> arr_dine_list;
    ArrayList<RestaurantDetails> restaurantDetails;
    ArrayList<String> array;
    /**
     * Index in arr_dine_list of the chosen table. sendTable stores it in the TableOrders entry.
     */
    int pos ;
    String mobile;
    String email;
    Spinner spTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        // When the caller passes no currency extra, currency stays null. Every price label in the
        // pay dialog is built by prefixing it.
        if (getIntent().hasExtra("currency")) {
            currency = getIntent().getExtras().getString("currency");
        }
        orderPreferences = new OrderPreferences(this);
        appPreference = new AppPreference(this);
        // The cart and this shop's table list are loaded before settle_bill. On an update,
        // settle_bill starts saving at once without waiting for any input, so both must already be
        // in place.
        orderedItemList = orderPreferences.getOrderedItemsNewListFromPref(CheckOutActivity.this);
        arr_dine_list = orderPreferences.getTableData(this, OrderActivity.shop_id);
        settle_bill(orderedItemList,arr_dine_list);

        backBtn =findViewById(R.id.back_btn);
        // The on-screen back button only closes this screen, while the system back key in
        // onBackPressed also reopens the cart.
        backBtn.setOnClickListener(view -> {
          finish();
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity. The cart screen is then started
        // with the same currency extra so its labels keep the same prefix.
        super.onBackPressed();
        Intent intent=new Intent(CheckOutActivity.this,CartViewActivity.class);
        intent.putExtra("currency",currency);
        startActivity(intent);
        finish();
    }

    /**
     * Called once, from onCreate. When FragmentTakeAway.is_update is set, it finishes the update
     * without showing the form: a table update goes to PlaceOrderDineIn, and any other update
     * appends a KOT to the stored order. Otherwise it wires up the checkout form, and nothing is
     * saved until Done is pressed.
     */
    public void settle_bill(final ArrayList<CartOrders> orderedItemList, final ArrayList<FoodShopDineInTableList> arr_dine_list) {
        FragmentTakeAway.checkOrderList = true;
        this.orderedItemList = orderedItemList;
        this.arr_dine_list = arr_dine_list;
        ArrayList<kot> kotArrayList = new ArrayList<>();
            // Must run before either path. The update path stores the static totals through
            // sendTable, and the pay dialog both shows them and checks the typed amount against
            // them.
            setTotalPrice();
        if (FragmentTakeAway.is_update) {
                if (appPreference.isTableUpdate()) {
                    // Precondition: the stored update id has the form table - index. For example,
                    // T4 - 2 gives tableNumber T4 and pos 2. An id without the separator, or with
                    // a non-numeric index, throws here inside onCreate.
                    String[] tableAndPosition = orderPreferences.getOrderIdForUpdate(CheckOutActivity.this).split(" - ");
                    tableNumber = tableAndPosition[0];
                    pos = Integer.parseInt(tableAndPosition[1]);
                    // The table list is read again from preferences and the entry at that index is
                    // marked Occupied. NavigateToTableBook writes it back about 1000 ms after the
                    // background task ends.
                    this.arr_dine_list = orderPreferences.getTableData(this, OrderActivity.shop_id);
                    this.arr_dine_list.get(Integer.parseInt(tableAndPosition[1])).setTable_type("Occupied");
                    // customer and mobile are never read from the form on this path; sendTable keeps
                    // the table's stored customer when they are null.
                    new PlaceOrderDineIn(orderedItemList, tableNumber, customer, mobile).execute();

                } else {
                    // On a non-table update, the stored update id must be a plain order number.
                    // The order is read back so a new KOT can be appended to its existing list.
                    orderData orderData = SplashScreen.myAppDatabase.myDao().getOrderFromId(Integer.parseInt(orderPreferences.getOrderIdForUpdate(CheckOutActivity.this)));
                    kotArrayList = orderData.getkotList();
                    // The KOT is built before updateItemForCart runs. At the moments it is printed
                    // and stored, it therefore holds only this round's cart items and not the
                    // merged list.
                    kotArrayList.add(new kot("KOT " + orderPreferences.getOrderIdForUpdate(CheckOutActivity.this),orderedItemList));
                    if(appPreference.isKOTAutoPrint()){
                        kot k = kotArrayList.get(kotArrayList.size()-1);
                        // Label example: order 7 that now has three KOTs, counting this one,
                        // prints as ORD7 - KOT - 3.
                        new PrintingClass(this,k,"ORD"+orderData.getOrder_id()+" - KOT - "+kotArrayList.size(),currency,OrderActivity.shop_id).print_usb();
                    }
                    SplashScreen.myAppDatabase.myDao().updatekot(kotArrayList,Integer.parseInt(orderPreferences.getOrderIdForUpdate(CheckOutActivity.this)));
                    // updateItemForCart folds the order's earlier items into orderedItemList
                    // first. Only after that is the merged list written as the order's items, and
                    // then the cart is cleared.
                    updateItemForCart();
                    System.out.println(orderPreferences.getOrderIdForUpdate(CheckOutActivity.this));
                    SplashScreen.myAppDatabase.myDao().updateOrderList(orderedItemList, Integer.parseInt(orderPreferences.getOrderIdForUpdate(CheckOutActivity.this)));
                    clearCartView();
                }
            } else {
                    // New-order path. The form's views are looked up once here and captured by the
                    // listeners below. The locals are final so the anonymous listener classes can
                    // use them.
                    Button done = findViewById(R.id.Done);
                    LinearLayout pay_now_later_option = findViewById(R.id.pay_now_later_option);
                    RadioButton pay_now_radio = findViewById(R.id.pay_now_radio);
                    final RadioGroup radio_status_group = findViewById(R.id.radio_group);
                    final RadioGroup radio_DeliveryTake_group = findViewById(R.id.radio_group_delivery);
                    final TextView date = findViewById(R.id.date);
                    final TextView time = findViewById(R.id.time);
                    final EditText in_date = findViewById(R.id.in_date);
                    final EditText in_time = findViewById(R.id.in_time);
                    final TextView text5 = findViewById(R.id.text5);
                    final TextInputLayout text6 = findViewById(R.id.text6);
                    final TextInputLayout text4 = findViewById(R.id.text4);
                    final TextView tableNo = findViewById(R.id.tableNo);
                    spTable = findViewById(R.id.spTable);
                    final EditText enterEmail = findViewById(R.id.enterEmail);
                    final EditText enterAddress = findViewById(R.id.enterAddress);
                    CountryCodePicker ccp = findViewById(R.id.ccp);

                    // Each delivery option shows its own set of inputs. Delivery asks for email
                    // and address, Take Away for email and a NOW or Later choice, and Dine In only
                    // for a free table, which is picked from a spinner.
                    radio_DeliveryTake_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            RadioButton radioButton = findViewById(checkedId);
                            // The branch is chosen by the button's visible text. A change to these
                            // labels in the layout therefore changes which branch runs, and any
                            // unmatched text falls into Dine In.
                            if (radioButton.getText().equals("Delivery")) {
                                deliveryOption = "Delivery";
                                date.setVisibility(View.GONE);
                                done.setVisibility(View.VISIBLE);
                                time.setVisibility(View.GONE);
                                tableNo.setVisibility(View.GONE);
                                spTable.setVisibility(View.GONE);
                                in_date.setVisibility(View.GONE);
                                in_time.setVisibility(View.GONE);
                                pay_now_later_option.setVisibility(View.VISIBLE);
                                radio_status_group.setVisibility(View.GONE);
                                text5.setVisibility(View.GONE);
                                text4.setVisibility(View.VISIBLE);
                                enterEmail.setVisibility(View.VISIBLE);
                                text6.setVisibility(View.VISIBLE);
                                enterAddress.setVisibility(View.VISIBLE);

                            } else if (radioButton.getText().equals("Take Away")) {
                                deliveryOption = "Take Away";
                                tableNo.setVisibility(View.GONE);
                                done.setVisibility(View.VISIBLE);
                                spTable.setVisibility(View.GONE);
                                pay_now_later_option.setVisibility(View.VISIBLE);
                                radio_status_group.setVisibility(View.VISIBLE);
                                text4.setVisibility(View.VISIBLE);
                                enterEmail.setVisibility(View.VISIBLE);
                                text5.setVisibility(View.VISIBLE);
                                text6.setVisibility(View.GONE);
                                enterAddress.setVisibility(View.GONE);
                            } else {
                                deliveryOption = "Dine In";
                                tableNo.setVisibility(View.VISIBLE);
                                done.setVisibility(View.GONE);
                                pay_now_later_option.setVisibility(View.GONE);
                                radio_status_group.setVisibility(View.GONE);
                                text5.setVisibility(View.GONE);
                                text4.setVisibility(View.GONE);
                                enterEmail.setVisibility(View.GONE);
                                enterAddress.setVisibility(View.GONE);
                                text6.setVisibility(View.GONE);
                                date.setVisibility(View.GONE);
                                time.setVisibility(View.GONE);
                                in_date.setVisibility(View.GONE);
                                in_time.setVisibility(View.GONE);
                                try {
                                    array = new ArrayList<>();
                                    // Only tables whose type is Vacant are offered, each written
                                    // as its number, a space and Vacant, for example 4 Vacant.
                                    // Done later splits this text on spaces to get the table
                                    // number back.
                                    for (int z=0;z<arr_dine_list.size();z++){
                                        if(arr_dine_list.get(z).getTable_type().equals("Vacant"))
                                        {
                                            array.add(arr_dine_list.get(z).getTable_no()+" "+arr_dine_list.get(z).getTable_type());
                                        }
                                    }
                                    appPreference =new AppPreference(CheckOutActivity.this);
                                    if(array.size()>0) {

                                        done.setVisibility(View.VISIBLE);
                                        spTable.setVisibility(View.VISIBLE);
                                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(CheckOutActivity.this, R.layout.spinner_item, array);
                                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spTable.setAdapter(arrayAdapter);
                                        // The saved table position is used as the spinner index.
                                        // If it is not a number, parseInt throws into the catch
                                        // below after the adapter is already set, so the spinner
                                        // keeps its default selection.
                                        spTable.setSelection(Integer.parseInt(appPreference.gettable_pos()));
                                        arrayAdapter.notifyDataSetChanged();

                                    }else {
                                        // With no vacant table, both the spinner and Done stay
                                        // hidden, so no Dine In order can be placed from this
                                        // form.
                                        spTable.setVisibility(View.GONE);
                                        done.setVisibility(View.GONE);
                                        tableNo.setTextColor(getResources().getColor(R.color.Red));
                                        tableNo.setText("All Tables are Occupied!!!");
                                    }
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    });


                    // Choosing Later shows the date and time inputs, and choosing NOW hides them
                    // and sets status back to Now. Neither choice clears the picked date or times.
                    RadioGroup.OnCheckedChangeListener radio_status_group_listener = new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            RadioButton radioButton = findViewById(checkedId);
                            if (radioButton.getText().equals("NOW")) {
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

                    radio_status_group.setOnCheckedChangeListener(radio_status_group_listener);
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                    mHour = c.get(Calendar.HOUR_OF_DAY);
                    mMinute = c.get(Calendar.MINUTE);
                    // Captured once when the form is built. A NOW order saved from this form gets
                    // this moment as its date; a Later order gets the picked date (calendar[0]).
                    final Date date_value=new Date();
                    // Day and month are not zero-padded. Calendar's month is zero-based, so 1 is
                    // added before it is shown.
                    String today = String.valueOf(mDay) + "/" + String.valueOf(mMonth + 1) + "/" + String.valueOf(mYear);
                    in_date.setText(today);
                    String timesend = "";
                    // Converts the 24-hour hour to 12-hour form, changing mHour itself. Hour 0
                    // becomes 12 AM, 12 stays 12 PM, 15 becomes 3 PM and 9 stays 9 AM.
                    if (mHour == 0) {
                        mHour += 12;
                        timesend = "AM";
                    } else if (mHour == 12) {
                        timesend = "PM";
                    } else if (mHour > 12) {
                        mHour -= 12;
                        timesend = "PM";
                    } else {
                        timesend = "AM";
                    }

                    DecimalFormat formatter = new DecimalFormat("00");
                    // Initial time text, for example 03:07 PM, with a space before the suffix.
                    // times and the field start equal, so a Later order for today passes the
                    // empty-time check even if no time is ever picked.
                    times = (formatter.format((mHour)) + ":" + formatter.format(mMinute)+" "+timesend);
                    in_time.setText(formatter.format((mHour)) + ":" + formatter.format(mMinute)+" "+timesend);

                    // A one-element array lets the date listener replace the Calendar while the
                    // local itself stays final for the anonymous classes. Until a date is picked,
                    // it holds the moment the form was built.
                    final Calendar[] calendar = {Calendar.getInstance()};

                    in_date.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The date picker always opens on today, not on the last picked date.
                            final Calendar c = Calendar.getInstance();
                            mYear = c.get(Calendar.YEAR);
                            mMonth = c.get(Calendar.MONTH);
                            mDay = c.get(Calendar.DAY_OF_MONTH);
                            DatePickerDialog datePickerDialog = new DatePickerDialog(CheckOutActivity.this, new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    dates = String.valueOf(dayOfMonth) + "/" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(year);
                                    in_date.setText(String.valueOf(dayOfMonth) + "/" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(year));
                                    // Only year, month and day are set, so calendar[0] keeps the
                                    // clock time at which the dialog was opened. The chosen
                                    // delivery time lives only in times.
                                    c.set(Calendar.YEAR, year);
                                    c.set(Calendar.MONTH, monthOfYear);
                                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                    calendar[0] = c;
                                    // A new date clears the time. A Later order then needs a fresh
                                    // pick, which runs the same-day check below against the new
                                    // date.
                                    times = "";
                                    in_time.setText("");

                                }
                            }, mYear, mMonth, mDay);

                            // Days before today cannot be picked, and today itself stays
                            // selectable.
                            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());


                            datePickerDialog.show();
                        }
                    });

                    in_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Calendar c = Calendar.getInstance();
                            // The time picker opens at the current hour and minute. The false
                            // passed to the dialog selects 12-hour mode.
                            mHour = c.get(Calendar.HOUR_OF_DAY);
                            mMinute = c.get(Calendar.MINUTE);
                            mSecond = c.get(Calendar.SECOND);
                            // Launch Time Picker Dialog
                            TimePickerDialog timePickerDialog = new TimePickerDialog(CheckOutActivity.this,
                                    new TimePickerDialog.OnTimeSetListener() {

                                        @Override
                                        public void onTimeSet(TimePicker view, int hourOfDay,
                                                              int minute) {

                                            Boolean isTimeOk = true;
                                            // The days are compared as dd-MMM-yyyy text, so only
                                            // the calendar day of calendar[0] matters here, not
                                            // its stored clock time.
                                            SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                                            String reqDate = format.format(calendar[0].getTime());
                                            String currDate = format.format(Calendar.getInstance().getTime());
                                            // For today, the picked time must be strictly later
                                            // than now. At 14:30, a pick of 14:31 passes, while
                                            // 14:30 and 13:59 are rejected. For any later day,
                                            // every time passes.
                                            if (reqDate.equals(currDate)) {
                                                if (hourOfDay < Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                                                    isTimeOk = false;
                                                } else if (hourOfDay == Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                                                    if (minute <= Calendar.getInstance().get(Calendar.MINUTE)) {
                                                        isTimeOk = false;
                                                    }
                                                }
                                            }
                                            if (!isTimeOk) {
                                                Toast.makeText(CheckOutActivity.this, "Select Proper Time. Time should not be less than current time", Toast.LENGTH_LONG).show();
                                            }

                                            String timeend = "";
                                            if (isTimeOk) {
                                                // Same 12-hour conversion as for the initial text,
                                                // but String.format puts no space before the suffix,
                                                // so 15:07 becomes 03:07PM.
                                                if (hourOfDay == 0) {
                                                    hourOfDay += 12;
                                                    timeend = "AM";
                                                } else if (hourOfDay == 12) {
                                                    timeend = "PM";
                                                } else if (hourOfDay > 12) {
                                                    hourOfDay -= 12;
                                                    timeend = "PM";
                                                } else {
                                                    timeend = "AM";
                                                }
                                                times = String.format("%02d:%02d", hourOfDay,
                                                        minute) + timeend;
                                                in_time.setText(String.format("%02d:%02d", hourOfDay,
                                                        minute) + timeend);

                                            } else {
                                                // A rejected time leaves times empty, which the Done
                                                // check for Later orders then refuses.
                                                times = "";
                                                in_time.setText("");
                                            }
                                        }
                                    }, mHour, mMinute, false);
                            timePickerDialog.show();
                        }
                    });


                    // Checks the form for the chosen option, then either sends a Dine In order or
                    // saves a Delivery or Take Away order, at once or through the pay dialog. The
                    // fields are read again and trimmed on every press.
                    done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EditText enterName=findViewById(R.id.enterName);
                            EditText enterEmail=findViewById(R.id.enterEmail);
                            EditText enterMobile=findViewById(R.id.enterMobile);
                            EditText enterAdd=findViewById(R.id.enterAddress);
                            customer=enterName.getText().toString().trim();
                            mobile=enterMobile.getText().toString().trim();
                            email=enterEmail.getText().toString().trim();
                            address=enterAdd.getText().toString().trim();


                            if(deliveryOption.equalsIgnoreCase("Dine In")) {
                                if (customer == null || customer.equals("")) {
                                    enterName.setError("Enter Customer Name");
                                    enterName.requestFocus();
                                } else {
                                    if (mobile == null || mobile.equals("")) {
                                        enterMobile.setError("Enter Customer Mobile");
                                        enterMobile.requestFocus();
                                    } else {
                                        // The mobile number must be exactly ten characters after
                                        // trimming. Any ten characters pass this check.
                                        if(!(mobile.length()==10)){
                                            enterMobile.setError("Enter mobile number properly");
                                            enterMobile.requestFocus();
                                        } else {
                                                appPreference =new AppPreference(CheckOutActivity.this);

                                                orderPreferences.getTableData(CheckOutActivity.this, OrderActivity.shop_id);
                                                // The spinner text, for example 4 Vacant, is split
                                                // on spaces and its first part becomes tableNumber.
                                                // pos is found by matching the whole text against
                                                // each table: when several match the last one wins,
                                                // and when none matches pos keeps its previous
                                                // value.
                                                String table = spTable.getSelectedItem().toString();
                                                String[] parts = table.split(" ");
                                                tableNumber = parts[0];
                                                for(int i=0 ; i< arr_dine_list.size() ; i++ ){
                                                    if(table.equals(arr_dine_list.get(i).getTable_no()+" "+arr_dine_list.get(i).getTable_type())){
                                                        pos = i;
                                                    }
                                                }


                                            // Marks the chosen table in the shared list. The
                                            // change is saved only when NavigateToTableBook runs,
                                            // after the background task.
                                            arr_dine_list.get(pos).setTable_type("Occupied");
                                            new PlaceOrderDineIn(orderedItemList,tableNumber,customer,mobile).execute();
                                        }
                                    }
                                }
                            } else {
                                // flag starts true, and any failed check clears it. Each chain of
                                // checks stops at its first failure, and the order is not saved
                                // unless flag is still true.
                                boolean flag=true;
                                // Delivery needs a name, a ten-character mobile number, an email
                                // that fits the pattern and an address, checked in that order.
                                if(deliveryOption.equalsIgnoreCase("Delivery")) {
                                    if (customer == null || customer.equals("")) {
                                        enterName.setError("Enter Customer Name");
                                        enterName.requestFocus();
                                        flag=false;
                                    } else {
                                        if (mobile == null || mobile.equals("")) {
                                            enterMobile.setError("Enter Customer Mobile");
                                            enterMobile.requestFocus();
                                            flag=false;
                                        } else {
                                            if(!(mobile.length()==10)){
                                                enterMobile.setError("Enter mobile number properly");
                                                enterMobile.requestFocus();
                                                flag=false;
                                            }
                                        else if (email == null || email.equals("")) {
                                                enterEmail.setError("Enter Customer Email");
                                                enterEmail.requestFocus();
                                                flag=false;
                                            }
                                            else {
                                                // The pattern wants letters, digits, dot, underscore
                                                // or hyphen before @, then lowercase letters, one or
                                                // more dots and lowercase letters, so any uppercase
                                                // letter after @ fails. It tests the untrimmed field
                                                // text, so a leading space fails it even when the
                                                // trimmed email is not empty.
                                                if (!(enterEmail.getText().toString().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"))) {
                                                    enterEmail.setError("Enter Valid Email Address");
                                                    enterEmail.requestFocus();
                                                    flag=false;
                                                }
                                                else {
                                                    if (address == null || address.equals("")) {
                                                        enterAdd.setError("Enter Customer Address");
                                                        enterAdd.requestFocus();
                                                        flag=false;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if(deliveryOption.equalsIgnoreCase("Take Away")){
                                    // Take Away needs the same name, mobile and email checks as
                                    // Delivery, but no address.
                                    if (customer == null || customer.equals("")) {
                                        enterName.setError("Enter Customer Name");
                                        enterName.requestFocus();
                                        flag=false;
                                    } else {
                                        if (mobile == null || mobile.equals("")) {
                                            enterMobile.setError("Enter Customer Mobile");
                                            enterMobile.requestFocus();
                                            flag=false;
                                        }
                                        else {
                                            if(!(mobile.length()==10)){
                                                enterMobile.setError("Enter mobile number properly");
                                                enterMobile.requestFocus();
                                                flag=false;
                                            }
                                            else if (email == null || email.equals("")) {
                                                    enterEmail.setError("Enter Customer Email");
                                                    enterEmail.requestFocus();
                                                    flag=false;
                                                }
                                                else {
                                                    if (!(enterEmail.getText().toString().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"))) {
                                                        enterEmail.setError("Enter Valid Email Address");
                                                        enterEmail.requestFocus();
                                                        flag=false;
                                                    }
                                                }
                                                }
                                            }
                                        }

                                        // Runs for both Delivery and Take Away. The status group
                                        // is hidden for Delivery, but its checked button is still
                                        // read here. A Later choice made under Take Away therefore
                                        // keeps requiring a time after a switch to Delivery.
                                        if(radio_status_group.getCheckedRadioButtonId()==R.id.radio_later){
                                            if (customer == null || customer.equals("")) {
                                                enterName.setError("Enter Customer Name");
                                                enterName.requestFocus();
                                                flag=false;
                                            } else {
                                                if (mobile == null || mobile.equals("")) {
                                                    enterMobile.setError("Enter Customer Mobile");
                                                    enterMobile.requestFocus();
                                                    flag=false;
                                                }
                                                else {
                                                    if (email == null || email.equals("")) {
                                                        enterEmail.setError("Enter Customer Email");
                                                        enterEmail.requestFocus();
                                                        flag=false;
                                                    }
                                                    else {
                                                        // times is never null here, since it is set when the
                                                        // form is built. It is empty only after a fresh date
                                                        // pick or a rejected time.
                                                        if(times.equals("")){
                                                            in_time.setError("Select Delivery Time");
                                                            in_time.requestFocus();
                                                            Toast.makeText(CheckOutActivity.this, "Select Delivery Time", Toast.LENGTH_SHORT).show();
                                                            flag=false;
                                                        }
                                                    }
                                                }
                                            }
                                        }


                                if(flag) {
                                    // Pay now opens the payment dialog. Otherwise the order is
                                    // saved at once as Unpaid.
                                    if (pay_now_radio.isChecked()) {
                                        System.out.println("Take Away");
                                        try {
                                            // A new dialog is built on every press. enterAmount,
                                            // amount and outstanding are reassigned to this
                                            // dialog's views, and its keypad writes into them.
                                            dialog = new Dialog(CheckOutActivity.this);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.paydialog);
                                            final LinearLayout online_payment_layout = dialog.findViewById(R.id.online_payment_layout);
                                            final LinearLayout rel6 = dialog.findViewById(R.id.rel6);
                                            final RadioGroup online_payment_option_radio = dialog.findViewById(R.id.online_payment_option_radio);
                                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                            enterAmount = dialog.findViewById(R.id.enterAmount);
                                            enterAmount.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                                                }

                                                @Override
                                                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                                                    // Every change, including each keypad append, parses
                                                    // the whole text again. With total_price 215, typing
                                                    // 250 shows 35.00 outstanding, and typing 200 shows
                                                    // 0.00.
                                                    if (enterAmount.getText().length() > 0) {
                                                        try {
                                                            amount.setText(currency + " " + (Double.parseDouble(String.valueOf(enterAmount.getText()))));
                                                            outstandingAmount = Double.parseDouble(String.valueOf(enterAmount.getText())) - total_price;
                                                            if (outstandingAmount > 0) {
                                                                outstanding.setText(currency + " " + String.format("%.2f", outstandingAmount));
                                                            } else {
                                                                outstanding.setText(currency + " " + String.format("%.2f", 0.0));
                                                            }

                                                        } catch (Exception e) {
                                                            // Text that cannot be parsed, such as 1.2. after a
                                                            // second dot, loses its last character. That setText
                                                            // fires this listener again with 1.2, which parses.
                                                            // A lone dot also fails, and because its length is
                                                            // one, the field is cleared and both labels reset to
                                                            // 0.00.
                                                            enterAmount.setError("Enter Amount");
                                                            enterAmount.requestFocus();
                                                            Toast.makeText(CheckOutActivity.this, "Enter Amount Properly", Toast.LENGTH_SHORT).show();
                                                            String keyed_value = String.valueOf(enterAmount.getText());
                                                            int keyed_value_length = keyed_value.length();
                                                            if (keyed_value_length > 0) {
                                                                enterAmount.setText(keyed_value.substring(0, keyed_value_length - 1));
                                                            }
                                                            if (keyed_value_length == 1) {
                                                                amount.setText(currency + " " + String.format(Locale.US, "%.2f", 0.0));
                                                                outstanding.setText(currency + String.format("%.2f", 0.0));
                                                            }

                                                        }
                                                    }

                                                }

                                                @Override
                                                public void afterTextChanged(Editable editable) {

                                                }
                                            });
                                            // Each key appends text rather than adding a value.
                                            // Typing 2 then the 100 key gives 2100, and 1 then the
                                            // 50 key gives 150.
                                            one = dialog.findViewById(R.id.one);
                                            one.setBackgroundColor(Color.LTGRAY);
                                            one.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                    enterAmount.append("1");
                                                }
                                            });
                                            two = dialog.findViewById(R.id.two);
                                            two.setBackgroundColor(Color.LTGRAY);
                                            two.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    enterAmount.append("2");
                                                }
                                            });
                                            three = dialog.findViewById(R.id.three);
                                            three.setBackgroundColor(Color.LTGRAY);
                                            three.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    enterAmount.append("3");
                                                }
                                            });
                                            four = dialog.findViewById(R.id.four);
                                            four.setBackgroundColor(Color.LTGRAY);
                                            four.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    enterAmount.append("4");
                                                }
                                            });
                                            five = dialog.findViewById(R.id.five);
                                            five.setBackgroundColor(Color.LTGRAY);
                                            five.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    enterAmount.append("5");
                                                }
                                            });
                                            six = dialog.findViewById(R.id.six);
                                            six.setBackgroundColor(Color.LTGRAY);
                                            six.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    enterAmount.append("6");
                                                }
                                            });
                                            seven = dialog.findViewById(R.id.seven);
                                            seven.setBackgroundColor(Color.LTGRAY);
                                            seven.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    enterAmount.append("7");
                                                }
                                            });
                                            eight = dialog.findViewById(R.id.eight);
                                            eight.setBackgroundColor(Color.LTGRAY);
                                            eight.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    enterAmount.append("8");
                                                }
                                            });
                                            nine = dialog.findViewById(R.id.nine);
                                            nine.setBackgroundColor(Color.LTGRAY);
                                            nine.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    enterAmount.append("9");
                                                }
                                            });
                                            zero = dialog.findViewById(R.id.zero);
                                            zero.setBackgroundColor(Color.LTGRAY);
                                            zero.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    enterAmount.append("0");
                                                }
                                            });
                                            doublezero = dialog.findViewById(R.id.doubleZero);
                                            doublezero.setBackgroundColor(Color.LTGRAY);
                                            doublezero.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    enterAmount.append("00");
                                                }
                                            });
                                            dot = dialog.findViewById(R.id.dot);
                                            dot.setBackgroundColor(Color.LTGRAY);
                                            dot.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    enterAmount.append(".");
                                                }
                                            });
                                            fifty = dialog.findViewById(R.id.fifty);
                                            fifty.setBackgroundColor(Color.LTGRAY);
                                            fifty.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    enterAmount.append("50");
                                                }
                                            });
                                            hundread = dialog.findViewById(R.id.hundread);
                                            hundread.setBackgroundColor(Color.LTGRAY);
                                            hundread.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    enterAmount.append("100");
                                                }
                                            });
                                            clear = dialog.findViewById(R.id.clear);
                                            clear.setBackgroundColor(Color.LTGRAY);
                                            clear.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Clearing fires the watcher with empty text, which
                                                    // it skips, so the amount and outstanding labels
                                                    // keep their last values.
                                                    enterAmount.setText("");
                                                }
                                            });
                                            final ImageView removeChar = dialog.findViewById(R.id.removeChar);
                                            final RelativeLayout rel3 = dialog.findViewById(R.id.rel3);
                                            amount = dialog.findViewById(R.id.amount);
                                            outstanding = dialog.findViewById(R.id.outstandingamount);
                                            subtotal = dialog.findViewById(R.id.subTotal);
                                            // Subtotal and net total are shown to two places,
                                            // while tax is shown as the raw Double, for example
                                            // 15.0.
                                            subtotal.setText(currency + " " + String.format("%.2f", sub_total_price));
                                            netTotal = dialog.findViewById(R.id.netTotal);
                                            netTotal.setText(currency + " " + String.format("%.2f", total_price));
                                            tax = dialog.findViewById(R.id.tax);
                                            System.out.println("CHECK_TAX: " + tax_amnt);
                                            tax.setText(currency + " " + tax_amnt);
                                            exact = dialog.findViewById(R.id.Exact);
                                            exact.setBackgroundColor(Color.LTGRAY);
                                            // Exact empties the typed amount and sets the amount
                                            // label to the total. The amount check in Pay and
                                            // Print Bill then compares the total with itself and
                                            // passes.
                                            exact.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    enterAmount.setText("");
                                                    amount.setText(currency + " " + String.format(Locale.US, "%.2f", total_price));
                                                    outstanding.setText(currency + " " + String.format("%.2f", 0.0));
                                                }
                                            });
                                            Spinner payMethodSpinner = dialog.findViewById(R.id.payMethod);
                                            payMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                @Override
                                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                    // The selected position is looked up in pay. Online
                                                    // hides the keypad and amount rows and shows the
                                                    // online options, and the save paths then use the
                                                    // checked option as the payment type.
                                                    if (pay[i].equals("Online")) {
                                                        online_payment_layout.setVisibility(View.VISIBLE);
                                                        enterAmount.setVisibility(View.GONE);
                                                        removeChar.setVisibility(View.GONE);
                                                        rel3.setVisibility(View.GONE);
                                                        rel6.setVisibility(View.GONE);
                                                    } else {
                                                        online_payment_layout.setVisibility(View.GONE);
                                                        enterAmount.setVisibility(View.VISIBLE);
                                                        removeChar.setVisibility(View.VISIBLE);
                                                        rel6.setVisibility(View.VISIBLE);
                                                        rel3.setVisibility(View.VISIBLE);
                                                    }
                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> adapterView) {

                                                }
                                            });

                                            ArrayAdapter adapter = new ArrayAdapter(CheckOutActivity.this, android.R.layout.simple_spinner_item, pay);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            payMethodSpinner.setAdapter(adapter);


                                            Button pay = dialog.findViewById(R.id.pay);
                                            appPreference = new AppPreference(CheckOutActivity.this);
                                            Button printBill = dialog.findViewById(R.id.printBill);
                                            printBill.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The amount is taken back from the label's last
                                                    // space-separated token, for example 250.0. It must
                                                    // be at least total_price rounded to two places with
                                                    // Locale.US. This check applies only while the
                                                    // online layout is hidden.
                                                    String entered_amount = amount.getText().toString().trim();
                                                    String[] partent_amnt = entered_amount.split(" ");
                                                    if ((Double.parseDouble(partent_amnt[partent_amnt.length - 1]) < Double.parseDouble(String.format(Locale.US, "%.2f", total_price))) && (online_payment_layout.getVisibility()) == View.GONE) {
                                                        enterAmount.setError("Enter Amount");
                                                        enterAmount.requestFocus();
                                                        Toast.makeText(CheckOutActivity.this, "Enter Amount Properly", Toast.LENGTH_SHORT).show();
                                                    } else if ((online_payment_layout.getVisibility()) == View.VISIBLE && online_payment_option_radio.getCheckedRadioButtonId() == -1) {
                                                        // An online payment needs one of the option radios
                                                        // checked before anything is saved.
                                                        Toast.makeText(CheckOutActivity.this, "Select Online Payment Option", Toast.LENGTH_SHORT).show();
                                                    } else {

                                                        // The per-shop next order number is stored as text.
                                                        // A stored 7 saves order 7, and the preference
                                                        // becomes 8. An exception in the try below skips
                                                        // that increment, so the same number is offered
                                                        // again.
                                                        orderid = Integer.parseInt(appPreference.getorder_id(OrderActivity.shop_id));
                                                        object = new JSONObject();
                                                        try {
                                                            orderData data = new orderData();
                                                            System.out.println("parth:" + orderid + " " + object.toString());
                                                            ArrayList<kot> kotArrayList = new ArrayList<>();
                                                            // A new order starts with one KOT that holds the
                                                            // whole cart.
                                                            kotArrayList.add(new kot("kot ",orderedItemList));
                                                            data.setOrder_id(orderid);
                                                            // Delivery stores order type 5 and Take Away stores
                                                            // 1. The table number stays empty, since on this
                                                            // path only Delivery and Take Away orders are saved.
                                                            if(deliveryOption.equalsIgnoreCase("Delivery")){
                                                                data.setOrderType(5);
                                                            }else{
                                                                data.setOrderType(1);
                                                            }
                                                            data.setOrderedItemList(orderedItemList);
                                                            data.setStatus(status);
                                                            data.setTableNumber("");
                                                            // deliveryTime is 0 when NOW is checked in the
                                                            // status group and 1 otherwise. It is read even
                                                            // while the group is hidden for Delivery.
                                                            if (radio_status_group.getCheckedRadioButtonId() == R.id.radio_now) {
                                                                data.setDeliveryTime(0);
                                                            } else {
                                                                data.setDeliveryTime(1);
                                                            }
                                                            data.setOrderStatus("Pending");
                                                            data.setkotList(kotArrayList);
                                                            data.setCustomer(customer);
                                                            data.setAddress(address);
                                                            data.setEmail(email);
                                                            data.setMobile(mobile);
                                                            data.setPaymentStatus("Paid");
                                                            // A Later order is dated with calendar[0], which
                                                            // carries the picked day and the clock time stored
                                                            // in that Calendar, not the picked delivery time.
                                                            data.setDate(radio_status_group.getCheckedRadioButtonId() == R.id.radio_now ? date_value : calendar[0].getTime());
                                                            // Shop 1409, the same id clearCartView passes in
                                                            // demo mode, stores data id 0, and any other shop
                                                            // stores 1.
                                                            if (OrderActivity.shop_id.equals("1409")) {
                                                                data.setData_id(0);
                                                            } else {
                                                                data.setData_id(1);
                                                            }
                                                            data.setTime(times);
                                                            System.out.print("MY STATUS" + status);
                                                            // The payment type is Cash whenever the online
                                                            // options are hidden. Otherwise it is the label of
                                                            // the checked option radio.
                                                            if ((online_payment_layout.getVisibility()) == View.GONE) {
                                                                data.setPaymentType("Cash");
                                                            } else {
                                                                switch (online_payment_option_radio.getCheckedRadioButtonId()) {
                                                                    case R.id.DebitCard:
                                                                        data.setPaymentType("Debit Card");
                                                                        break;
                                                                    case R.id.UPI:
                                                                        data.setPaymentType("UPI");
                                                                        break;
                                                                    case R.id.CreditCard:
                                                                        data.setPaymentType("Credit Card");
                                                                        break;
                                                                    case R.id.OnlineWallet:
                                                                        data.setPaymentType("Online Wallet");
                                                                        break;
                                                                    case R.id.NetBanking:
                                                                        data.setPaymentType("Net Banking");
                                                                        break;
                                                                }
                                                            }
                                                            System.out.println("HArsh:" + data.getOrder_id());
                                                            System.out.println("HArsh:" + data.getPaymentType().toString());
                                                            // The order is saved before the next number is
                                                            // stored, so a failed save leaves the counter where
                                                            // it was.
                                                            SplashScreen.myAppDatabase.myDao().addOrederData(data);
                                                            appPreference.setorder_id(String.valueOf(orderid + 1), OrderActivity.shop_id);
                                                            amountPaid = true;
                                                            CheckOutActivity.orderNo += 1;
                                                            // The optional KOT print is labelled with the order
                                                            // id that getLastOrder reports. With the single KOT
                                                            // here, the label ends in - KOT - 1.
                                                            if(appPreference.isKOTAutoPrint()){
                                                                kot k = kotArrayList.get(kotArrayList.size()-1);
                                                                new PrintingClass(CheckOutActivity.this,k,"ORD"+SplashScreen.myAppDatabase.myDao().getLastOrder().getOrder_id()+" - KOT - "+kotArrayList.size(),currency,OrderActivity.shop_id).print_usb();
                                                            }
                                                            // Print Bill differs from Pay only by this extra
                                                            // bill print, which is keyed by the id that
                                                            // getLastOrderId reports.
                                                            new PrintingClass(CheckOutActivity.this, String.valueOf(SplashScreen.myAppDatabase.myDao().getLastOrderId()), currency, OrderActivity.shop_id).print_usb();

                                                            System.out.println("AMOUNT PAID" + amountPaid);
                                                            // clearCartView shows its own dialog and navigates
                                                            // after 1000 ms. The payment dialog is dismissed
                                                            // right after that dialog opens.
                                                            clearCartView();
                                                            dialog.dismiss();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });

                                            // Pay runs the same checks and saves the same Paid
                                            // order as Print Bill, but prints no bill.
                                            pay.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    String entered_amount = amount.getText().toString().trim();
                                                    String[] partent_amnt = entered_amount.split(" ");
                                                    if ((Double.parseDouble(partent_amnt[partent_amnt.length - 1]) < Double.parseDouble(String.format(Locale.US, "%.2f", total_price))) && (online_payment_layout.getVisibility()) == View.GONE) {
                                                        enterAmount.setError("Enter Amount");
                                                        enterAmount.requestFocus();
                                                        Toast.makeText(CheckOutActivity.this, "Enter Amount Properly", Toast.LENGTH_SHORT).show();
                                                    } else if ((online_payment_layout.getVisibility()) == View.VISIBLE && online_payment_option_radio.getCheckedRadioButtonId() == -1) {
                                                        Toast.makeText(CheckOutActivity.this, "Select Online Payment Option", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        orderid = Integer.parseInt(appPreference.getorder_id(OrderActivity.shop_id));
                                                        object = new JSONObject();
                                                        try {
                                                            orderData data = new orderData();
                                                            ArrayList<kot> kotArrayList = new ArrayList<>();
                                                            kotArrayList.add(new kot("kot ",orderedItemList));
                                                            if(deliveryOption.equalsIgnoreCase("Delivery")){
                                                                data.setOrderType(5);
                                                            }else{
                                                                data.setOrderType(1);
                                                            }
                                                            data.setOrder_id(orderid);
                                                            data.setStatus(status);
                                                            data.setCustomer(customer);
                                                            data.setAddress(address);
                                                            data.setEmail(email);
                                                            if (radio_status_group.getCheckedRadioButtonId() == R.id.radio_now) {
                                                                data.setDeliveryTime(0);
                                                            } else {
                                                                data.setDeliveryTime(1);
                                                            }
                                                            data.setkotList(kotArrayList);
                                                            data.setTableNumber("");
                                                            data.setPaymentStatus("Paid");
                                                            data.setOrderStatus("Pending");
                                                            if (OrderActivity.shop_id.equals("1409")) {
                                                                data.setData_id(0);
                                                            } else {
                                                                data.setData_id(1);
                                                            }
                                                            data.setOrderedItemList(orderedItemList);
                                                            data.setMobile(mobile);
                                                            data.setDate(radio_status_group.getCheckedRadioButtonId() == R.id.radio_now ? date_value : calendar[0].getTime());
                                                            if ((online_payment_layout.getVisibility()) == View.GONE) {
                                                                data.setPaymentType("Cash");
                                                            } else {
                                                                switch (online_payment_option_radio.getCheckedRadioButtonId()) {
                                                                    case R.id.DebitCard:
                                                                        data.setPaymentType("Debit Card");
                                                                        break;
                                                                    case R.id.UPI:
                                                                        data.setPaymentType("UPI");
                                                                        break;
                                                                    case R.id.CreditCard:
                                                                        data.setPaymentType("Credit Card");
                                                                        break;
                                                                    case R.id.OnlineWallet:
                                                                        data.setPaymentType("Online Wallet");
                                                                        break;
                                                                    case R.id.NetBanking:
                                                                        data.setPaymentType("Net Banking");
                                                                        break;

                                                                }
                                                            }
                                                            data.setTime(times);
                                                            SplashScreen.myAppDatabase.myDao().addOrederData(data);
                                                            appPreference.setorder_id(String.valueOf(orderid + 1), OrderActivity.shop_id);
                                                            amountPaid = true;
                                                            CheckOutActivity.orderNo += 1;
                                                            if(appPreference.isKOTAutoPrint()){
                                                                kot k = kotArrayList.get(kotArrayList.size()-1);
                                                                new PrintingClass(CheckOutActivity.this,k,"ORD"+SplashScreen.myAppDatabase.myDao().getLastOrder().getOrder_id()+" - KOT - "+kotArrayList.size(),currency,OrderActivity.shop_id).print_usb();
                                                            }
                                                            System.out.println("AMOUNT PAID" + amountPaid);
                                                            clearCartView();
                                                            dialog.dismiss();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });
                                            // Backspace drops the last character. When that was
                                            // the only character, both labels are reset to 0.00,
                                            // because the emptied text makes the watcher skip
                                            // them.
                                            removeChar.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    String keyed_value = String.valueOf(enterAmount.getText());
                                                    int keyed_value_length = keyed_value.length();
                                                    if (keyed_value_length > 0) {
                                                        enterAmount.setText(keyed_value.substring(0, keyed_value_length - 1));
                                                    }
                                                    if (keyed_value_length == 1) {
                                                        amount.setText(currency + " " + String.format(Locale.US, "%.2f", 0.0));
                                                        outstanding.setText(currency + String.format("%.2f", 0.0));
                                                    }
                                                }
                                            });
                                            dialog.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Pay later saves the order at once as Unpaid. No amount
                                        // is asked for and no payment type is set.
                                        orderid = Integer.parseInt(appPreference.getorder_id(OrderActivity.shop_id));
                                        object = new JSONObject();
                                        try {
                                            orderData data = new orderData();
                                            if(deliveryOption.equalsIgnoreCase("Delivery")){
                                                data.setOrderType(5);
                                            }else{
                                                data.setOrderType(1);
                                            }
                                            ArrayList<kot> kotArrayList = new ArrayList<>();
                                            kotArrayList.add(new kot("kot ",orderedItemList));
                                            data.setOrder_id(orderid);
                                            data.setStatus(status);
                                            data.setAddress(address);
                                            data.setCustomer(customer);
                                            data.setEmail(email);
                                            if (radio_status_group.getCheckedRadioButtonId() == R.id.radio_now) {
                                                data.setDeliveryTime(0);
                                            } else {
                                                data.setDeliveryTime(1);
                                            }
                                            data.setTableNumber("");
                                            data.setOrderStatus("Pending");
                                            data.setPaymentStatus("Unpaid");
                                            data.setkotList(kotArrayList);
                                            if (OrderActivity.shop_id.equals("1409")) {
                                                data.setData_id(0);
                                            } else {
                                                data.setData_id(1);
                                            }
                                            data.setOrderedItemList(orderedItemList);
                                            data.setMobile(mobile);
                                            data.setDate(radio_status_group.getCheckedRadioButtonId() == R.id.radio_now ? date_value : calendar[0].getTime());
                                            data.setTime(times);
                                            SplashScreen.myAppDatabase.myDao().addOrederData(data);
                                            // Here the KOT print runs before the next order number
                                            // is stored. Anything thrown by the print goes to the
                                            // catch and skips that increment.
                                            if(appPreference.isKOTAutoPrint()){
                                                kot k = kotArrayList.get(kotArrayList.size()-1);
                                                new PrintingClass(CheckOutActivity.this,k,"ORD"+SplashScreen.myAppDatabase.myDao().getLastOrder().getOrder_id()+" - KOT - "+kotArrayList.size(),currency,OrderActivity.shop_id).print_usb();
                                            }
                                            appPreference.setorder_id(String.valueOf(orderid + 1), OrderActivity.shop_id);
                                            amountPaid = true;
                                            CheckOutActivity.orderNo += 1;
                                            System.out.println("AMOUNT PAID" + amountPaid);
                                            clearCartView();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }


                        }
                    });


        }
    }

    /**
     * Recomputes the static totals from orderedItemList, as the cart screens do. Subtotal is the
     * one-unit total_item_price (original plus options) times quantity, summed over all items.
     * Tax is, for each item and each of its sub-taxes, that unit price times the rate divided by
     * 100, times quantity. Example: unit price 100, quantity 2 and rates 5 and 2.5 give subtotal
     * 200, tax 10 + 5 = 15, total 215.
     */
    public void setTotalPrice() {
        try {
            tax_amnt = 0.0;
            sub_total_price = 0.0;
            total_price = 0.0;
            // temp_tax_amount is a running sum over all items, and tax_amnt is copied from it
            // after each item. An empty cart leaves all three totals at 0.0.
            Double temp_tax_amount = 0.0;
            for (int i = 0; i < orderedItemList.size(); i++) {
                CartOrders cartOrders = orderedItemList.get(i);
                Double price = Double.parseDouble(orderedItemList.get(i).getTotal_item_price());
                int qty = orderedItemList.get(i).getSelected_order_qty();
                sub_total_price = sub_total_price + (price * qty);
                ArrayList<SubTax> tax_arraylist = cartOrders.getSub_tax_list();
                for (int x = 0; x < tax_arraylist.size(); x++) {
                    String item_price = cartOrders.getTotal_item_price();
                    String tax_percentage = tax_arraylist.get(x).getTax_percentage();
                    temp_tax_amount = temp_tax_amount + (Double.parseDouble(item_price) * Double.parseDouble(tax_percentage)) / 100 * qty;
                }
                tax_amnt = temp_tax_amount;
            }
            total_price = sub_total_price + temp_tax_amount;

        } catch (Exception e) {
            // If a price or rate fails to parse, total_price stays at 0.0, while sub_total_price
            // and tax_amnt keep the sums reached before the failure.
            e.printStackTrace();
        }
    }


    /**
     * Merges the order's earlier items, from getOrderedItemsForUpdate, into orderedItemList. An
     * earlier item that matches a current one by name, size and customizations takes its place
     * with the two quantities added, so 2 earlier plus 1 new gives 3. An earlier item with no
     * match is appended. Preference names are not compared here.
     */
    private void updateItemForCart() {
        try {
            ArrayList<CartOrders> cartOrdersArrayList = orderPreferences.getOrderedItemsForUpdate(CheckOutActivity.this);
            for (int i = 0; i < cartOrdersArrayList.size(); i++) {
                boolean item_addded = true;
                CartOrders cartOrders = cartOrdersArrayList.get(i);
                for (int j = 0; j < orderedItemList.size(); j++) {
                    if (cartOrders.getItem_name().equals(orderedItemList.get(j).getItem_name()) && cartOrders.getItem_size_name().equals(orderedItemList.get(j).getItem_size_name())) {
                        if(customized(cartOrders,orderedItemList.get(j))) {
                            int new_qty = orderedItemList.get(j).getSelected_order_qty() + cartOrders.getSelected_order_qty();
                            cartOrders.setSelected_order_qty(new_qty);
                            System.out.println("CHECK QTY: " + new_qty);
                            // The earlier item object replaces the current one, so the entry keeps
                            // the earlier item's other fields and only its quantity changes.
                            orderedItemList.set(j, cartOrders);
                            item_addded = false;
                            break;
                        }
                    }
                }
                if (item_addded) {
                    orderedItemList.add(cartOrders);
                }
            }
        } catch (Exception e) {
            // A failure partway through leaves the list partly merged. settle_bill still stores
            // that list as the order's items.
            System.out.println("We have " + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Empties the stored cart and ends any update round, as FragmentTakeAway's Cancel does.
     * Shows the success dialog, then after 1000 ms closes it and opens MainActivity or
     * OrderActivity depending on MyConstants.is_loggedin.
     */
    public void clearCartView() {
        // The flags are cleared and the stored cart emptied before the dialog, so the next
        // checkout starts on the new-order path with no items.
        FragmentTakeAway.is_update = false;
        appPreference.setTableUpdate(false);
        orderPreferences.saveOrderedItemsNewListToPref(this, new ArrayList<>());
        orderPreferences.setForUpdate(this, false);
        final Dialog dialogPlaceOreder = new Dialog(this);
        dialogPlaceOreder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPlaceOreder.setContentView(R.layout.order_placed);
        TextView title=dialogPlaceOreder.findViewById(R.id.title);
        title.setText("Order Successful!!!");
        dialogPlaceOreder.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogPlaceOreder.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                dialogPlaceOreder.dismiss();
                // onlydemo opens MainActivity without finishing this screen. Any other state opens
                // OrderActivity, with a shop id for yes or demo and none otherwise, and finishes
                // this screen.
                if (MyConstants.is_loggedin == "onlydemo") {
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getApplicationContext(), OrderActivity.class);
                    if (MyConstants.is_loggedin == "yes") {
                        i.putExtra("shop_id", new AppPreference(getApplicationContext()).getShopId());
                    }
                    if (MyConstants.is_loggedin == "demo") {
                        i.putExtra("shop_id", "1409");
                    }
                    startActivity(i);
                    // OrderActivity.viewPager is static and is set right after startActivity. It
                    // moves whichever pager that field holds at that moment to page 2.
                    OrderActivity.viewPager.setCurrentItem(2);
                    finish();
                }
            }
        }, 1000);
    }

    /**
     * Saves the table list, with the chosen table marked Occupied, and moves the static order
     * pager to page 1. PlaceOrderDineIn posts this 1000 ms after calling clearCartView, whose own
     * navigation is posted with the same delay just before.
     */
    private void NavigateToTableBook() {
            orderPreferences.saveTableData(this, arr_dine_list, OrderActivity.shop_id);
       OrderActivity.viewPager.setCurrentItem(1);
    }

    /**
     * Runs sendTable off the main thread, then calls clearCartView and posts NavigateToTableBook
     * back on the main thread. It is started both from the Done button and from the table-update
     * path of settle_bill.
     */
    public class PlaceOrderDineIn extends AsyncTask<Void, Void, Void> {
        String response = "";
        String tableNumber;
        ArrayList<CartOrders> orderedItemList;
        String customer,mobile;

        PlaceOrderDineIn(ArrayList<CartOrders> orderedItemList, String tableNumber, String customer,String mobile) {
            this.tableNumber = tableNumber;
            this.orderedItemList = orderedItemList;
            this.customer = customer;
            this.mobile= mobile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Any exception from sendTable is printed here. onPostExecute still clears the
                // cart and navigates either way.
                response = sendTable(orderedItemList,customer,mobile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            try {
                clearCartView();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NavigateToTableBook();
                    }
                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Adds this cart to the stored orders of tableNumber for the shop. An Occupied entry for that
     * table gets a new KOT and merged items. With no such entry, a new Occupied entry with one KOT
     * is added. Both carry pos and the static totals from setTotalPrice, and the list is then
     * written back to appPreference.
     */
    private String sendTable(ArrayList<CartOrders> orderedItemList, String customer, String mobile) {
        try {
            ArrayList<kot> kotArrayList = new ArrayList<>();
            boolean i_flag = true;
            ArrayList<TableOrders> my_data = appPreference.getTableOrder(OrderActivity.shop_id);
            for (int i = 0; i < my_data.size(); i++) {
                TableOrders tableOrders = my_data.get(i);
                // Every Occupied entry for the table is rebuilt, and entries for other tables or
                // with another status are left as they were.
                if (tableOrders.getTableNumber().equals(tableNumber) && tableOrders.getStatus().equalsIgnoreCase("Occupied")) {
                    i_flag = false;
                    ArrayList<CartOrders> temp_table_order = tableOrders.getOrdersArrayList();
                    /*Update Order Here*/
                    kotArrayList = tableOrders.getKot_value();
                    kotArrayList.add(new kot("KOT "+tableNumber,orderedItemList));
                    ArrayList<CartOrders> temp_table_order_new = new ArrayList<>();
                    // First pass, over the new items. A new item that matches an existing one by
                    // name, size, preference names and customizations adds its quantity into that
                    // existing object, so 2 at the table plus 1 new gives 3. A new item with no
                    // match is taken as it is.
                    for (int j = 0; j < orderedItemList.size(); j++) {
                        boolean item_addded = true;
                        for (int k = 0; k < temp_table_order.size(); k++) {
                            if ((temp_table_order.get(k).getItem_name().equals(orderedItemList.get(j).getItem_name())) && temp_table_order.get(k).getItem_size_name().equals(orderedItemList.get(j).getItem_size_name()) && temp_table_order.get(k).getPreference_names().equals(orderedItemList.get(j).getPreference_names())) {
                                if(customized(temp_table_order.get(k),orderedItemList.get(j))){
                                    int new_qty = orderedItemList.get(j).getSelected_order_qty() + temp_table_order.get(k).getSelected_order_qty();
                                    temp_table_order.get(k).setSelected_order_qty(new_qty);
                                    System.out.println("CHECK QTY: " + new_qty);
                                    temp_table_order_new.add(temp_table_order.get(k));
                                    item_addded = false;
                                    break;
                                }
                            }

                        }
                        if (item_addded) {
                            temp_table_order_new.add(orderedItemList.get(j));
                        }
                    }
                    /*keep the table's existing items that are not in the new order*/
                    for (int j = 0; j < temp_table_order.size(); j++) {
                        boolean item_addded = true;
                        for (int k = 0; k < orderedItemList.size(); k++) {
                            // The matched existing items were already added in the first pass.
                            // This test uses the same four conditions in the same argument order,
                            // so each of them is skipped here and not added twice.
                            if (temp_table_order.get(j).getItem_name().equals(orderedItemList.get(k).getItem_name()) && temp_table_order.get(j).getItem_size_name().equals(orderedItemList.get(k).getItem_size_name()) && temp_table_order.get(j).getPreference_names().equals(orderedItemList.get(k).getPreference_names()) && customized(temp_table_order.get(j), orderedItemList.get(k))) {
                                item_addded = false;
                                break;
                            }
                        }
                        if (item_addded) {
                            temp_table_order_new.add(temp_table_order.get(j));
                        }
                    }
                    // The entry is replaced with status Occupied, the merged items, the extended
                    // KOT list, and the current pos and totals.
                    my_data.set(i, new TableOrders(0, tableNumber, "Occupied", temp_table_order_new, pos, String.valueOf(sub_total_price), String.valueOf(tax_amnt), String.valueOf(total_price), kotArrayList, customer != null ? customer : tableOrders.getCustomer_name(), mobile != null ? mobile : tableOrders.getCustomer_phone()));

                }
            }

            if (i_flag) {
                // A first order at the table gets a new KOT list whose only entry is this cart.
                kotArrayList.add(new kot("KOT ",orderedItemList));
                my_data.add(new TableOrders(0, tableNumber, "Occupied", orderedItemList, pos, String.valueOf(sub_total_price), String.valueOf(tax_amnt), String.valueOf(total_price), kotArrayList, customer, mobile));
            }
            if(appPreference.isKOTAutoPrint()){
                kot k = kotArrayList.get(kotArrayList.size()-1);
                // Label example: table 4 with its second KOT prints as Table 4 - KOT - 2.
                new PrintingClass(this,k,"Table "+tableNumber+" - KOT - "+kotArrayList.size(),currency,OrderActivity.shop_id).print_usb();
            }
            // Saved after printing; print_usb shows its Toasts through the main looper, so it does
            // not throw here.
            appPreference.setTableOrder(my_data, OrderActivity.shop_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result_place;
    }



    // True when both items have the same number of customizations and every one of them matches
    public boolean customized(CartOrders cartOrdersDb, CartOrders cartOrders) {

        ArrayList<CartOrdersCustomized> cartOrdersCustomizedArrayList = cartOrders.getSelectedCustomizedData();
        // Different counts fail at once. Two items with no customizations match, since isCheck
        // starts true and the loop never runs.
        int sizeCustomized = cartOrders.getSelectedCustomizedData().size();
        if (sizeCustomized != cartOrdersDb.getSelectedCustomizedData().size()) {
            return false;
        }

        boolean isCheck = true;
        // The break leaves the inner loop at the first matching pair. A customization without
        // any match ends isCheck false and the items differ.
        for (int i = 0; i < cartOrdersCustomizedArrayList.size(); i++) {
            for (int j = 0; j < cartOrdersDb.getSelectedCustomizedData().size(); j++) {
                // Each customization of cartOrders only needs some match in cartOrdersDb, not a
                // separate one. So [x, x] against [x, y] matches, because both x entries find the
                // same x.
                if (cartOrdersCustomizedArrayList.get(i).getItem_name().equals(cartOrdersDb.getSelectedCustomizedData().get(j).getItem_name())
                && cartOrdersCustomizedArrayList.get(i).getSelected_item_options().equals(cartOrdersDb.getSelectedCustomizedData().get(j).getSelected_item_options())){
                    isCheck = true;
                    break;
                } else {
                    isCheck =false;
                }
            }
            if (!isCheck) {
                return false;
            }
        }
        return isCheck;
    }
}
