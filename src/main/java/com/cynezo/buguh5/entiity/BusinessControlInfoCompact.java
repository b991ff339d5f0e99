/*
 * Same screen-and-position pair as BusinessControlInfo, but value is typed as Object, so any kind
 * of value can be held. It has only the three-argument constructor.
 */
package com.cynezo.buguh5.entiity;

public class BusinessControlInfoCompact {
    private String screen;
    private String position;
    private Object value;

    public BusinessControlInfoCompact(String screen, String position, Object value) {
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

    public Object getValue() {
        return value;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * value is printed unquoted through its own toString, and a null value prints as null.
     */
    @Override
    public String toString() {
        return "BusinessControlInfoCompact{" +
                "screen='" + screen + '\'' +
                ", position='" + position + '\'' +
                ", value=" + value +
                '}';
    }
}
