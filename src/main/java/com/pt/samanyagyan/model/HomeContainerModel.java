/*
 * Serializable holder for one home-screen section: eleven strings describing a category plus four
 * lists of sub-categories, capsules, mock sub-categories and one-liners. One constructor sets all
 * fifteen values, and the getters and setters read or replace each field directly without checks.
 * Its strings repeat GkCategoryModel's and add str_terms, and its capsule list repeats
 * CapsuleCategoryModel's, so one type carries category, quiz, capsule, mock and one-line data
 * together.
 */
package com.pt.samanyagyan.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance writes all four lists, so every non-null element must itself be
 * serializable or writeObject throws NotSerializableException; CapsuleModel is, and the other
 * element classes must keep that rule. With no serialVersionUID declared, changing the fields also
 * breaks reading earlier serialized forms.
 */
public class HomeContainerModel implements Serializable {
    private String str_category_name;
    private String str_category_id;
    private String str_default_tab;
    private String str_sequence;
    private String str_status;
    private String str_description;
    private String str_short_discription;
    private String str_seen;
    private String str_is_quiz;
    private String str_is_capsule;
    private String str_terms;

    /**
     * Fifteen parameters are bound by position: eleven Strings, then lists in the order
     * sub-category, capsule, mock sub-category, one-line. Swapping two Strings compiles silently,
     * while swapping two lists is caught because their element types differ.
     */
    public HomeContainerModel(String str_category_name, String str_category_id, String str_default_tab, String str_sequence, String str_status, String str_description, String str_short_discription, String str_seen, String str_is_quiz, String str_is_capsule, String str_terms, ArrayList<SubCategoryModel> subCategoryModelArrayList, ArrayList<CapsuleModel> capsuleModelArrayList, ArrayList<MockSubCategoryModel> mockSubCategoryModelArrayList, ArrayList<OneLineModel> oneLineModelArrayList) {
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
        this.str_terms = str_terms;
        // All four lists are stored by reference, so the caller and this model share them; any of
        // them may be null, and its getter then returns null.
        this.subCategoryModelArrayList = subCategoryModelArrayList;
        this.capsuleModelArrayList = capsuleModelArrayList;
        this.mockSubCategoryModelArrayList = mockSubCategoryModelArrayList;
        this.oneLineModelArrayList = oneLineModelArrayList;
    }

    /**
     * Declared ahead of its field; instance fields are usable from any method regardless of
     * textual order.
     */
    public ArrayList<OneLineModel> getOneLineModelArrayList() {
        return oneLineModelArrayList;
    }

    public void setOneLineModelArrayList(ArrayList<OneLineModel> oneLineModelArrayList) {
        this.oneLineModelArrayList = oneLineModelArrayList;
    }

    private ArrayList<SubCategoryModel> subCategoryModelArrayList;
    private ArrayList<CapsuleModel> capsuleModelArrayList;
    private ArrayList<MockSubCategoryModel> mockSubCategoryModelArrayList;
    private ArrayList<OneLineModel> oneLineModelArrayList;

    public ArrayList<SubCategoryModel> getSubCategoryModelArrayList() {
        return subCategoryModelArrayList;
    }

    public void setSubCategoryModelArrayList(ArrayList<SubCategoryModel> subCategoryModelArrayList) {
        this.subCategoryModelArrayList = subCategoryModelArrayList;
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
     * Seen, quiz and capsule flags are strings, so flag checks are string comparisons whose
     * accepted values come from whoever built the object.
     */
    public String getStr_seen() {
        return str_seen;
    }

    public void setStr_seen(String str_seen) {
        this.str_seen = str_seen;
    }

    public String getStr_is_quiz() {
        return str_is_quiz;
    }

    public void setStr_is_quiz(String str_is_quiz) {
        this.str_is_quiz = str_is_quiz;
    }

    public String getStr_is_capsule() {
        return str_is_capsule;
    }

    public void setStr_is_capsule(String str_is_capsule) {
        this.str_is_capsule = str_is_capsule;
    }

    public String getStr_terms() {
        return str_terms;
    }

    public void setStr_terms(String str_terms) {
        this.str_terms = str_terms;
    }

    /**
     * Returns the shared list itself; adding or removing capsules through it changes this model.
     */
    public ArrayList<CapsuleModel> getCapsuleModelArrayList() {
        return capsuleModelArrayList;
    }

    public void setCapsuleModelArrayList(ArrayList<CapsuleModel> capsuleModelArrayList) {
        this.capsuleModelArrayList = capsuleModelArrayList;
    }

    public ArrayList<MockSubCategoryModel> getMockSubCategoryModelArrayList() {
        return mockSubCategoryModelArrayList;
    }

    public void setMockSubCategoryModelArrayList(ArrayList<MockSubCategoryModel> mockSubCategoryModelArrayList) {
        this.mockSubCategoryModelArrayList = mockSubCategoryModelArrayList;
    }
}
