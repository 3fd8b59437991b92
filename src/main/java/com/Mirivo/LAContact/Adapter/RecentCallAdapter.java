/*
 * Shows call-log entries in recent_call_item rows: the name, number and date, a stored or
 * placeholder photo, and an icon chosen from the CallLog call-type code. There are two click
 * paths. The ly_call area starts a phone call directly through an ACTION_CALL intent. Taps on the
 * row, the call icon and the edit icon go to the registered MyClickListener with the adapter
 * position and the tapped view. setModels replaces the data with a copy, while addItem and
 * deleteItem edit it in place.
 */
package com.Mirivo.LAContact.Adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Mirivo.LAContact.Model.RecentCall;
import com.Mirivo.LAContact.R;
import com.Mirivo.LAContact.db.DBHelper;
import com.Mirivo.LAContact.utils.ImageUtils;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class RecentCallAdapter extends RecyclerView.Adapter<RecentCallAdapter.DataObjectHolder> {
    DBHelper dbHelper;
    private String LOG_TAG = "MyRecyclerViewAdapter";
    private final Context context;
    private List<RecentCall> mDataset;
    private MyClickListener myClickListener;

    public interface MyClickListener {
        void onClick(int position, View v);
    }

    public void setOnClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public RecentCallAdapter(Context ctx, List<RecentCall> myDataset) {
        context = ctx;
        // Kept by reference until setModels copies it, so addItem and deleteItem change the
        // caller's list in the meantime.
        mDataset = myDataset;
    }

    public void setModels(List<RecentCall> myDataset) {
        mDataset = new ArrayList<>();
        mDataset.addAll(myDataset);
        notifyDataSetChanged();
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_call_item, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        Log.e("name", "" + mDataset.get(position).name);
        holder.txtName.setText(mDataset.get(position).name);
        holder.txtNum.setText(mDataset.get(position).num);
        holder.txtDate.setText(mDataset.get(position).date);
        // Both branches set the image, so a recycled holder does not keep the photo of the row it
        // held before.
        if (mDataset.get(position).imageInByte == null) {
            holder.cirRecent.setImageResource(R.drawable.cir_profile);
        } else {
            holder.cirRecent.setImageBitmap(ImageUtils.getImage(mDataset.get(position).getImageInByte()));
        }
        // The edit icon shows only for rows whose name is the empty string. Named rows hide it,
        // which also resets a recycled holder.
        if (mDataset.get(position).getName().equals("")) {
            holder.ivEdit.setVisibility(View.VISIBLE);
        } else {
            holder.ivEdit.setVisibility(View.GONE);
        }

        // type holds the numeric call-type code as text; for example, "2" parses to 2 and matches
        // OUTGOING_TYPE. A non-numeric string makes parseInt throw NumberFormatException. A code
        // outside the three cases leaves ivType with whatever image it already had.
        int callTypeCode = Integer.parseInt(mDataset.get(position).type);
        switch (callTypeCode) {
            case CallLog.Calls.INCOMING_TYPE:
                holder.ivType.setImageResource(R.drawable.incoming);
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                holder.ivType.setImageResource(R.drawable.outgoing);
                break;
            case CallLog.Calls.MISSED_TYPE:
                holder.ivType.setImageResource(R.drawable.misscalled);
                break;
        }
        // The row's position is taken at tap time, so a row moved by addItem or deleteItem without
        // a rebind still dials its own number.
        holder.ly_Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind attaches a new listener that replaces the previous row's. The number
                // gets a tel: prefix, so 5551234 becomes tel:5551234, which ACTION_CALL dials
                // directly without stopping at the dialer.
                final String phone2 = mDataset.get(holder.getAdapterPosition()).num;
                final Intent intentCall2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone2));
                // Only place the call when the permission has been granted
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    // The call is started from the Context passed to the constructor.
                    context.startActivity(intentCall2);
                }
            }
        });
    }

    public void addItem(RecentCall dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    public RecentCall deleteItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size minus 1, before
        // notifyItemRemoved runs.
        RecentCall model = mDataset.remove(index);
        notifyItemRemoved(index);
        return model;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txtName;
        TextView txtNum;
        TextView txtDate;
        ImageView ivType;
        ImageView ivEdit;
        ImageView ivCall;
        CircularImageView cirRecent;
        LinearLayout ly_Call;

        public DataObjectHolder(View itemView) {
            super(itemView);

            txtName = (TextView) itemView.findViewById(R.id.tv_recent_name);
            txtNum = (TextView) itemView.findViewById(R.id.tv_recent_num);
            txtDate = (TextView) itemView.findViewById(R.id.tv_recent_date);
            txtName = (TextView) itemView.findViewById(R.id.tv_recent_name);
            ivType = (ImageView) itemView.findViewById(R.id.iv_type);
            ivEdit = (ImageView) itemView.findViewById(R.id.iv_edit);
            ivCall = (ImageView) itemView.findViewById(R.id.iv_call);
            // The call icon, the edit icon and the whole row share this holder's onClick, so the
            // listener tells them apart by the View it receives.
            ivCall.setOnClickListener(this);
            ivEdit.setOnClickListener(this);
            cirRecent = (CircularImageView) itemView.findViewById(R.id.cir_img_recent_profile);
            ly_Call = (LinearLayout) itemView.findViewById(R.id.ly_call);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            myClickListener.onClick(getAdapterPosition(), v);
        }
    }
}
