/*
 * Holds an id, which can only be written, and a readable and writable description.
 */
package net.talroren.chipsopofak.Entities;

public class FingerPrint {
    private int id = 0;
    private String description = "";

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
