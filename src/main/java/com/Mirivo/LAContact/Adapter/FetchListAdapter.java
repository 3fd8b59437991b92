/*
 * Shows cursor rows in fetch_item views, moving the cursor to each bound position and reading its
 * columns directly; swapCursor lets the owner replace the cursor and get the old one back.
 */
package com.Mirivo.LAContact.Adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Mirivo.LAContact.R;

/**
 * Binds rows straight from a Cursor: the name at column index 1, the number at index 2.
 */
public class FetchListAdapter extends RecyclerView.Adapter<FetchListAdapter.ViewHolder> {

    Cursor dataCursor;
    Context ctx;
    View v;
    /**
     * Static, so it is shared by every instance; it holds the name text that the last bound holder
     * showed before rebinding.
     */
    public static String sectionStr = null;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mTextView;
        public final TextView mSectionName;

        public ViewHolder(View v) {
            super(v);
            mTextView = (TextView) v.findViewById(R.id.tv_fetch_num);
            mSectionName = (TextView)v.findViewById(R.id.tv_fetch_name);

        }
    }

    public FetchListAdapter(Activity mContext, Cursor data){
        dataCursor = data;
        ctx = mContext;

    }

    @Override
    public FetchListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fetch_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        dataCursor.moveToPosition(position);
        String name = dataCursor.getString(1);
        // A recycled holder still shows its previous row's name, so the new name is written only
        // when it differs. For example, two consecutive "Ann" rows bound into the same holder skip
        // the setText.
        sectionStr =holder.mSectionName.getText().toString();
        if(sectionStr.equals(name)){

        } else {
            holder.mSectionName.setText(name);
        }
        holder.mTextView.setText(dataCursor.getString(2));
    }

    @Override
    public int getItemCount() {
        if (dataCursor == null) {
            return 0; }
        return dataCursor.getCount();
    }
    public Cursor swapCursor(Cursor cursor) {
        // Returns null for the same cursor and otherwise the old cursor. This adapter does not
        // close the old cursor, so closing it is up to the caller.
        if (dataCursor == cursor) {
            return null;
        }

        Cursor oldCursor = dataCursor;
        this.dataCursor = cursor;
        this.notifyDataSetChanged();

        return oldCursor;
    }
}
