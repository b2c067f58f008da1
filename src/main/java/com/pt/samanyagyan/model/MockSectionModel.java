/*
 * Holds one section of a mock test as sent by the server: its name, time, question count, ordering
 * numbers and the ids of its mock test and category. Every value is fixed in the constructor, so
 * the selection flag isSectionEnabled changes only by building a new instance.
 */
package com.pt.samanyagyan.model;

/**
 * One section of a mock test; str_time is its time in minutes. isSectionEnabled marks the section
 * whose button is selected.
 */
public class MockSectionModel {
    /**
     * This is the section's place within its mock, and str_sequence_mock is the mock's own place.
     * Both are strings, so sorting them as text puts "10" before "2".
     */
    private String str_sequence_mock_section;
    private String str_category_id;
    private String str_mock_id;
    private String str_section_name;
    private String str_created_at;
    private String str_mock_section_id;
    /**
     * Minutes and the question count below are kept as text. They must be parsed before use, and
     * Integer.parseInt throws on a value that is not a number.
     */
    private String str_time;
    private String str_modified_at;
    private String str_mock_test_name;
    private String str_status;
    private String str_sequence_mock;
    private String str_question_count;
    private boolean isSectionEnabled;

    /**
     * Thirteen values by position, with the boolean flag last. The twelve String parameters can be
     * swapped without a compile error.
     */
    public MockSectionModel(String str_sequence_mock_section, String str_category_id, String str_mock_id, String str_section_name, String str_created_at, String str_mock_section_id, String str_time, String str_modified_at, String str_mock_test_name, String str_status, String str_sequence_mock, String str_question_count, boolean isSectionEnabled) {
        this.str_sequence_mock_section = str_sequence_mock_section;
        this.str_category_id = str_category_id;
        this.str_mock_id = str_mock_id;
        this.str_section_name = str_section_name;
        this.str_created_at = str_created_at;
        this.str_mock_section_id = str_mock_section_id;
        this.str_time = str_time;
        this.str_modified_at = str_modified_at;
        this.str_mock_test_name = str_mock_test_name;
        this.str_status = str_status;
        this.str_sequence_mock = str_sequence_mock;
        this.str_question_count = str_question_count;
        this.isSectionEnabled = isSectionEnabled;
    }

    public String getStr_sequence_mock_section() {
        return str_sequence_mock_section;
    }

    public String getStr_category_id() {
        return str_category_id;
    }

    public String getStr_mock_id() {
        return str_mock_id;
    }

    public String getStr_section_name() {
        return str_section_name;
    }

    public String getStr_created_at() {
        return str_created_at;
    }

    public String getStr_mock_section_id() {
        return str_mock_section_id;
    }

    public String getStr_time() {
        return str_time;
    }

    public String getStr_modified_at() {
        return str_modified_at;
    }

    public String getStr_mock_test_name() {
        return str_mock_test_name;
    }

    public String getStr_status() {
        return str_status;
    }

    public String getStr_sequence_mock() {
        return str_sequence_mock;
    }

    public String getStr_question_count() {
        return str_question_count;
    }

    /**
     * Reads isSectionEnabled. There is no setter, so moving the selection to another section means
     * replacing the affected models.
     */
    public boolean IS_SECTION_ENABLED() {
        return isSectionEnabled;
    }
}
