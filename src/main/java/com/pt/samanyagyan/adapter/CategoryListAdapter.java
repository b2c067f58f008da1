/*
 * Supplies rows for an AdapterView from a list of GkCategoryModel entries, each shown as a
 * category_list_item_row with the entry's category name. The constructor keeps the caller's list
 * rather than a copy, and getCount, getItem and getView all read it by position. No click handling
 * is attached here.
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
import com.pt.samanyagyan.model.GkCategoryModel;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter {
    private ArrayList<GkCategoryModel> GkCategoryModelArrayList =  new ArrayList<>();
    private final Activity mContext;

    public CategoryListAdapter(Activity mContext, ArrayList<GkCategoryModel> GkCategoryModelArrayList){
        this.mContext = mContext;
        this.GkCategoryModelArrayList = GkCategoryModelArrayList;
    }
    @Override
    public int getCount() {
        return GkCategoryModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return GkCategoryModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id equals the position, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {

        LayoutInflater mInflater = (LayoutInflater)
                mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Recycled rows skip inflation; since only the name text is set below, a reused view keeps
        // any other state it showed for its previous position.
        if(v == null){
            v = mInflater.inflate(R.layout.category_list_item_row, null);
        }

        TextView txtCategoryName = (TextView)v.findViewById(R.id.txtCategoryName);
        CardView cardCategoryItem = (CardView)v.findViewById(R.id.cardCategoryItem);
        txtCategoryName.setText(GkCategoryModelArrayList.get(position).getStr_category_name());
        return v;
    }
}
