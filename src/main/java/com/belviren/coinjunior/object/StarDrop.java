/*
 * Spawns a short shower of falling star images on a scene2d stage and plays a cheer sound once per
 * call. The constructor captures the stage size and builds the texture and size pools. spawn then
 * schedules a libGDX Timer task that adds one star per tick at a random x along the top edge,
 * moves it down, fades it and removes it from the stage. Stars spawned late get shorter falls, so
 * each star's movement ends when the shower's period ends.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.MyGame;

public class StarDrop {
    Stage stage;
    MyGame game;

    /**
     * Stage size is read once here, so a later resize of the stage does not change where stars
     * start or how far they fall.
     */
    float stageWidth, stageHeight;
    float endY,starWidth,starHeight,duration;
    /**
     * Seconds for a full fall from the top edge until the star is just below the bottom edge.
     */
    float maxDuration = 1.7f;
    int countInterval;
    Array<Texture> stars;
    Array<Integer> sizes;

    public StarDrop(Stage stage, MyGame game) {
        this.stage = stage;
        this.game = game;

        stageWidth = this.stage.getWidth();
        stageHeight = this.stage.getHeight();

        stars = new Array<>();

        stars.add(StarBunch.loadTexture("items_tinified/star_1.png"));
        stars.add(StarBunch.loadTexture("items_tinified/star_2.png"));
        stars.add(StarBunch.loadTexture("items_tinified/star_6.png"));


        sizes = new Array<>();
        sizes.add(12);
        sizes.add(16);
        sizes.add(24);
        sizes.add(32);
        sizes.add(40);
        sizes.add(48);
    }

    public void spawn(float period, float interval) {
        game.sound.kids_cheer.play();
        //schedule(Task task, float delaySeconds, float intervalSeconds, int repeatCount)
        countInterval = -1;
        // The task first runs at delay 0 and then repeats (int)(period/interval) more times. For
        // example, period 3 and interval 0.5 give 7 runs, with counts 0 to 6.
        Timer.schedule(new Timer.Task() {
            // The task keeps its own counter, starting at -1 so that the first run sees 0.
            int countInterval = -1;

            @Override
            public void run() {
                countInterval = countInterval +1;

                starWidth = sizes.random();
                starHeight = starWidth;

                final Image star = new Image(stars.random());
                star.setSize(starWidth,starHeight);
                star.setPosition(MathUtils.random(0f,stageWidth-starWidth),stageHeight);
                stage.addActor(star);
                // The time left is period minus count*interval. With period 3 and interval 0.5,
                // count 2 leaves 2.0, which is at least 1.7, so the star takes the full fall.
                if (period-countInterval*interval>=maxDuration) {
                    endY = -star.getHeight();
                    duration=maxDuration;
                }
                else {
                    // not enough time left for a full fall: stop part way down
                    duration=period-countInterval*interval;
                    // This keeps the full-fall speed of (stageHeight + starHeight) / maxDuration.
                    // With period 3 and interval 0.5, count 3 leaves 1.5, so the star covers
                    // 1.5/1.7 of that distance. Count 6 leaves 0, so endY equals stageHeight and
                    // the star only fades.
                    endY = stageHeight - duration/maxDuration*(stageHeight + star.getHeight());
                }

                // The star drifts up to 20 units left or right while falling. The final custom
                // action removes the star and returns true, which ends the sequence.
                star.addAction(Actions.sequence(Actions.moveTo(star.getX()+MathUtils.random(-20f,20f), endY,duration),Actions.fadeOut(0.2f),new Action(){
                    @Override
                    public boolean act(float delta) {
                        star.remove();
                        return true;
                    }
                }));
            }
        },0,interval,(int)(period/interval));
    }
}
