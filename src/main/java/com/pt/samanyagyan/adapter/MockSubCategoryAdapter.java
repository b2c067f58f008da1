/*
 * Lists the mock tests of one sub-category in an AdapterView and starts ActMockTermsCondition when
 * a row is tapped. A tap stores the test name, category id and mock id in preferences under fixed
 * keys, then passes the test's instruction text as an intent extra. The next screen therefore gets
 * the selection from two places: preferences and the intent.
 */
package com.pt.samanyagyan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pt.samanyagyan.R;
import com.pt.samanyagyan.activity.ActMockTermsCondition;
import com.pt.samanyagyan.model.MockSubCategoryModel;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.PreferenceConnector;

import java.util.ArrayList;

public class MockSubCategoryAdapter extends BaseAdapter {
    private ArrayList<MockSubCategoryModel> MockSubCategoryModelArrayList = new ArrayList<>();
    private final Activity mContext;

    public MockSubCategoryAdapter(Activity mContext, ArrayList<MockSubCategoryModel> MockSubCategoryModelArrayList) {
        this.mContext = mContext;
        this.MockSubCategoryModelArrayList = MockSubCategoryModelArrayList;
    }

    @Override
    public int getCount() {
        return MockSubCategoryModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return MockSubCategoryModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so that the click listener created below can capture it.
     */
    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater)
                mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Recycled rows skip inflation but still get a new listener below, which replaces the one
        // tied to their previous position.
        if(v == null){
            v = mInflater.inflate(R.layout.capsule_category_item_row, null);
        }
        final TextView txtCapsuleCategoryName = (TextView)v.findViewById(R.id.txtCapsuleCategoryName);
        final CardView cardCapsuleCategoryItem = (CardView)v.findViewById(R.id.cardCapsuleCategoryItem);
        txtCapsuleCategoryName.setText(MockSubCategoryModelArrayList.get(position).getStr_mock_test_name());
        // The listener goes on the whole row view, not on the card. It is replaced on every
        // getView call, so a tap always uses the position this view was last bound to.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These three keys are overwritten on each tap, so only the most recently chosen
                // test is kept.
                PreferenceConnector.writeString(mContext,"tag_mock_selected_sub_category",MockSubCategoryModelArrayList.get(position).getStr_mock_test_name());
                PreferenceConnector.writeString(mContext,"tag_mock_category_id",MockSubCategoryModelArrayList.get(position).getStr_mock_obj_category_id());
                PreferenceConnector.writeString(mContext,"tag_mock_mock_id",MockSubCategoryModelArrayList.get(position).getStr_mock_obj_mock_id());
                Intent intent = new Intent(mContext,ActMockTermsCondition.class);
                // The instruction text travels only in the intent; it is not written to
                // preferences.
                intent.putExtra(Config.TAG_INSTRUCTION,MockSubCategoryModelArrayList.get(position).getStr_instruction());
                mContext.startActivity(intent);

            }
        });
        return v;
    }

}
