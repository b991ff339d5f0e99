/*
 * Plain holder pairing a screen and a position with a string value, all three nullable strings.
 * toString renders all three in single quotes.
 */
package com.cynezo.buguh5.entiity;

public class BusinessControlInfo {
    private String screen;
    private String position;
    private String value;

    /**
     * The no-argument constructor leaves all three fields null until setters run.
     */
    public BusinessControlInfo() {
    }

    public BusinessControlInfo(String screen, String position, String value) {
        this.screen = screen;
        this.position = position;
        this.value = value;
    }

    public String getPosition() {
        return position;
    }

    public String getScreen() {
        return screen;
    }

    public String getValue() {
        return value;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BusinessControlInfo{" +
                "screen='" + screen + '\'' +
                ", position='" + position + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
