/*
 * Groups one one-liner category's fields with the list of its topics. Only the display name, the
 * object name and the topic list can be read back. The sequence, id, default tab and status are
 * stored but have no getters.
 */
package com.pt.samanyagyan.model;

import java.util.ArrayList;

/**
 * One one-liner category with its topics.
 */
public class OneLineCategoryModel {
    private String str_sequence;
    private String str_category_name;
    private String str_category_id;
    private String str_category_obj_name;
    private String str_default_tab;
    private String str_status;
    /**
     * The getter returns this same list, so any change a caller makes to it shows up here as well.
     */
    private ArrayList<OneLineModel> oneLineModelArrayList;

    /**
     * Stores the list that was passed in, not a copy, so the caller and this model share one list.
     */
    public OneLineCategoryModel(String str_sequence, String str_category_name, String str_category_id, String str_category_obj_name, String str_default_tab, String str_status, ArrayList<OneLineModel> oneLineModelArrayList) {
        this.str_sequence = str_sequence;
        this.str_category_name = str_category_name;
        this.str_category_id = str_category_id;
        this.str_category_obj_name = str_category_obj_name;
        this.str_default_tab = str_default_tab;
        this.str_status = str_status;
        this.oneLineModelArrayList = oneLineModelArrayList;
    }

    public String getStr_category_name() {
        return str_category_name;
    }

    public String getStr_category_obj_name() {
        return str_category_obj_name;
    }

    public ArrayList<OneLineModel> getOneLineModelArrayList() {
        return oneLineModelArrayList;
    }
}
