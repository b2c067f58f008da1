/*
 * Robolectric tests of the capsule screens against the local server that Screens.startServer
 * starts once per class. One test walks from the category grid to a capsule list and on to the
 * capsule page, then fetches the page's URL. Others check that a category reply lacking capsules
 * still lists its categories, and that a capsule list opened from the home row loads by category
 * id. The last test drives the web page's next and previous buttons past both ends and feeds the
 * WebView callbacks to check the progress bar.
 */
package com.pt.samanyagyan;

import static com.pt.samanyagyan.Screens.next;
import static com.pt.samanyagyan.Screens.replyWithout;
import static com.pt.samanyagyan.Screens.row;
import static com.pt.samanyagyan.Screens.shows;
import static com.pt.samanyagyan.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.pt.samanyagyan.activity.ActCapsuleCategoryList;
import com.pt.samanyagyan.activity.CapsuleList;
import com.pt.samanyagyan.activity.CapsuleWebview;
import com.pt.samanyagyan.model.CapsuleModel;
import com.pt.samanyagyan.utils.Config;

import github.nisrulz.stackedhorizontalprogressbar.StackedHorizontalProgressBar;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CapsuleTest {

    /**
     * Runs once before all tests here, so every test shares one server.
     */
    @BeforeClass
    public static void server() throws Exception {
        Screens.startServer();
    }


    @Test
    public void categoryOpensItsCapsulesAndACapsuleOpensItsPage() throws Exception {
        ActCapsuleCategoryList categories = Robolectric.buildActivity(ActCapsuleCategoryList.class).setup().get();
        StaggeredGridView grid = categories.findViewById(R.id.grid_capsule_category_items);
        // The reply arrives asynchronously, so the test waits for the adapter and for two laid-out
        // children before clicking child 0.
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        // Position 0 is the "Current Affairs" category, as the next screen's title confirms.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        CapsuleList capsules = next(categories, CapsuleList.class);
        assertEquals("Current Affairs", ((TextView) capsules.findViewById(R.id.txtShowCategoryCapsuleName)).getText().toString());
        RecyclerView list = capsules.findViewById(R.id.recyclerCapsuleList);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 1 is "February Capsule", whose id 32 shows up in the loaded URL.
        row(list, 1).findViewById(R.id.cardCapsuleCategoryItem).performClick();
        CapsuleWebview page = next(capsules, CapsuleWebview.class);
        assertEquals("February Capsule", ((TextView) page.findViewById(R.id.txtCapsuleName)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webview_capsule)).getLastLoadedUrl();
        // The URL is the configured base plus category_id and capsule_id query parameters taken
        // from the chosen category and capsule.
        assertEquals(Config.WEBVIEW_CAPSULE_URL + "category_id=3&capsule_id=32", url);
        // Opens the same URL over HTTP to check that the server returns the page's content.
        try (InputStream body = new URL(url).openStream()) {
            assertTrue(new String(body.readAllBytes(), StandardCharsets.UTF_8).contains("National Science Day"));
        }
    }

    @Test
    public void aCategoryWithoutCapsulesIsStillListed() throws Exception {
        ActCapsuleCategoryList categories = Robolectric.buildActivity(ActCapsuleCategoryList.class).setup().get();
        StaggeredGridView grid = categories.findViewById(R.id.grid_capsule_category_items);
        waitUntil(() -> grid.getAdapter() != null);
        // Feeds the activity's callback directly, bypassing the network, with a reply built by
        // replyWithout for GET_CAPSULE with "capsule" named. The grid must still hold four
        // entries.
        categories.callBackAIOKHttpResonse(replyWithout(Config.GET_CAPSULE, "capsule"));
        assertEquals(4, grid.getAdapter().getCount());
    }

    @Test
    public void capsuleListFromTheHomeRowFetchesByCategoryId() throws Exception {
        // These are the extras the home row sends: category id "4" plus the list marker.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CapsuleList.class)
                .putExtra(Config.GET_CAPSULE_CATEGORY_ID, "4").putExtra(Config.GET_CAPSULE_CATEGORY_LIST, "CAPSULE_CATEGORY_LIST");
        CapsuleList capsules = Robolectric.buildActivity(CapsuleList.class, intent).setup().get();
        RecyclerView list = capsules.findViewById(R.id.recyclerCapsuleList);
        waitUntil(() -> list.getAdapter() != null);
        // Category 4 has two capsules, and row 1 is "Atoms".
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Atoms", ((TextView) row(list, 1).findViewById(R.id.txtCapsuleCategoryName)).getText().toString());
    }

    @Test
    public void nextAndPreviousStepThroughTheCapsulesAndStopAtTheEnds() {
        // The capsule list is built in the test, and the page starts at position 0.
        ArrayList<CapsuleModel> capsules = new ArrayList<>();
        capsules.add(new CapsuleModel("31", "January Capsule", "1", "1"));
        capsules.add(new CapsuleModel("32", "February Capsule", "2", "1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CapsuleWebview.class)
                .putExtra(Config.GET_INNER_CAPSULE_LIST, capsules).putExtra(Config.GET_CAPSULE_CATEGORY_ID, "3")
                .putExtra(Config.GET_CAPSULE_CLICKED_POS, 0);
        CapsuleWebview page = Robolectric.buildActivity(CapsuleWebview.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview_capsule);

        // The first next moves from index 0 to 1, which loads capsule 32.
        page.findViewById(R.id.btn_next_capsule).performClick();
        assertEquals(Config.WEBVIEW_CAPSULE_URL + "category_id=3&capsule_id=32", shadowOf(web).getLastLoadedUrl());
        // A second next at the last index shows a message and leaves the title on February.
        page.findViewById(R.id.btn_next_capsule).performClick();
        // Runs the posted UI work so that the message is on screen before shows checks it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(page, "No Next Capsule Exists"));
        assertEquals("February Capsule", ((TextView) page.findViewById(R.id.txtCapsuleName)).getText().toString());

        page.findViewById(R.id.btn_previous_capsule).performClick();
        assertEquals(Config.WEBVIEW_CAPSULE_URL + "category_id=3&capsule_id=31", shadowOf(web).getLastLoadedUrl());
        // Previous at index 0 shows its message and keeps capsule 31 loaded.
        page.findViewById(R.id.btn_previous_capsule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(page, "No Previous Capsule Exists"));
        assertEquals(Config.WEBVIEW_CAPSULE_URL + "category_id=3&capsule_id=31", shadowOf(web).getLastLoadedUrl());

        StackedHorizontalProgressBar progress = page.findViewById(R.id.webviewHorizontalProgress);
        // Robolectric loads no pages, so the client callbacks are called by hand. The bar shows 60
        // mid-load and hides on finish.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(60, progress.getProgress());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());
    }
}
