/*
 * Stand-in for the app's content server, which is not part of this project: a small HTTP server on
 * this machine, at the address Config.PRE_URL names. It holds its content in stubs/server/content.json
 * and builds every reply from it for the ids asked; unknown ids get RESULT "NO". Contact messages
 * are kept in memory and in target/contact-messages.txt. Mock images come from stubs/server/uploads.
 */
package com.pt.samanyagyan.server;

import com.pt.samanyagyan.utils.Config;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentServer {
    /**
     * Written into created_at and modified_at by stamped, so those fields carry this same fixed
     * text in every reply.
     */
    private static final String STAMP = "2019-01-01 10:00:00";
    /**
     * Set only after the server has bound and started, so a failed start leaves it null and the
     * next start() call tries again from scratch.
     */
    private static ContentServer running;

    private final JSONObject content;
    private final File uploads;
    private final File contactFile;
    /**
     * Guarded by this object's monitor: keepContact adds and contactMessages copies under the same
     * lock, since callers may read it from threads other than the one handling requests.
     */
    private final List<String[]> contactMessages = new ArrayList<>();
    private HttpServer httpServer;

    public ContentServer(File dataDir, File contactFile) throws IOException, JSONException {
        // Reads and parses content.json once. A missing file throws IOException and malformed JSON
        // throws JSONException, so no server is made. Replies copy items before changing them, so
        // this object stays as read.
        this.content = new JSONObject(new String(Files.readAllBytes(new File(dataDir, "content.json").toPath()), StandardCharsets.UTF_8));
        // Not checked here; a missing folder only makes every uploads request a 404.
        this.uploads = new File(dataDir, "uploads");
        // Its parent folder is created by keepContact when the first message is kept.
        this.contactFile = contactFile;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Content server stand-in listening at " + Config.PRE_URL);
    }

    /**
     * Starts the server once per JVM, on the port of Config.PRE_URL, and returns it.
     */
    public static synchronized ContentServer start() throws IOException, JSONException {
        // Static and synchronized, so concurrent callers share one server; later calls return it
        // without rereading content.json.
        if (running == null) {
            // Relative paths resolve against the working directory, so the JVM must run from the
            // project root for content and uploads to be found.
            ContentServer server = new ContentServer(new File("stubs/server"), new File("target/contact-messages.txt"));
            // Binds only the loopback address. Config.PRE_URL must name a port explicitly, because
            // URI.getPort gives -1 otherwise and InetSocketAddress rejects that. A backlog of 0
            // lets the system choose its default.
            server.httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(Config.PRE_URL).getPort()), 0);
            // The single "/" context catches every path; handle sorts the paths itself.
            server.httpServer.createContext("/", server::handle);
            server.httpServer.start();
            running = server;
        }
        return running;
    }

    /**
     * Each kept contact message as {email, message}.
     */
    public synchronized List<String[]> contactMessages() {
        // A new list, so callers can't change the kept one; the String arrays inside are shared
        // with it.
        return new ArrayList<>(contactMessages);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Drops the leading slash, so "/uploads/a.png" becomes "uploads/a.png" and endpoint names
        // match without it.
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            // Body fields are added after the query's, so on a duplicate name the body wins: query
            // id=1 with body id=2 gives id "2".
            params.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        try {
            if (path.startsWith("uploads/")) {
                File image = new File(uploads, path.substring("uploads/".length()));
                // Canonical paths resolve ".." and links, so a name whose resolved path doesn't
                // begin with the uploads folder's path is refused with 404, as are folders and
                // missing files. Every file found is sent as image/png whatever its kind.
                if (image.isFile() && image.getCanonicalPath().startsWith(uploads.getCanonicalPath())) {
                    send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "No such image".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("capsule_view")) {
                // The chained find and items calls give null at the first missing level (unknown
                // category, no capsule array, unknown capsule), so one null check covers them all.
                JSONObject capsule = find(items(find(content.getJSONArray("capsule_categories"), "category_id", params.get("category_id")), "capsule"),
                        "capsule_id", params.get("capsule_id"));
                if (capsule == null) {
                    send(exchange, 404, "text/html; charset=utf-8", "<html><body><p>No such capsule</p></body></html>".getBytes(StandardCharsets.UTF_8));
                } else {
                    // The capsule's name and HTML content go into the page as they stand.
                    send(exchange, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + capsule.getString("capsulename")
                            + "</title></head><body>" + capsule.getString("content") + "</body></html>").getBytes(StandardCharsets.UTF_8));
                }
            } else {
                // Every other path, unknown ones included, gets status 200; failures show only as
                // RESULT "NO" in the JSON.
                send(exchange, 200, "application/json; charset=utf-8", reply(path, params).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            // A JSONException from any level, such as a key missing from content.json, becomes a
            // 500 whose body is the exception text.
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The JSON reply of one endpoint, built from the content for the ids asked.
     */
    JSONObject reply(String endpoint, Map<String, String> params) throws JSONException {
        // All four arrays are fetched on every call, so content.json lacking any one of them fails
        // every JSON endpoint, not only the one that uses it.
        JSONArray quiz = content.getJSONArray("quiz_categories");
        JSONArray capsules = content.getJSONArray("capsule_categories");
        JSONArray mocks = content.getJSONArray("mock_categories");
        JSONArray onelines = content.getJSONArray("oneline_categories");
        switch (endpoint) {
            case Config.GET_HOME_DETAILS: {
                JSONArray categories = new JSONArray();
                // The combined list holds quiz, then capsule, mock and one-line categories, each
                // tagged with its own default_tab by homeCategory.
                for (JSONArray kind : new JSONArray[]{quiz, capsules, mocks, onelines}) {
                    listed(categories, kind);
                }
                return yes(new JSONObject().put("category", categories));
            }
            case Config.GET_CATEGORY:
                return yes(new JSONObject().put("category", listed(new JSONArray(), quiz)));
            case Config.GET_CAPSULE:
                return yes(new JSONObject().put("category", listed(new JSONArray(), capsules)));
            case Config.GET_CAPSULE_BY_CAT_ID: {
                JSONObject category = find(capsules, "category_id", params.get("category_id"));
                // Unlike the list endpoints, Data here is the bare capsule array, not an object
                // wrapping it.
                return category == null ? no("No capsule category " + params.get("category_id"))
                        : yes(capsuleList(category));
            }
            case Config.GET_QUIZ: {
                JSONObject subcategory = find(items(find(quiz, "category_id", params.get("category_id")), "subcategory"),
                        "subcategory_id", params.get("subcategory_id"));
                if (subcategory == null) {
                    return no("No questions for subcategory " + params.get("subcategory_id"));
                }
                JSONArray questions = new JSONArray();
                JSONArray given = subcategory.getJSONArray("question");
                for (int i = 0; i < given.length(); i++) {
                    // Copying first keeps the stamp and added ids out of content. qid counts from
                    // 1 in content order, so the third question gets "3".
                    JSONObject question = stamped(copy(given.getJSONObject(i)))
                            .put("qid", String.valueOf(i + 1)).put("category_id", params.get("category_id"))
                            .put("subcategory_id", params.get("subcategory_id"));
                    // Missing type fields are filled with "text"; a question that gives
                    // answer2_type "image" keeps it.
                    for (String type : new String[]{"question_type", "answer1_type", "answer2_type", "answer3_type", "answer4_type", "explain_type"}) {
                        question.put(type, question.optString(type, "text"));
                    }
                    questions.put(question);
                }
                return yes(new JSONObject().put("question", questions));
            }
            case Config.GET_MOCK_TEST: {
                JSONArray categories = new JSONArray();
                for (int i = 0; i < mocks.length(); i++) {
                    // The copy leaves out the nested mock list, which mockTests puts back with
                    // each test's sections removed.
                    JSONObject category = copy(mocks.getJSONObject(i), "mock");
                    category.put("mock", mockTests(mocks.getJSONObject(i)));
                    categories.put(category);
                }
                return yes(new JSONObject().put("category", categories));
            }
            case Config.GET_MOCK_SECTION_DETAILS: {
                JSONObject test = find(items(find(mocks, "category_id", params.get("category_id")), "mock"), "mock_id", params.get("mock_id"));
                if (test == null) {
                    return no("No mock test " + params.get("mock_id"));
                }
                JSONArray sections = new JSONArray();
                JSONArray given = test.getJSONArray("section");
                for (int i = 0; i < given.length(); i++) {
                    // The copy drops the section's questions, so question_count is read from the
                    // source: a section with 3 questions gives "3". Data is the bare array of
                    // sections.
                    sections.put(stamped(copy(given.getJSONObject(i), "mock_question"))
                            .put("category_id", params.get("category_id")).put("mock_id", params.get("mock_id"))
                            .put("mock_test_name", test.getString("mock_test_name")).put("sequence_mock", test.getString("sequence_mock"))
                            .put("question_count", String.valueOf(given.getJSONObject(i).getJSONArray("mock_question").length())));
                }
                return yes(sections);
            }
            case Config.GET_MOCK_SECTION_QUIZ: {
                // Walks category, test and section in turn; any unknown id along the way gives
                // null and the NO reply.
                JSONObject section = find(items(find(items(find(mocks, "category_id", params.get("category_id")), "mock"),
                        "mock_id", params.get("mock_id")), "section"), "mock_section_id", params.get("mock_section_id"));
                if (section == null) {
                    return no("No questions for section " + params.get("mock_section_id"));
                }
                JSONArray questions = new JSONArray();
                JSONArray given = section.getJSONArray("mock_question");
                for (int i = 0; i < given.length(); i++) {
                    // qid_mock numbers questions from 1 within this section only.
                    questions.put(stamped(copy(given.getJSONObject(i))).put("qid_mock", String.valueOf(i + 1))
                            .put("category_id", params.get("category_id")).put("mock_id", params.get("mock_id"))
                            .put("mock_section_id", params.get("mock_section_id")));
                }
                return yes(new JSONObject().put("mock_question", questions));
            }
            case Config.GET_ONE_LINE_CATEGORY:
                return yes(new JSONObject().put("category", listed(new JSONArray(), onelines)));
            case Config.GET_ONE_LINE_WORD: {
                JSONObject topic = find(items(find(onelines, "category_id", params.get("category_id")), "oneline"), "oneline_id", params.get("oneline_id"));
                if (topic == null) {
                    return no("No words for topic " + params.get("oneline_id"));
                }
                JSONArray words = new JSONArray();
                JSONArray given = topic.getJSONArray("oneline_word");
                for (int i = 0; i < given.length(); i++) {
                    // The word id joins the topic id and the 1-based position as text, so the
                    // third word of topic "7" gets "73". Words are plain strings in content and
                    // become objects here.
                    words.put(stamped(new JSONObject()).put("oneline_word_id", params.get("oneline_id") + (i + 1))
                            .put("oneline_word", given.getString(i)).put("sequence_oneline_word", String.valueOf(i + 1))
                            .put("oneline_id", params.get("oneline_id")).put("category_id", params.get("category_id")));
                }
                return yes(new JSONObject().put("oneline_word", words));
            }
            case Config.POST_CONTACT_DATA: {
                String email = params.get("email");
                String message = params.get("message");
                // Both fields must be present and non-empty; they may come from the query or a
                // POST body.
                if (email == null || email.isEmpty() || message == null || message.isEmpty()) {
                    return no("Email and message are required");
                }
                keepContact(email, message);
                // A kept message gets this Message text instead of the "Success" that yes gives.
                return new JSONObject().put("RESULT", "YES").put("Message", "Thank you, your message has been received");
            }
            case Config.GET_TERM_CONDITION: {
                JSONArray terms = new JSONArray();
                JSONArray given = content.getJSONArray("terms");
                for (int i = 0; i < given.length(); i++) {
                    // Data is an array of stamped copies of the terms items.
                    terms.put(stamped(copy(given.getJSONObject(i))));
                }
                return yes(terms);
            }
            default:
                // Also reached for an empty path, that is a request to "/".
                return no("Unknown request " + endpoint);
        }
    }

    /**
     * Adds each category of the kind to the reply's list, as homeCategory gives it.
     */
    private JSONArray listed(JSONArray categories, JSONArray kind) throws JSONException {
        // Appends to the array passed in and returns it, so reply can gather several kinds into
        // one list.
        for (int i = 0; i < kind.length(); i++) {
            categories.put(homeCategory(kind.getJSONObject(i), kind));
        }
        return categories;
    }

    /**
     * A category as the list and home replies give it: its own fields, its default_tab by the list
     * it stands in, and that tab's children (without their own children).
     */
    private JSONObject homeCategory(JSONObject category, JSONArray kind) throws JSONException {
        // Every child list is left out of the copy and only the one matching the kind is rebuilt
        // below, so each category carries one kind of children.
        JSONObject reply = stamped(copy(category, "subcategory", "capsule", "mock", "oneline"));
        // is_quiz keeps the content's value or defaults to "0"; is_capsule starts "0" and only the
        // capsule branch sets "1".
        reply.put("is_quiz", category.optString("is_quiz", "0")).put("is_capsule", "0");
        // Compared by identity: kind must be the very array content holds (getJSONArray returns
        // the stored instance), which is why reply passes arrays fetched from content. Any other
        // array, a copy included, falls to the last branch and is read as one-line categories.
        if (kind == content.getJSONArray("quiz_categories")) {
            JSONArray subcategories = new JSONArray();
            JSONArray given = category.getJSONArray("subcategory");
            for (int i = 0; i < given.length(); i++) {
                // Each subcategory loses its questions and gains subcatstatus "1".
                subcategories.put(copy(given.getJSONObject(i), "question").put("subcatstatus", "1"));
            }
            reply.put("default_tab", "quiz").put("subcategory", subcategories);
        } else if (kind == content.getJSONArray("capsule_categories")) {
            reply.put("default_tab", "capsule").put("is_capsule", "1").put("capsule", capsuleList(category));
        } else if (kind == content.getJSONArray("mock_categories")) {
            reply.put("default_tab", "mock").put("mock", mockTests(category));
        } else {
            JSONArray topics = new JSONArray();
            JSONArray given = category.getJSONArray("oneline");
            for (int i = 0; i < given.length(); i++) {
                // Each topic loses its words and carries its category's id and name.
                topics.put(stamped(copy(given.getJSONObject(i), "oneline_word"))
                        .put("category_id", category.getString("category_id")).put("name", category.getString("name")));
            }
            reply.put("default_tab", "oneline").put("oneline", topics);
        }
        return reply;
    }

    private JSONArray capsuleList(JSONObject category) throws JSONException {
        JSONArray capsules = new JSONArray();
        // getJSONArray throws for a category with no capsule key, which handle turns into a 500.
        JSONArray given = category.getJSONArray("capsule");
        for (int i = 0; i < given.length(); i++) {
            // Capsule bodies are dropped from lists; only capsule_view serves them, as HTML.
            capsules.put(copy(given.getJSONObject(i), "content").put("capsulestatus", "1"));
        }
        return capsules;
    }

    private JSONArray mockTests(JSONObject category) throws JSONException {
        JSONArray tests = new JSONArray();
        JSONArray given = category.getJSONArray("mock");
        for (int i = 0; i < given.length(); i++) {
            // Each test loses its sections and gains its category's id.
            tests.put(stamped(copy(given.getJSONObject(i), "section")).put("category_id", category.getString("category_id")));
        }
        return tests;
    }

    private synchronized void keepContact(String email, String message) {
        // Kept in memory first, so the message stays in contactMessages even when the file write
        // fails; that failure is only printed and the reply is still YES.
        contactMessages.add(new String[]{email, message});
        // Creates whatever parent folder the file path names.
        contactFile.getParentFile().mkdirs();
        // Append mode: each message adds one JSON line after what earlier runs wrote.
        try (FileWriter writer = new FileWriter(contactFile, true)) {
            writer.write(new JSONObject().put("email", email).put("message", message).toString() + "\n");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    private static JSONObject yes(Object data) throws JSONException {
        // Every success reply uses this envelope; Data is an object or an array depending on the
        // endpoint.
        return new JSONObject().put("RESULT", "YES").put("Message", "Success").put("Data", data);
    }

    private static JSONObject no(String message) throws JSONException {
        return new JSONObject().put("RESULT", "NO").put("Message", message);
    }

    /**
     * The item of the array whose key has the value, or null (also for a null array or value).
     */
    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        // Returns the first match, so a duplicate id in content hides later items. A null array or
        // value ends the loop at once.
        for (int i = 0; array != null && value != null && i < array.length(); i++) {
            // optString doesn't throw for a missing key and turns numbers into text, so a numeric
            // 5 in content matches the parameter "5".
            if (value.equals(array.getJSONObject(i).optString(key))) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONArray items(JSONObject parent, String key) {
        // optJSONArray gives null when the key is missing or not an array, which lets the next
        // find end the chain.
        return parent == null ? null : parent.optJSONArray(key);
    }

    private static JSONObject copy(JSONObject source, String... leaveOut) throws JSONException {
        JSONObject copy = new JSONObject();
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Shallow: nested objects and arrays are the same instances as in content, so callers
            // change only top-level fields of a copy.
            copy.put(key, source.get(key));
        }
        for (String key : leaveOut) {
            // Removing a key the source lacks does nothing.
            copy.remove(key);
        }
        return copy;
    }

    /**
     * Adds the record fields every item of the real server carries.
     */
    private static JSONObject stamped(JSONObject item) throws JSONException {
        // Changes and returns the same object, so callers pass a copy or a new object to keep
        // content unchanged.
        return item.put("status", "1").put("created_at", STAMP).put("modified_at", STAMP);
    }

    private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        // A null query (no "?" in the URL) or an empty body gives an empty map, so every parameter
        // lookup yields null.
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            // Pieces with no "=" or an empty name are skipped, and a later duplicate replaces an
            // earlier one: "a=1&b&=x&a=2" gives {a=2}. URLDecoder also turns "+" into a space.
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        // read blocks until data arrives and returns -1 at the end of the stream, which ends the
        // loop.
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        return output.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The length must be sent before the body; an empty body gives 0, which HttpExchange
        // treats as a chunked reply that closing the stream still ends.
        exchange.sendResponseHeaders(status, body.length);
        // Closing the response stream completes the exchange.
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }
}
