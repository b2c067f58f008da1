package com.pt.samanyagyan.utils;

/**
 * Server addresses, endpoint names, intent keys and ad ids. Every endpoint name is also the value
 * REQUEST_FOR takes while that request is pending, so no two of them may be equal.
 */
public class Config {

    /**
     * The app's content server, on this machine.
     */
    public static final String PRE_URL = "http://localhost:8765/";

    public static final String GET_HOME_DETAILS = "get_home_details";
    public static final String GET_CATEGORY = "get_category";
    public static final String GET_CAPSULE = "get_capsule";
    public static final String GET_CAPSULE_BY_CAT_ID = "get_capsule_by_cat_id";
    public static final String GET_MOCK_TEST = "get_mock_test";
    public static final String GET_MOCK_SECTION_DETAILS = "get_mock_section_details";
    public static final String GET_MOCK_SECTION_QUIZ = "get_mock_section_quiz";
    public static final String GET_QUIZ = "get_quiz";
    public static final String GET_ONE_LINE_CATEGORY = "get_one_line_category";
    public static final String GET_ONE_LINE_WORD = "get_one_line_word";
    public static final String POST_CONTACT_DATA = "post_contact_data";
    public static final String GET_TERM_CONDITION = "get_term_condition";

    /**
     * Followed by "category_id=..&capsule_id=..".
     */
    public static final String WEBVIEW_CAPSULE_URL = PRE_URL + "capsule_view?";
    /**
     * Followed by the image's folder ("question_mock/", "answer1_mock/" ...) and its file name.
     */
    public static final String UPLOAD_IMAGE_URL = PRE_URL + "uploads/";

    // intent extras
    public static final String GET_SUB_CATEGORY_LIST = "GET_SUB_CATEGORY_LIST";
    public static final String GET_CAPSULE_CATEGORY_ID = "GET_CAPSULE_CATEGORY_ID";
    public static final String GET_CAPSULE_CATEGORY_LIST = "GET_CAPSULE_CATEGORY_LIST";
    public static final String GET_INNER_CAPSULE_LIST = "GET_INNER_CAPSULE_LIST";
    public static final String GET_CAPSULE_CLICKED_POS = "GET_CAPSULE_CLICKED_POS";
    public static final String TAG_INSTRUCTION = "TAG_INSTRUCTION";
    public static final String TAG_MOCK_SUBCATEGORY_LIST = "TAG_MOCK_SUBCATEGORY_LIST";
    public static final String TAG_ONE_LINE_SUBCATEGORY_LIST = "TAG_ONE_LINE_SUBCATEGORY_LIST";
    public static final String TAG_ONE_LINE_CAT_ID = "TAG_ONE_LINE_CAT_ID";
    public static final String TAG_ONE_LINE_ID = "TAG_ONE_LINE_ID";

    // ad ids, handed to the Google Mobile Ads stand-in
    public static final String BANNER_AD_MOB_APP_ID = "ad-app-id";
    public static final String FULL_ADMOB_AD_ID = "ad-unit-full";
    public static final String REWARDED_VIDEO_AD_ID = "ad-unit-rewarded";
}
