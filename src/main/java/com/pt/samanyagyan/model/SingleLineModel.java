/*
 * Holds one line of a one-liner topic: its text, ids and sequence, all fixed at construction. Only
 * the line's text can be read back; the ids, sequence, timestamps and status have no getters.
 */
package com.pt.samanyagyan.model;

/**
 * One line of a one-liner topic.
 */
public class SingleLineModel {
    private String str_oneline_id;
    private String str_oneline_word_id;
    private String str_oneline_word;
    private String str_category_id;
    private String str_sequence;
    private String str_modified_at;
    private String str_created_at;
    private String str_status;

    /**
     * Eight String parameters: the topic id comes first, then this line's own id, then its text.
     */
    public SingleLineModel(String str_oneline_id, String str_oneline_word_id, String str_oneline_word, String str_category_id, String str_sequence, String str_modified_at, String str_created_at, String str_status) {
        this.str_oneline_id = str_oneline_id;
        this.str_oneline_word_id = str_oneline_word_id;
        this.str_oneline_word = str_oneline_word;
        this.str_category_id = str_category_id;
        this.str_sequence = str_sequence;
        this.str_modified_at = str_modified_at;
        this.str_created_at = str_created_at;
        this.str_status = str_status;
    }

    public String getStr_oneline_word() {
        return str_oneline_word;
    }
}
