/*
 * Pairs an id with a letter, both fixed at construction; only the letter can be read back.
 */
package net.talroren.chipsopofak.Entities;

public class AbjadCard {
    private int id = 0;
    private String letter = "";

    public AbjadCard(int id, String letter) {
        this.id = id;
        this.letter = letter;
    }

    public String getLetter() {
        return letter;
    }
}
