/*
 * Login, demo and sign-up each start from a button. Login posts the trimmed credentials and saves
 * the shop details into AppPreference. It then calls downloadMenu, whose Runnable sets the login
 * flag and opens the board only after the menu row is stored. The demo also calls downloadMenu,
 * for shop 1409, before opening OrderActivity. A refusal (response_code 0), a JSON error or a
 * network error leaves the user on this screen with a dialog or toast.
 */
package com.raltafen.foodchowpos.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchowpos.BuildConfig;
import com.raltafen.foodchowpos.Database.POS;
import com.raltafen.foodchowpos.R;
import com.raltafen.foodchowpos.util.AppPreference;
import com.raltafen.foodchowpos.util.CommonFunctions;
import com.raltafen.foodchowpos.util.MyConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login of a shop, the demo and the way to sign up. A login stores the shop and its menu and opens
 * the board; the demo stores the demo shop's menu and opens the order screen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The shop id is appended to menuUrl as is, for example "...GetMenuByShopID?ShopId=1409".
     * menuUrl is static because downloadMenu is static.
     */
    String loginUrl = BuildConfig.POS_SERVICE_URL + "/api/PosWD/POSLogin";
    static String menuUrl = BuildConfig.POS_SERVICE_URL + "/api/PosWD/GetMenuByShopID?ShopId=";
    EditText etUserName, etPassword;
    RequestQueue mQueue;

    /**
     * Reports only whether the active network says it is connected. That does not mean the server
     * answers, so request failures still go to errorListener.
     */
    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        // This queue serves only the login request. downloadMenu builds its own queue from the
        // activity it is given.
        mQueue = Volley.newRequestQueue(this);

        ((Button) findViewById(R.id.btnLogin)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        ((Button) findViewById(R.id.btnDemo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkConnection()) {
                    // The demo always loads shop 1409 into rest_id 0, so it never replaces the
                    // logged-in shop's menu stored under rest_id 1.
                    downloadMenu(MainActivity.this, "1409", 0, new Runnable() {
                        @Override
                        public void run() {
                            // The shop_id extra makes OrderActivity work on the demo shop rather
                            // than a shop id kept from earlier.
                            MyConstants.is_loggedin = "onlydemo";
                            Intent intent = new Intent(MainActivity.this, OrderActivity.class);
                            intent.putExtra("shop_id", "1409");
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }
        });
        ((Button) findViewById(R.id.btnSignUp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CreateAccountFormTwoActivity.class));
            }
        });
    }

    private boolean checkConnection() {
        if (!isConnectedToInternet(this)) {
            Toast.makeText(this, "No Internet Connection...\nCheck You Connection and Try Again...", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void login() {
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Checked after trimming, so input of only spaces is rejected before any network check.
        if (userName.equals("") || password.equals("")) {
            Toast.makeText(this, "Please Enter User Name and Password", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkConnection()) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("UserName", userName);
            body.put("Password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mQueue.add(new JsonObjectRequest(Request.Method.POST, loginUrl, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // 0 means the server refused. Its message is shown and nothing is stored.
                    if (response.getInt("response_code") == 0) {
                        CommonFunctions.showOkDialog(response.getString("message"), MainActivity.this, false, true);
                        return;
                    }
                    // A missing key makes getString throw, which jumps to the toast. Fields
                    // already saved before that key stay saved, and no menu is downloaded.
                    JSONObject data = response.getJSONObject("data");
                    AppPreference appPreference = new AppPreference(MainActivity.this);
                    appPreference.setShopId(data.getString("ShopId"));
                    appPreference.setRestaurantName(data.getString("ShopName"));
                    appPreference.setRestaurantAddress(data.getString("ShopAddress"));
                    appPreference.setRestaurantContact1(data.getString("PhoneNumber"));
                    appPreference.setRestaurantContact2(data.getString("MobileNo"));
                    appPreference.setCurrency(data.getString("currency_symbol"));
                    appPreference.setNightAuditTime(data.getString("NightAuditTime"));
                    appPreference.setLatestAppVersion(data.getString("latest_app_version"));
                    // The login flag is set only inside this Runnable, after the menu is stored.
                    // If the menu request fails, the shop details are saved but SplashScreen still
                    // opens the login screen next time.
                    downloadMenu(MainActivity.this, data.getString("ShopId"), 1, new Runnable() {
                        @Override
                        public void run() {
                            new AppPreference(MainActivity.this).setRestaurantLogin(true);
                            MyConstants.is_loggedin = "yes";
                            startActivity(new Intent(MainActivity.this, BoardActivity.class));
                            finish();
                        }
                    });
                } catch (JSONException e) {
                    Toast.makeText(MainActivity.this, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
                }
            }
        }, errorListener(MainActivity.this)));
    }

    /**
     * Stores the shop's menu as the server answers it, replacing the old one (rest_id 0 is the
     * demo shop, 1 the logged-in shop), then runs next (which opens the next screen). The board's
     * Demo tile uses it too.
     */
    public static void downloadMenu(final Activity activity, final String shopId, final int restId, final Runnable next) {
        // A new queue on each call, made from the given activity, so this static method needs no
        // instance state.
        Volley.newRequestQueue(activity).add(new StringRequest(Request.Method.GET, menuUrl + shopId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // The response is parsed only to check response_code. The raw string, not the
                    // parsed object, is what gets stored.
                    if (obj.getInt("response_code") == 0) {
                        CommonFunctions.showOkDialog(obj.getString("message"), activity, false, true);
                        return;
                    }
                } catch (JSONException e) {
                    Toast.makeText(activity, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                POS pos = new POS();
                pos.setData(response);
                pos.setRest_id(restId);
                // Delete and then insert keeps one menu row per rest_id. The database is the one
                // built in SplashScreen.onCreate, which allows these main-thread calls.
                SplashScreen.myAppDatabase.myDao().deletepos(restId);
                SplashScreen.myAppDatabase.myDao().addData(pos);
                // next runs only after a successful store. On a refusal, bad JSON or a network
                // error, the user stays where they are.
                next.run();
            }
        }, errorListener(activity)));
    }

    private static Response.ErrorListener errorListener(final Activity activity) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, whether timeout, no connection or HTTP error, shows this
                // same text, and the error details are not used.
                CommonFunctions.showOkDialog("Unable to reach the server. Please try again.", activity, false, true);
            }
        };
    }
}
