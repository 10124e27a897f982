/*
 * Holds a year's id, animal and icon, each with a getter and a setter, defaulting to 0 and empty
 * strings.
 */
package net.talroren.chipsopofak.Entities;

public class Year {
    private int id = 0;
    private String animal = "";
    private String icon = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
