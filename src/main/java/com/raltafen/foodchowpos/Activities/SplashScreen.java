/*
 * Builds the shared Room database and then picks the first screen: the upgrade screen if the
 * server's latest version is above this build, the board if a shop is logged in, otherwise login.
 * It then finishes so Back does not return to it.
 */
package com.raltafen.foodchowpos.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.raltafen.foodchowpos.BuildConfig;
import com.raltafen.foodchowpos.Database.MyAppDatabase;
import com.raltafen.foodchowpos.util.AppPreference;

public class SplashScreen extends AppCompatActivity {
    /**
     * Static, so any screen and the static MainActivity.downloadMenu reach the same database. It
     * is set only once this onCreate has run.
     */
    public static MyAppDatabase myAppDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every DAO call of the app runs on the main thread.
        myAppDatabase = Room.databaseBuilder(getApplicationContext(), MyAppDatabase.class, "foodchowpos")
                .allowMainThreadQueries().build();

        AppPreference appPreference = new AppPreference(this);
        Intent intent;
        // Checked first, so a newer server version sends even a logged-in shop to the upgrade
        // screen. The stored value must parse as an integer.
        if (Integer.parseInt(appPreference.getLatestAppVersion()) > BuildConfig.VERSION_CODE) {
            intent = new Intent(this, AppVersionUpgradeActivity.class);
        } else if (appPreference.isRestaurantLogin()) {
            intent = new Intent(this, BoardActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
