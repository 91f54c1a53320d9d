/*
 * Lists saved history entries, each row showing title, address, time and date, with buttons to
 * copy the address or share it as text. Every holder receives the same list object as the adapter.
 * A holder registers one click listener for the row and both buttons. onClick tells the buttons
 * apart by view id and does nothing for other taps on the row. Both actions read the address from
 * the row's text view, so they act on whichever entry was last bound to that holder.
 */
package com.telsator.locateme;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class HistoryDataAdapter extends RecyclerView.Adapter<HistoryDataAdapter.HistoryDataViewHolder> {

    private Context mContext;
    /**
     * Shared by reference with every holder this adapter creates.
     */
    private ArrayList<HistoryData> historyList;

    public HistoryDataAdapter(Context mContext, ArrayList<HistoryData> historyList) {
        this.mContext = mContext;
        this.historyList = historyList;
    }

    @Override
    public HistoryDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.history_list_layout, parent, false);
        return new HistoryDataViewHolder(view, historyList, mContext);
    }

    @Override
    public void onBindViewHolder(HistoryDataViewHolder holder, int position) {

        HistoryData data = historyList.get(position);
        holder.titleTV.setText(data.getTitle());
        holder.addrTV.setText(data.getAddress());
        holder.timeTV.setText(data.getTime());
        holder.dateTV.setText(data.getDate());

    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    class HistoryDataViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleTV, addrTV, timeTV, dateTV;
        Context mContext;
        ArrayList<HistoryData> dataList;
        Button shareHist;
        Button copyHist;

        public HistoryDataViewHolder(View itemView, ArrayList<HistoryData> dataList, Context mContext) {
            super(itemView);
            itemView.setOnClickListener(this);

            titleTV = (TextView) itemView.findViewById(R.id.title_history);
            addrTV = (TextView) itemView.findViewById(R.id.addr_history);
            dateTV = (TextView) itemView.findViewById(R.id.date_history);
            timeTV = (TextView) itemView.findViewById(R.id.time_history);

            copyHist = (Button) itemView.findViewById(R.id.copy_history);
            copyHist.setOnClickListener(this);
            shareHist = (Button) itemView.findViewById(R.id.share_history);
            shareHist.setOnClickListener(this);

            this.dataList = dataList;
            this.mContext = mContext;
        }

        @Override
        public void onClick(View v) {

            // Telling the buttons apart by id relies on copy_history and share_history having
            // distinct ids in the row layout.
            if (v.getId() == copyHist.getId()) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                String text = addrTV.getText().toString();
                // "label" is only the clip's description, and the address text is the content that
                // gets pasted.
                ClipData clip = ClipData.newPlainText("label", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Copied, paste anywhere you want.", Toast.LENGTH_LONG).show();
            } else if (v.getId() == shareHist.getId()) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The message wraps the displayed address with fixed text before and after it.
                String msg = "Hi, I am sharing an address: " + addrTV.getText().toString() + "\n\nProvided by Locate Me App. Follow this link to install the app: https://play.google.com/store/apps/details?id=com.telsator.locateme";
                share.putExtra(Intent.EXTRA_TEXT, msg);
                // createChooser makes the system show an app picker each time, titled with the
                // given string, instead of opening a default app.
                mContext.startActivity(Intent.createChooser(share, "Current Address - Locate Me"));
            }
        }
    }
}
