/*
 * Holds one entry's id, title, int type and icon, each readable and writable. The meaning of each
 * type value is not set in this class.
 */
package net.talroren.chipsopofak.Entities;

public class Fal {
    private int id = 0;
    private String title = "";
    private int type = 0;
    private String icon = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
