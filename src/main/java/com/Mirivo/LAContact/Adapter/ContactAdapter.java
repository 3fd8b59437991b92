/*
 * Feeds an indexed contact list built on IndexableAdapter. The library asks for title holders for
 * the index headers and content holders for each ContactDB row, then calls the two bind methods
 * with either the header text or the entity. setModels is the entry point for new data: it copies
 * the list and passes the copy to setDatas, from which the base class builds the rows. Content
 * rows show the name, the number, the date and time, and a profile image decoded from stored
 * bytes. A drawable placeholder is shown when there are no bytes or decoding runs out of memory.
 */
package com.Mirivo.LAContact.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Mirivo.LAContact.Model.ContactDB;
import com.Mirivo.LAContact.R;
import com.Mirivo.LAContact.utils.ImageUtils;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

public class ContactAdapter extends IndexableAdapter<ContactDB> {

    private final Context context;
    /**
     * Shared by every bound row, so after each bind it reflects only the most recent content row:
     * it is set true once the placeholder drawable is in place and cleared when stored image bytes
     * replace it.
     */
    boolean image;

    public interface CustomItemClickListener {
        void onItemClick(View v, int position);
    }

    private LayoutInflater mInflater;
    /**
     * Holds the caller's list as passed to the constructor; setModels swaps it for a private copy.
     */
    private List<ContactDB> mDataset;

    public ContactAdapter(Context ctx, List<ContactDB> myDataset) {
        context = ctx;
        mInflater = LayoutInflater.from(context);
        this.mDataset = myDataset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Header rows use their own layout, whose tv_index view receives the section title in
        // onBindTitleViewHolder.
        View view = mInflater.inflate(R.layout.contact_list, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.contact_list_item, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        Log.e("indexTitle", "" + indexTitle);
        vh.tv.setText(indexTitle);
    }

    /**
     * Replaces mDataset with a fresh copy of the input and shows that copy; an empty input shows
     * no rows.
     */
    public void setModels(List<ContactDB> myDataset) {
        mDataset = new ArrayList<>();
        if (myDataset.size() > 0) {
            mDataset.addAll(myDataset);
        }
        setDatas(mDataset);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ContactDB entity) {
        DataObjectHolder vh = (DataObjectHolder) holder;
        Log.e("entity.getContactDBFirstName()", "" + entity.getContactDBFirstName());
        Log.e("entity.getContactDBMobileNumber()", "" + entity.getContactDBMobileNumber());
        Log.e("entity.getContactDate-time", entity.getContactDBDate() + " " + entity.getContactDBTime());
        // A row with this exact first name is collapsed by hiding lin_visible. The else branch
        // sets it back to VISIBLE because a recycled holder keeps whatever visibility the previous
        // entity left.
        if (entity.getContactDBFirstName().equals("ZASupport2019")) {
            vh.lin_visible.setVisibility(View.GONE);
        } else {
            vh.lin_visible.setVisibility(View.VISIBLE);
            vh.txtName.setText(entity.getContactDBFirstName());
            vh.txtNum.setText(entity.getContactDBMobileNumber());
            vh.txtDate.setText(entity.getContactDBDate() + " " + entity.getContactDBTime());
            // The placeholder is set here and set again in the null-bytes branch, so a recycled
            // holder does not keep the previous contact's bitmap when this entity has no image
            // bytes.
            vh.cirRecent.setImageResource(R.drawable.cir_profile);
            vh.ivSms.setImageResource(R.drawable.sms);
            vh.ivEdit.setImageResource(R.drawable.edit);
            vh.ivWhat.setImageResource(R.drawable.whatsap);
            if (vh.cirRecent.getDrawable() != null) {
                image = true;
            }
            try{
                if (entity.getImageBytes() == null) {
                    vh.cirRecent.setImageResource(R.drawable.cir_profile);
                } else {
                    vh.cirRecent.setImageBitmap(ImageUtils.getImage(entity.getImageBytes()));
                    image = false;
                }
            }catch (OutOfMemoryError e){
                vh.cirRecent.setImageResource(R.drawable.cir_profile);
                e.printStackTrace();
            }
            // The row listener is where the icons get their actions, so the bound row is handed to
            // it now and its icons work from the first tap.
            vh.itemView.callOnClick();
        }

    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtNum;
        TextView txtDate;
        CircularImageView cirRecent;
        ImageView ivEdit, ivWhat, ivSms;
        LinearLayout lin_visible;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.tv_contact_name);
            txtNum = (TextView) itemView.findViewById(R.id.tv_contact_num);
            txtDate = (TextView) itemView.findViewById(R.id.tv_contact_date);
            cirRecent = (CircularImageView) itemView.findViewById(R.id.cir_img_contact_profile);
            ivEdit = (ImageView) itemView.findViewById(R.id.iv_c_edit);
            ivWhat = (ImageView) itemView.findViewById(R.id.iv_c_whatsapp);
            ivSms = (ImageView) itemView.findViewById(R.id.iv_c_sms);
            lin_visible = (LinearLayout) itemView.findViewById(R.id.lin_visible);
        }

    }
}
