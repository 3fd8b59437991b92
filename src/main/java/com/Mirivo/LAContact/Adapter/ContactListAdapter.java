/*
 * Adapter for a flat list of Contact objects that inflates contact_list_item rows and forwards row
 * taps to a MyClickListener with the tapped adapter position. The list can be replaced wholesale
 * through setModels, or edited one item at a time through addItem and deleteItem, each followed by
 * the matching RecyclerView notification.
 */
package com.Mirivo.LAContact.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mirivo.LAContact.Model.Contact;
import com.Mirivo.LAContact.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.DataObjectHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    private final Context context;
    private List<Contact> mDataset;
    private MyClickListener myClickListener;

    public interface MyClickListener {
        void onClick(int position, View v);
    }

    /**
     * Must be set before any row is tapped, since each holder's onClick calls the listener without
     * a null check.
     */
    public void setOnClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public ContactListAdapter(Context ctx, List<Contact> myDataset) {
        context = ctx;
        // The caller's list is kept by reference here, so addItem and deleteItem change that list
        // until setModels replaces it with a copy.
        mDataset = myDataset;
    }

    public void setModels(List<Contact> myDataset) {
        mDataset = new ArrayList<>();
        mDataset.addAll(myDataset);
        notifyDataSetChanged();
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_item, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        if (mDataset.size() > 0) {

        }
    }

    public void addItem(Contact dataObj, int index) {
        // The index must lie between 0 and the current size, as List.add requires.
        // notifyItemInserted then lets RecyclerView shift only the affected rows; for example,
        // inserting at 0 into 3 items moves the old rows to positions 1 to 3.
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    public Contact deleteItem(int index) {
        // Returns the removed Contact; passing it back to addItem with the same index puts it back
        // in place.
        Contact model = mDataset.remove(index);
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
        CircularImageView cirRecent;
        ImageView ivEdit, ivWhat, ivSms;

        public DataObjectHolder(View itemView) {
            super(itemView);

            txtName = (TextView) itemView.findViewById(R.id.tv_recent_name);
            txtNum = (TextView) itemView.findViewById(R.id.tv_recent_num);

            txtDate = (TextView) itemView.findViewById(R.id.tv_recent_date);
            txtName = (TextView) itemView.findViewById(R.id.tv_recent_name);

            cirRecent = (CircularImageView) itemView.findViewById(R.id.cir_img_contact_profile);
            ivEdit = (ImageView) itemView.findViewById(R.id.iv_c_edit);
            ivWhat = (ImageView) itemView.findViewById(R.id.iv_c_whatsapp);
            ivSms = (ImageView) itemView.findViewById(R.id.iv_c_sms);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current place in mDataset after any notified
            // inserts or removals. It can be RecyclerView.NO_POSITION while a change is still
            // pending.
            myClickListener.onClick(getAdapterPosition(), v);
        }
    }
}
