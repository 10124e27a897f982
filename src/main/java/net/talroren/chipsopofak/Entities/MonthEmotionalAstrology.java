/*
 * Keeps its month id as a String, unlike Month's int id. Only the description can be read back.
 */
package net.talroren.chipsopofak.Entities;

public class MonthEmotionalAstrology {
    private int id = 0;
    private String monthId = "";
    private String description = "";

    public void setId(int id) {
        this.id = id;
    }

    public void setMonthId(String monthId) {
        this.monthId = monthId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
