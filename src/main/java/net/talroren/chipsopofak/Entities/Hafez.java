package net.talroren.chipsopofak.Entities;

public class Hafez {
    private int id = 0;
    private String poet = "";
    private String description = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Each call joins the lines in pairs and puts a blank line after each pair. With five lines,
     * the fifth is dropped; one line gives an empty string.
     */
    public String getPoet() {

        String[] line = poet.split("\n");
        String couplets = "";
        for (int i = 0; i < line.length - 1; i++) {
            if (i % 2 == 0)
                couplets += line[i] + "\n" + line[i + 1] + "\n\n";

        }

        return couplets;
    }

    public void setPoet(String poet) {
        this.poet = poet;
    }

    public String getDescription() {

        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
