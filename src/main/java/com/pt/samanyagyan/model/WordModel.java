package com.pt.samanyagyan.model;

/**
 * One word of the word database: the English word in capitals and its Hindi meanings, comma-separated.
 */
public class WordModel {
    private int intWordId;
    private String strEng;
    private String strHindi;

    public WordModel(int intWordId, String strEng, String strHindi) {
        this.intWordId = intWordId;
        this.strEng = strEng;
        this.strHindi = strHindi;
    }

    public int getIntWordId() {
        return intWordId;
    }

    public String getStrEng() {
        return strEng;
    }

    public String getStrHindi() {
        return strHindi;
    }
}
