/*
 * Shows the mock-quiz layout and accepts section data, which it only logs. The inflated view is
 * kept in rootView and returned again whenever the fragment's view is recreated.
 */
package com.pt.samanyagyan.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pt.samanyagyan.R;
import com.pt.samanyagyan.model.MockQuestionModel;

import java.util.ArrayList;

public class FragMockQuiz extends Fragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflating only when rootView is null keeps the first view, and any state in it, across
        // onCreateView calls on the same instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_main_mock_quiz_layout, container, false);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Logs the list size and the section position; a null list throws on size().
     */
    public void getSectionWiseData(ArrayList<MockQuestionModel> mockQuestionModelArrayList,int SectionPosition){

        Log.i("MockQuizSize","="+mockQuestionModelArrayList.size());
        Log.i("MockQuizPosition","=Pos"+SectionPosition);
    }
}
