/*
 * Holds one one-liner topic: its id, names, sequence and the id of its category, all fixed at
 * construction. Three values can be read back: the topic id, the topic name and the category id.
 * The rest have no getters.
 */
package com.pt.samanyagyan.model;

import java.io.Serializable;

/**
 * One one-liner topic of a category. Serializable: the lists travel in intents.
 */
public class OneLineModel implements Serializable {
    private String str_oneline_id;
    private String str_oneline_name;
    private String str_category_id_oneline;
    private String str_name;
    private String str_created_at;
    private String str_oneline_sequence;
    private String str_modified_at;
    private String str_status;

    /**
     * Eight String parameters by position: the topic id comes first, the topic name second and the
     * category id third.
     */
    public OneLineModel(String str_oneline_id, String str_oneline_name, String str_category_id_oneline, String str_name, String str_created_at, String str_oneline_sequence, String str_modified_at, String str_status) {
        this.str_oneline_id = str_oneline_id;
        this.str_oneline_name = str_oneline_name;
        this.str_category_id_oneline = str_category_id_oneline;
        this.str_name = str_name;
        this.str_created_at = str_created_at;
        this.str_oneline_sequence = str_oneline_sequence;
        this.str_modified_at = str_modified_at;
        this.str_status = str_status;
    }

    public String getStr_oneline_id() {
        return str_oneline_id;
    }

    public String getStr_oneline_name() {
        return str_oneline_name;
    }

    public String getStr_category_id_oneline() {
        return str_category_id_oneline;
    }
}
