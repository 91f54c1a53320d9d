/*
 * Shows current weather for a position handed in through the intent extras "lat" and "long".
 * onCreate titles the screen, loads a banner ad and hides every text view. It then builds an
 * OpenWeatherMap request URL and starts a WeatherAsyncTask with this activity as its response
 * handler. processFinish receives the result as one "!"-separated string, fills the twelve views
 * from its fields and makes them visible. The view fields are looked up in onCreate, so they must
 * be set before the task's result is handled.
 */
package com.telsator.locateme;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyWeather extends AppCompatActivity implements WeatherAsyncTask.AsyncResponse {
    /**
     * All of these are looked up in onCreate and written by processFinish, so each id must exist
     * in activity_my_weather.
     */
    TextView temp,city,minmax,type1,type_desc,windspeed,humi,pres,clouds_per,sunrise,sunset,just;
    private double lat,lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_weather);

        SpannableString s = new SpannableString("Weather - Locate Me");
        // A TypefaceSpan from 0 to the title's length gives the whole action bar title the bundled
        // font.
        s.setSpan(new TypefaceSpan(this, "blokletters_viltstift.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        // The Up arrow is handled in onOptionsItemSelected, which finishes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initialize the Mobile Ad
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toast.makeText(this,"Please Wait...",Toast.LENGTH_SHORT).show();
        Bundle extras = getIntent().getExtras();
        // Without extras, lat and lng keep their default 0.0, and the request then asks for the
        // weather at latitude 0, longitude 0.
        if (extras != null) {
            lat = extras.getDouble("lat");
            lng = extras.getDouble("long");
        }
        temp=(TextView)findViewById(R.id.temp);
        city=(TextView)findViewById(R.id.city);
        minmax=(TextView)findViewById(R.id.minmax);
        type1=(TextView)findViewById(R.id.type1);
        type_desc=(TextView)findViewById(R.id.type_desc);
        windspeed=(TextView)findViewById(R.id.windspeed);
        humi=(TextView)findViewById(R.id.humi);
        pres=(TextView)findViewById(R.id.pres);
        clouds_per=(TextView)findViewById(R.id.clouds_per);
        sunrise=(TextView)findViewById(R.id.sunrise);
        sunset=(TextView)findViewById(R.id.sunset);
        just=(TextView)findViewById(R.id.just);
        // Everything stays hidden until processFinish has real values, so no empty labels show
        // while the request runs.
        temp.setVisibility(View.GONE);
        city.setVisibility(View.GONE);
        minmax.setVisibility(View.GONE);
        type_desc.setVisibility(View.GONE);
        type1.setVisibility(View.GONE);
        windspeed.setVisibility(View.GONE);
        humi.setVisibility(View.GONE);
        pres.setVisibility(View.GONE);
        clouds_per.setVisibility(View.GONE);
        sunset.setVisibility(View.GONE);
        sunrise.setVisibility(View.GONE);
        just.setVisibility(View.GONE);
            // Doubles concatenate in Java's default string form, e.g. lat 28.61 gives
            // "&lat=28.61".
            String url = "https://api.openweathermap.org/data/2.5/weather?appid=YOUR_OPENWEATHERMAP_API_KEY&lat=" + lat + "&lon=" + lng;
            // Passing this registers the activity as the receiver of processFinish.
            WeatherAsyncTask asyncTask = new WeatherAsyncTask(this);
            asyncTask.execute(url);





    }
    @Override
    public void processFinish(String bd){
        // Expected field order: 0 weather type, 1 description, 2 temperature, 3 minimum, 4
        // maximum, 5 pressure, 6 humidity, 7 wind speed, 8 cloud cover, 9 sunrise, 10 sunset, 11
        // city. At least twelve fields are needed or indexing throws.
        String data[]=bd.split("!");
        type1.setText(data[0]);
        type_desc.setText(data[1]);
        // Kelvin to Celsius, e.g. 300.15 - 273.15 = 27.0, shown as "27°", for min/max too. The int
        // cast truncates toward zero, so -0.6 shows as 0.
        double ln=Double.parseDouble(data[2])-273.15;
        temp.setText((int)ln+"°");
        ln=Double.parseDouble(data[3])-273.15;
        double mx=Double.parseDouble(data[4])-273.15;
        minmax.setText((int)ln+"/"+(int)mx);
        pres.setText("Pressure: "+data[5]+"atm");
        humi.setText("Humidity: "+data[6]+"%");
        windspeed.setText("Wind Speed: "+data[7]+"m/s");
        clouds_per.setText("Clouds: "+data[8]+"%");
        // Sunrise and sunset arrive as whole seconds since the Unix epoch; a non-numeric field
        // makes parseLong throw NumberFormatException.
        long sunriseSec=Long.parseLong(data[9]);
        long sunsetSec=Long.parseLong(data[10]);

        // Visible all the views
        temp.setVisibility(View.VISIBLE);
        city.setVisibility(View.VISIBLE);
        minmax.setVisibility(View.VISIBLE);
        type_desc.setVisibility(View.VISIBLE);
        type1.setVisibility(View.VISIBLE);
        windspeed.setVisibility(View.VISIBLE);
        humi.setVisibility(View.VISIBLE);
        just.setVisibility(View.VISIBLE);
        pres.setVisibility(View.VISIBLE);
        clouds_per.setVisibility(View.VISIBLE);
        sunset.setVisibility(View.VISIBLE);
        sunrise.setVisibility(View.VISIBLE);

        Log.v("minmax",sunriseSec+" "+sunsetSec);
        // Date wants milliseconds, hence the multiply by 1000L, e.g. 3600 s becomes 3,600,000 ms;
        // the long literal keeps the product in long arithmetic.
        Date date = new Date(sunriseSec*1000L);
        // HH:mm is a 24-hour clock rendered in the device's default time zone, so the same instant
        // can show different times on differently set phones.
        SimpleDateFormat jdf = new SimpleDateFormat("HH:mm");
        String sunriseTime = jdf.format(date);
        date=new Date(sunsetSec*1000L);
        String sunsetTime=jdf.format(date);
        sunrise.setText("Sunrise: "+sunriseTime);
        sunset.setText("Sunset: "+sunsetTime);
        city.setText(data[11]);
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

}
