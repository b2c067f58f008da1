/*
 * Shows one-line items as tappable rows in the capsule_category_item_row layout, with each row
 * labelled by the item's name. Tapping a row saves that name in preferences under a fixed key. It
 * then starts ActSingleLine with the item's category id and item id as intent extras. The list
 * passed to the constructor is kept by reference and read again at click time.
 */
package com.pt.samanyagyan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pt.samanyagyan.R;
import com.pt.samanyagyan.activity.ActSingleLine;
import com.pt.samanyagyan.model.OneLineModel;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.PreferenceConnector;

import java.util.ArrayList;

public class OneLineSubCategoryAdapter extends BaseAdapter {
    private final Activity mContext;
    private ArrayList<OneLineModel> OneLineModelArrayList = new ArrayList<OneLineModel>();

    public OneLineSubCategoryAdapter(Activity mContext, ArrayList<OneLineModel> OneLineModelArrayList) {
        this.mContext=mContext;
        this.OneLineModelArrayList=OneLineModelArrayList;
    }

    @Override
    public int getCount() {
        return OneLineModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return OneLineModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid;
        if (convertView == null) {
            grid = inflater.inflate(R.layout.capsule_category_item_row, null);
        } else {
            grid = convertView;
        }

        TextView txtCategoryName=(TextView)grid.findViewById(R.id.txtCapsuleCategoryName);
        CardView cardCategoryItem=(CardView)grid.findViewById(R.id.cardCapsuleCategoryItem);
        txtCategoryName.setText(OneLineModelArrayList.get(i).getStr_oneline_name());

        // A new listener is attached on every bind and replaces the old one. A recycled row
        // therefore opens the item it currently shows, not the one it was first built for.
        grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ActSingleLine.class);
                // The preference is written before startActivity, so the stored name already
                // matches the tapped row when the new screen starts.
                PreferenceConnector.writeString(mContext,"TAG_ONE_LINE_SELECTED_SUB_CATEGORY",OneLineModelArrayList.get(i).getStr_oneline_name());
                // The two extras carry ids, and only the displayed name travels through
                // preferences.
                intent.putExtra(Config.TAG_ONE_LINE_CAT_ID,OneLineModelArrayList.get(i).getStr_category_id_oneline());
                intent.putExtra(Config.TAG_ONE_LINE_ID,OneLineModelArrayList.get(i).getStr_oneline_id());
                mContext.startActivity(intent);
            }
        });

        return grid;
    }

}
