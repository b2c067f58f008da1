/*
 * Supplies rows for an AdapterView from a list of mock test categories, reusing
 * capsule_category_item_row and showing each entry's category name. The constructor keeps the
 * caller's list, which every override reads by position. No click listener is set here, so
 * handling a selection is left to the listener of the AdapterView that uses this adapter.
 */
package com.pt.samanyagyan.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pt.samanyagyan.R;
import com.pt.samanyagyan.model.MockCategoryModel;

import java.util.ArrayList;

public class MockCategoryAdapter extends BaseAdapter {
    private ArrayList<MockCategoryModel> mockCategoryModelArrayList =  new ArrayList<>();
    private final Activity mContext;

    public MockCategoryAdapter(Activity mContext, ArrayList<MockCategoryModel> mockCategoryModelArrayList){
        this.mContext = mContext;
        this.mockCategoryModelArrayList = mockCategoryModelArrayList;
    }
    @Override
    public int getCount() {
        return mockCategoryModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mockCategoryModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids track list order only.
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup viewGroup) {

        LayoutInflater mInflater = (LayoutInflater)
                mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused without inflating again, and only its name text is replaced for
        // the new position.
        if(v == null){
            v = mInflater.inflate(R.layout.capsule_category_item_row, null);
        }

        final TextView txtCapsuleCategoryName = (TextView)v.findViewById(R.id.txtCapsuleCategoryName);
        final CardView cardCapsuleCategoryItem = (CardView)v.findViewById(R.id.cardCapsuleCategoryItem);
        txtCapsuleCategoryName.setText(mockCategoryModelArrayList.get(position).getStr_category_name());
        return v;
    }
}
