/*
 * Shows a fixed About screen with a styled action-bar title, an Up button that finishes the
 * activity, and a single text view filled with hard-coded description text.
 */
package com.telsator.locateme;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.widget.TextView;

public class AboutApp extends AppCompatActivity {

    /**
     * Set once in onCreate and not touched again.
     */
    TextView about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById below, or the lookup finds no view and
        // returns null.
        setContentView(R.layout.activity_about_app);

        SpannableString s = new SpannableString("About - Locate Me");
        // The span runs from index 0 to s.length(), so it covers the whole title, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end from picking it up.
        s.setSpan(new TypefaceSpan(this, "blokletters_viltstift.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // These calls need the activity's theme to provide a support action bar, because
        // getSupportActionBar() returns null otherwise.
        getSupportActionBar().setTitle(s);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        about = (TextView) findViewById(R.id.about_app);

        // Each "\n\n" followed by "\t" starts a new, indented paragraph, one per feature.
        about.setText("Get your current location address instantly.\n\n" +
                "\tLocate Me identifies your current location address and displays it along with option to view on Google maps.\n\n" +
                "\tGet nearby Hospital, ATM, Railway Station, Bus Stand and Restaurant in one click.\n\n" +
                "\tAlso know what's the weather condition in your area with the new Locate Me Weather feature.\n\n" +
                "\tSave places you have visited for future reference using Save feature of Locate Me.\n\n" +
                "\tGet the Directional Address for North, South, East and West.\n\n" +
                "\nNew Features like Copy, Share, Text-To-Speech have been added along with options to delete, backup and restore the history.\n\n" +
                "The Best Locating App with bundle of new features.\n\n" +
                "Any Suggestions and Bug Reports, please feel free to mail at: alex.doe@mail.example\n\n" +
                "Please Rate, Share and Review the App - https://play.google.com/store/apps/details?id=com.telsator.locateme\n\n" +
                "App Developed and Owned By Alex Doe.");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        // Items other than Up go to the superclass, and its result is returned unchanged.
        return super.onOptionsItemSelected(item);
    }
}
