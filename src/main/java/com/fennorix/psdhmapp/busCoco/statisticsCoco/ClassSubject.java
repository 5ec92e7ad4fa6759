/*
 * Selectable option with a string id and a name; isSelect starts false and is changed through
 * setIsSelect.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

public class ClassSubject {
    private String id;
    private String name;
    private boolean isSelect;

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

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
