package com.pt.samanyagyan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pt.samanyagyan.server.ContentServer;
import com.pt.samanyagyan.utils.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Test helpers: the content server stand-in, waiting for replies, following started screens.
 */
public final class Screens {

    private Screens() {
    }

    public static void startServer() throws Exception {
        ContentServer.start();
    }

    /**
     * Runs the main looper, its clock along with real time, until the condition holds (server
     * replies arrive on it), for at most 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Builds and shows the screen that the activity started last, with its intent.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        assertTrue(intent.getComponent().getClassName(), expected.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * The row of the list at the position, once the list has laid it out.
     */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The content server's reply to a GET of the endpoint, with the keys dropped from each of its
     * categories.
     */
    public static String replyWithout(String endpoint, String... keys) throws Exception {
        JSONObject reply;
        try (InputStream body = new URL(Config.PRE_URL + endpoint).openStream()) {
            reply = new JSONObject(new String(body.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONArray categories = reply.getJSONObject("Data").getJSONArray("category");
        for (int i = 0; i < categories.length(); i++) {
            for (String key : keys) {
                categories.getJSONObject(i).remove(key);
            }
        }
        return reply.toString();
    }

    public static boolean shows(Activity activity, String text) {
        return contains(activity.getWindow().getDecorView(), text);
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
