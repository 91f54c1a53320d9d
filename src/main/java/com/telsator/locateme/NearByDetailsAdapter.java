/*
 * Binds a list of nearby places to RecyclerView rows, giving each row a category title by position
 * plus name, address and coordinates. Each row's holder handles three buttons. One copies the
 * address to the clipboard, one shares name and address as plain text, and one opens LiveLocation
 * with both the user's position and the place's position. The user's lat and lng are stored on the
 * adapter and read by the holders, which works because the holder is an inner class.
 */
package com.telsator.locateme;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class NearByDetailsAdapter extends RecyclerView.Adapter<NearByDetailsAdapter.NearByDetailsViewHolder> {
    private Context mContext;
    private List<NearByDetails> details;
    /**
     * The user's own position, sent to LiveLocation as "lat" and "lon" by the map button.
     */
    double lat,lng;
    public NearByDetailsAdapter(Context context,List<NearByDetails> details,double lat,double lng){
        mContext=context;
        this.details=details;
        this.lat=lat;
        this.lng=lng;
    }
    @NonNull
    @Override
    public NearByDetailsAdapter.NearByDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater=LayoutInflater.from(mContext);
        // attachToRoot false lets RecyclerView attach the row itself while still using the
        // parent's layout params.
        View view=layoutInflater.inflate(R.layout.nearby_places_layout,viewGroup,false);
        return new NearByDetailsAdapter.NearByDetailsViewHolder(view, new ArrayList<>(details), mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull NearByDetailsAdapter.NearByDetailsViewHolder holder, int i) {
        NearByDetails place = details.get(i);
        // Titles are chosen by position: rows 0 to 4 get Hospital, ATM, Railway/Metro Station, Bus
        // Stand and Restaurant, the same order as the queries NearByPlaces builds. Any later row
        // keeps "Hosp".
        String title="Hosp";
        switch(i)
        {
            case 0:
                title="Hospital";
                break;
            case 1:
                title="ATM";
                break;
            case 2:
                title="Railway/Metro Station";
                break;
            case 3:
                title="Bus Stand";
                break;
            case 4:
                title="Restaurant";
                break;
        }
        holder.titleNB.setText("Near By - "+title);
        holder.addr.setText(place.getAddr());
        holder.nameNB.setText(place.getName());
        // Coordinates are written in Double's string form, which parseDouble in onClick reads back
        // exactly.
        holder.lonNB.setText(place.getLng()+"");
        holder.latNB.setText(place.getLat()+"");
    }

    @Override
    public int getItemCount() {
        return details.size();

    }
    class NearByDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView titleNB,nameNB,addr,latNB,lonNB;
        Button copyNear,shareNear,mapsNear;
        ArrayList<NearByDetails> details;
        Context mContext;
        public NearByDetailsViewHolder(View view,ArrayList<NearByDetails> details,Context context) {
            super(view);
            // Taps on the row itself also reach onClick, but only the ids of the three buttons
            // match a branch.
            view.setOnClickListener(this);
            titleNB=(TextView)view.findViewById(R.id.title_nearby);
            addr=(TextView)view.findViewById(R.id.addr_nearby);
            nameNB=(TextView)view.findViewById(R.id.name_nearby);
            copyNear=(Button)view.findViewById(R.id.copy_nearby);
            latNB=(TextView)view.findViewById(R.id.lat_nearby);
            lonNB=(TextView)view.findViewById(R.id.long_nearby);
            copyNear.setOnClickListener(this);
            shareNear=(Button)view.findViewById(R.id.share_nearby);
            shareNear.setOnClickListener(this);
            mapsNear=(Button)view.findViewById(R.id.map_nearby);
            mapsNear.setOnClickListener(this);
            this.details=details;
            mContext=context;
        }

        @Override
        public void onClick(View view) {
            // The branch is chosen by comparing the clicked view's id with each button's id.
            int ch=view.getId();
            if(ch==copyNear.getId())
            {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is whatever the row currently shows as the address.
                ClipData clip = ClipData.newPlainText("label", addr.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext,"Copied, paste anywhere you want.", Toast.LENGTH_LONG).show();
            }
            else if(ch==shareNear.getId())
            {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I am sharing my nearest location for: "+nameNB.getText().toString()+" \nAddress: "+addr.getText().toString()+"\n\nProvided by Locate Me App. Follow this link to install the app: https://play.google.com/store/apps/details?id=com.telsator.locateme");
                // createChooser lets the user pick the receiving app, titled with the given
                // string.
                mContext.startActivity(Intent.createChooser(shareIntent, "Current Address - Locate Me"));
            }else if (ch==mapsNear.getId()){
                Intent i = new Intent(mContext, LiveLocation.class);
                Bundle bundle = new Bundle();
                bundle.putDouble("lat",lat);
                bundle.putDouble("lon",lng);
                // Place coordinates come from the row's text views, as written in
                // onBindViewHolder, rather than from the list.
                double nlat=Double.parseDouble(latNB.getText().toString());
                double nlon=Double.parseDouble(lonNB.getText().toString());
                bundle.putDouble("nlat",nlat);
                bundle.putDouble("nlon",nlon);
                i.putExtras(bundle);
                mContext.startActivity(i);
            }
        }
    }

}
