/*
 * Fills a review list after a quiz with one row per question. Each row shows the question id and
 * text, the user's chosen option, the text of the correct option, and an HTML explanation in a
 * WebView. The row is coloured green with a correct icon, or red with a wrong icon. The choice
 * comes from comparing the displayed correct-option text with the displayed user answer. Each
 * model must carry a non-null correct-answer string, because a switch on a String needs one.
 */
package com.pt.samanyagyan.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pt.samanyagyan.R;
import com.pt.samanyagyan.model.QuestionModel;
import com.pt.samanyagyan.utils.CommonUtils;

import java.util.ArrayList;

public class QuizReviewListAdapter extends BaseAdapter {
    private final Activity mContext;
    private ArrayList<QuestionModel> QuestionModelArrayList = new ArrayList<QuestionModel>();

    public QuizReviewListAdapter(Activity mContext, ArrayList<QuestionModel> QuestionModelArrayList) {
        this.mContext=mContext;
        this.QuestionModelArrayList=QuestionModelArrayList;
    }

    @Override
    public int getCount() {
        return QuestionModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return QuestionModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid;
        if (convertView == null) {
            grid = inflater.inflate(R.layout.quiz_review_list_row, null);
        } else {
            grid = convertView;
        }

        TextView txtQuestionReview=grid.findViewById(R.id.txtQuestionReview);
        final TextView txtYourAnswerOption=grid.findViewById(R.id.txtYourAnswerOption);
        final TextView txtYourAnswer=grid.findViewById(R.id.txtYourAnswer);
        TextView txtCorrectAnswerOption=grid.findViewById(R.id.txtCorrectAnswerOption);
        final TextView txtExplanationAnswer=grid.findViewById(R.id.txtExplanationAnswer);
        final ImageView imgQuestionMark=grid.findViewById(R.id.imgQuestionMark);
        final WebView webViewExplanation = grid.findViewById(R.id.webViewExpanation);
        WebSettings settings = webViewExplanation.getSettings();

        // JavaScript is switched on and UTF-8 is set as the default encoding for the explanation
        // HTML.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Text autosizing exists only from KitKat onward. Older devices get a software layer, no
        // caching and high render priority instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webViewExplanation.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {

            webViewExplanation.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webViewExplanation.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webViewExplanation.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        }

        webViewExplanation.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webViewExplanation.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewExplanation.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Returning true consumes the long press, so no selection or context menu starts. Together
        // with the next two lines, this also stops the vibration a long press would give.
        webViewExplanation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View view) {
                return true;
            }
        });
        webViewExplanation.setHapticFeedbackEnabled(false);
        webViewExplanation.setLongClickable(false);
        // The charset is given inside the MIME type and the encoding argument is null, so the
        // explanation HTML is read as UTF-8 text.
        webViewExplanation.loadData(QuestionModelArrayList.get(i).getStrExplanation(), "text/html; charset=UTF-8", null);

        // Joining the two converted values with + yields a plain String, so any formatting
        // fromHtml produced is not kept in this line.
        txtQuestionReview.setText(CommonUtils.fromHtml(QuestionModelArrayList.get(i).getStrQID())+" "+ CommonUtils.fromHtml(QuestionModelArrayList.get(i).getStrQuestionText()));

        txtYourAnswerOption.setText(CommonUtils.fromHtml(QuestionModelArrayList.get(i).getStrUserSelectedOption()));

        // The correct answer is stored as an option number from "1" to "4". For example, "3"
        // selects getStrOptionThree() for display.
        String str_option = QuestionModelArrayList.get(i).getStrCorrectAnswer();
        switch(str_option)
        {
            case "1":
                txtCorrectAnswerOption.setText(CommonUtils.fromHtml(QuestionModelArrayList.get(i).getStrOptionOne()));
                break;
            case "2":
                txtCorrectAnswerOption.setText(CommonUtils.fromHtml(QuestionModelArrayList.get(i).getStrOptionTwo()));
                break;
            case "3":
                txtCorrectAnswerOption.setText(CommonUtils.fromHtml(QuestionModelArrayList.get(i).getStrOptionThree()));
                break;
            case "4":
                txtCorrectAnswerOption.setText(CommonUtils.fromHtml(QuestionModelArrayList.get(i).getStrOptionFour()));
                break;
            // Any other value leaves the correct-option text as it was.
            default:
                break;
        }

        // The check compares the rendered texts, not the option numbers. If option two reads
        // "Delhi" and the user's stored option also renders as "Delhi", the row turns green. Any
        // difference in rendered text, even spacing, marks it red.
        if(txtCorrectAnswerOption.getText().toString().equals(txtYourAnswerOption.getText().toString())){
            txtYourAnswerOption.setTextColor(ContextCompat.getColor(mContext,R.color.colorGreen));
            txtYourAnswer.setTextColor(ContextCompat.getColor(mContext,R.color.colorGreen));
            imgQuestionMark.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.correct));
        }else{
            txtYourAnswerOption.setTextColor(ContextCompat.getColor(mContext,R.color.colorRed));
            txtYourAnswer.setTextColor(ContextCompat.getColor(mContext,R.color.colorRed));
            imgQuestionMark.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.wrong));
        }

        return grid;
    }

}
