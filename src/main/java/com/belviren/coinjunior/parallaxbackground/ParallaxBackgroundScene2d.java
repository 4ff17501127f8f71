/*
 * Draws a horizontally scrolling, layered background with its own orthographic camera and
 * SpriteBatch. render adds speed times delta to a running offset while moving, then draws every
 * layer except the last, then every object, then the last layer on top. Each item's shift is the
 * offset times its parallax ratio, wrapped by a modulo, so smaller ratios scroll slower and look
 * further away.
 */
package com.belviren.coinjunior.parallaxbackground;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class ParallaxBackgroundScene2d {
    //CAU TRUC
    //BACKGROUND
    //          LAYERS
    //                    LAYERS's Objects

    private ParallaxLayer[] layers;
    private ParallaxObject[] objects;
    /**
     * set copies the components, so later changes to the caller's vector do not affect scrolling.
     */
    private Vector2 speed = new Vector2();
    private Camera camera;
    private SpriteBatch batch;
    /**
     * This is the total scroll since construction and it grows while moving. The modulo in render
     * keeps the draw positions bounded.
     */
    float deltaX=0,deltaY=0;

    public ParallaxBackgroundScene2d(ParallaxLayer[] layers, ParallaxObject[] objects, float viewportWidth, float viewportHeight, Vector2 speed) {
        this.layers = layers;
        this.objects = objects;
        this.speed.set(speed);
        camera = new OrthographicCamera(viewportWidth, viewportHeight);
        batch = new SpriteBatch();
        deltaX = 0;
        deltaY = 0;
    }

    /**
     * Needs at least three layers. The last layer is drawn after the objects.
     */
    public void render(float delta, boolean isMoving) {
        // scroll only while moving
        if (isMoving) {
            deltaX += speed.x * delta;
            deltaY += speed.y * delta;
        }
        // back layers, then objects, then the front layer on top
        for (int i = 0; i < layers.length-1; i++) {
            // Only the projection matrix is used, so (0,0) is the view centre and -viewportWidth/2
            // is the left edge.
            batch.setProjectionMatrix(camera.projection);
            batch.begin();
            // Java's % keeps the dividend's sign, so a positive deltaX puts the first tile at or
            // left of the left edge. For example, width 200, padding 0, ratio 0.5 and deltaX 500
            // give -250 % 200 = -50. Tiles are then drawn at -50, 150, 350 and onward until x
            // reaches the viewport width.
            float x = -deltaX * layers[i].parallaxRatio.x % (layers[i].region.getRegionWidth() + layers[i].padding.x);
            do {
                batch.draw(layers[i].region, (-camera.viewportWidth / 2 + x)+layers[i].startPosition.x, -camera.viewportHeight / 2 + 47 +layers[i].startPosition.y);
                x += (layers[i].region.getRegionWidth() + layers[i].padding.x);
            } while (x < camera.viewportWidth);
            batch.end();
        }

        for (int j = 0; j < objects.length; j++) {
            batch.setProjectionMatrix(camera.projection);
            batch.begin();
            // Objects wrap every three viewport widths, so x lies in (-3vw, 0]. Because each step
            // adds 3vw, a second copy is drawn only when x is at or below -2vw.
            float x = -deltaX * objects[j].parallaxRatio.x % (camera.viewportWidth*3);
            do {
                // A positive resizeRatio.x scales both dimensions by resizeRatio. The
                // four-argument ParallaxObject constructor leaves it at (0,0), so the object is
                // drawn at its region size.
                if (objects[j].resizeRatio.x>0)
                    batch.draw(objects[j].region, (-camera.viewportWidth / 2 + x) + objects[j].startPosition.x, (-camera.viewportHeight / 2 + 53 +objects[j].startPosition.y), objects[j].region.getRegionWidth()*objects[j].resizeRatio.x,objects[j].region.getRegionHeight()*objects[j].resizeRatio.y);
                else
                    batch.draw(objects[j].region, (-camera.viewportWidth / 2 + x) + objects[j].startPosition.x, (-camera.viewportHeight / 2 + 53 +objects[j].startPosition.y));

                x += (camera.viewportWidth*3);
            } while (x < camera.viewportWidth);
            batch.end();
        }

        // The front layer wraps the same way as the back layers but uses a vertical offset of -19
        // instead of 47.
        int i = layers.length-1;

        batch.setProjectionMatrix(camera.projection);
        batch.begin();
        float x = -deltaX * layers[i].parallaxRatio.x % (layers[i].region.getRegionWidth() + layers[i].padding.x);
        do {
            batch.draw(layers[i].region, (-camera.viewportWidth / 2 + x)+layers[i].startPosition.x, -camera.viewportHeight / 2 + -19 +layers[i].startPosition.y);
            x += (layers[i].region.getRegionWidth() + layers[i].padding.x);
        } while (x < camera.viewportWidth);
        batch.end();




    }
}
