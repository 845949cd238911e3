/*
 * Binds the two buttons of activity_exit in onCreate; each listener ends by finishing this
 * activity, so after either choice the screen is no longer in the back stack.
 */
package com.belsatra.writenameonpics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.belsatra.writenameonpics.R;

/**
 * Asks whether to leave. "Yes" finishes, and with it the app; "No" goes back to Start_Activity.
 */
public class Exit_Activity extends AppCompatActivity {
    Button yesButton, noButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        yesButton = findViewById(R.id.yes_button);
        noButton = findViewById(R.id.no_button);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit_Activity.this is needed because a plain this here would be the listener.
                startActivity(new Intent(Exit_Activity.this, Start_Activity.class));
                // Without this finish, this screen would stay under Start_Activity in the back
                // stack.
                finish();
            }
        });
    }
}
