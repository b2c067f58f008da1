/*
 * Shows each sub-category's name as a tappable card in a RecyclerView list. onCreateViewHolder
 * inflates a row and builds a holder that wires the click listener once, and onBindViewHolder only
 * sets the name text for a position. A tap stores that row's name through PreferenceConnector,
 * then opens MainQuizLayout with the whole list and the tapped index, so the quiz screen receives
 * the same list the adapter displays.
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
import com.pt.samanyagyan.activity.MainQuizLayout;
import com.pt.samanyagyan.model.SubCategoryModel;
import com.pt.samanyagyan.utils.PreferenceConnector;

import java.util.ArrayList;

public class SubCategoryListAdapter extends RecyclerView.Adapter<SubCategoryListAdapter.HeaderListHolder> {
    /**
     * Non-static so the click listener can read the enclosing adapter's mContext and list.
     */
    public class HeaderListHolder extends RecyclerView.ViewHolder {
        private TextView txtHeaderItemName;
        private CardView cardCategoryItem;

        public HeaderListHolder(View v) {
            super(v);

            txtHeaderItemName = (TextView) v.findViewById(R.id.txtCategoryName);
            cardCategoryItem = (CardView)v.findViewById(R.id.cardCategoryItem);

            // The listener is set once per holder, not on every bind, so getAdapterPosition() is
            // read at tap time to find whichever row the recycled holder now shows.
            cardCategoryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreferenceConnector.writeString(mContext,"subcategory_name",SubCategoryModelArrayList.get(getAdapterPosition()).getSubcategory_name());

                    Intent itnQuiz = new Intent(mContext, MainQuizLayout.class);
                    // The ArrayList goes through the Serializable putExtra overload, so every
                    // SubCategoryModel in it must be serializable or writing the extra throws.
                    itnQuiz.putExtra("SubCategoryQuiz",SubCategoryModelArrayList);
                    itnQuiz.putExtra("GONE_THROUGH","");
                    itnQuiz.putExtra("SubCategoryPosition",getAdapterPosition());
                    mContext.startActivity(itnQuiz);
                }
            });
        }
    }
    private ArrayList<SubCategoryModel> SubCategoryModelArrayList=new ArrayList<>();

    private final Activity mContext;

    //=========Constructor===========
    public SubCategoryListAdapter(Activity context,ArrayList<SubCategoryModel> SubCategoryModelArrayList) {
        mContext = context;

        // Keeps the caller's list by reference, replacing the empty default, so the caller's later
        // changes show in getItemCount and binding; a null list makes getItemCount throw.
        this.SubCategoryModelArrayList=SubCategoryModelArrayList;
    }

    @Override
    public HeaderListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sub_category_list_item_row, parent, false);
        return new HeaderListHolder(v);
    }

    @Override
    public void onBindViewHolder(HeaderListHolder holder, int position) {
        holder.txtHeaderItemName.setText(SubCategoryModelArrayList.get(position).getSubcategory_name());
    }

    @Override
    public int getItemCount() {
        return SubCategoryModelArrayList.size();
    }
}
