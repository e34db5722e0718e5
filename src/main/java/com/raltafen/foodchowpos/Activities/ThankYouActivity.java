/*
 * Its only job is the button back to the login screen.
 */
package com.raltafen.foodchowpos.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.raltafen.foodchowpos.R;

/** Shown after the server accepted a sign-up; its button goes back to the login screen. */
public class ThankYouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);

        ((Button) findViewById(R.id.btnGoToLogin)).setOnClickListener(v -> {
            Intent intent = new Intent(ThankYouActivity.this, MainActivity.class);
            // If a login screen is already in this task, CLEAR_TOP closes the screens above it,
            // such as the sign-up forms.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });
    }
}
