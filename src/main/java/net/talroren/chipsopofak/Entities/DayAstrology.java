/*
 * Stores the day number as a string and an id, neither of which can be read back here; only the
 * description is exposed for reading.
 */
package net.talroren.chipsopofak.Entities;

public class DayAstrology {
    private int id = 0;
    private String dayNumber = "";
    private String description = "";

    public void setId(int id) {
        this.id = id;
    }

    public void setDayNumber(String dayNumber) {
        this.dayNumber = dayNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
