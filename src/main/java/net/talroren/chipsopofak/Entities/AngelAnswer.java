/*
 * Holds one angel answer's text, icon and title, all set through setters after construction. The
 * id can be written but not read back, and the flipped flag is only readable.
 */
package net.talroren.chipsopofak.Entities;

public class AngelAnswer {
    private int id = 0;
    private String answer = "";
    private String icon = "";
    private String title = "";
    private boolean flipped = false;

    public void setId(int id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFlipped() {
        return flipped;
    }
}
