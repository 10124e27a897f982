/*
 * Holds one tarot's title, description and icon. Both tarot adapters prefix the icon with the
 * asset file URL, so it names a file inside the assets folder.
 */
package net.talroren.chipsopofak.Entities;

public class Tarot {
    private int id = 0;
    private String icon = "";
    private String description = "";
    private String title = "";

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
