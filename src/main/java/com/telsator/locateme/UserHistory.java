/*
 * Builds the history list once, when the screen is created: each line of user_history.txt in the
 * private files directory becomes one HistoryData row, in the order savePlace appended the lines.
 * The list is not reread while the screen is open, so HistoryTest opens a fresh screen each time
 * it counts rows. The up arrow closes the screen.
 */
package com.telsator.locateme;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the saved places of user_history.txt, one "title!address!time!date" line each. No file
 * shows an empty list.
 */
public class UserHistory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_history);

        SpannableString s = new SpannableString("History - Locate Me");
        s.setSpan(new TypefaceSpan(this, "blokletters_viltstift.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ArrayList<HistoryData> historyList = new ArrayList<HistoryData>();
        File hist = new File(getFilesDir(), "user_history.txt");
        // Without the file the loop is skipped, yet the empty list still gets an adapter, which is
        // what a history with no saves shows.
        if (hist.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(hist));
                String line;
                while ((line = br.readLine()) != null) {
                    // Parts 0 to 3 are title, address, time and date, in the order savePlace
                    // writes them.
                    String split[] = line.split("!");
                    historyList.add(new HistoryData(split[0], split[1], split[2], split[3]));
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new HistoryDataAdapter(this, historyList));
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
