/*
 * A scene2d actor whose draw only defers to the base Actor draw, adding no rendering of its own.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Circle extends Actor{

	@Override
	public void draw(Batch batch, float parentAlpha) {

		super.draw(batch, parentAlpha);
	}
}
