package com.belviren.coinjunior.parallaxbackground;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * A tiled background layer of the parallax scene: its region repeats across the screen, spaced
 * by padding, and scrolls at its own ratio.
 */
public class ParallaxLayer {
    public TextureRegion region;
    public Vector2 parallaxRatio;
    public Vector2 startPosition;
    public Vector2 padding;

    public ParallaxLayer(TextureRegion region, Vector2 parallaxRatio, Vector2 padding) {
        this.region = region;
        this.parallaxRatio = parallaxRatio;
        this.startPosition = new Vector2(0, 0);
        this.padding = padding;
    }
}
