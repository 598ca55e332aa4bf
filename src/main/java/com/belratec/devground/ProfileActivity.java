/*
 * Shows the profile screen, whose sign-out button stores "0" as the session's user name and then
 * opens LoginActivity.
 */
package com.belratec.devground;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class ProfileActivity extends AppCompatActivity {
    Session session;
    Button signout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        session = new Session(this);

        signout = findViewById(R.id.signout);

        signout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is overwritten before navigation, so LoginActivity starts only after
                // the session change is made.
                session.setusename("0");
                startActivity(new Intent(getApplicationContext(),LoginActivity.class));
            }
        });


    }
}
