/*
 * Adds named colour constants to libGDX's Color; subclassing also lets code reach inherited
 * constants such as BLUE or RED through NiceColor, as the circle classes do.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.graphics.Color;

public class NiceColor extends Color {
    public static Color BLUE_LIGHT = new Color(0.21176470588235294f, 0.8352941176470589f, 0.9686274509803922f, 1);
    public static Color BG_LIGHT_GREY1 = new Color(0.9921568627450981f,0.9333333333333333f,0.803921568627451f,1);
    public static Color BG_LIGHT_GREY2 = new Color(0.8431372549019608f,0.8980392156862745f,0.8f,1);
    public static Color BG_LIGHT_YELLOW1 = new Color(1f,0.9882352941176471f,0.6862745098039216f,1);
    public static Color BG_LIGHT_YELLOW2 = new Color(0.996078431372549f,0.9921568627450981f,0.803921568627451f,1);
    /**
     * Names ending in three numbers give 0–255 channels divided by 255, for example 205/255 =
     * 0.8039 and 102/255 = 0.4.
     */
    public static Color ORANGE_205_102_0 = new Color(0.803921568627451f,0.4f,0,1);
    public static Color BROWN_165_42_42 = new Color(0.6470588235294118f,0.1647058823529412f,0.1647058823529412f,1);
    public static Color GREEN_0_119_0 = new Color(0,0.4666666666666667f,0,1);
    public static Color BLUE_0_134_139 = new Color(0,0.5254901960784314f,0.5450980392156862f,1);
}
