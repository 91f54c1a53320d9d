/*
 * Acts as the launcher: with no stored account name it hands over to Init, otherwise it takes one
 * GPS fix, reverse-geocodes it and lists the address as a single row. The fix fills lat, lon and
 * address, which the weather and directions buttons pass on as "lat" and "long" extras and which
 * savePlace writes to the history file. Until a fix arrives, lat and lon stay 0.0 and address
 * stays null. The activity is both the location listener and the click listener for all six
 * buttons.
 */
package com.telsator.locateme;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Launcher screen. Without a stored account it opens Init; otherwise it lists the address of the
 * device's position and opens the app's other screens from there.
 */
public class MainActivity extends AppCompatActivity implements LocationListener, View.OnClickListener {

    /**
     * Set only in the granted branch of onCreate, before any update can arrive, so
     * onLocationChanged can rely on it being non-null.
     */
    private LocationManager locationManager;
    private RecyclerView recyclerView;
    private double lat, lon;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AksHelper h = new AksHelper(this);
        String user = h.getName();
        h.close();
        if (user == null) {
            startActivity(new Intent(this, Init.class));
            // Finishing and returning skips the layout and location setup below, so this instance
            // does no more work; AccountTest checks isFinishing at this point.
            finish();
            return;
        }

        setContentView(R.layout.activity_main);

        SpannableString s = new SpannableString("Locate Me");
        // The span runs from 0 to the title's length, so every letter of the title uses the asset
        // font.
        s.setSpan(new TypefaceSpan(this, "blokletters_viltstift.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_place);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.weather).setOnClickListener(this);
        findViewById(R.id.directional).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.history).setOnClickListener(this);
        findViewById(R.id.options).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);

        // Location access, asked for as Options asks for storage: the position is only taken when
        // access has already been granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 102);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // A 0 ms interval and a 0 m distance ask for an update as soon as possible;
            // onLocationChanged then removes the listener, so only one fix is used.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            // A cached fix, if there is one, is used at once so the list can fill before a new GPS
            // reading arrives; when it is null the screen waits for requestLocationUpdates.
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                onLocationChanged(last);
            }
        }
    }

    /**
     * Takes the first fix, reverse-geocodes it and lists it as the current place.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Unregistering first makes this a one-shot listener; it also runs when onCreate passes in
        // the cached fix, which cancels the pending request.
        locationManager.removeUpdates(this);
        lat = location.getLatitude();
        lon = location.getLongitude();
        List<Address> addressList = null;
        try {
            // At most one result is asked for; an IOException leaves addressList null, which goes
            // to the toast below just as an empty list does (AccountTest's fix at 10, 10).
            addressList = new Geocoder(this, Locale.getDefault()).getFromLocation(lat, lon, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addressList != null && !addressList.isEmpty()) {
            address = addressList.get(0).getAddressLine(0);
            List<GetWhatPlace> places = new ArrayList<GetWhatPlace>();
            places.add(new GetWhatPlace(address, R.drawable.placeholder, lat, lon));
            // A new adapter holding the single row replaces any earlier one; on failure no adapter
            // is set, so the list stays empty.
            recyclerView.setAdapter(new GetWhatPlaceAdapter(this, places));
        } else {
            Toast.makeText(this, "Failed to get the Address, Please Try Again.", Toast.LENGTH_SHORT).show();
        }
    }

    // Before API 29 these three have no default, so they are written out.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weather:
                // lat and lon hold whatever the last fix gave, or 0.0 if no fix has arrived yet;
                // longitude travels under the key "long".
                startActivity(new Intent(this, MyWeather.class).putExtra("lat", lat).putExtra("long", lon));
                break;
            case R.id.directional:
                startActivity(new Intent(this, DirectionalAddr.class).putExtra("lat", lat).putExtra("long", lon));
                break;
            case R.id.save:
                // Inflated without a parent because the dialog supplies its own container through
                // setView.
                View subView = LayoutInflater.from(this).inflate(R.layout.save_place_dialog, null);
                final EditText title = (EditText) subView.findViewById(R.id.save_title);
                new AlertDialog.Builder(this)
                        .setView(subView)
                        .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                savePlace(title.getText().toString());
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create().show();
                break;
            case R.id.history:
                startActivity(new Intent(this, UserHistory.class));
                break;
            case R.id.options:
                startActivity(new Intent(this, Options.class));
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutApp.class));
                break;
        }
    }

    /**
     * Appends "title!address!time!date" as one line of user_history.txt, which UserHistory lists
     * and Options deletes, backs up and restores.
     */
    void savePlace(String title) {
        Date now = new Date();
        // Time and date are formatted from the same Date, so both fields describe one instant; the
        // "!" separators are what UserHistory splits on.
        String line = title + "!" + address + "!" + new SimpleDateFormat("HH:mm").format(now) + "!"
                + new SimpleDateFormat("dd/MM/yyyy").format(now) + "\n";
        try {
            // Opened in append mode, so each save adds a line after the earlier ones in the app's
            // private files directory; the toast shows only when the write and close both succeed,
            // and an IOException only prints its stack trace.
            OutputStream out = new FileOutputStream(new File(getFilesDir(), "user_history.txt"), true);
            out.write(line.getBytes());
            out.close();
            Toast.makeText(this, "Saved Successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
