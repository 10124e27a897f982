/*
 * Holds a question's text and id, both readable and writable, with an empty text by default.
 */
package net.talroren.chipsopofak.Entities;

public class AngelQuestion {
    private int id = 0;
    private String question = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
