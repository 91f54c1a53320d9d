/*
 * Fetches a weather report over HTTP on a background thread and hands a condensed form of it to a
 * listener. The caller passes the request URL as the first execute argument. doInBackground reads
 * the whole response body into one string. onPostExecute then runs on the main thread, parses that
 * JSON and joins selected fields for the delegate given at construction.
 */
package com.telsator.locateme;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherAsyncTask extends AsyncTask<Object, String, String> {

    /**
     * Callback for the joined result, invoked from onPostExecute and so on the main thread.
     */
    public interface AsyncResponse {
        void processFinish(String output);
    }

    public AsyncResponse delegate = null;

    private InputStream is = null;
    private BufferedReader br;
    private StringBuilder sb;
    private String url;

    public WeatherAsyncTask(AsyncResponse listener){
        this.delegate = listener;
    }

    @Override
    protected String doInBackground(Object... params) {
        // The first parameter must be a String URL, and this cast sits outside the try block.
        url = (String) params[0];
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.connect();
            is = conn.getInputStream();
            br= new BufferedReader(new InputStreamReader(is));
            sb=new StringBuilder();
            String line=null;
            // Lines are appended with no separator, so newlines in the body are dropped, which
            // JSON parsing tolerates.
            while((line=br.readLine())!=null)
            {
                sb.append(line);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the connection fails before the builder exists, this returns an empty string, and a
        // failure mid-read returns what was read so far.
        return sb != null ? sb.toString() : "";
    }

    @Override
    protected void onPostExecute(String result) {
        StringBuilder sbdata= new StringBuilder();
        Log.v("url32", result);
        try {
            // getString also returns numeric fields as text, so a temp of 291.5 is passed on as
            // "291.5".
            JSONObject json = new JSONObject(result);
            JSONArray array = json.getJSONArray("weather");
            // Only the first entry of the weather array is used.
            JSONObject obj = array.getJSONObject(0);
            String type = obj.getString("main");
            String desc=obj.getString("description");
            Log.v("desc43",type);

            JSONObject main= json.getJSONObject("main");
            String tempval= main.getString("temp");
            Log.v("desc431temp",tempval);
            String pressureval= main.getString("pressure");
            Log.v("desc431pres",pressureval);
            String humidityval= main.getString("humidity");
            Log.v("desc431humi",humidityval);
            String tempminval= main.getString("temp_min");
            Log.v("desc431min",tempminval);
            String tempmaxval= main.getString("temp_max");
            Log.v("desc431max",tempmaxval);

            JSONObject wind= json.getJSONObject("wind");
            String speedval= wind.getString("speed");
            Log.v("desc431speed",speedval);

            JSONObject clouds= json.getJSONObject("clouds");
            String cloudsval= clouds.getString("all");
            Log.v("desc431clou",cloudsval);

            JSONObject sys= json.getJSONObject("sys");
            String sunriseval= sys.getString("sunrise");
            Log.v("desc431rise",sunriseval);
            String sunsetval= sys.getString("sunset");
            Log.v("desc431set",sunsetval);

            String nameval= json.getString("name");
            Log.v("desc431",nameval);

            // Values are passed to the delegate as one '!'-separated string
            sbdata.append(type + "!" + desc + "!" + tempval+ "!" + tempminval+ "!" + tempmaxval+ "!" + pressureval+ "!" + humidityval+ "!" + speedval+
                    "!" + cloudsval+ "!" + sunriseval+ "!" + sunsetval+ "!" + nameval);
            // Twelve fields in fixed order: type, description, temp, min, max, pressure, humidity,
            // wind speed, clouds, sunrise, sunset, name.
            Log.v("sbdata", String.valueOf(sbdata));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The builder is filled only after every lookup succeeds, so a missing key or malformed
        // body delivers an empty string, never partial data.
        delegate.processFinish(sbdata.toString());
    }
}
