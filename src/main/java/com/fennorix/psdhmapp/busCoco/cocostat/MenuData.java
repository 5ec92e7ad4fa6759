/*
 * Menu entry with an id, a name and an isOk flag that starts false and is read and written through
 * isOk and setIsOk.
 */
package com.fennorix.psdhmapp.busCoco.cocostat;

public class MenuData {
    private String id;
    private String name;
    private boolean isOk;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }
}
