/*
 * Holds one record that pairs a male year number and a female year number with a description text,
 * through plain getters and setters. Every field starts at zero or an empty string until it is
 * set.
 */
package net.talroren.chipsopofak.Entities;

public class YearEmotionalAstrology {
    private int id = 0;
    private int male_year = 0;
    private int female_year = 0;
    private String description = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMale_year() {
        return male_year;
    }

    public void setMale_year(int male_year) {
        this.male_year = male_year;
    }

    public int getFemale_year() {
        return female_year;
    }

    public void setFemale_year(int female_year) {
        this.female_year = female_year;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
