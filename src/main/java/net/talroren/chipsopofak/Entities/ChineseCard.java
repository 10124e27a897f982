/*
 * Takes id, icon, title and description in its one constructor. Id and icon stay fixed, since
 * neither has a setter, while title and description can be replaced later.
 */
package net.talroren.chipsopofak.Entities;

public class ChineseCard {
    private int id = 0;
    private String icon = "";
    private String title = "";
    private String description = "";

    public ChineseCard(int id, String icon, String title, String description) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public String getIcon() {
        return icon;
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
