/*
 * Builds the question-number grid of a mock quiz, with one button per question labelled by its
 * question id. Tapping a number hides the number panel and clears ActMockQuizTabs.IS_SLIDER_OPEN.
 * It then asks the fragment on the activity's ViewPager current page to show that question. Each
 * button's background shows answered or unanswered state. Once the activity's IS_QUIZ_SUBMIT flag
 * is set, it shows correct or wrong instead. The context must be an ActMockQuizTabs, because both
 * the click handler and getView cast it.
 */
package com.pt.samanyagyan.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pt.samanyagyan.R;
import com.pt.samanyagyan.activity.ActMockQuizTabs;
import com.pt.samanyagyan.fragments.FragMockMainQuizLayout;
import com.pt.samanyagyan.model.MockQuestionModel;

import java.util.ArrayList;

public class QuestionGridAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<MockQuestionModel> MockQuestionModelArrayList = new ArrayList<MockQuestionModel>();
    /**
     * This is the panel that holds the number grid, and it is hidden as soon as a number is
     * tapped.
     */
    private LinearLayout QuestionsViewLinearLayout;
    private LinearLayout linearMainMockQuiz;
    private FragMockMainQuizLayout fragMockMainQuiz;

    public QuestionGridAdapter(FragMockMainQuizLayout fragMockMainQuiz, Context mContext, ArrayList<MockQuestionModel> MockQuestionModelArrayList, LinearLayout QuestionsViewLinearLayout, LinearLayout linearMainMockQuiz) {
        this.fragMockMainQuiz=fragMockMainQuiz;
        this.mContext=mContext;
        this.MockQuestionModelArrayList=MockQuestionModelArrayList;
        this.QuestionsViewLinearLayout=QuestionsViewLinearLayout;
        this.linearMainMockQuiz=linearMainMockQuiz;
    }

    @Override
    public int getCount() {
        return MockQuestionModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return MockQuestionModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * View.setBackground needs API 16, so getView carries the JELLY_BEAN requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid;
        if (convertView == null) {
            grid = inflater.inflate(R.layout.main_question_layout, null);
        } else {
            grid = convertView;
        }
        Button btnQuestionNumber=(Button)grid.findViewById(R.id.btnQuestionNumber);

        btnQuestionNumber.setText(MockQuestionModelArrayList.get(i).getStr_qid_mock());
        btnQuestionNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionsViewLinearLayout.setVisibility(View.GONE);
                // The flag is static on the activity, so clearing it here changes state shared
                // beyond this adapter.
                ActMockQuizTabs.IS_SLIDER_OPEN=false;
                ActMockQuizTabs.ViewPagerAdapter viewPagerAdapter;
                int currentPosition = ((ActMockQuizTabs)mContext).viewPager.getCurrentItem();
                viewPagerAdapter = (ActMockQuizTabs.ViewPagerAdapter) ((ActMockQuizTabs)mContext).viewPager.getAdapter();
                // Both the pager adapter and the fragment at the current position must be non-null
                // before a question can be shown. If either is null, the tap only hides the panel.
                if((viewPagerAdapter!= null)&&(viewPagerAdapter.getItem(currentPosition))!= null) {
                    // Show the tapped question in the quiz page currently on screen
                    Fragment fragment = viewPagerAdapter.getItem(currentPosition);
                    // Only a quiz-layout fragment can display a question, so a page of any other
                    // type ignores the tap.
                    if(fragment instanceof FragMockMainQuizLayout) {
                        ((FragMockMainQuizLayout) fragment).showData(MockQuestionModelArrayList.get(i));

                    }
                }

            }
        });

        // The base background is set on every bind, both for answered and unanswered questions. A
        // recycled button therefore never keeps the previous question's look.
        if(MockQuestionModelArrayList.get(i).IS_ANSWERED()){
            btnQuestionNumber.setBackground(ContextCompat.getDrawable(mContext,R.drawable.btn_mock_green_question_fill_round));
        }else{
            btnQuestionNumber.setBackground(ContextCompat.getDrawable(mContext,R.drawable.btn_mock_green_question_round));
        }

        // After submission, answered questions are recoloured while unanswered ones keep the
        // outline. For example, a correct answer of "2" with a selected "2" gives a filled green
        // button, and a selected "3" gives red.
        if(((ActMockQuizTabs) mContext).IS_QUIZ_SUBMIT){
            if(MockQuestionModelArrayList.get(i).IS_ANSWERED()) {
                // equals is called on the correct answer, so that value must not be null for an
                // answered question.
                if (MockQuestionModelArrayList.get(i).getStr_correct_answer().equals(MockQuestionModelArrayList.get(i).getStrSelectedAnswer())) {
                    btnQuestionNumber.setBackground(ContextCompat.getDrawable(mContext,R.drawable.btn_mock_green_question_fill_round));
                } else {
                    btnQuestionNumber.setBackground(ContextCompat.getDrawable(mContext,R.drawable.btn_mock_red_question_round));
                }
            }
        }

        return grid;
    }}
