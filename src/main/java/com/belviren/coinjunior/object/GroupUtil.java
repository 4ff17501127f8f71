/*
 * Measures how far a group's children extend, recursing into child groups, for callers that need
 * the size of a group's content.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;

public class GroupUtil {
    /**
     * Tracks the smallest child x and the furthest right edge. Both start at 0, so the group
     * origin always lies inside the span. Children at x = -10 width 30 and x = 50 width 20 give 10
     * + 70 = 80. No children give 0. A child group counts from its x to x plus its own measured
     * width.
     */
    public static float getWidth(Group g){
        SnapshotArray<Actor> snapshotArray = g.getChildren();

        float right = 0;
        float left = 0;

        for (int i = 0; i < snapshotArray.size; i++) {
            Actor ac = snapshotArray.get(i);

            float fX = ac.getX();
            float fWidth = 0;
            if(ac instanceof Group){fWidth = getWidth((Group)ac) + fX;}
            else fWidth = ac.getWidth() + fX;

            if(fX < left)
                left = fX;
            if(fWidth > right)
                right = fWidth;
        }

        return Math.abs(left)+Math.abs(right);
    }

    /**
     * Same as getWidth, on the vertical axis with y and height.
     */
    public static float getHeight(Group g){
        SnapshotArray<Actor> snapshotArray = g.getChildren();

        float top = 0;
        float bot = 0;

        for (int i = 0; i < snapshotArray.size; i++) {
            Actor ac = snapshotArray.get(i);

            float fY = ac.getY();
            float fHeight = 0;
            if(ac instanceof Group){fHeight = getHeight((Group)ac) + fY;}
            else fHeight = ac.getHeight() + fY;

            if(fY < bot)
                bot = fY;
            if(fHeight > top)
                top = fHeight;
        }

        return Math.abs(top)+Math.abs(bot);
    }
}
