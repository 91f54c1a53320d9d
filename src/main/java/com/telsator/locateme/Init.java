/*
 * First-run screen that takes a name, stores it through AksHelper.insertData and moves on to
 * MainActivity. An empty name only shows a toast and keeps the user on this screen. Otherwise the
 * name is inserted, the helper is closed, and the next screen starts.
 */
package com.telsator.locateme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Init extends AppCompatActivity {
    EditText name;
    Button sub;
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);

        name = (EditText) findViewById(R.id.name);
        sub = (Button) findViewById(R.id.sub);
        tv = (TextView) findViewById(R.id.tv);

        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AksHelper h = new AksHelper(Init.this);
                String n = name.getText().toString();

                // Only the exact empty string is rejected, so a name made of spaces passes and
                // gets stored.
                if (n.isEmpty()) {
                    Toast.makeText(Init.this, "Please enter your Name", Toast.LENGTH_SHORT).show();
                } else {
                    h.insertData(n);
                    h.close();
                   Toast.makeText(Init.this, "Account created successfully\nWelcome " + n + "\nEnjoy the app", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(Init.this, MainActivity.class);
                    startActivity(i);
                    // Finishing removes this screen from the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                }
            }
        });

    }
}
