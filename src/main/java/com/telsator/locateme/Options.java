/*
 * Offers three actions on the history file user_history.txt in app-private storage, chosen by the
 * tapped row's position in optionsList. Row 0 asks for confirmation and deletes the file. Row 1,
 * once external storage write permission is held, copies the file to Locate-Me-History.txt at the
 * external storage root and to user_history2.txt in private storage. Row 2 appends
 * user_history2.txt onto user_history.txt, so it restores something only after a backup has run;
 * the external copy is never read here.
 */
package com.telsator.locateme;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Options extends AppCompatActivity {
    ListView simpleList;
    /**
     * The array order fixes the switch cases in onItemClick: position 0 deletes, 1 backs up, 2
     * restores.
     */
    String optionsList[]={"Delete the History","BackUp the History","Restore History from BackUp"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        simpleList = (ListView)findViewById(R.id.options_list_id);
        // Each string is placed in the optionsHeading TextView of one inflated options_list_view
        // row.
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<String>(
                        this,
                        R.layout.options_list_view,
                        R.id.optionsHeading,
                        optionsList );
        simpleList.setAdapter(arrayAdapter);
        SpannableString s = new SpannableString("Options - Locate Me");
        s.setSpan(new TypefaceSpan(this, "blokletters_viltstift.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initialize the Mobile Ad
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Only the position i picks the action; the row id l is ignored.
        simpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i)
                {
                    case 0:
                        LayoutInflater inflater = LayoutInflater.from(Options.this);
                        // A null parent is passed because the dialog supplies its own container
                        // once the view is set on it.
                        View subView = inflater.inflate(R.layout.delete_history_dialog, null);

                        final AlertDialog.Builder alBox = new AlertDialog.Builder(Options.this);
                        alBox.setView(subView);
                        // Not cancelable, so Back or an outside tap won't dismiss it; only Delete
                        // or Cancel closes it.
                        alBox.setCancelable(false)
                            .setPositiveButton("Delete",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            File filesDir=Options.this.getFilesDir();
                                            File hist=new File(filesDir,"user_history.txt");
                                            // delete() returns false when the file is absent, but
                                            // the result is ignored, so the toast appears either
                                            // way. The backup user_history2.txt is untouched and
                                            // can still be restored.
                                            hist.delete();
                                            Toast.makeText(Options.this,"History Deleted.",Toast.LENGTH_LONG).show();
                                        }
                                    })

                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = alBox.create();
                        alertDialog.show();

                        break;
                    case 1:
                        // Storage write access
                        if (ActivityCompat.checkSelfPermission(Options.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {

                            // requestPermissions returns before the user answers, and this class
                            // handles no permission result. So on a first tap the check below
                            // normally still fails and nothing is copied; tapping again after
                            // granting performs the backup.
                            ActivityCompat.requestPermissions(Options.this,
                                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                        }

                        if (ActivityCompat.checkSelfPermission(Options.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED) {
                            // The external copy goes to the root of primary external storage, as
                            // root/Locate-Me-History.txt.
                            String location = Environment.getExternalStorageDirectory().toString();
                            File sourceLocation = new File(Options.this.getFilesDir(), "user_history.txt");
                            File targetLocation1 = new File(location + "/" + "Locate-Me-History.txt");
                            // This private second copy is the one row 2 restores from.
                            File targetLocation2 = new File(Options.this.getFilesDir(), "user_history2.txt");
                            Log.v("MainActivity.java", "sourceLocation: " + sourceLocation);
                            Log.v("MainActivity.java", "targetLocation1: " + targetLocation1);
                            Log.v("MainActivity.java", "targetLocation2: " + targetLocation2);
                            try {
                                if (sourceLocation.exists()) {
                                    InputStream in = new FileInputStream(sourceLocation);
                                    // Both outputs open without append, so each backup overwrites
                                    // the previous copies.
                                    OutputStream out1 = new FileOutputStream(targetLocation1);
                                    OutputStream out2 = new FileOutputStream(targetLocation2);
                                    byte[] buf = new byte[1024];
                                    int len;
                                    // read returns -1 at the end, ending the loop. Each chunk
                                    // writes exactly len bytes, e.g. a 2500-byte file goes out as
                                    // 1024, 1024 and 452.
                                    while ((len = in.read(buf)) > 0) {
                                        out1.write(buf, 0, len);
                                        out2.write(buf, 0, len);
                                    }
                                    in.close();
                                    out1.close();
                                    out2.close();
                                    Log.v("MainActivity.java", "Copy file successful.");
                                    Toast.makeText(Options.this, "Backup Created Successfully", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Without a history file nothing is created and the user only
                                    // sees "No History!!".
                                    Log.v("MainActivity.java", "Copy file failed. Source file missing.");
                                    Toast.makeText(Options.this, "No History!!", Toast.LENGTH_SHORT).show();
                                }
                            }catch (NullPointerException e) {
                                // Failures are only printed to the log; the user gets no toast.
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 2:
                        File sourceLocation = new File(Options.this.getFilesDir() , "user_history2.txt");
                        File targetLocation = new File(Options.this.getFilesDir() , "user_history.txt");
                        try {
                            if (sourceLocation.exists()) {
                                InputStream in = new FileInputStream(sourceLocation);
                                // Append mode adds the backup after any current history: after a
                                // delete the result equals the backup, while each restore over
                                // existing history adds the backup's content again.
                                OutputStream out1 = new FileOutputStream(targetLocation,true);
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = in.read(buf)) > 0) {
                                    out1.write(buf, 0, len);
                                }
                                in.close();
                                out1.close();
                                Log.v("MainActivity.java", "Copy file successful.");
                                Toast.makeText(Options.this,"Restored Successfully",Toast.LENGTH_SHORT).show();
                            } else {
                                // Before any backup, user_history2.txt is absent, and the restore
                                // only reports "No History!!".
                                Log.v("MainActivity.java", "Copy file failed. Source file missing.");
                                Toast.makeText(Options.this,"No History!!",Toast.LENGTH_SHORT).show();
                            }
                        }catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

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
