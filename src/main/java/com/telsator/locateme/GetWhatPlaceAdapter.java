/*
 * Shows GetWhatPlace entries as rows with a name and an image, and a tap opens NearByPlaces with
 * that place's coordinates. Binding reads the adapter's own list. Each holder instead gets a copy
 * of the list taken when the holder is created, and it looks up tapped positions in that copy.
 */
package com.telsator.locateme;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GetWhatPlaceAdapter extends RecyclerView.Adapter<GetWhatPlaceAdapter.GetWhatPlaceViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, and getItemCount and binding read it directly.
     */
    private List<GetWhatPlace> placeList;

    public GetWhatPlaceAdapter(Context mContext, List<GetWhatPlace> placeList) {
        this.mContext = mContext;
        this.placeList = placeList;
    }


    @Override
    public GetWhatPlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.places_list_layout, parent, false);
        // The copy is taken per holder at creation time, so later changes to placeList are not
        // seen by that holder's click handling.
        return new GetWhatPlaceViewHolder(view, mContext, new ArrayList<GetWhatPlace>(placeList));
    }

    @Override
    public void onBindViewHolder(GetWhatPlaceViewHolder holder, int position) {
        GetWhatPlace place = placeList.get(position);
        holder.textViewName.setText(place.getName());
        // getImage() must return a drawable resource id, because it is passed straight to
        // getDrawable.
        holder.imageView.setImageDrawable(mContext.getResources().getDrawable(place.getImage()));
    }

    @Override
    public int getItemCount() {
        return placeList.size();
    }

    class GetWhatPlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context mContext;
        TextView textViewName, textViewSomething;
        ImageView imageView;
        ArrayList<GetWhatPlace> places = new ArrayList<GetWhatPlace>();

        public GetWhatPlaceViewHolder(View itemView, Context mContext, ArrayList<GetWhatPlace> places) {
            super(itemView);

            this.places = places;
            this.mContext = mContext;
            itemView.setOnClickListener(this);

            imageView = (ImageView) itemView.findViewById(R.id.imageView_recylcer);
            textViewName = (TextView) itemView.findViewById(R.id.textViewTitle);
        }

        @Override
        public void onClick(View v) {

            // The adapter position indexes the holder's copied list, so it points at the right
            // place only while that copy still lines up with the adapter's data.
            int pos = getAdapterPosition();

            GetWhatPlace place = places.get(pos);

            Intent i = new Intent(mContext, NearByPlaces.class);

            // The extras are keyed "lat" and "long", as NearByPlaces reads them.
            i.putExtra("lat", place.getLat());
            i.putExtra("long", place.getLon());

            mContext.startActivity(i);
        }

    }
}
