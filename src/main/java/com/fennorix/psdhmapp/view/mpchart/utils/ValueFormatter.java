/*
 * Turns a raw chart value into the text that is drawn for it.
 */
package com.fennorix.psdhmapp.view.mpchart.utils;

public interface ValueFormatter {

    String getFormattedValue(float value);
}
