/*
 * Draws a filled circle with a white ring and a grey outline, in a colour drawn without repeats
 * from a shared pool, and shows its number in a red label placed on the given stage. The circle is
 * drawn at the actor's position plus the constructor's x and y, while the label is positioned from
 * those constructor values alone.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.belviren.coinjunior.common.FontManager;

public class NiceCircle extends Actor {

    public static Array<Color> arrColor = new Array<>();
    /**
     * One ShapeRenderer, created by the first circle and reused by every later one.
     */
    private static ShapeRenderer sharedRenderer;
    private ShapeRenderer renderer;
    private float x, y, width, height;
    private Color color;
    private int value;
    Stage stage;
    Label.LabelStyle textLabelStyle;
    private Label labelValue;


    public NiceCircle(float x, float y, float width, int value,  Stage stage) {
        if (sharedRenderer == null) {
            sharedRenderer = new ShapeRenderer();
        }
        renderer = sharedRenderer;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = width;
        this.value = value;
        this.stage = stage;
        setColor();
        textLabelStyle = new Label.LabelStyle(FontManager.fontGiaithich, Color.RED);
        labelValue = new Label("", textLabelStyle);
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
     * Picks a random colour from the pool and removes it, so up to ten circles get different
     * colours before the empty pool is refilled; this pool is separate from NumberCircle's.
     */
    public void setColor(){
        if(arrColor.size == 0){
            initColors();
        }

        color = arrColor.random();
        arrColor.removeValue(color, true);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The sprite batch is ended so the shape renderer can draw, then restarted for later
        // actors; the renderer takes the batch's matrices so it draws in the same space.
        batch.end();
            renderer.setProjectionMatrix(batch.getProjectionMatrix());
            renderer.setTransformMatrix(batch.getTransformMatrix());
            renderer.translate(getX(), getY(), 0);
            renderer.begin(ShapeRenderer.ShapeType.Line);
            renderer.setColor(Color.LIGHT_GRAY);
            // Drawn back to front: a grey outline 5 larger, a white disc 4 larger, then the
            // coloured disc, leaving a 2-unit white ring.
            renderer.ellipse(x -2.5f , y - 2.5f, width + 5, height + 5);
            renderer.end();
            renderer.begin(ShapeRenderer.ShapeType.Filled);
            renderer.setColor(Color.WHITE);
            renderer.ellipse(x -2, y - 2, width + 4, height + 4);
            renderer.setColor(color);
            renderer.ellipse(x, y, width, height);
            renderer.end();
        batch.begin();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        labelValue.setText("" + value);
        if(value < 10) {
            labelValue.setPosition(x + 16, y + 32);
        }else {
            labelValue.setPosition(x + 8, y + 32);
        }
        // Re-adding the label every frame moves it to the end of the stage's children, so it draws
        // above actors added since.
        stage.addActor(labelValue);
    }
}
