/*
 * Holds a deck's name, icon and an int card count, each readable and writable. The count is
 * returned exactly as it was set, with no checks.
 */
package net.talroren.chipsopofak.Entities;

public class TarotCard {
    private int id = 0;
    private String name = "";
    private String icon = "";
    private int cardCount = 0;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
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

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }
}
