/*
 * Shows a number centred on a round background image from the UI atlas, in a colour taken without
 * repeats from its own shared pool of ten.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.belviren.coinjunior.common.FontManager;

public class NumberCircle extends Group {
    public static Array<Color> arrColor = new Array<>();
    Color color;
    Image bgr;
    Label.LabelStyle textLabelStyle;
    Label labelValue;

    public NumberCircle(int value){
        // Runs first because the label style below needs the chosen colour.
        setColor();
        bgr = new Image(GameAtlas.AtlasUI.findRegion("label_number"));
        bgr.setPosition(0 , 0);
        addActor(bgr);
        setWidth(bgr.getWidth());
        setHeight(bgr.getHeight());

        textLabelStyle = new Label.LabelStyle(FontManager.fontGiaithich, color);
        labelValue = new Label("hsf", textLabelStyle);
        // The label spans the image width minus 5 on each side and centres its text, alignment 1
        // being center; its bottom sits half a font line below the image's middle.
        labelValue.setWidth(getWidth() - 10f);
        labelValue.setWrap(true);
        labelValue.setAlignment(1);
        labelValue.setPosition(5f, getHeight()/2f - FontManager.fontGiaithich.getLineHeight()/2f);
        labelValue.setText("" + value);
        addActor(labelValue);

    }

    public static void initColors(){
        arrColor = new Array<>();
        arrColor.add(NiceColor.BLUE);
        arrColor.add(NiceColor.GREEN);
        arrColor.add(NiceColor.PINK);
        arrColor.add(NiceColor.PURPLE);
        arrColor.add(NiceColor.ORANGE);
        arrColor.add(NiceColor.CYAN);
        arrColor.add(NiceColor.RED);
        arrColor.add(NiceColor.OLIVE);
        arrColor.add(NiceColor.SKY);
        arrColor.add(NiceColor.FIREBRICK);
    }

    /**
     * Same draw-and-remove scheme as NiceCircle.setColor, refilling the pool once all ten colours
     * have been used.
     */
    public void setColor(){
        if(arrColor.size == 0){
            initColors();
        }

        color = arrColor.random();
        arrColor.removeValue(color, true);
    }
}
