/*
 * Holds a reading's title, description and icon, plus a flipped flag with both a getter and a
 * setter. The flag starts false, so a new item reads as not turned until setFlipped(true) is
 * called.
 */
package net.talroren.chipsopofak.Entities;

public class Coffee {
    private int id = 0;
    private String title = "";
    private String description = "";
    private String icon = "";
    private boolean flipped = false;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }
}
