/*
 * Empty base for the entity classes, holding only a private serialVersionUID constant.
 */
package com.fennorix.psdhmapp.entity;

public class Entity {
    private static final long serialVersionUID = 2637766461234406522L;

}
