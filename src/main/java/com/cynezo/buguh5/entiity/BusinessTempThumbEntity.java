/*
 * Tracks one thumbnail by its index along with edited and hidden flags, both false until set.
 * isHiden reads the flag that setHidden writes.
 */
package com.cynezo.buguh5.entiity;

public class BusinessTempThumbEntity {
    private int index;
    private boolean sEdited;
    private boolean sHidden;

    public BusinessTempThumbEntity(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }


    public boolean isEdited() {
        return sEdited;
    }

    public boolean isHiden() {
        return sHidden;
    }

    public void setEdited(boolean edited) {
        sEdited = edited;
    }

    public void setHidden(boolean hidden) {
        sHidden = hidden;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
