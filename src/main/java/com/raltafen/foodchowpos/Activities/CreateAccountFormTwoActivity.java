/*
 * Collects the second sign-up step for a restaurant (map location, address fields, time zone and
 * cuisines) and posts it as JSON to the POS service. onCreate starts a background fetch of the
 * cuisine list, loads time zones from a bundled asset and wires the form controls. The map picker
 * returns coordinates through onActivityResult, which fills the address fields by reverse
 * geocoding. The time zone and cuisine dialogs take choices back through the public methods
 * selectedTimeZone and setSelectedCuisineData. Saving validates first, then saveData runs send()
 * off the UI thread and opens ThankYouActivity when the service reports success.
 */
package com.raltafen.foodchowpos.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.raltafen.foodchowpos.Adapter.CountryAdapter;
import com.raltafen.foodchowpos.Adapter.CuisineAdapter;
import com.raltafen.foodchowpos.Model.CountryModel;
import com.raltafen.foodchowpos.Model.CuisineModel;
import com.raltafen.foodchowpos.BuildConfig;
import com.raltafen.foodchowpos.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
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
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CreateAccountFormTwoActivity extends AppCompatActivity {

    EditText etResturantName, etHouseNo, etAddressline2, etState, etCountry, etPincode, etCity, etArea;
    TextView selectedCuisine, cuisine_add, SelectedCuisineValue, mapsLocation;

    /**
     * Both endpoints hang off the build-time service base URL: the first is fetched with GET for
     * the cuisine choices, the second receives the POST built in send().
     */
    String getCuisineListUrl = BuildConfig.POS_SERVICE_URL + "/api/PosWD/GetCuisineList";
    String saveLocationUrl = BuildConfig.POS_SERVICE_URL + "/api/PosWD/POSSignUp_SecondStep";

    EditText SelectTimeZone;

    /**
     * Null until getCuisineList finishes. It is then replaced by setSelectedCuisineData with the
     * list that comes back from the dialog, so the checked flags carry over to the next time the
     * dialog opens.
     */
    ArrayList<CuisineModel> cuisineModelArrayList;
    Button editCuisine, saveLocationBtn;

    /**
     * Starts empty and is replaced in onCreate by the timezones parsed from the asset, before any
     * view is wired.
     */
    ArrayList<CountryModel.Timezone> countryList = new ArrayList<CountryModel.Timezone>();
    /**
     * Set only in onActivityResult from the map picker's extras, and sent as "lat" and "lon" by
     * send(); they stay 0.0 until a location is picked.
     */
    private double lat;
    private double log;
    /**
     * restaurant_id comes from the launching intent's "restaurantId" extra and is posted as
     * "livedemouserid"; val and code come from the map result.
     */
    String restaurant_id, val, code;
    /**
     * Comma-joined ids of the checked cuisines, rebuilt from scratch by setSelectedCuisineData;
     * for example, checked ids 3 and 7 give "3,7".
     */
    StringBuilder cuisineSelected = new StringBuilder("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account_form_two);

        // The cuisine list is fetched only when online; otherwise no request is made, the toast is
        // the only feedback, and cuisineModelArrayList stays null.
        if (MainActivity.isConnectedToInternet(getApplicationContext())) {
            new getCuisineList().execute();
        } else {
            Toast.makeText(CreateAccountFormTwoActivity.this, "No Internet Connection...\nCheck You Connection and Try Again...", Toast.LENGTH_SHORT).show();
        }

        // Touching the background hides the soft keyboard. The null check covers the case where no
        // view has focus, and returning true consumes the touch.
        findViewById(R.id.relativeLayout).setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus() == null ? null : getCurrentFocus().getWindowToken(),
                        0);
                return true;
            }
        });

        // Read before any save can happen, because send() posts it with the form.
        restaurant_id = getIntent().getStringExtra("restaurantId");
        // Parses the time zone asset synchronously on the UI thread, so countryList is filled
        // before the picker can be opened.
        getTimezoneData();

        etCity = (EditText) findViewById(R.id.etCity);
        etArea = (EditText) findViewById(R.id.etArea);
        etState = (EditText) findViewById(R.id.etState);
        etCountry = (EditText) findViewById(R.id.etCountry);
        etPincode = (EditText) findViewById(R.id.etPincode);
        etHouseNo = (EditText) findViewById(R.id.etHouseNo);
        etAddressline2 = (EditText) findViewById(R.id.etAddressline2);
        etResturantName = (EditText) findViewById(R.id.etResturantName);

        selectedCuisine = (TextView) findViewById(R.id.SelectedCuisine);
        SelectedCuisineValue = (TextView) findViewById(R.id.SelectedCuisineValue);
        editCuisine = (Button) findViewById(R.id.editCuisine);
        // The edit button and the add label both open the same cuisine dialog. Which one is
        // visible depends on whether anything is selected.
        editCuisine.setOnClickListener(v -> setSelectCuisineDisplayView());

        cuisine_add = (TextView) findViewById(R.id.cuisine_add);
        cuisine_add.setOnClickListener(v -> setSelectCuisineDisplayView());

        mapsLocation = (TextView) findViewById(R.id.mapsLocation);
        mapsLocation.setOnClickListener(view -> {
            Intent intent = new Intent(CreateAccountFormTwoActivity.this, LocateRestaurant.class);
            // Request code 2 is the value onActivityResult checks before it reads the coordinates.
            startActivityForResult(intent, 2);
        });

        SelectTimeZone = (EditText) findViewById(R.id.SelectTimeZone);
        // The picker opens on a click and also when the field gains focus, so moving focus into it
        // by keyboard navigation opens the dialog as well.
        SelectTimeZone.setOnClickListener(view -> {
            selectTimeZone();
        });
        SelectTimeZone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    selectTimeZone();
                }
            }
        });

        // The field must never show the keyboard, since its value comes only from the picker.
        // Lollipop and later switch that off directly; older levels fall back to changing the
        // input type and focus behavior.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SelectTimeZone.setShowSoftInputOnFocus(false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SelectTimeZone.setRawInputType(InputType.TYPE_CLASS_TEXT);
            SelectTimeZone.setTextIsSelectable(true);
        } else {
            SelectTimeZone.setRawInputType(InputType.TYPE_NULL);
            SelectTimeZone.setFocusable(false);
        }

        saveLocationBtn = (Button) findViewById(R.id.saveLocationBtn);
        saveLocationBtn.setOnClickListener(view -> {
            // Validation runs before the connectivity check, so field errors show even when
            // offline; only a fully valid form starts the background save.
            if (validateData()) {
                if (MainActivity.isConnectedToInternet(getApplicationContext())) {
                    new saveData().execute();
                } else {
                    Toast.makeText(CreateAccountFormTwoActivity.this, "No Internet Connection...\nCheck You Connection and Try Again...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private boolean validateData() {
        if (mapsLocation.getText().equals("Select Location From MAPS *")) {
            mapsLocation.setError("Select Location From Maps");
            Toast.makeText(CreateAccountFormTwoActivity.this, "Select Location From Maps", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (etResturantName.getText().toString().trim().equals("")) {
            etResturantName.setError("Enter Restaurant Name");
            etResturantName.requestFocus();
            return false;
        }

        if (etCity.getText().toString().trim().equals("")) {
            etCity.setError("Enter City");
            etCity.requestFocus();
            return false;
        }

        if (etArea.getText().toString().trim().equals("")) {
            etArea.setError("Enter Area");
            etArea.requestFocus();
            return false;
        }

        if (etCountry.getText().toString().trim().equals("")) {
            etCountry.setError("Enter Country");
            etCountry.requestFocus();
            return false;
        }

        if (SelectTimeZone.getText().toString().trim().equals("")) {
            SelectTimeZone.setError("Select Time Zone");
            Toast.makeText(CreateAccountFormTwoActivity.this, "Select Time Zone", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The add label stays visible only while no cuisine is checked, because
        // setSelectedCuisineData hides it as soon as at least one is chosen; its visibility is
        // used as the "nothing selected" test.
        if (cuisine_add.getVisibility() == View.VISIBLE) {
            cuisine_add.setError("Select At least One Cuisine");
            Toast.makeText(CreateAccountFormTwoActivity.this, "Select At least One Cuisine", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Reverse-geocodes the picked coordinates, asking for at most one address, and fills the form
     * from it; val becomes the restaurant name. The Geocoder call runs on the UI thread because
     * this is called from onActivityResult. Any exception, from the lookup or from a missing
     * address line, ends the fill and is shown as a toast, which leaves the remaining fields as
     * they were.
     */
    public void setCountryData(double lat, double log, String val, String code) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, log, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                String locality = address.getLocality();

                etCity.setText(locality);
                etResturantName.setText(val);
                etArea.setText(addresses.get(0).getSubLocality());
                etState.setText(addresses.get(0).getAdminArea());
                etCountry.setText(addresses.get(0).getCountryName());
                etPincode.setText(addresses.get(0).getPostalCode());

                String address1 = addresses.get(0).getAddressLine(0);

                // Replacing the label text is what lets validateData's placeholder check pass.
                mapsLocation.setText(address1);

                String[] parts = address1.split(",");
                if (address1.contains(",")) {
                    if (parts.length > 0) {
                        etHouseNo.setText(parts[0].trim());
                    }
                    if (parts.length > 1) {
                        etAddressline2.setText(parts[1].trim());
                    }
                } else {
                    etHouseNo.setText(address1);
                }
            }
        } catch (Exception ex) {
            Toast.makeText(this, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Public callback through which the time zone picker hands back the chosen value, which send()
     * posts as "stimezone".
     */
    public void selectedTimeZone(String data) {
        SelectTimeZone.setText(data);
    }

    /**
     * Gson maps the asset JSON onto CountryModel, and its timezones list is cast to the ArrayList
     * the field and CountryAdapter use.
     */
    private void getTimezoneData() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String data = getAssetJsonData(getApplicationContext());
        CountryModel countryModel = gson.fromJson(data, new TypeToken<CountryModel>() {
        }.getType());
        countryList = (ArrayList<CountryModel.Timezone>) countryModel.timezones;
    }

    /**
     * Reads the whole timeZone.json asset into one byte buffer and decodes it as UTF-8. On
     * IOException it returns null after printing the trace; otherwise it logs the text under the
     * "data" tag.
     */
    public static String getAssetJsonData(Context context) {
        String json = null;
        try {
            // Opening timeZone.json file
            InputStream inputStream = context.getAssets().open("timeZone.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            // read values in the byte array
            inputStream.read(buffer);
            // close the stream
            inputStream.close();
            // convert byte to string
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        Log.e("data", json);
        return json;
    }

    /**
     * Reuses the cuisine dialog layout as a single-column time zone list. It retitles the dialog
     * and search hint and hides the next button. The progress dialog is shown and dismissed within
     * this one UI-thread call, before the dialog appears.
     */
    private void selectTimeZone() {
        final ProgressDialog progressDialog = new ProgressDialog(CreateAccountFormTwoActivity.this);
        progressDialog.setMessage("Loading Data...");

        progressDialog.show();

        final Dialog dialog = new Dialog(CreateAccountFormTwoActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cuisine_list_layout);
        dialog.setTitle("Select Cuisine");

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        dialogTitle.setText("Select Time Zone");

        RecyclerView cuisine_list = (RecyclerView) dialog.findViewById(R.id.cuisine_list_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(CreateAccountFormTwoActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        cuisine_list.setLayoutManager(layoutManager);

        Button nextBtn = (Button) dialog.findViewById(R.id.nextBtn);
        nextBtn.setVisibility(View.GONE);

        EditText searchCuisineButton = (EditText) dialog.findViewById(R.id.searchCuisineButton);
        searchCuisineButton.setHint("Search Time Zone");

        // The adapter gets the activity, the hidden next button and the dialog, so it can act on
        // both the activity and the dialog when a row is chosen.
        final CountryAdapter adapter = new CountryAdapter(CreateAccountFormTwoActivity.this, countryList, CreateAccountFormTwoActivity.this, nextBtn, dialog);
        cuisine_list.setAdapter(adapter);

        searchCuisineButton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-runs the adapter's filter on the full search text.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ImageView backButton = (ImageView) dialog.findViewById(R.id.back_btn);
        // Back only dismisses the dialog, leaving the current time zone text untouched.
        backButton.setOnClickListener(view -> dialog.dismiss());

        progressDialog.dismiss();
        dialog.show();
    }

    /**
     * Opens the cuisine chooser as a two-column grid over the current cuisineModelArrayList, so
     * earlier checks show again. The next button stays visible and is passed to the adapter
     * together with the dialog.
     */
    void setSelectCuisineDisplayView() {
        final ProgressDialog progressDialog = new ProgressDialog(CreateAccountFormTwoActivity.this);
        progressDialog.setMessage("Loading Data...");

        progressDialog.show();

        final Dialog dialog = new Dialog(CreateAccountFormTwoActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cuisine_list_layout);
        dialog.setTitle("Select Cuisine");

        RecyclerView cuisine_list = (RecyclerView) dialog.findViewById(R.id.cuisine_list_view);

        Button nextBtn = (Button) dialog.findViewById(R.id.nextBtn);

        EditText searchCuisineButton = (EditText) dialog.findViewById(R.id.searchCuisineButton);

        cuisine_list.setLayoutManager(new GridLayoutManager(CreateAccountFormTwoActivity.this, 2));
        final CuisineAdapter adapter = new CuisineAdapter(CreateAccountFormTwoActivity.this, cuisineModelArrayList, CreateAccountFormTwoActivity.this, nextBtn, dialog);
        cuisine_list.setAdapter(adapter);

        searchCuisineButton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the grid by the search text on every change, as in the time zone dialog.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ImageView backButton = (ImageView) dialog.findViewById(R.id.back_btn);
        backButton.setOnClickListener(view -> dialog.dismiss());

        progressDialog.dismiss();
        dialog.show();
    }

    /**
     * Walks the list in order and joins the checked items twice: names with ", " for display and
     * ids with "," for the request. For example, A(id 4, checked), B(id 9, unchecked) and C(id 12,
     * checked) give "A, C" and "4,12". The flag first stays true until the first checked item,
     * which keeps the separators off the front.
     */
    public void setSelectedCuisineData(ArrayList<CuisineModel> cuisineModels) {
        this.cuisineModelArrayList = cuisineModels;
        boolean first = true;
        StringBuilder primarycuisine = new StringBuilder();
        cuisineSelected = new StringBuilder("");
        for (int i = 0; i < cuisineModelArrayList.size(); i++) {
            if (cuisineModelArrayList.get(i).getChecked()) {
                if (first) {
                    primarycuisine.append(cuisineModelArrayList.get(i).getName());
                    cuisineSelected.append(cuisineModelArrayList.get(i).getId());
                    first = false;
                } else {
                    primarycuisine.append(", ").append(cuisineModelArrayList.get(i).getName());
                    cuisineSelected.append(",").append(cuisineModelArrayList.get(i).getId());
                }
            }
        }

        // first is still true only when nothing was checked; in that case the add button shows
        // again and the selection views hide, as before any choice.
        if (!first) {
            cuisine_add.setVisibility(View.GONE);
            selectedCuisine.setVisibility(View.VISIBLE);
            SelectedCuisineValue.setVisibility(View.VISIBLE);
            editCuisine.setVisibility(View.VISIBLE);
            SelectedCuisineValue.setText(primarycuisine);
        } else {
            cuisine_add.setVisibility(View.VISIBLE);
            selectedCuisine.setVisibility(View.GONE);
            SelectedCuisineValue.setVisibility(View.GONE);
            editCuisine.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the cuisine list on a background thread and parses it on the UI thread. If the
     * request fails, response stays "", parsing it throws, the exception is caught, and the list
     * stays as it was.
     */
    class getCuisineList extends AsyncTask<Void, Void, Void> {
        String response = "";
        /**
         * Built when the task is constructed, which happens on the UI thread in onCreate.
         */
        ProgressDialog pd = new ProgressDialog(CreateAccountFormTwoActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd.setMessage("Fetching Data....");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                // Runs before the client is built so that any security provider update is in place
                // for the HTTPS request.
                initializeSSLContext(getApplicationContext());

                HttpClient httpclient = getNewHttpClient();
                HttpGet httpGet = new HttpGet(getCuisineListUrl);
                HttpResponse httpResponse = httpclient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                response = EntityUtils.toString(httpEntity);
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
                    JSONObject jsonObject1 = new JSONObject(response);
                    // A response_code of 0 means the service refused, and its message is shown;
                    // any other code means "data" holds the cuisine array.
                    if (jsonObject1.getInt("response_code") == 0) {
                        Toast.makeText(CreateAccountFormTwoActivity.this, jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        // "data" is read as a string and re-parsed, so each element must be an
                        // object with "id" and "name".
                        JSONArray array = new JSONArray(jsonObject1.getString("data"));
                        cuisineModelArrayList = new ArrayList<CuisineModel>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            CuisineModel model = new CuisineModel();

                            model.setId(jsonObject.getString("id"));
                            model.setName(jsonObject.getString("name"));
                            // Every cuisine starts unchecked; checks are made only through the
                            // dialog.
                            model.setChecked(false);

                            cuisineModelArrayList.add(model);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Dismissed after parsing whatever the outcome, including a failed request or a thrown
            // parse error.
            pd.dismiss();
        }
    }

    /**
     * Builds the JSON body from the form and the shared fields, and performs the POST
     * synchronously. It runs only from saveData's background thread. It returns "" when anything
     * throws, which saveData then fails to parse.
     */
    private String send() {
        String response = "";
        try {
            initializeSSLContext(getApplicationContext());
            JSONObject data = new JSONObject();
            data.put("id", "");
            data.put("livedemouserid", restaurant_id);
            data.put("restaurantname", etResturantName.getText().toString());
            data.put("houseno", etHouseNo.getText().toString());
            data.put("add1", etAddressline2.getText().toString()); // address2
            data.put("add2", "");
            data.put("sarea", etArea.getText().toString()); // area
            data.put("scity", etCity.getText().toString());
            data.put("sstate", etState.getText().toString());
            data.put("scountry", etCountry.getText().toString());
            data.put("pin", etPincode.getText().toString());

            data.put("spromocode", "FOODPRAP"); // now hard coded

            data.put("stimezone", SelectTimeZone.getText().toString());

            data.put("lat", lat);
            data.put("lon", log);
            data.put("restauranttype", "1");
            data.put("scurrency", "");
            // Derives the subdomain from the restaurant name: spaces and other non-alphanumerics
            // are removed and the rest is lowercased. For example, "Joe's Grill 2" becomes
            // "joesgrill2".
            data.put("ssubdomain", etResturantName.getText().toString().replace(" ", "").replaceAll("[^a-zA-Z0-9]", "").toLowerCase());
            // Comma-joined cuisine ids from setSelectedCuisineData.
            data.put("scusine", cuisineSelected); // Selected Cuisine

            HttpPost httppost = new HttpPost(saveLocationUrl);
            System.out.println("url " + saveLocationUrl + data.toString());
            StringEntity se = new StringEntity(data.toString(), HTTP.UTF_8);
            se.setContentType("application/json");
            httppost.setEntity(se);
            HttpResponse httpResponse = getNewHttpClient().execute(httppost);
            HttpEntity resEntity = httpResponse.getEntity();
            response = EntityUtils.toString(resEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Posts the form in the background; on success it moves on to ThankYouActivity, and a refusal
     * shows the service's message.
     */
    class saveData extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd = new ProgressDialog(CreateAccountFormTwoActivity.this);

        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Fetching Data....");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // send() already catches its own exceptions, so response is normally either the
                // body or "".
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
                    JSONObject jsonObject = new JSONObject(response);
                    // Code 0 is the service's refusal, as in getCuisineList; any other code counts
                    // as success and opens the thank-you screen.
                    if (jsonObject.getInt("response_code") == 0) {
                        Toast.makeText(CreateAccountFormTwoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent(CreateAccountFormTwoActivity.this, ThankYouActivity.class);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Dismissed after the result is handled, so an unparsable or empty response still
            // clears the progress dialog.
            pd.dismiss();
        }
    }

    /**
     * Asks Google Play services to update the device's security provider if needed.
     * installIfNeeded blocks, which is why both tasks call this from their background threads.
     * Play services errors are only printed, and the request then goes ahead with the existing
     * provider.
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
     * Builds an Apache HTTP client for HTTP/1.1 with UTF-8 content, with plain sockets on port 80
     * and SSL sockets on 443, behind a thread-safe connection manager. A new client is made for
     * every request. If setup throws, it falls back to a default DefaultHttpClient.
     */
    public HttpClient getNewHttpClient() {
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            e.printStackTrace();
            return new DefaultHttpClient();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 2 from the map screen is handled, so a
        // cancelled pick, whose data may be null, is ignored.
        if ((resultCode == RESULT_OK) && (requestCode == 2)) {
            // Missing coordinate extras default to 0.0, which would then be geocoded as that
            // point.
            lat = data.getDoubleExtra("lat", 0);
            log = data.getDoubleExtra("log", 0);
            val = data.getStringExtra("val");
            code = data.getStringExtra("code");
            // Fills the form from the picked place, and val is used as the restaurant name.
            setCountryData(lat, log, val, code);
        }
    }
}
