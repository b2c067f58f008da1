/*
 * Serializable holder for one capsule's id, name, sequence and status, all kept as strings with
 * plain getters and setters. Its serializability is what lets CapsuleCategoryModel and
 * HomeContainerModel carry lists of it through serialization.
 */
package com.pt.samanyagyan.model;

import java.io.Serializable;

public class CapsuleModel implements Serializable {
    private String capsule_id;
    private String capsulename;
    /**
     * The sequence is a String, so sorting on it compares text: "10" comes before "9" unless the
     * values are parsed first.
     */
    private String sequence_capsule;
    private String capsulestatus;

    public CapsuleModel(String capsule_id, String capsulename, String sequence_capsule, String capsulestatus) {
        this.capsule_id = capsule_id;
        this.capsulename = capsulename;
        this.sequence_capsule = sequence_capsule;
        this.capsulestatus = capsulestatus;
    }

    public String getCapsule_id() {
        return capsule_id;
    }

    public void setCapsule_id(String capsule_id) {
        this.capsule_id = capsule_id;
    }

    public String getCapsulename() {
        return capsulename;
    }

    public void setCapsulename(String capsulename) {
        this.capsulename = capsulename;
    }

    public String getSequence_capsule() {
        return sequence_capsule;
    }

    public void setSequence_capsule(String sequence_capsule) {
        this.sequence_capsule = sequence_capsule;
    }

    public String getCapsulestatus() {
        return capsulestatus;
    }

    public void setCapsulestatus(String capsulestatus) {
        this.capsulestatus = capsulestatus;
    }
}
