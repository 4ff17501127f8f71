/*
 * Holds the drawing data for one parallax object: its region, scroll ratio, start offset, padding
 * and optional draw scale. The vectors are stored by reference, not copied. The four-argument
 * constructor sets resizeRatio to (0,0), which ParallaxBackgroundScene2d treats as drawing at
 * natural region size.
 */
package com.belviren.coinjunior.parallaxbackground;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class ParallaxObject {
    public  TextureRegion region;
    public  Vector2 parallaxRatio;
    public Vector2 startPosition;
    public Vector2 padding;
    public Vector2 resizeRatio;

    public ParallaxObject(TextureRegion region, Vector2 parallaxRatio, Vector2 startPosition, Vector2 padding) {
        this.region = region;
        this.parallaxRatio = parallaxRatio;
        this.startPosition = startPosition;
        this.padding = padding;
        this.resizeRatio = new Vector2(0,0);
    }
    public ParallaxObject(TextureRegion region, Vector2 parallaxRatio, Vector2 startPosition, Vector2 padding, Vector2 resizeRatio) {
        this.region = region;
        this.parallaxRatio = parallaxRatio;
        this.startPosition = startPosition;
        this.padding = padding;
        this.resizeRatio = resizeRatio;
    }
}
