/*
 * Describes one candle's look through plain fields: an off and an on drawable name, size and
 * position values, a glow value with its own y value, and a display name. width, height and x are
 * held as strings while y and yGlow are ints, so callers convert each as they need.
 */
package net.talroren.chipsopofak.Entities;

public class CandleIcon {
    private int id = 0;
    private String drawableOff = "";
    /**
     * AngelCandleTest resolves this name as a drawable resource through getIdentifier and expects
     * that id in the candle reading's icon ids, in the order the candles were lit.
     */
    private String drawableOn = "";
    private String width = "";
    private String height = "";
    private String x = "";
    private int y = 0;
    private String glow = "";
    private int yGlow = 0;
    /**
     * Shown by the candle reading as the title of the page for this candle.
     */
    private String name = "";

    public void setId(int id) {
        this.id = id;
    }

    public String getDrawableOff() {
        return drawableOff;
    }

    public void setDrawableOff(String drawableOff) {
        this.drawableOff = drawableOff;
    }

    public String getDrawableOn() {
        return drawableOn;
    }

    public void setDrawableOn(String drawableOn) {
        this.drawableOn = drawableOn;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public String getGlow() {
        return glow;
    }

    public void setGlow(String glow) {
        this.glow = glow;
    }

    public int getyGlow() {
        return yGlow;
    }

    public void setyGlow(int yGlow) {
        this.yGlow = yGlow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
