/*
 * Downloads a batch of URLs off the main thread and turns each JSON response into a compact text
 * record for the caller. doInBackground reads each response body fully into a string.
 * onPostExecute, back on the UI thread, takes the first entry of each response's "candidates"
 * array and joins its fields into one string. It then passes that string to the AsyncResponse
 * delegate.
 */
package com.telsator.locateme;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNearbyPlaces extends AsyncTask<Object, String, List<String>> {

    public interface AsyncResponse {
        void processFinish(String output);
    }

    /**
     * Called without a null check in onPostExecute, so it must be set through the constructor
     * before the task runs.
     */
    public AsyncResponse delegate = null;

    public GetNearbyPlaces(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    String data;
    InputStream is;
    BufferedReader br;
    StringBuilder sb;
    String url[];
    int id;


    @Override

    protected List<String> doInBackground(Object... params) {
        List<String> d = new ArrayList<String>();
        // The first argument must be a String[], or this cast throws ClassCastException.
        url = (String[]) params[0];
        // One try block wraps the whole loop, so a bad URL or an I/O error stops at that link and
        // returns only the bodies read before it.
        try {
            for (String link : url) {
                URL url = new URL(link);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.connect();
                is = con.getInputStream();
                br = new BufferedReader(new InputStreamReader(is));
                sb = new StringBuilder();
                String line = null;
                // readLine strips line breaks, so the body is joined without them, which JSON
                // parsing tolerates.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                d.add(sb.toString());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    @Override
    protected void onPostExecute(List<String> d) {
        // Builds "name!address!lat!lng" records separated by '@'
        StringBuilder sb1 = new StringBuilder();
        // A response with a missing field or an empty candidates array throws JSONException and is
        // skipped, so fewer records than URLs can come back.
        for (String json : d) {
            try {
                JSONObject response = new JSONObject(json);
                JSONArray arr = response.getJSONArray("candidates");
                JSONObject candidate = arr.getJSONObject(0);
                String addr = candidate.getString("formatted_address");
                JSONObject geometry = candidate.getJSONObject("geometry");
                JSONObject location = geometry.getJSONObject("location");
                String lat = location.getString("lat");
                String lon = location.getString("lng");
                String name = candidate.getString("name");
                sb1.append(name);
                sb1.append("!");
                sb1.append(addr);
                sb1.append("!");
                sb1.append(lat);
                sb1.append("!");
                sb1.append(lon);
                sb1.append("@");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Drops the trailing "@": two places give "n1!a1!lat1!lng1@n2!a2!lat2!lng2", and no places
        // give an empty string.
        if (sb1.length() > 0) {
            sb1.deleteCharAt(sb1.length() - 1);
        }
        delegate.processFinish(sb1.toString());
    }
}
