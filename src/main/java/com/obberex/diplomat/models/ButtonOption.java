package com.obberex.diplomat.models;

/**
 * One button of a choice screen: its text (a string resource), background (a drawable) and text
 * colour (a colour resource).
 */
public class ButtonOption {
    private final int stringRes;

    private final int drawableRes;

    private final int colorRes;

    public ButtonOption(int stringRes, int drawableRes, int colorRes) {
        this.stringRes = stringRes;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }

    public int getStringRes() {
        return stringRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getColorRes() {
        return colorRes;
    }
}
