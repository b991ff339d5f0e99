/*
 * Holds one guest's name, gs, attend and gp strings plus a firstChar. equals and hashCode compare
 * by value, so two separately built guests with the same data are treated as the same entry in
 * sets and maps.
 */
package com.cynezo.buguh5.entiity;

public class GuestInfo {
    private String name;
    private String gs;
    private String attend;
    private String gp;
    private char firstChar;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GuestInfo guestInfo = (GuestInfo) o;

        if (firstChar != guestInfo.firstChar) return false;
        if (name != null ? !name.equals(guestInfo.name) : guestInfo.name != null) return false;
        if (gs != null ? !gs.equals(guestInfo.gs) : guestInfo.gs != null)
            return false;
        if (attend != null ? !attend.equals(guestInfo.attend) : guestInfo.attend != null)
            return false;
        return gp != null ? gp.equals(guestInfo.gp) : guestInfo.gp == null;

    }

    public String getAttend() {
        return attend;
    }

    public char getFirstChar() {
        return firstChar;
    }

    public String getGp() {
        return gp;
    }

    public String getGs() {
        return gs;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (gs != null ? gs.hashCode() : 0);
        result = 31 * result + (attend != null ? attend.hashCode() : 0);
        result = 31 * result + (gp != null ? gp.hashCode() : 0);
        result = 31 * result + (int) firstChar;
        return result;
    }

    public void setAttend(String attend) {
        this.attend = attend;
    }

    public void setFirstChar(char firstChar) {
        this.firstChar = firstChar;
    }

    public void setGp(String gp) {
        this.gp = gp;
    }

    public void setGs(String gs) {
        this.gs = gs;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "GuestInfo{" +
                "name='" + name + '\'' +
                ", gs='" + gs + '\'' +
                ", attend='" + attend + '\'' +
                ", gp='" + gp + '\'' +
                ", firstChar=" + firstChar +
                '}';
    }
}
