/*
 * Holds one mock test question as read from the server: the question text, four answer options,
 * the correct answer and an explanation, each with a matching type field. It also holds the ids
 * that tie the question to its mock test, section and category. Every value is set once in the
 * constructor and read through getters. There are no setters, so changing isAnswered or
 * strSelectedAnswer means building a new instance.
 */
package com.pt.samanyagyan.model;

/**
 * One question of a mock test section. str_qid_mock is its 1-based place in the section; strSelectedAnswer
 * is the chosen option, "1" to "4", when isAnswered.
 */
public class MockQuestionModel {
    private String str_question;
    private String str_question_type;
    private String str_mock_id;
    /**
     * Each *_type field sits beside the text it describes, and nothing in this class interprets
     * them.
     */
    private String str_explain_question;
    private String str_answer2_type;
    private String str_answer_2;
    /**
     * Kept as a String like every other field; nothing here parses or checks it.
     */
    private String str_correct_answer;
    private String str_answer_1;
    private String str_created_at;
    private String str_answer_4;
    private String str_mock_section_id;
    private String str_answer_3;
    private String str_answer1_type;
    private String str_answer4_type;
    private String str_answer3_type;
    private String str_explain_type;
    private String str_category_id;
    private String str_qid_mock;
    private String str_modified_at;
    private String str_mock_test_question_id;
    private String str_status;
    /**
     * isAnswered and strSelectedAnswer describe the user rather than the question, but they are
     * fixed at construction like the rest.
     */
    private boolean isAnswered;
    private String strSelectedAnswer;

    /**
     * Takes all 23 values by position, in an order that follows neither the getters nor the field
     * groups: answer 2 comes before answer 1, and answer 4 before answer 3. Every parameter except
     * isAnswered is a String, so swapping two arguments still compiles.
     */
    public MockQuestionModel(String str_question, String str_question_type, String str_mock_id, String str_explain_question, String str_answer2_type, String str_answer_2, String str_correct_answer, String str_answer_1, String str_created_at, String str_answer_4, String str_mock_section_id, String str_answer_3, String str_answer1_type, String str_answer4_type, String str_answer3_type, String str_explain_type, String str_category_id, String str_qid_mock, String str_modified_at, String str_mock_test_question_id, String str_status, boolean isAnswered, String strSelectedAnswer) {
        this.str_question = str_question;
        this.str_question_type = str_question_type;
        this.str_mock_id = str_mock_id;
        this.str_explain_question = str_explain_question;
        this.str_answer2_type = str_answer2_type;
        this.str_answer_2 = str_answer_2;
        this.str_correct_answer = str_correct_answer;
        this.str_answer_1 = str_answer_1;
        this.str_created_at = str_created_at;
        this.str_answer_4 = str_answer_4;
        this.str_mock_section_id = str_mock_section_id;
        this.str_answer_3 = str_answer_3;
        this.str_answer1_type = str_answer1_type;
        this.str_answer4_type = str_answer4_type;
        this.str_answer3_type = str_answer3_type;
        this.str_explain_type = str_explain_type;
        this.str_category_id = str_category_id;
        this.str_qid_mock = str_qid_mock;
        this.str_modified_at = str_modified_at;
        this.str_mock_test_question_id = str_mock_test_question_id;
        this.str_status = str_status;
        this.isAnswered = isAnswered;
        this.strSelectedAnswer = strSelectedAnswer;
    }

    public String getStr_question() {
        return str_question;
    }

    public String getStr_question_type() {
        return str_question_type;
    }

    public String getStr_mock_id() {
        return str_mock_id;
    }

    public String getStr_explain_question() {
        return str_explain_question;
    }

    public String getStr_answer2_type() {
        return str_answer2_type;
    }

    public String getStr_answer_2() {
        return str_answer_2;
    }

    public String getStr_correct_answer() {
        return str_correct_answer;
    }

    public String getStr_answer_1() {
        return str_answer_1;
    }

    public String getStr_created_at() {
        return str_created_at;
    }

    public String getStr_answer_4() {
        return str_answer_4;
    }

    public String getStr_mock_section_id() {
        return str_mock_section_id;
    }

    public String getStr_answer_3() {
        return str_answer_3;
    }

    public String getStr_answer1_type() {
        return str_answer1_type;
    }

    public String getStr_answer4_type() {
        return str_answer4_type;
    }

    public String getStr_answer3_type() {
        return str_answer3_type;
    }

    public String getStr_explain_type() {
        return str_explain_type;
    }

    public String getStr_category_id() {
        return str_category_id;
    }

    /**
     * Returned as text, so the 1-based place must be parsed before any arithmetic.
     */
    public String getStr_qid_mock() {
        return str_qid_mock;
    }

    public String getStr_modified_at() {
        return str_modified_at;
    }

    public String getStr_mock_test_question_id() {
        return str_mock_test_question_id;
    }

    public String getStr_status() {
        return str_status;
    }

    /**
     * Reads isAnswered under this capitalised name, not the usual isAnswered() form, so callers
     * must use this exact name.
     */
    public boolean IS_ANSWERED() {
        return isAnswered;
    }

    /**
     * Meaningful only when IS_ANSWERED() is true; otherwise it holds whatever was passed to the
     * constructor.
     */
    public String getStrSelectedAnswer() {
        return strSelectedAnswer;
    }
}
