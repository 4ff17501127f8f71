/*
 * Stage that, when enableDrag is set, lets a touch pick up a named actor, move it with the pointer
 * and print its final position as two dimen XML lines on release. With enableDrag false, every
 * touch goes straight to normal Stage handling. The picked actor is kept in prev across touchDown,
 * touchDragged and touchUp. Every event still reaches the superclass, so listeners run as usual.
 */
package com.belviren.coinjunior.common;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class DragDropStage extends Stage {

    public boolean enableDrag = false;

    private Vector2 tmp = new Vector2();
    private Actor prev;

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (!enableDrag)
            return super.touchDown(screenX, screenY, pointer, button);

        tmp.set(screenX, screenY);
        tmp.set(screenToStageCoordinates(tmp));
        Actor actor = hit(tmp.x, tmp.y, true);
        if (actor != null) {
            // Only named actors are picked, because the name forms the printed dimen keys.
            if (actor.getName() != null) {
                prev = actor;
            }
        }

        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (!enableDrag)
            return super.touchDragged(screenX, screenY, pointer);

        if (prev != null) {
            tmp.set(screenX, screenY);
            tmp.set(screenToStageCoordinates(tmp));
            // Places the actor so that its origin sits under the pointer.
            prev.setPosition(tmp.x - prev.getOriginX(), tmp.y - prev.getOriginY());
        }
        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (!enableDrag)
            return super.touchUp(screenX, screenY, pointer, button);

        if (prev != null) {
            System.out.println("<dimen name=\"" + prev.getName() + "_x\" value=\"" + prev.getX() + "\" />");
            System.out.println("<dimen name=\"" + prev.getName() + "_y\" value=\"" + prev.getY() + "\" />");
            prev = null;
        }
        return super.touchUp(screenX, screenY, pointer, button);
    }

    public DragDropStage() {
    }

}
