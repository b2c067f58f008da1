/*
 * Feeds a list or grid widget one row per category model, showing that model's category name in
 * the shared capsule_category_item_row layout. The adapter keeps the list reference the caller
 * passes in, not a copy, so later changes by the caller appear once the widget redraws.
 */
package com.pt.samanyagyan.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pt.samanyagyan.R;
import com.pt.samanyagyan.model.OneLineCategoryModel;

import java.util.ArrayList;

public class OneLineCategoryAdapter extends BaseAdapter {
    private final Activity mContext;
    /**
     * The empty list here is replaced by whatever list the constructor receives.
     */
    private ArrayList<OneLineCategoryModel> OneLineCategoryModelArrayList = new ArrayList<OneLineCategoryModel>();

    public OneLineCategoryAdapter(Activity mContext, ArrayList<OneLineCategoryModel> OneLineCategoryModelArrayList) {
        this.mContext=mContext;
        this.OneLineCategoryModelArrayList=OneLineCategoryModelArrayList;
    }

    @Override
    public int getCount() {
        return OneLineCategoryModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return OneLineCategoryModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids follow list order rather than the items
        // themselves.
        return position;
    }
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid;
        // A layout is inflated only when the widget has no recycled row to offer. The name is set
        // again on every call, so a reused row never keeps the previous item's text.
        if (convertView == null) {
            grid = inflater.inflate(R.layout.capsule_category_item_row, null);
        } else {
            grid = convertView;
        }

        TextView txtCategoryName=(TextView)grid.findViewById(R.id.txtCapsuleCategoryName);
        CardView cardCategoryItem=(CardView)grid.findViewById(R.id.cardCapsuleCategoryItem);
        txtCategoryName.setText(OneLineCategoryModelArrayList.get(i).getStr_category_name());
        return grid;
    }

}
