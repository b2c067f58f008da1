/*
 * Feeds a RecyclerView with the capsules of one category, showing each capsule's name in the same
 * row layout the category list uses. The category id given to the constructor is never shown in a
 * row. When a card is tapped, that id, the whole capsule list and the tapped index are handed to
 * CapsuleWebview. The click listener is attached once per holder, so binding a row only changes
 * its text.
 */
package com.pt.samanyagyan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pt.samanyagyan.R;
import com.pt.samanyagyan.activity.CapsuleWebview;
import com.pt.samanyagyan.model.CapsuleModel;
import com.pt.samanyagyan.utils.Config;

import java.util.ArrayList;

public class CapsuleListAdapter extends RecyclerView.Adapter<CapsuleListAdapter.HeaderListHolder> {
    private ArrayList<CapsuleModel> capsuleModelArrayList = new ArrayList<>();
    private final Activity mContext;
    private String capSuleCategoryId;

    public CapsuleListAdapter(Activity mContext,ArrayList<CapsuleModel> capsuleModelArrayList,String capSuleCategoryId){
        this.mContext = mContext;
        this.capsuleModelArrayList = capsuleModelArrayList;
        this.capSuleCategoryId = capSuleCategoryId;
    }

    @Override
    public HeaderListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without adding it, since the RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.capsule_category_item_row,parent,false);
        return new CapsuleListAdapter.HeaderListHolder(v);
    }

    @Override
    public void onBindViewHolder(HeaderListHolder holder, int position) {
        holder.txtCapsuleHeaderItemName.setText(capsuleModelArrayList.get(position).getCapsulename());
    }

    @Override
    public int getItemCount() {
        return capsuleModelArrayList.size();
    }
    public class HeaderListHolder extends RecyclerView.ViewHolder{
        private TextView txtCapsuleHeaderItemName;
        private CardView cardCapsuleCategoryItem;
        public HeaderListHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder here, so onBindViewHolder can set text
            // without searching the layout again.
            txtCapsuleHeaderItemName = (TextView)itemView.findViewById(R.id.txtCapsuleCategoryName);
            cardCapsuleCategoryItem = (CardView)itemView.findViewById(R.id.cardCapsuleCategoryItem);
            cardCapsuleCategoryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the index sent along is the
                    // holder's current row even after the holder has been rebound to another item.
                    Intent intent = new Intent(mContext, CapsuleWebview.class);
                    // The list goes in as a Serializable extra, so every CapsuleModel in it must
                    // itself be serializable for the intent to be delivered.
                    intent.putExtra(Config.GET_INNER_CAPSULE_LIST,capsuleModelArrayList);
                    intent.putExtra(Config.GET_CAPSULE_CATEGORY_ID,capSuleCategoryId);
                    intent.putExtra(Config.GET_CAPSULE_CLICKED_POS,getAdapterPosition());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
