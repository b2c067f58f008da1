/*
 * Supplies rows for an AdapterView from a list of capsule categories, each row showing only the
 * category name in a capsule_category_item_row layout. The constructor keeps the caller's list
 * itself, not a copy, and getCount, getItem and getView all index into it by position. Changes the
 * caller makes to that list show up only after the adapter is told its data changed.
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
import com.pt.samanyagyan.model.CapsuleCategoryModel;

import java.util.ArrayList;

public class CapsuleCategoryAdapter extends BaseAdapter {
    private ArrayList<CapsuleCategoryModel> capsuleCategoryModelArrayList =  new ArrayList<>();
    private final Activity mContext;

    public CapsuleCategoryAdapter(Activity mContext, ArrayList<CapsuleCategoryModel> capsuleCategoryModelArrayList){
        this.mContext = mContext;
        this.capsuleCategoryModelArrayList = capsuleCategoryModelArrayList;
    }
    @Override
    public int getCount() {
        return capsuleCategoryModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return capsuleCategoryModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order and are not tied to any
        // field of the category.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {

        LayoutInflater mInflater = (LayoutInflater)
                mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A recycled row skips inflation and keeps whatever it showed before; only the name text
        // is replaced below, so anything else made to vary per row must also be set on every call.
        if(v == null){
            v = mInflater.inflate(R.layout.capsule_category_item_row, null);
        }

        TextView txtCapsuleCategoryName = (TextView)v.findViewById(R.id.txtCapsuleCategoryName);
        CardView cardCapsuleCategoryItem = (CardView)v.findViewById(R.id.cardCapsuleCategoryItem);
        txtCapsuleCategoryName.setText(capsuleCategoryModelArrayList.get(position).getStr_category_name());
        return v;
    }
}
