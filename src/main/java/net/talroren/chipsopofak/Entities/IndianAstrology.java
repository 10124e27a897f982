/*
 * Stores a gender string and an int month id together with an id, none of which can be read back
 * here. Only the description is readable.
 */
package net.talroren.chipsopofak.Entities;

public class IndianAstrology {
    private int id = 0;
    private String gender = "";
    private int monthId = 0;
    private String description = "";

    public void setId(int id) {
        this.id = id;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMonthId(int monthId) {
        this.monthId = monthId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
