/*
 * Lists FetchList entries in recent_call_item rows, writing each entry's name, number and id into
 * text views and a fixed placeholder into the profile image. Taps on a row are forwarded to the
 * registered MyClickListener with the row's adapter position. setModels replaces the data with a
 * copy, while addItem and deleteItem edit it in place with per-item notifications.
 */
package com.Mirivo.LAContact.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Mirivo.LAContact.Model.FetchList;
import com.Mirivo.LAContact.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class FetchAdapter extends RecyclerView.Adapter<FetchAdapter.DataObjectHolder> {

    private MyClickListener myClickListener;
    private String LOG_TAG = "MyRecyclerViewAdapter";
    private final Context context;
    private List<FetchList> mDataset;

    public interface MyClickListener {
        public void onClick(int position, View v);
    }

    public void setOnClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public FetchAdapter(Context ctx, List<FetchList> myDataset) {
        context = ctx;
        // Kept by reference, so in-place edits through addItem and deleteItem also change the
        // caller's list until setModels installs a copy.
        mDataset = myDataset;
    }

    public void setModels(List<FetchList> myDataset) {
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
        // Each bind overwrites the name, number, image and id views, so none of these carries over
        // from the row a recycled holder showed before.
        holder.txtName.setText(mDataset.get(position).name);
        holder.txtNum.setText(mDataset.get(position).num);
        holder.cirFetch.setImageResource(R.drawable.cir_profile);
        holder.txtId.setText(mDataset.get(position).id);
    }

    public void addItem(FetchList dataObj, int index) {
        // index must be between 0 and size inclusive, otherwise List.add throws
        // IndexOutOfBoundsException before any notification is sent.
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    public FetchList deleteItem(int index) {
        FetchList model = mDataset.remove(index);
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
        TextView txtId;
        CheckBox checkBox;
        CircularImageView cirFetch;

        public DataObjectHolder(View itemView) {
            super(itemView);

            txtName = (TextView) itemView.findViewById(R.id.tv_fetch_name);
            txtNum = (TextView) itemView.findViewById(R.id.tv_fetch_num);
            txtId = (TextView) itemView.findViewById(R.id.txt_event_id);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox1);
            cirFetch = (CircularImageView) itemView.findViewById(R.id.cir_img_fetch_profile);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Requires setOnClickListener to have been called first. The position passed can be
            // NO_POSITION if the tap lands while the adapter has unapplied changes.
            myClickListener.onClick(getAdapterPosition(), v);
        }
    }
}
