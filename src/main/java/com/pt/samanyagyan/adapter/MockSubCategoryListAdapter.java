/*
 * RecyclerView version of the mock sub-category list. Each row shows a mock test name in
 * sub_category_list_item_row. Tapping a row's card writes the same three preference keys as
 * MockSubCategoryAdapter and starts ActMockTermsCondition with the test's instruction as an extra.
 * Unlike the capsule adapter, the click listener is attached in onBindViewHolder, so each bind
 * sets a new listener tied to the position of that call.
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
import com.pt.samanyagyan.activity.ActMockTermsCondition;
import com.pt.samanyagyan.model.MockSubCategoryModel;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.PreferenceConnector;

import java.util.ArrayList;

public class MockSubCategoryListAdapter extends RecyclerView.Adapter<MockSubCategoryListAdapter.HeaderListHolder> {
    private ArrayList<MockSubCategoryModel> subCategoryModelArrayList = new ArrayList<>();
    private final Activity mContext;

    public MockSubCategoryListAdapter(Activity mContext,ArrayList<MockSubCategoryModel> subCategoryModelArrayList){
        this.mContext = mContext;
        this.subCategoryModelArrayList = subCategoryModelArrayList;
    }

    @Override
    public HeaderListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it; the RecyclerView adds it
        // when it lays the row out.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_category_list_item_row,parent,false);
        return new HeaderListHolder(v);
    }

    @Override
    public void onBindViewHolder(HeaderListHolder holder, final int position) {
        holder.txtHeaderItemName.setText(subCategoryModelArrayList.get(position).getStr_mock_test_name());
        holder.cardCategoryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These keys are the same ones MockSubCategoryAdapter writes, so whichever list
                // the user taps leaves the selection in the same place in preferences.
                PreferenceConnector.writeString(mContext,"tag_mock_selected_sub_category",subCategoryModelArrayList.get(position).getStr_mock_test_name());
                PreferenceConnector.writeString(mContext,"tag_mock_category_id",subCategoryModelArrayList.get(position).getStr_mock_obj_category_id());
                PreferenceConnector.writeString(mContext,"tag_mock_mock_id",subCategoryModelArrayList.get(position).getStr_mock_obj_mock_id());
                Intent intent = new Intent(mContext,ActMockTermsCondition.class);
                intent.putExtra(Config.TAG_INSTRUCTION,subCategoryModelArrayList.get(position).getStr_instruction());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subCategoryModelArrayList.size();
    }
    public class HeaderListHolder extends RecyclerView.ViewHolder{
        private TextView txtHeaderItemName;
        private CardView cardCategoryItem;
        public HeaderListHolder(View itemView) {
            super(itemView);
            // This holder looks up txtCategoryName and cardCategoryItem, the ids of
            // sub_category_list_item_row, not the capsule row ids the other RecyclerView adapter
            // uses.
            txtHeaderItemName = (TextView)itemView.findViewById(R.id.txtCategoryName);
            cardCategoryItem = (CardView)itemView.findViewById(R.id.cardCategoryItem);
        }
    }
}
