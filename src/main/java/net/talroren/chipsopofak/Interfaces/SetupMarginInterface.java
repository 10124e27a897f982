/*
 * Declares one callback that passes a margin as an int.
 */
package net.talroren.chipsopofak.Interfaces;

public interface SetupMarginInterface {
    void setMargin(int margin);
}
