package com.pt.samanyagyan.model;

/**
 * One key of the word guess keyboard: its letter and whether it has been used this round.
 */
public class WordGuessModel {
    private String strCharacter;
    private boolean selected;

    public WordGuessModel(String strCharacter, boolean selected) {
        this.strCharacter = strCharacter;
        this.selected = selected;
    }

    public String getStrCharacter() {
        return strCharacter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
