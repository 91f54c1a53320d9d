/*
 * Finds five kinds of places near a position passed in the extras "lat" and "long" and lists them.
 * onCreate titles the screen and calls findPlace. findPlace builds one Places find-from-text URL
 * per category and hands all five to GetNearbyPlaces with this activity as the callback.
 * processFinish parses the returned text into NearByDetails entries and, on the UI thread,
 * attaches a NearByDetailsAdapter showing them.
 */
package com.telsator.locateme;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;

public class NearByPlaces extends AppCompatActivity implements GetNearbyPlaces.AsyncResponse {
    private String s;
    private RecyclerView recyclerView;
    private double lat,lng;
    private NearByDetailsAdapter adapter;

    /**
     * Entries accumulate across calls to processFinish; the list is never cleared here.
     */
    public ArrayList<NearByDetails> details = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_places);
        Toast.makeText(this,"Please Wait...",Toast.LENGTH_LONG).show();

        SpannableString sp = new SpannableString("Near By - Locate Me");
        sp.setSpan(new TypefaceSpan(this, "blokletters_viltstift.ttf"), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(sp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        if(extras != null )
        {
            lat = extras.getDouble("lat");
            lng = extras.getDouble("long");
        }
        findPlace();
        Log.v("Array_size",""+details.size());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void processFinish(String s) {
        Log.v("sbdata",s);
        // Records are separated by "@" and fields by "!", in the order name, address, latitude,
        // longitude. NearByDetails takes the address first, hence split[1] before split[0]. A
        // record with fewer than four fields throws.
        String place[]=s.split("@");
        for(String i:place)
        {
            String split[]=i.split("!");
            Log.v("split1",split[0]);
            details.add(new NearByDetails(split[1],split[0],Double.parseDouble(split[2]),Double.parseDouble(split[3])));
        }
        // runOnUiThread makes the RecyclerView setup run on the UI thread whichever thread
        // delivers the result; a new adapter is built over the whole list each time.
        runOnUiThread(new Runnable() {
            public void run() {
                Log.v("arraysize",""+details.size());
                recyclerView = (RecyclerView)findViewById(R.id.recycler_view_nearby);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(NearByPlaces.this));
                adapter = new NearByDetailsAdapter(NearByPlaces.this,details,lat,lng);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void findPlace() {
        String[] url = new String[5];
        // Query k lands in url[k], so the order is hospital, atm, railway station, bus stand,
        // restaurant; the adapter titles rows by this same order.
        for(int k=0;k<5;k++) {
            StringBuilder googlePlacesUrl =
                    new StringBuilder("https://maps.googleapis.com/maps/api/place/findplacefromtext/json?");
            String p;
            switch(k+1)
            {
                case 1:
                    p="hospital";
                    break;
                case 2:
                    p="atm";
                    break;
                case 3:
                    // Spaces are written pre-encoded as %20 because p goes into the URL unescaped.
                    p="railway%20station";
                    break;
                case 4:
                    p="bus%20stand";
                    break;
                case 5:
                    p="restaurant";
                    break;
                default:
                    p="restaurant";
            }
            googlePlacesUrl.append("input="+p);
            googlePlacesUrl.append("&inputtype=textquery");
            googlePlacesUrl.append("&fields=formatted_address,geometry,name");
            googlePlacesUrl.append("&key=" + getResources().getString(R.string.google_places_key));
            googlePlacesUrl.append("&locationbias=circle:1000@" + lat + "," + lng);

            url[k]=googlePlacesUrl.toString();
            googlePlacesUrl.delete(0,googlePlacesUrl.length());
        }
        Object dataTransfer[] = new Object[1];
        // The whole String array travels as the single element of the varargs array, so the task
        // gets all five URLs in one parameter.
        dataTransfer[0] = url;

        GetNearbyPlaces getNearbyPlacesData = new GetNearbyPlaces(this);
        getNearbyPlacesData.execute(dataTransfer);
    }
}
