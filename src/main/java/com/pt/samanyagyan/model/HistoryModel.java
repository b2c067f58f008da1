/*
 * Pairs a history entry id with a word id as two ints with getters and setters; unlike the other
 * models it is not Serializable, and its fields are package-private so same-package code can reach
 * them directly.
 */
package com.pt.samanyagyan.model;

public class HistoryModel {
    int intHistoryid;
    int intWordId;

    public HistoryModel(int intHistoryid, int intWordId) {
        this.intHistoryid = intHistoryid;
        this.intWordId = intWordId;
    }

    public int getIntHistoryid() {
        return intHistoryid;
    }

    public void setIntHistoryid(int intHistoryid) {
        this.intHistoryid = intHistoryid;
    }

    public int getIntWordId() {
        return intWordId;
    }

    public void setIntWordId(int intWordId) {
        this.intWordId = intWordId;
    }
}
