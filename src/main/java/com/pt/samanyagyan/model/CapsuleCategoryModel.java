/*
 * Plain data holder for a category and its capsules: eight values set together in the constructor,
 * each with a getter and setter that read or replace the field directly, with no checks or
 * conversions. Being Serializable lets an instance, with its capsule list, be put into an Intent
 * or Bundle.
 */
package com.pt.samanyagyan.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing fields makes earlier serialized forms unreadable.
 */
public class CapsuleCategoryModel implements Serializable{
    private String str_category_name;
    private String str_category_id;
    private String str_default_tab;
    private String str_sequence;
    private String str_status;
    private String str_description;
    /**
     * Spelled discription, matching getStr_short_discription; MockCategoryModel uses
     * str_short_description instead.
     */
    private String str_short_discription;
    /**
     * Serializing this object also writes this list, which works because CapsuleModel is
     * Serializable; a null list is written as null.
     */
    private ArrayList<CapsuleModel> capsuleModelArrayList;

    /**
     * Seven strings in a row are matched by position only, so swapping two of them compiles and
     * silently stores values in the wrong fields.
     */
    public CapsuleCategoryModel(String str_category_name, String str_category_id, String str_default_tab, String str_sequence, String str_status, String str_description, String str_short_discription, ArrayList<CapsuleModel> capsuleModelArrayList) {
        this.str_category_name = str_category_name;
        this.str_category_id = str_category_id;
        this.str_default_tab = str_default_tab;
        this.str_sequence = str_sequence;
        this.str_status = str_status;
        this.str_description = str_description;
        this.str_short_discription = str_short_discription;
        this.capsuleModelArrayList = capsuleModelArrayList;
    }

    public String getStr_category_name() {
        return str_category_name;
    }

    public void setStr_category_name(String str_category_name) {
        this.str_category_name = str_category_name;
    }

    public String getStr_category_id() {
        return str_category_id;
    }

    public void setStr_category_id(String str_category_id) {
        this.str_category_id = str_category_id;
    }

    public String getStr_default_tab() {
        return str_default_tab;
    }

    public void setStr_default_tab(String str_default_tab) {
        this.str_default_tab = str_default_tab;
    }

    public String getStr_sequence() {
        return str_sequence;
    }

    public void setStr_sequence(String str_sequence) {
        this.str_sequence = str_sequence;
    }

    public String getStr_status() {
        return str_status;
    }

    public void setStr_status(String str_status) {
        this.str_status = str_status;
    }

    public String getStr_description() {
        return str_description;
    }

    public void setStr_description(String str_description) {
        this.str_description = str_description;
    }

    public String getStr_short_discription() {
        return str_short_discription;
    }

    public void setStr_short_discription(String str_short_discription) {
        this.str_short_discription = str_short_discription;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this model.
     */
    public ArrayList<CapsuleModel> getCapsuleModelArrayList() {
        return capsuleModelArrayList;
    }

    public void setCapsuleModelArrayList(ArrayList<CapsuleModel> capsuleModelArrayList) {
        this.capsuleModelArrayList = capsuleModelArrayList;
    }
}
