/*
 * Holds a province's id and name, both set only and never read back here.
 */
package com.fennorix.psdhmapp.entity;

public class Province {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
