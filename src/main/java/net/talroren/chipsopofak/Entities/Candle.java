/*
 * Holds a candle reading as two parallel lists, descriptions and icon ids. AngelCandleTest expects
 * entry i of both lists to belong to the i-th candle lit. Setters replace the lists themselves.
 */
package net.talroren.chipsopofak.Entities;

import java.util.ArrayList;

public class Candle {
    private int id = 0;
    private ArrayList<String> descriptions = new ArrayList<>();
    private ArrayList<Integer> iconIds = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<String> getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(ArrayList<String> descriptions) {
        this.descriptions = descriptions;
    }

    public ArrayList<Integer> getIconIds() {
        return iconIds;
    }

    public void setIconIds(ArrayList<Integer> iconIds) {
        this.iconIds = iconIds;
    }
}
