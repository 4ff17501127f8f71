/*
 * Shows a short praise banner for a correct answer. The constructor places one image, first drawn
 * with the "bg-correct" region, inside the group. Each show() call plays the correct-answer sound,
 * swaps that image to one of thirteen praise regions chosen at random, and fades it in over 0.7 s.
 * When the fade finishes, the whole group takes itself off its parent, so the caller must add it
 * to a parent before show() and add it again before the next show().
 */
package com.belviren.coinjunior.screen.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.object.GameAtlas;

public class AlertCorrect extends Group {
    Stage stage;
    MyGame game;
    Image notice;
    /**
     * Recorded from the initial "bg-correct" region, so these hold that region's size, not the
     * size of the praise region chosen later.
     */
    float alertWidth, alertHeight;
    int styleCorrect;

    public AlertCorrect(Stage stage, MyGame game) {
        this.stage = stage;
        this.game = game;
        notice = new Image(GameAtlas.AtlasUI.findRegion("bg-correct"));
        notice.setPosition(0, 0);
        alertWidth = notice.getWidth();
        alertHeight = notice.getHeight();
        addActor(notice);
    }

    public void show() {
        // The sound is started before the drawable swap and the fade, so it plays as soon as
        // show() is called.
        game.sound.correct_sound.play();
        randomStyle();

        // Each value from 1 to 13 selects exactly one atlas region. Any other value would keep the
        // drawable from the previous call.
        switch (styleCorrect) {
            case 1:
                notice.setDrawable(new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("bg_alert_awesome!")));
                break;
            case 2:
                notice.setDrawable(new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("bg_alert_brilliant!")));
                break;
            case 3:
                notice.setDrawable(new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("bg_alert_correct!")));
                break;
            case 4:
                notice.setDrawable(new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("bg_alert_excellent!")));
                break;
            case 5:
                notice.setDrawable(new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("bg_alert_fantastic!")));
                break;
            case 6:
                notice.setDrawable(new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("bg_alert_goodwork!")));
                break;
            case 7:
                notice.setDrawable(new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("bg_alert_greatjob!")));
                break;
            case 8:
                notice.setDrawable(new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("bg_alert_keepitup!")));
                break;
            case 9:
                notice.setDrawable(new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("bg_alert_terrific!")));
                break;
            case 10:
                notice.setDrawable(new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("bg_alert_that'sright!")));
                break;
            case 11:
                notice.setDrawable(new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("bg_alert_welldone!")));
                break;
            case 12:
                notice.setDrawable(new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("bg_alert_wonderful!")));
                break;
            case 13:
                notice.setDrawable(new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("bg_alert_yougotit!")));
                break;

            default:
                break;
        }

        // fade in, then remove the alert
        notice.addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(0.7f), new Action() {
            @Override
            public boolean act(float delta) {
                // Action has no remove(), so this call goes to the enclosing group's
                // Actor.remove() and detaches the whole alert once the fade has run. Returning
                // true ends the action, so it runs only once.
                remove();
                return true;
            }
        }));
    }

    private void randomStyle() {
        // MathUtils.random(int, int) includes both ends, so every case from 1 to 13 can be chosen.
        styleCorrect = MathUtils.random(1, 13);
    }
}
