/*
 * Holds a month's id and icon, both readable. Its name can be set but not read back.
 */
package net.talroren.chipsopofak.Entities;

public class Month {
    private int id = 0;
    private String name = "";
    private String icon = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
