/*
 * State of one answer cell; only the selection changes after creation, since selected is the sole
 * field with a setter.
 */
package com.fennorix.psdhmapp.entity;

/**
 * One answer cell of a question: a lettered choice button or a photo.
 */
public class AnswerUi {
    private int type; // 0/1 single/multiple choice button, 2 photo
    private int index;
    private int color;
    private String key;
    /**
     * Starts false and is changed through setSelected.
     */
    private boolean selected;

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public int getColor() {
        return color;
    }

    public String getKey() {
        return key;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
