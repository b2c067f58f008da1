/*
 * Shows one-line words in a RecyclerView with alternating row colours. Each row has a speaker icon
 * that reads the row's text aloud through a TextToSpeech instance the caller supplies. Click
 * listeners are attached once per holder, when it is created. They read the view's current text at
 * click time, so rebinding needs no new listeners.
 */
package com.pt.samanyagyan.adapter;

import android.app.Activity;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pt.samanyagyan.R;
import com.pt.samanyagyan.model.SingleLineModel;

import java.util.ArrayList;

public class SingleLineAdapter extends RecyclerView.Adapter<SingleLineAdapter.HeaderListHolder>  {

    private final Activity mContext;
    private ArrayList<SingleLineModel> SingleLineModelArrayList = new ArrayList<SingleLineModel>();
    /**
     * The TextToSpeech comes from the caller, and this adapter neither creates nor shuts it down.
     */
    private TextToSpeech tts;

    public SingleLineAdapter(Activity mContext, ArrayList<SingleLineModel> SingleLineModelArrayList, TextToSpeech tts) {
            this.mContext=mContext;
            this.SingleLineModelArrayList=SingleLineModelArrayList;
            this.tts=tts;
    }
    private String capSuleCategoryId;



    @Override
    public HeaderListHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // The row is inflated with the parent's context and not attached. RecyclerView adds it
        // when the row is laid out.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_line_category_item_row, parent, false);
        return new HeaderListHolder(v);
    }

    public class HeaderListHolder extends RecyclerView.ViewHolder
    {
        private TextView txtWordSingleLine;
        private CardView cardSingleLine;
        private ImageView imgSpeaker;
        private RelativeLayout relative_single_line_root;

        public HeaderListHolder(View itemView)
        {
            super(itemView);

            txtWordSingleLine=(TextView)itemView.findViewById(R.id.txtWordSingleLine);
            imgSpeaker=(ImageView)itemView.findViewById(R.id.imgSpeaker);
            relative_single_line_root=(RelativeLayout) itemView.findViewById(R.id.relative_single_line_root);


            relative_single_line_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // The listener reads whatever text the holder is bound to when tapped. A recycled
            // holder therefore speaks its current word.
            imgSpeaker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    speakOut(txtWordSingleLine.getText().toString());
                }
            });

        }
    }


    @Override
    public void onBindViewHolder(HeaderListHolder holder, int position)
    {
        // Rows alternate colours, with positions 0, 2 and 4 light gray and 1, 3 and 5 white. Both
        // branches set a colour, so a recycled row never keeps the old stripe.
        if(position%2==0){
            holder.relative_single_line_root.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorLightGray));
        }else{
            holder.relative_single_line_root.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorWhite));
        }
        holder.txtWordSingleLine.setText(SingleLineModelArrayList.get(position).getStr_oneline_word());
    }


    @Override
    public int getItemCount()
    {
        return SingleLineModelArrayList.size();
    }

    private void speakOut(String textToSpeak) {
        // The pitch is lowered below the normal 1.0 before each utterance.
        tts.setPitch(0.6f);
        // The overload with a Bundle and an utterance id exists from Lollipop onward, and older
        // versions use the HashMap form. QUEUE_ADD appends, so quick repeated taps are spoken in
        // turn rather than cutting each other off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(textToSpeak, TextToSpeech.QUEUE_ADD, null, null);
        } else {
            tts.speak(textToSpeak, TextToSpeech.QUEUE_ADD, null);
        }
    }
}
