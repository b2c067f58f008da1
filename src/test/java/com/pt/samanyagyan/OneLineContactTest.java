/*
 * Drives the one-liner browsing flow and the contact form under Robolectric against the local
 * content server, which the class-level setup starts once before either test runs. The first test
 * walks from the category grid to the topic grid to the word list, using Screens.next to build
 * each started screen from its intent and Screens.waitUntil to pump the main looper until server
 * replies fill the adapters. The second test submits the contact form with bad and good input,
 * then reads the server's recorded messages to check what reached it.
 */
package com.pt.samanyagyan;

import static com.pt.samanyagyan.Screens.next;
import static com.pt.samanyagyan.Screens.shows;
import static com.pt.samanyagyan.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.pt.samanyagyan.activity.ActContactUs;
import com.pt.samanyagyan.activity.ActOneLineSubCategoryList;
import com.pt.samanyagyan.activity.ActSingleLine;
import com.pt.samanyagyan.activity.ActSingleLineCategoryList;
import com.pt.samanyagyan.server.ContentServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OneLineContactTest {

    @BeforeClass
    public static void server() throws Exception {
        Screens.startServer();
    }

    @Test
    public void categoryTopicAndWordsWithTheSpeaker() throws Exception {
        ActSingleLineCategoryList categories = Robolectric.buildActivity(ActSingleLineCategoryList.class).setup().get();
        StaggeredGridView grid = categories.findViewById(R.id.grid_one_line_category_name);
        // The category grid must hold exactly one laid-out child before it is clicked, because the
        // click at the next line targets child 0.
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ActOneLineSubCategoryList topics = next(categories, ActOneLineSubCategoryList.class);
        assertEquals("One Liners", ((TextView) topics.findViewById(R.id.txtOneLineCategoryName)).getText().toString());
        StaggeredGridView topicGrid = topics.findViewById(R.id.grid_one_line_subcategory);
        // Idling the looper lets the topic grid lay out its children, so child 1 exists to be
        // clicked; the header asserted after it shows that child is the Inventions topic.
        shadowOf(Looper.getMainLooper()).idle();
        topicGrid.getChildAt(1).performClick();
        ActSingleLine words = next(topics, ActSingleLine.class);
        assertEquals("One Liners -> Inventions", ((TextView) words.findViewById(R.id.txtHeaderLeft)).getText().toString());
        RecyclerView list = words.findViewById(R.id.recyclerSingleLine);
        // Waiting for the holder at position 1 ensures both rows are bound before their
        // backgrounds are read.
        waitUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // Rows alternate colours: position 0 is light gray and position 1 is white.
        assertEquals(words.getColor(R.color.colorLightGray), ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(words.getColor(R.color.colorWhite), ((ColorDrawable) second.getBackground()).getColor());
        // The speaker on row 1 speaks that row's text, and the TextToSpeech shadow records the
        // last string spoken.
        second.findViewById(R.id.imgSpeaker).performClick();
        assertEquals("The bulb was invented by Thomas Edison.",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // a reply without the words adds no row
        words.callBackAIOKHttpResonse("{\"RESULT\":\"YES\",\"Message\":\"\",\"Data\":{}}");
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Builds a fresh contact screen for each attempt, so the fields start empty and shows searches
     * only this attempt's window; idling after the click runs the validation or starts the
     * request.
     */
    private static ActContactUs send(String email, String message) {
        ActContactUs contact = Robolectric.buildActivity(ActContactUs.class).setup().get();
        ((EditText) contact.findViewById(R.id.edtEmailId)).setText(email);
        ((EditText) contact.findViewById(R.id.editMessageText)).setText(message);
        contact.findViewById(R.id.btnContactUsSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return contact;
    }

    @Test
    public void contactFormChecksEmailAndMessageBeforeSending() throws Exception {
        // The message count is taken first so the test holds whatever the server already stored,
        // and the new message is then expected at index kept.
        int kept = ContentServer.start().contactMessages().size();
        assertTrue(shows(send("", "Hello"), "Please Enter Email Id"));
        assertTrue(shows(send("reader@", "Hello"), "Please Enter valid Email Id"));
        assertTrue(shows(send("reader@example.com", ""), "Please Enter Message"));
        // The pause gives any request from the three invalid attempts time to arrive, so an
        // unchanged count means none was sent.
        Thread.sleep(200);
        assertEquals(kept, ContentServer.start().contactMessages().size());

        ActContactUs contact = send("reader@example.com", "More history quizzes, please");
        // On success the screen finishes once the server reply arrives; waitUntil pumps the looper
        // until then.
        waitUntil(contact::isFinishing);
        assertEquals("Request Sent Successfully..", ShadowToast.getTextOfLatestToast());
        // Each recorded message is an array holding the email at index 0 and the text at index 1.
        String[] last = ContentServer.start().contactMessages().get(kept);
        assertEquals("reader@example.com", last[0]);
        assertEquals("More history quizzes, please", last[1]);
    }
}
