/*
 * Holds one animal sign with twelve text fields: the animal, a description, and attributes such as
 * color, flower, tree, fragrance, spice, jewelry, metal, music, famous names and job. Each text
 * field defaults to an empty string, so a getter returns empty rather than null until a setter
 * stores a value. The id can be written but not read back here.
 */
package net.talroren.chipsopofak.Entities;

public class ChineseAstrology {
    /**
     * Written through setId only; no getter exposes it in this class.
     */
    private int id = 0;
    private String animal = "";
    private String description = "";
    private String color = "";
    private String flower = "";
    private String tree = "";
    private String fragrance = "";
    private String spice = "";
    private String jewelry = "";
    private String metal = "";
    private String music = "";
    private String famous = "";
    /**
     * Like the other text fields, it is read and written as given, with no checks or trimming.
     */
    private String job = "";

    public void setId(int id) {
        this.id = id;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFlower() {
        return flower;
    }

    public void setFlower(String flower) {
        this.flower = flower;
    }

    public String getTree() {
        return tree;
    }

    public void setTree(String tree) {
        this.tree = tree;
    }

    public String getFragrance() {
        return fragrance;
    }

    public void setFragrance(String fragrance) {
        this.fragrance = fragrance;
    }

    public String getSpice() {
        return spice;
    }

    public void setSpice(String spice) {
        this.spice = spice;
    }

    public String getJewelry() {
        return jewelry;
    }

    public void setJewelry(String jewelry) {
        this.jewelry = jewelry;
    }

    public String getMetal() {
        return metal;
    }

    public void setMetal(String metal) {
        this.metal = metal;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getFamous() {
        return famous;
    }

    public void setFamous(String famous) {
        this.famous = famous;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
