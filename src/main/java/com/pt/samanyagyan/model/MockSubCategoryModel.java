/*
 * Holds one mock test of a category, with its instruction text and time, set once in the
 * constructor. Only four of its ten values have getters: the category id, the mock id, the
 * instruction and the mock test name. The rest are stored and travel when the object is
 * serialized, but cannot be read from outside.
 */
package com.pt.samanyagyan.model;

import java.io.Serializable;

/**
 * One mock test of a category. Serializable: the lists travel in intents.
 */
public class MockSubCategoryModel implements Serializable {
    private String str_mock_obj_category_id;
    private String str_mock_obj_mock_id;
    private String str_instruction;
    private String str_name;
    private String str_created_at;
    private String str_time;
    private String str_mock_test_name;
    private String str_modified_at;
    private String str_sequence_mock;
    private String str_status;

    /**
     * Ten String parameters in a fixed order. The two ids come first, category before mock, and
     * swapping them still compiles.
     */
    public MockSubCategoryModel(String str_mock_obj_category_id, String str_mock_obj_mock_id, String str_instruction, String str_name, String str_created_at, String str_time, String str_mock_test_name, String str_modified_at, String str_sequence_mock, String str_status) {
        this.str_mock_obj_category_id = str_mock_obj_category_id;
        this.str_mock_obj_mock_id = str_mock_obj_mock_id;
        this.str_instruction = str_instruction;
        this.str_name = str_name;
        this.str_created_at = str_created_at;
        this.str_time = str_time;
        this.str_mock_test_name = str_mock_test_name;
        this.str_modified_at = str_modified_at;
        this.str_sequence_mock = str_sequence_mock;
        this.str_status = str_status;
    }

    public String getStr_mock_obj_category_id() {
        return str_mock_obj_category_id;
    }

    public String getStr_mock_obj_mock_id() {
        return str_mock_obj_mock_id;
    }

    public String getStr_instruction() {
        return str_instruction;
    }

    public String getStr_mock_test_name() {
        return str_mock_test_name;
    }
}
