/*
 * Holds a title and a description, both readable and writable; the id can only be written.
 */
package net.talroren.chipsopofak.Entities;

public class Prophet {
    private int id = 0;
    private String title = "";
    private String description = "";

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
