/*
 * Factory for two width animations that squeeze an actor to zero width or stretch it back to width
 * w over length seconds, keeping its centre fixed at x + w / 2.
 */
package com.belviren.coinjunior.common;

import com.badlogic.gdx.scenes.scene2d.Action;

public class FlipAction {
    public static Action flipOut(final float x, final float w, final float length) {
        return new Action() {
            float timer = 0;
            float endTime = length;

            @Override
            public boolean act(float delta) {
                timer += delta;
                // With a length of 0, the action ends on the first act call, before any division
                // by endTime.
                if (timer >= endTime) {
                    actor.setX(x + w / 2);
                    actor.setWidth(0);
                    return true;
                } else {
                    // Width shrinks linearly and x moves right by half the lost width; for
                    // example, w 100 and length 0.5 at timer 0.25 give width 50 and x + 25.
                    float width = w * (1 - timer / endTime);
                    float dx = x + (w / 2 - width / 2);
                    actor.setX(dx);
                    actor.setWidth(width);
                }
                return false;
            }
        };
    }

    public static Action flipIn(final float x, final float w, final float length) {
        return new Action() {
            float timer = 0;
            float endTime = length;

            @Override
            public boolean act(float delta) {
                timer += delta;
                if (timer >= endTime) {
                    actor.setX(x);
                    actor.setWidth(w);
                    return true;
                } else {
                    float width = w * (timer / endTime);
                    float dx = x + (w / 2 - width / 2);
                    actor.setX(dx);
                    actor.setWidth(width);
                }
                return false;
            }
        };
    }
}
