/*
 * Holds one quiz subcategory's id, name, status, sequence and creation time, fixed in the
 * constructor. Only the id and the name can be read back.
 */
package com.pt.samanyagyan.model;

import java.io.Serializable;

/**
 * One quiz subcategory. Serializable: the lists travel in intents.
 */
public class SubCategoryModel implements Serializable {
    private String subcategory_id;
    private String subcategory_name;
    private String subcatstatus;
    private String sequence_sub;
    private String created_at;

    /**
     * Five String parameters by position, with the id first and the name second.
     */
    public SubCategoryModel(String subcategory_id, String subcategory_name, String subcatstatus, String sequence_sub, String created_at) {
        this.subcategory_id = subcategory_id;
        this.subcategory_name = subcategory_name;
        this.subcatstatus = subcatstatus;
        this.sequence_sub = sequence_sub;
        this.created_at = created_at;
    }

    public String getSubcategory_id() {
        return subcategory_id;
    }

    public String getSubcategory_name() {
        return subcategory_name;
    }
}
