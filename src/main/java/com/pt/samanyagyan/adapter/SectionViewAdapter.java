/*
 * Lists the sections of a mock test in a RecyclerView, with each name drawn on an enabled or
 * disabled background. Tapping a section rebuilds every section model so that only the tapped one
 * carries a true final flag. It then redraws all rows and passes the tapped section's id to
 * ActMockQuizTabs.mockSectionQuizCallAdapter. The model list is the caller's own list, and it is
 * changed in place. The context must be an ActMockQuizTabs for the tap to work.
 */
package com.pt.samanyagyan.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pt.samanyagyan.R;
import com.pt.samanyagyan.activity.ActMockQuizTabs;
import com.pt.samanyagyan.model.MockSectionModel;

import java.util.ArrayList;

public class SectionViewAdapter extends RecyclerView.Adapter<SectionViewAdapter.SectionViewHolder> {
    private Context mContext;
    /**
     * Elements of this list are replaced on tap, so the caller's list holds the new models
     * afterwards.
     */
    private ArrayList<MockSectionModel> mockSectionModelArrayList;
    public SectionViewAdapter(Context mContext,ArrayList<MockSectionModel> mockSectionModelArrayList) {
        this.mContext=mContext;
        this.mockSectionModelArrayList=mockSectionModelArrayList;
    }


    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent without attaching lets the row use the parent's layout
        // params. RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mock_section_layout, parent, false);
        return new SectionViewHolder(view);
    }

    /**
     * setBackground needs API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final SectionViewHolder holder, final int position) {

        holder.txtSectionName.setText(mockSectionModelArrayList.get(position).getStr_section_name());

        // The section's flag alone picks the solid or disabled drawable on each bind.
        if (mockSectionModelArrayList.get(position).IS_SECTION_ENABLED()) {
            holder.txtSectionName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.blue_rectangle_solid));
        } else {
            holder.txtSectionName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.blue_rectangle_solid_disabled));
        }

        holder.txtSectionName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselect every section, then select the tapped one
               for(int x=0;x<mockSectionModelArrayList.size();x++){
                    // Each section is rebuilt as a new model from its own twelve values. Only the
                    // final boolean changes, so no other field of a section changes on a tap.
                    mockSectionModelArrayList.set(x,new MockSectionModel(mockSectionModelArrayList.get(x).getStr_sequence_mock_section(),
                            mockSectionModelArrayList.get(x).getStr_category_id(),
                            mockSectionModelArrayList.get(x).getStr_mock_id(),
                            mockSectionModelArrayList.get(x).getStr_section_name(),
                            mockSectionModelArrayList.get(x).getStr_created_at(),
                            mockSectionModelArrayList.get(x).getStr_mock_section_id(),
                            mockSectionModelArrayList.get(x).getStr_time(),
                            mockSectionModelArrayList.get(x).getStr_modified_at(),
                            mockSectionModelArrayList.get(x).getStr_mock_test_name(),
                            mockSectionModelArrayList.get(x).getStr_status(),
                            mockSectionModelArrayList.get(x).getStr_sequence_mock(),
                            mockSectionModelArrayList.get(x).getStr_question_count(),false));
                }

                // The tapped section is rebuilt last with true. With three sections and a tap on
                // index 1, the loop leaves all three false, and this line leaves only index 1
                // true.
                mockSectionModelArrayList.set(position,new MockSectionModel(mockSectionModelArrayList.get(position).getStr_sequence_mock_section(),
                        mockSectionModelArrayList.get(position).getStr_category_id(),
                        mockSectionModelArrayList.get(position).getStr_mock_id(),
                        mockSectionModelArrayList.get(position).getStr_section_name(),
                        mockSectionModelArrayList.get(position).getStr_created_at(),
                        mockSectionModelArrayList.get(position).getStr_mock_section_id(),
                        mockSectionModelArrayList.get(position).getStr_time(),
                        mockSectionModelArrayList.get(position).getStr_modified_at(),
                        mockSectionModelArrayList.get(position).getStr_mock_test_name(),
                        mockSectionModelArrayList.get(position).getStr_status(),
                        mockSectionModelArrayList.get(position).getStr_sequence_mock(),
                        mockSectionModelArrayList.get(position).getStr_question_count(),true));

                // Every row is rebound so that each background matches the new flags. This happens
                // before the activity is asked to load that section's questions.
                notifyDataSetChanged();
                ((ActMockQuizTabs)mContext).mockSectionQuizCallAdapter(mockSectionModelArrayList.get(position).getStr_mock_section_id());

            }

        });

    }

    @Override
    public int getItemCount() {
        return mockSectionModelArrayList.size();
    }


    /**
     * The holder looks up the name view once per inflated row, so binding does no further lookups.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder{

        private TextView txtSectionName;

        public SectionViewHolder(View view) {
            super(view);

            txtSectionName=view.findViewById(R.id.txtSectionName);

        }
    }
}
