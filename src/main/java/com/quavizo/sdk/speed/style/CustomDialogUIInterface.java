/*
 * Supplies the colors, notice text and stepping value used to style a custom dialog.
 */
package com.quavizo.sdk.speed.style;

public interface CustomDialogUIInterface {
    int buttonNormalColor();

    int buttonPressColor();

    int buttonStrokeColor();

    int buttonTextColor();

    String noticeText();

    int noticeTextColor();

    float stepping();
}
