/*
 * Shows the installed version name and, when the update button is tapped, opens the app-store
 * listing for this same package. Both steps run from onCreate right after the layout is inflated,
 * so the views are found.
 */
package com.raltafen.foodchowpos.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltafen.foodchowpos.R;

public class AppVersionUpgradeActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_version_upgrade);
        setViews();
    }

    private void setViews() {
        // Both steps share one try, so if the package info lookup throws, the click listener is
        // never attached.
        try {
            ((TextView)findViewById(R.id.tv_update_version)).setText("Current Version : "+getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            ((Button)findViewById(R.id.btn_app_version_update)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // The market scheme needs an app that can handle it; if none exists,
                        // startActivity throws, and the error is only printed.
                        String url = "market://details?id=" + getPackageName();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
