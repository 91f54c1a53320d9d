/*
 * Looks up street addresses at four points stepping away from a start coordinate in one chosen
 * compass direction. The start latitude and longitude arrive as intent extras. A spinner offers
 * North, South, East or West, and the button maps that choice to a code from 1 to 4 for
 * getDirectionalAddr. That method sets the heading, then reverse-geocodes each offset point in
 * turn on the click's thread. It writes the first address line into one of four text views, and
 * shows a toast for each point that yields nothing.
 */
package com.telsator.locateme;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class DirectionalAddr extends AppCompatActivity {

    /**
     * Stays 0.0 when the intent has no extras, and Bundle.getDouble also returns 0.0 for a missing
     * key.
     */
    private double lat;
    private double lon;
    private TextView title_dir;
    private Button go;
    /**
     * Index j - 1 holds the result of step j, so steps 1 to 4 fill slots 0 to 3.
     */
    private TextView addr[] = new TextView[4];
    private Geocoder geocoder;
    /**
     * Reassigned on every loop step, so it only ever holds the latest lookup.
     */
    List<Address> addressList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_directional_addr);

        go = (Button) findViewById(R.id.direc_button);

        addr[0] = (TextView) findViewById(R.id.addr_dir1);
        addr[1] = (TextView) findViewById(R.id.addr_dir2);
        addr[2] = (TextView) findViewById(R.id.addr_dir3);
        addr[3] = (TextView) findViewById(R.id.addr_dir4);

        title_dir = (TextView) findViewById(R.id.title_dir);

        geocoder = new Geocoder(this, Locale.getDefault());

        Bundle b = getIntent().getExtras();
        if (b != null) {
            lat = b.getDouble("lat");
            // The longitude key is "long", not "lon", so senders must use that exact spelling.
            lon = b.getDouble("long");
        }

        SpannableString s = new SpannableString("Dir Addr - Locate Me");
        s.setSpan(new TypefaceSpan(this, "blokletters_viltstift.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        getSupportActionBar().setTitle(s);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Spinner dropdown = (Spinner) findViewById(R.id.dropdown);
        // The labels must match the string comparisons in onClick exactly, since the code is
        // chosen by text and not by position.
        String[] items = new String[]{"North", "South", "East", "West"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, items);
        dropdown.setAdapter(adapter);

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = dropdown.getSelectedItem().toString();
                int arg;
                if (text.equals("North")) {
                    arg = 1;

                } else if (text.equals("South")) {
                    arg = 2;

                } else if (text.equals("East")) {
                    arg = 3;

                } else {
                    // "West" lands here, and so would any label that matched none of the checks
                    // above.
                    arg = 4;
                }
                getDirectionalAddr(arg);
            }
        });

    }

    /**
     * A code outside 1 to 4 leaves both offsets at 0.0 and the heading unchanged, so all four
     * lookups then query the start point itself.
     */
    public void getDirectionalAddr(int i) {
        // xdir moves along latitude (north/south), ydir along longitude (east/west)
        double xdir = 0.0;
        double ydir = 0.0;
        switch (i) {
            case 1:
                xdir = 1.0;
                title_dir.setText("Nearest Addresses for North Direction:");
                break;

            case 2:
                xdir = -1.0;
                title_dir.setText("Nearest Addresses for South Direction:");
                break;

            case 3:
                ydir = 1.0;
                title_dir.setText("Nearest Addresses for East Direction:");
                break;

            case 4:
                ydir = -1.0;
                title_dir.setText("Nearest Addresses for West Direction:");
                break;
        }

        // j = 1..4 fills addr[0..3]. Each step adds 0.005 degrees, so North with j = 3 queries
        // lat + 0.015.
        for (int j = 1; j < 5; j++) {
            double a = xdir * j * 0.005;
            double b = ydir * j * 0.005;
            try {
                // Asks for at most one result. An IOException is turned into null so that it takes
                // the same failure path as an empty list.
                addressList = geocoder.getFromLocation(lat + a, lon + b, 1);
            } catch (IOException e) {
                e.printStackTrace();
                addressList = null;
            }
            String address;
            if (addressList != null && !addressList.isEmpty()) {
                address = addressList.get(0).getAddressLine(0);
                addr[j - 1].setText(address);
            } else {
                // On failure the matching view is not cleared, so it keeps any address from an
                // earlier press, and up to four toasts can queue from one press.
                Toast.makeText(DirectionalAddr.this, "Failed to get the Address, Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
