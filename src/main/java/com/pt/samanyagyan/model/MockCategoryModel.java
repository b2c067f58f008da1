/*
 * Holder for one mock-test category: six strings and a list of mock sub-categories, set together
 * by the constructor and read or replaced through plain getters and setters. Unlike the other
 * category models it does not implement Serializable, so it cannot be put into an Intent or Bundle
 * as a Serializable extra.
 */
package com.pt.samanyagyan.model;

import java.util.ArrayList;

public class MockCategoryModel {
    /**
     * Spelled description here, while CapsuleCategoryModel, GkCategoryModel and HomeContainerModel
     * use str_short_discription, so code copying between them must use the differing getter names.
     */
    private String str_short_description;

    /**
     * The parameter order differs from the other models, with short description first and category
     * name second, so calls written like theirs would misplace strings without a compile error.
     */
    public MockCategoryModel(String str_short_description, String str_category_name, String str_category_id, String str_terms, String str_mock_id, String str_description, ArrayList<MockSubCategoryModel> mockSubCategoryModelArrayList) {
        this.str_short_description = str_short_description;
        this.str_category_name = str_category_name;
        this.str_category_id = str_category_id;
        this.str_terms = str_terms;
        this.str_mock_id = str_mock_id;
        this.str_description = str_description;
        this.mockSubCategoryModelArrayList = mockSubCategoryModelArrayList;
    }

    public String getStr_short_description() {
        return str_short_description;
    }

    public void setStr_short_description(String str_short_description) {
        this.str_short_description = str_short_description;
    }

    private String str_category_name;
    private String str_category_id;
    private String str_terms;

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

    public String getStr_terms() {
        return str_terms;
    }

    public void setStr_terms(String str_terms) {
        this.str_terms = str_terms;
    }

    public String getStr_mock_id() {
        return str_mock_id;
    }

    public void setStr_mock_id(String str_mock_id) {
        this.str_mock_id = str_mock_id;
    }

    public String getStr_description() {
        return str_description;
    }

    public void setStr_description(String str_description) {
        this.str_description = str_description;
    }

    /**
     * Declared after the methods that use them; field order has no effect on access from methods.
     */
    private String str_mock_id;
    private String str_description;
    private ArrayList<MockSubCategoryModel> mockSubCategoryModelArrayList;

    /**
     * Returns the list passed in, not a copy, and null if the constructor received null.
     */
    public ArrayList<MockSubCategoryModel> getMockSubCategoryModelArrayList() {
        return mockSubCategoryModelArrayList;
    }

    public void setMockSubCategoryModelArrayList(ArrayList<MockSubCategoryModel> mockSubCategoryModelArrayList) {
        this.mockSubCategoryModelArrayList = mockSubCategoryModelArrayList;
    }
}
