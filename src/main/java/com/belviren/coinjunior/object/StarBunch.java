/*
 * Plays short star particle effects with scene2d actors. Each effect builds Image actors from a
 * pool of star textures and adds them to the stored stage, except spawn, which adds them to this
 * group. Every actor gets an action sequence that ends in a one-shot Action that removes it from
 * its parent. Textures are loaded once per path and cached in a static map shared by all
 * instances. Most effects replace the stars pool with their own list, while firework draws from
 * whichever pool was set last.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;

public class StarBunch extends Group {
    /**
     * These sizes are applied with setSize in the constructor and bound spawn's random positions.
     * Changing them later does not resize the group.
     */
    public float width=250,height=250;
    /**
     * Current texture pool for Image creation. magicFrame, fire, spawn and fall each overwrite it.
     * Timer tasks and firework read it when they run, so they see the latest pool.
     */
    Array<Texture> stars;
    float starWidth, starHeight;
    /**
     * Star count for spawn only. fire declares a local with the same name that hides this field.
     */
    int number = 25;
    /**
     * All effects except spawn add their actors here, so their x and y arguments are stage
     * coordinates, not group-local ones.
     */
    Stage stage;
    /**
     * Keyed by asset path and static, so every StarBunch shares one Texture per path. Listing the
     * same path twice yields the same Texture object.
     */
    private static final ObjectMap<String, Texture> textures = new ObjectMap<String, Texture>();

    /**
     * Loads lazily: the first call for a path creates the Texture from an internal file, and later
     * calls return the cached one. Creating a Texture needs the GL context, so the first call for
     * a path must happen on the render thread.
     */
    static Texture loadTexture(String path) {
        Texture t = textures.get(path);
        if (t == null) {
            t = new Texture(Gdx.files.internal(path));
            textures.put(path, t);
        }
        return t;
    }

    /**
     * Fills the pool with all fourteen star textures, which firework uses if no other effect has
     * replaced the pool yet.
     */
    public StarBunch(Stage stage){
        this.stage=stage;
        stars = new Array<Texture>();
        stars.add(loadTexture("items_tinified/star_1.png"));
        stars.add(loadTexture("items_tinified/star_2.png"));
        stars.add(loadTexture("items_tinified/star_3.png"));
        stars.add(loadTexture("items_tinified/star_4.png"));
        stars.add(loadTexture("items_tinified/star_5.png"));
        stars.add(loadTexture("items_tinified/star_6.png"));
        stars.add(loadTexture("items_tinified/star_7.png"));
        stars.add(loadTexture("items_tinified/star_8.png"));
        stars.add(loadTexture("items_tinified/star_9.png"));
        stars.add(loadTexture("items_tinified/star_10.png"));
        stars.add(loadTexture("items_tinified/star_11.png"));
        stars.add(loadTexture("items_tinified/star_12.png"));
        stars.add(loadTexture("items_tinified/star_13.png"));
        stars.add(loadTexture("items_tinified/star_14.png"));
        setSize(width,height);
    }


    /**
     * Draws a rectangle of stars centred on (x, y) with the given size. Each star is pushed 15
     * units outward while spinning and is then removed, so the frame bursts open in 0.4 s.
     */
    public float magicFrame(float x, float y, float width, float height) {
        stars = new Array<Texture>();
        stars.add(loadTexture("items_tinified/star_1.png"));
        stars.add(loadTexture("items_tinified/star_2.png"));
        stars.add(loadTexture("items_tinified/star_3.png"));
        // star_2 appears twice in this list (also at the next-but-one line), so random() picks it
        // with probability 2/7 instead of 1/7.
        stars.add(loadTexture("items_tinified/star_5.png"));
        stars.add(loadTexture("items_tinified/star_9.png"));
        stars.add(loadTexture("items_tinified/star_2.png"));
        stars.add(loadTexture("items_tinified/star_13.png"));

        starWidth=28;
        starHeight=28;
        // The counts are truncated. For width 250, 250/28 = 8.93 gives 8 stars per horizontal
        // edge, covering 224 units from the left border and leaving the rest of that edge without
        // stars.
        int numberX = (int)(width/starWidth);
        int numberY = (int)(height/starHeight);

        // A top star spans top_y to top_y+28, so it overlaps the border by 5 inward and sticks out
        // 23. bot_y, left_x and right_x mirror this for the other three sides.
        float top_y = y+height/2-5;
        Array<Float> listTopX = new Array<Float>(numberX);
        float bot_y = y-height/2-starHeight+5;
        Array<Float> listBotX = new Array<Float>(numberX);
        float left_x = x-width/2-starWidth+5;
        Array<Float> listLeftY = new Array<Float>(numberY);
        float right_x = x+width/2-5;
        Array<Float> listRightY = new Array<Float>(numberY);
        // edge stars start at the frame's inner border, corners sit just outside it
        for(int i = 0; i<numberX;i++){
            listTopX.add(x-width/2+i*starWidth);
            listBotX.add(x-width/2+i*starWidth);
        }
        for(int i = 0; i<numberY;i++){
            listLeftY.add(y-height/2+i*starHeight);
            listRightY.add(y-height/2+i*starHeight);
        }

        // Picking 1 or -1 at random gives each star a random spin direction.
        final Array<Integer> chuan = new Array<Integer>();
        chuan.add(1);
        chuan.add(-1);

        // Creates one star at each corner, at the left_x/right_x columns and top_y/bot_y rows, so
        // the corners are covered beyond the edge rows.
        for(int i = 2;i<3;i++) {
            final Image star_left_top = new Image(stars.random());
            final Image star_right_top = new Image(stars.random());
            final Image star_left_bot = new Image(stars.random());
            final Image star_right_bot = new Image(stars.random());

            star_left_top.setSize(starWidth, starHeight);
            star_left_top.setPosition(left_x, top_y);
            star_left_top.setOrigin(starWidth/2, starHeight/2);
            star_right_top.setSize(starWidth, starHeight);
            star_right_top.setPosition(right_x, top_y);
            star_right_top.setOrigin(starWidth/2, starHeight/2);
            star_left_bot.setSize(starWidth, starHeight);
            star_left_bot.setPosition(left_x, bot_y);
            star_left_bot.setOrigin(starWidth/2, starHeight/2);
            star_right_bot.setSize(starWidth, starHeight);
            star_right_bot.setPosition(right_x, bot_y);
            star_right_bot.setOrigin(starWidth/2, starHeight/2);


            stage.addActor(star_left_top);
            stage.addActor(star_right_top);
            stage.addActor(star_left_bot);
            stage.addActor(star_right_bot);

            switch (i) {
                case 0:
                    star_left_top.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(240*chuan.random(),0.4f), Actions.moveBy(0, 15,0.4f)),new Action() {
                        @Override
                        public boolean act(float delta) {
                            star_left_top.remove();
                            return true;
                        }
                    }));
                    star_right_top.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(240*chuan.random(),0.4f),Actions.moveBy(0, 15,0.4f)),new Action() {
                        @Override
                        public boolean act(float delta) {
                            star_right_top.remove();
                            return true;
                        }
                    }));
                    star_left_bot.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(240*chuan.random(),0.4f),Actions.moveBy(0, -15,0.4f)),new Action() {
                        @Override
                        public boolean act(float delta) {
                            star_left_bot.remove();
                            return true;
                        }
                    }));
                    star_right_bot.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(240*chuan.random(),0.4f),Actions.moveBy(0, -15,0.4f)),new Action() {
                        @Override
                        public boolean act(float delta) {
                            star_right_bot.remove();
                            return true;
                        }
                    }));
                    break;
                case 1:
                    star_left_top.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(240*chuan.random(),0.4f),Actions.moveBy(-15, 0,0.4f)),new Action() {
                        @Override
                        public boolean act(float delta) {
                            star_left_top.remove();
                            return true;
                        }
                    }));
                    star_right_top.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(240*chuan.random(),0.4f),Actions.moveBy(15, 0,0.4f)),new Action() {
                        @Override
                        public boolean act(float delta) {
                            star_right_top.remove();
                            return true;
                        }
                    }));
                    star_left_bot.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(240*chuan.random(),0.4f),Actions.moveBy(-15, 0,0.4f)),new Action() {
                        @Override
                        public boolean act(float delta) {
                            star_left_bot.remove();
                            return true;
                        }
                    }));
                    star_right_bot.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(240*chuan.random(),0.4f),Actions.moveBy(15, 0,0.4f)),new Action() {
                        @Override
                        public boolean act(float delta) {
                            star_right_bot.remove();
                            return true;
                        }
                    }));
                    break;
                case 2:
                    // Dividing 15 by √2 (about 10.6 on each axis) gives a diagonal move of length
                    // 15, the same distance the edge stars travel.
                    star_left_top.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(240*chuan.random(),0.4f),Actions.moveBy(-15/(float)Math.sqrt(2), 15/(float)Math.sqrt(2),0.4f)),new Action() {
                        @Override
                        public boolean act(float delta) {
                            star_left_top.remove();
                            return true;
                        }
                    }));
                    star_right_top.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(240*chuan.random(),0.4f),Actions.moveBy(15/(float)Math.sqrt(2), 15/(float)Math.sqrt(2),0.4f)),new Action() {
                        @Override
                        public boolean act(float delta) {
                            star_right_top.remove();
                            return true;
                        }
                    }));
                    star_left_bot.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(240*chuan.random(),0.4f),Actions.moveBy(-15/(float)Math.sqrt(2), -15/(float)Math.sqrt(2),0.4f)),new Action() {
                        @Override
                        public boolean act(float delta) {
                            star_left_bot.remove();
                            return true;
                        }
                    }));
                    star_right_bot.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(240*chuan.random(),0.4f),Actions.moveBy(15/(float)Math.sqrt(2), -15/(float)Math.sqrt(2),0.4f)),new Action() {
                        @Override
                        public boolean act(float delta) {
                            star_right_bot.remove();
                            return true;
                        }
                    }));
                    break;
            }
        }

        // Top and bottom rows share the x positions computed above. Top stars move up 15 and
        // bottom stars move down 15.
        for(int i = 0;i<numberX;i++) {

            final Image star_top = new Image(stars.random());
            star_top.setSize(starWidth, starHeight);
            star_top.setPosition(listTopX.get(i), top_y);
            star_top.setOrigin(starWidth/2, starHeight/2);
            final Image star_bot = new Image(stars.random());
            star_bot.setSize(starWidth, starHeight);
            star_bot.setPosition(listBotX.get(i), bot_y);
            star_bot.setOrigin(starWidth/2, starHeight/2);

            stage.addActor(star_top);
            stage.addActor(star_bot);

            // The trailing Action runs once the parallel part finishes, removes the star and
            // returns true so the sequence completes.
            star_top.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(240*chuan.random(),0.4f), Actions.moveBy(0, 15,0.4f)),new Action() {
                @Override
                public boolean act(float delta) {
                    star_top.remove();
                    return true;
                }
            }));
            star_bot.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(240*chuan.random(),0.4f), Actions.moveBy(0, -15,0.4f)),new Action() {
                @Override
                public boolean act(float delta) {
                    star_bot.remove();
                    return true;
                }
            }));
        }

        // Left and right columns move 15 horizontally outward, mirroring the top and bottom rows.
        for(int i = 0;i<numberY;i++) {
            final Image star_left = new Image(stars.random());
            star_left.setSize(starWidth, starHeight);
            star_left.setPosition(left_x, listLeftY.get(i));
            star_left.setOrigin(starWidth/2, starHeight/2);
            final Image star_right = new Image(stars.random());
            star_right.setSize(starWidth, starHeight);
            star_right.setPosition(right_x, listRightY.get(i));
            star_right.setOrigin(starWidth/2, starHeight/2);
            stage.addActor(star_left);
            stage.addActor(star_right);
            star_left.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(240*chuan.random(),0.4f),Actions.moveBy(-15, 0,0.4f)),new Action() {
                @Override
                public boolean act(float delta) {
                    star_left.remove();
                    return true;
                }
            }));
            star_right.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(240*chuan.random(),0.4f),Actions.moveBy(15, 0,0.4f)),new Action() {
                @Override
                public boolean act(float delta) {
                    star_right.remove();
                    return true;
                }
            }));
        }
        // The return value is 0 regardless of the frame size.
        return 0;
    }

    /**
     * A pink burst image grows from the centre over 0.3 s. Then a Timer task scatters 12, 15 or 18
     * stars from (x, y) to points on a circle slightly larger than liberateRange, and they drop
     * and fade.
     */
    public float fire(float x, float y , float liberateRange){
        stars = new Array<Texture>();
        stars.add(loadTexture("items_tinified/star_1.png"));
        stars.add(loadTexture("items_tinified/star_2.png"));
        stars.add(loadTexture("items_tinified/star_3.png"));
        stars.add(loadTexture("items_tinified/star_5.png"));
        stars.add(loadTexture("items_tinified/star_9.png"));
        stars.add(loadTexture("items_tinified/star_2.png"));
        stars.add(loadTexture("items_tinified/star_13.png"));
        starWidth=22;
        starHeight=22;
        // Targets sit 10 units beyond liberateRange. For liberateRange 90, the radius is 100.
        float range = liberateRange+10;
        Array<Integer> arrayStarNumber = new Array<Integer>();
        arrayStarNumber.add(12);
        arrayStarNumber.add(15);
        arrayStarNumber.add(18);
        // This local is final so the anonymous Timer task can read it. It hides the number field.
        final int number = arrayStarNumber.random();
        Array<Float> arrX = new Array<Float>(number);
        Array<Float> arrY = new Array<Float>(number);
        // Spaces the targets evenly across the circle's diameter, endpoints included. For range
        // 100 and 12 stars, k = 200/11 ≈ 18.18, so i = 0 is at x-100 and i = 11 is at x+100.
        float k = range*2/(number-1);
        // targets lie on a circle of radius range, alternating between its upper and lower half
        for(int i = 0; i<number;i++){
            arrX.add(x-range+i*k-starWidth/2);
            // The vertical offset is √(range² − dx²), the circle height at that x. At the
            // endpoints dx = ±range gives 0, and Math.max stops float rounding from producing a
            // negative square-root argument. starWidth/2 and starHeight/2 convert the centre
            // points into the corner positions that setPosition expects.
            arrY.add((float) (y+(i%2==0?1:-1)*Math.sqrt(Math.max(0, range*range-(i*k-range)*(i*k-range))))-starHeight/2);
        }
        Image firework_pink = new Image(loadTexture("images/backup/fireworks-pink.png"));
        float width = 2*liberateRange;
        // Image's constructor sizes it to the texture, so this ratio keeps the texture's aspect at
        // the new width of 2·liberateRange.
        float height = width*firework_pink.getHeight()/firework_pink.getWidth();
        firework_pink.setSize(width, height);
        firework_pink.setPosition(x-width/2, y-height/2);
        firework_pink.setOrigin(width/2, height/2);
        // This instant action runs before the sequence below, so the burst starts at zero scale
        // and the 0.3 s scaleTo grows it to full size.
        firework_pink.addAction(Actions.scaleTo(0,0));
        stage.addActor(firework_pink);
        firework_pink.addAction(Actions.sequence(Actions.scaleTo(1,1, 0.3f),new Action() {
            @Override
            public boolean act(float delta) {
                firework_pink.remove();
                return true;
            }
        }));

        // Delayed by 0.3 s to match the burst's growth. stars is read when the task runs, so an
        // effect started in the meantime changes which textures appear.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                final Array<Integer> chuan = new Array<Integer>();
                chuan.add(1);
                chuan.add(-1);
                for(int i=0; i<number;i++) {
                    final Image star = new Image(stars.random());
                    star.setSize(starWidth, starHeight);
                    star.setPosition(x-starWidth/2, y-starHeight/2);
                    star.setOrigin(starWidth/2, starHeight/2);
                    stage.addActor(star);
                    // Each star flies out in 0.15 s, holds for 0.2 s, then falls 50 while fading
                    // and spinning ±150° for 0.5 s. That is 0.85 s, or 1.15 s counted from the
                    // call.
                    star.addAction(Actions.sequence(Actions.moveTo(arrX.get(i), arrY.get(i), 0.15f), Actions.delay(0.2f), Actions.parallel(Actions.rotateBy(chuan.random()*150,0.5f),Actions.fadeOut(0.5f), Actions.moveBy(0, -50, 0.5f)),new Action() {
                        @Override
                        public boolean act(float delta) {
                            star.remove();
                            return true;
                        }
                    }));
                }
            }
        },0.3f);
        return 1.2f;
    }

    /**
     * Flashes stars at random spots inside this group's own bounds, so the positions are
     * group-local and move with the group.
     */
    public float spawn(){
        stars = new Array<Texture>();
        stars.add(loadTexture("items_tinified/star_1.png"));
        stars.add(loadTexture("items_tinified/star_2.png"));
        stars.add(loadTexture("items_tinified/star_3.png"));
        stars.add(loadTexture("items_tinified/star_5.png"));
        stars.add(loadTexture("items_tinified/star_9.png"));
        stars.add(loadTexture("items_tinified/star_10.png"));
        stars.add(loadTexture("items_tinified/star_13.png"));
        Array<Integer> array = new Array<Integer>();
        array.add(36);
        array.add(40);
        // One texture is chosen for the whole burst, so every star in a spawn call looks the same.
        Texture texture = stars.random();
        final Array<Integer> array1 = new Array<Integer>();
        array1.add(1);
        array1.add(-1);
        for(int i = 0;i<number;i++){
            final Image star = new Image(texture);
            // Each star is 36 or 40 square. The starWidth and starHeight fields are left at the
            // last star's size.
            starWidth = array.random();
            starHeight = starWidth;
            star.setSize(starWidth, starHeight);
            // MathUtils.random(range) returns a value from 0 to range. With width 250 and a
            // 40-unit star, x falls in 0..210, which keeps the star inside the box.
            star.setPosition(MathUtils.random(width-starWidth), MathUtils.random(height-starHeight));
            star.setOrigin(starWidth/2, starHeight/2);
            addActor(star);
            // Alpha is set to 0 instantly so fadeIn starts from fully transparent instead of
            // visible.
            star.addAction(Actions.alpha(0));
            // Spins ±540° for 1 s while fading in for 0.4 s, holding for 0.2 s and fading out for
            // 0.4 s. The star is removed once the 1 s parallel ends.
            star.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(array1.random()*540,1),Actions.sequence(Actions.fadeIn(0.4f),Actions.delay(0.2f),Actions.fadeOut(0.4f))), new Action() {
                @Override
                public boolean act(float delta) {
                    star.remove();
                    return true;
                }
            }));
        }
        return 1.0f;
    }

    /**
     * Launches 10 stars upward from near (x, y), then drifts them sideways and back down while
     * fading. It does not reset stars, so its textures come from the most recently set pool.
     */
    public float firework(float x, float y) {
        final Array<Integer> chuan = new Array<Integer>();
        chuan.add(1);
        chuan.add(-1);
        for(int i = 0;i<10;i++) {
            final Image star = new Image(stars.random());
            starWidth = 36;
            starHeight = 36;
            star.setSize(starWidth, starHeight);
            // Start positions are chosen so a 36-unit star stays within x±40 and y±24.
            float star_x = MathUtils.random(x-40, x+40-starWidth);
            float star_y = MathUtils.random(y-24, y+24-starHeight);
            float destination_x = MathUtils.random(x-96, x+96-starWidth);
            // Each later star peaks 7 units lower. With starHeight 36, star 0 peaks at y+144 and
            // star 9 at y+81.
            float destination_y = y+180-starHeight-i*7;
            star.setPosition(star_x, star_y);
            star.setOrigin(starWidth/2, starHeight/2);
            stage.addActor(star);
            star.addAction(Actions.alpha(0));
            // After a delay of 0.05·i s and a 1 s rise, the star heads toward the mirror of its
            // rise horizontally and back to its start height over 3−0.2·i s (3.0 s for i = 0, 1.2
            // s for i = 9). The nested delay removes it 1.3 s into the parallel, after the 1.2 s
            // fade, whether or not that move has finished.
            star.addAction(Actions.sequence(Actions.delay(0.05f*i),Actions.alpha(1),Actions.moveTo(destination_x,destination_y,1), Actions.parallel(Actions.moveTo(star_x+2*(destination_x-star_x), star_y,3-0.2f*i), Actions.rotateBy(chuan.random()*90,1), Actions.fadeOut(1.2f),Actions.delay(1.3f,new Action() {
                @Override
                public boolean act(float delta) {
                    star.remove();
                    return true;
                }
            }))));
        }
        return 2.45f;
    }

    /**
     * Drops 15 stars from random spots around (x, y). Each falls 108 units over 0.7 s while fading
     * and spinning ±90°, with starts staggered by 0.01 s.
     */
    public void fall(float x, float y) {
        stars = new Array<Texture>();
        stars.add(loadTexture("items_tinified/star_1.png"));
        stars.add(loadTexture("items_tinified/star_2.png"));
        stars.add(loadTexture("items_tinified/star_3.png"));
        stars.add(loadTexture("items_tinified/star_5.png"));
        stars.add(loadTexture("items_tinified/star_9.png"));
        final Array<Integer> chuan = new Array<Integer>();
        chuan.add(1);
        chuan.add(-1);
        for(int i = 0;i<15;i++){
            final Image star = new Image(stars.random());
            starWidth = 32;
            starHeight = 32;
            star.setSize(starWidth, starHeight);
            // The bounds keep each 32-unit star within x±72 horizontally and y±48 vertically.
            float star_x = MathUtils.random(x-72, x+72-starWidth);
            float star_y = MathUtils.random(y-48, y+48-starHeight);
            star.setPosition(star_x, star_y);
            star.setOrigin(starWidth/2, starHeight/2);
            stage.addActor(star);
            star.addAction(Actions.alpha(0));
            star.addAction(Actions.sequence(Actions.delay(0.01f*i),Actions.alpha(1),Actions.parallel(Actions.moveBy(0, -108,0.7f), Actions.rotateBy(90*chuan.random(),0.7f), Actions.fadeOut(0.7f)),new Action() {
                @Override
                public boolean act(float delta) {
                    star.remove();
                    return true;
                }
            }));
        }
    }
}
