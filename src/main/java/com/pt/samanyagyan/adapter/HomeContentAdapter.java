/*
 * Drives the home screen's RecyclerView with one card per HomeContainerModel, showing the category
 * name and its HTML description as text. Whether a card is shown depends on the model's seen flag.
 * A tap is routed by the model's default tab, and each of quiz, capsule, mock and oneline opens a
 * different activity. Before launching, the handler writes the chosen category's name, and for
 * quiz also its id and description, into preferences through PreferenceConnector. Except in the
 * capsule case, it also passes the category's own sub-list as an intent extra, so the next screen
 * reads part of its state from preferences and part from the intent.
 */
package com.pt.samanyagyan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pt.samanyagyan.R;
import com.pt.samanyagyan.activity.ActMockSubCategoryList;
import com.pt.samanyagyan.activity.ActOneLineSubCategoryList;
import com.pt.samanyagyan.activity.CapsuleList;
import com.pt.samanyagyan.activity.SubCategoryList;
import com.pt.samanyagyan.model.GkCategoryModel;
import com.pt.samanyagyan.model.HomeContainerModel;
import com.pt.samanyagyan.utils.CommonUtils;
import com.pt.samanyagyan.utils.Config;
import com.pt.samanyagyan.utils.PreferenceConnector;

import java.util.ArrayList;

public class HomeContentAdapter extends RecyclerView.Adapter<HomeContentAdapter.HeaderListHolder> {
    private ArrayList<HomeContainerModel> HomeContainerModelArrayList = new ArrayList<>();
    private ArrayList<GkCategoryModel> gkCategoryModelArrayList = new ArrayList<>();
    private final Activity mContext;

    public HomeContentAdapter(Activity mContext, ArrayList<HomeContainerModel> HomeContainerModelArrayList) {
        this.mContext = mContext;
        this.HomeContainerModelArrayList = HomeContainerModelArrayList;
    }

    @Override
    public HomeContentAdapter.HeaderListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.home_content_data, parent, false);
        return new HomeContentAdapter.HeaderListHolder(v);
    }

    @Override
    public void onBindViewHolder(HomeContentAdapter.HeaderListHolder holder, int position) {
        Log.i("getDebugcatName","="+HomeContainerModelArrayList.get(position).getStr_category_name());
        holder.txtHeaderHome.setText(HomeContainerModelArrayList.get(position).getStr_category_name());
        // The description is stored as HTML, so it is parsed into styled text before display
        // rather than shown with its tags; the result then goes through CommonUtils.trim.
        holder.txtSubHeaderHome.setText(CommonUtils.trim(Html.fromHtml(HomeContainerModelArrayList.get(position).getStr_description())));
        // Only the exact value "show" keeps the card; any other value, an empty string included,
        // sets GONE so the card takes no space. Both branches set visibility because a recycled
        // holder keeps the state of the item it showed last.
        if(HomeContainerModelArrayList.get(position).getStr_seen().equals("show")){
            holder.cardHomeContentItem.setVisibility(View.VISIBLE);
        }else{
            holder.cardHomeContentItem.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return HomeContainerModelArrayList.size();
    }

    public class HeaderListHolder extends RecyclerView.ViewHolder {
        private TextView txtSubHeaderHome;
        private TextView txtHeaderHome;
        private CardView cardHomeContentItem;

        public HeaderListHolder(View itemView) {
            super(itemView);
            txtSubHeaderHome = (TextView) itemView.findViewById(R.id.txtSubHeaderHome);
            txtHeaderHome = (TextView) itemView.findViewById(R.id.txtHeaderHome);
            cardHomeContentItem = (CardView) itemView.findViewById(R.id.cardHomeContentItem);
            cardHomeContentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The match is exact and case-sensitive, and only the four tab values below
                    // are handled. A row whose tab is, for example, "Quiz" or anything else does
                    // nothing when tapped. Each branch reads the row through getAdapterPosition at
                    // click time.
                    if(HomeContainerModelArrayList.get(getAdapterPosition()).getStr_default_tab().equals("quiz")){
                        // The quiz path stores three keys (category_name, category_id,
                        // tag_category_desciption) before starting SubCategoryList, which gets the
                        // sub-category list as an extra.
                        PreferenceConnector.writeString(mContext, "category_name", HomeContainerModelArrayList.get(getAdapterPosition()).getStr_category_name());
                        PreferenceConnector.writeString(mContext, "category_id",HomeContainerModelArrayList.get(getAdapterPosition()).getStr_category_id());
                        PreferenceConnector.writeString(mContext,"tag_category_desciption",HomeContainerModelArrayList.get(getAdapterPosition()).getStr_short_discription());
                        Intent intent = new Intent(mContext, SubCategoryList.class);
                        intent.putExtra(Config.GET_SUB_CATEGORY_LIST, HomeContainerModelArrayList.get(getAdapterPosition()).getSubCategoryModelArrayList());
                        mContext.startActivity(intent);
                    }else if(HomeContainerModelArrayList.get(getAdapterPosition()).getStr_default_tab().equals("capsule")){
                        // The capsule path passes no list, only the category id plus a fixed
                        // marker string under GET_CAPSULE_CATEGORY_LIST.
                        PreferenceConnector.writeString(mContext,"tag_capsule_category_name",HomeContainerModelArrayList.get(getAdapterPosition()).getStr_category_name());
                        Intent intent = new Intent(mContext, CapsuleList.class);
                        intent.putExtra(Config.GET_CAPSULE_CATEGORY_ID, HomeContainerModelArrayList.get(getAdapterPosition()).getStr_category_id());
                        intent.putExtra(Config.GET_CAPSULE_CATEGORY_LIST,"CAPSULE_CATEGORY_LIST");
                        mContext.startActivity(intent);
                    }else if(HomeContainerModelArrayList.get(getAdapterPosition()).getStr_default_tab().equals("mock")){
                        // The intent is built first, but the preference is written before
                        // startActivity is called, so the mock category name is already stored
                        // when ActMockSubCategoryList is launched.
                        Intent intent = new Intent(mContext,ActMockSubCategoryList.class);
                        PreferenceConnector.writeString(mContext,"tag_mock_selected_category",HomeContainerModelArrayList.get(getAdapterPosition()).getStr_category_name());
                        intent.putExtra(Config.TAG_MOCK_SUBCATEGORY_LIST,HomeContainerModelArrayList.get(getAdapterPosition()).getMockSubCategoryModelArrayList());
                        mContext.startActivity(intent);
                    }else if(HomeContainerModelArrayList.get(getAdapterPosition()).getStr_default_tab().equals("oneline")){
                        Intent intent = new Intent(mContext,ActOneLineSubCategoryList.class);
                        // This branch stores its category under an upper-case key, unlike the
                        // lower-case keys of the other branches, so readers must use exactly this
                        // spelling.
                        PreferenceConnector.writeString(mContext,"TAG_ONE_LINE_SELECTED_CATEGORY",HomeContainerModelArrayList.get(getAdapterPosition()).getStr_category_name());
                        intent.putExtra(Config.TAG_ONE_LINE_SUBCATEGORY_LIST,HomeContainerModelArrayList.get(getAdapterPosition()).getOneLineModelArrayList());
                        mContext.startActivity(intent);
                        // startActivity returns at once, so this log still reports the size of the
                        // list that was just passed as an extra.
                        Log.i("OneLineCheck","="+HomeContainerModelArrayList.get(getAdapterPosition()).getOneLineModelArrayList().size());
                    }
                }
            });
        }
    }
}
