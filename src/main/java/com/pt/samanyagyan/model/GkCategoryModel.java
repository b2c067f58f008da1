/*
 * Serializable holder for one category: ten strings plus a list of its sub-categories, all set by
 * a single constructor and exposed through getters and setters that read or replace fields with no
 * validation. Flags such as seen, quiz and capsule are carried as strings, so callers compare text
 * rather than booleans. Its string fields match the first ten of HomeContainerModel, which adds
 * terms and more lists.
 */
package com.pt.samanyagyan.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GkCategoryModel implements Serializable{
    private String str_category_name;
    private String str_category_id;
    private String str_default_tab;
    private String str_sequence;
    private String str_status;
    private String str_description;
    private String str_short_discription;
    /**
     * These flag values are stored as given; nothing here parses or restricts them, so any check
     * on them depends entirely on the text the producer supplied.
     */
    private String str_seen;
    private String str_is_quiz;
    private String str_is_capsule;

    /**
     * Argument order must match exactly: ten String parameters precede the list, and swapping any
     * two of them compiles without error.
     */
    public GkCategoryModel(String str_category_name, String str_category_id, String str_default_tab, String str_sequence, String str_status, String str_description, String str_short_discription, String str_seen, String str_is_quiz, String str_is_capsule, ArrayList<SubCategoryModel> subCategoryModelArrayList) {
        this.str_category_name = str_category_name;
        this.str_category_id = str_category_id;
        this.str_default_tab = str_default_tab;
        this.str_sequence = str_sequence;
        this.str_status = str_status;
        this.str_description = str_description;
        this.str_short_discription = str_short_discription;
        this.str_seen = str_seen;
        this.str_is_quiz = str_is_quiz;
        this.str_is_capsule = str_is_capsule;
        // The list is stored by reference, not copied, so later changes to the caller's list
        // appear here too.
        this.subCategoryModelArrayList = subCategoryModelArrayList;
    }

    public String getStr_is_capsule() {
        return str_is_capsule;
    }

    public void setStr_is_capsule(String str_is_capsule) {
        this.str_is_capsule = str_is_capsule;
    }

    public String getStr_is_quiz() {
        return str_is_quiz;
    }

    public void setStr_is_quiz(String str_is_quiz) {
        this.str_is_quiz = str_is_quiz;
    }

    public String getStr_seen() {
        return str_seen;
    }

    public void setStr_seen(String str_seen) {
        this.str_seen = str_seen;
    }

    /**
     * Declared after the constructor that assigns it; position does not matter, since all instance
     * fields exist before any constructor body runs.
     */
    private ArrayList<SubCategoryModel> subCategoryModelArrayList;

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
     * Returns the live list, which is null if the constructor received null.
     */
    public ArrayList<SubCategoryModel> getSubCategoryModelArrayList() {
        return subCategoryModelArrayList;
    }

    public void setSubCategoryModelArrayList(ArrayList<SubCategoryModel> subCategoryModelArrayList) {
        this.subCategoryModelArrayList = subCategoryModelArrayList;
    }
}
