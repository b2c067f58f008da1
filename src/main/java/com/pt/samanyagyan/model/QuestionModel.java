/*
 * Holds one quiz question with its four options, the correct answer, the user's choice and an
 * explanation, plus the ids of its category and subcategory, all fixed in the constructor. The
 * correct answer and the user's choice are on different scales: one is an option number, the other
 * is option text. For example, with strCorrectAnswer "3", the choice is right only if
 * strUserSelectedOption equals strOptionThree.
 */
package com.pt.samanyagyan.model;

/**
 * One question of a quiz subcategory. strCorrectAnswer is the option number, "1" to "4";
 * strUserSelectedOption is the text of the option chosen, or "NA".
 */
public class QuestionModel {
    /**
     * strQuestionId and strQID are separate values, and only strQID has a getter.
     */
    private String strQuestionId;
    private String strQID;
    private String strCategoryId;
    private String strSubcategoryId;
    private String strQuestionText;
    private String strOptionOne;
    private String strOptionTwo;
    private String strOptionThree;
    private String strOptionFour;
    private String strCorrectAnswer;
    private String strStatus;
    private String strUserSelectedOption;
    private String strExplanation;
    /**
     * The type fields for the question, each option and the explanation are stored but have no
     * getters here.
     */
    private String strQuestionType;
    private String strAnswer1Type;
    private String strAnswer2Type;
    private String strAnswer3Type;
    private String strAnswer4Type;
    private String strExplainType;

    /**
     * Nineteen String parameters by position. The correct answer comes right after the four
     * options, and the user's choice comes right after status.
     */
    public QuestionModel(String strQuestionId, String strQID, String strCategoryId, String strSubcategoryId, String strQuestionText, String strOptionOne, String strOptionTwo, String strOptionThree, String strOptionFour, String strCorrectAnswer, String strStatus, String strUserSelectedOption, String strExplanation, String strQuestionType, String strAnswer1Type, String strAnswer2Type, String strAnswer3Type, String strAnswer4Type, String strExplainType) {
        this.strQuestionId = strQuestionId;
        this.strQID = strQID;
        this.strCategoryId = strCategoryId;
        this.strSubcategoryId = strSubcategoryId;
        this.strQuestionText = strQuestionText;
        this.strOptionOne = strOptionOne;
        this.strOptionTwo = strOptionTwo;
        this.strOptionThree = strOptionThree;
        this.strOptionFour = strOptionFour;
        this.strCorrectAnswer = strCorrectAnswer;
        this.strStatus = strStatus;
        this.strUserSelectedOption = strUserSelectedOption;
        this.strExplanation = strExplanation;
        this.strQuestionType = strQuestionType;
        this.strAnswer1Type = strAnswer1Type;
        this.strAnswer2Type = strAnswer2Type;
        this.strAnswer3Type = strAnswer3Type;
        this.strAnswer4Type = strAnswer4Type;
        this.strExplainType = strExplainType;
    }

    public String getStrQID() {
        return strQID;
    }

    public String getStrQuestionText() {
        return strQuestionText;
    }

    public String getStrOptionOne() {
        return strOptionOne;
    }

    public String getStrOptionTwo() {
        return strOptionTwo;
    }

    public String getStrOptionThree() {
        return strOptionThree;
    }

    public String getStrOptionFour() {
        return strOptionFour;
    }

    /**
     * The option number as text. With "2", the matching option is getStrOptionTwo().
     */
    public String getStrCorrectAnswer() {
        return strCorrectAnswer;
    }

    public String getStrUserSelectedOption() {
        return strUserSelectedOption;
    }

    public String getStrExplanation() {
        return strExplanation;
    }
}
