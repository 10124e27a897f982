/*
 * Holds letters and a description, filled through setters. Both strings default to empty, and the
 * id can be written but not read back here.
 */
package net.talroren.chipsopofak.Entities;

public class Abjad {
    private int id = 0;
    private String letters = "";
    private String description = "";

    public void setId(int id) {
        this.id = id;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
