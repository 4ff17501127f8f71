/*
 * Rains spinning snowflake images down a stage for a set period. The constructor fills pools of
 * textures, sizes, spin amounts and time trims, and spawn then runs a repeating timer task that
 * draws random values from them for each flake. Each flake starts above the top edge, falls and
 * spins, then fades out and removes itself. Flakes spawned late get shorter falls, so they stop
 * partway down near the end of the period.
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

public class SnowDrop {
	Stage stage;
	MyGame game;
	
	float stageWidth,stageHeight;
	float snowWidth, snowHeight;
	Array<Texture> snows;
	Array<Integer> sizes;
	Array<Float> rotationSpeeds;
	Array<Image> snowdrops;
	Array<Float> deltaTimes;
	
	float duration,maxDuration = 2;//seconds for a flake to fall the full height
	float endY;
	
	public SnowDrop(final Stage stage,MyGame game) {
		this.stage = stage;
		this.game = game;
		stageWidth = this.stage.getWidth();
		stageHeight = this.stage.getHeight();
		snows = new Array<Texture>();
		snows.add(StarBunch.loadTexture("items_tinified/snow_4.png"));
		snows.add(StarBunch.loadTexture("items_tinified/snow_6.png"));
		snows.add(StarBunch.loadTexture("items_tinified/snow_7.png"));
		snows.add(StarBunch.loadTexture("items_tinified/snow_9.png"));
		
		sizes = new Array<Integer>();
		sizes.add(24);
		sizes.add(36);
		sizes.add(48);
		sizes.add(60);
		sizes.add(72);
		
		rotationSpeeds = new Array<Float>();
		rotationSpeeds.add(360f);
		rotationSpeeds.add(360f * 1.5f);
		rotationSpeeds.add(360f *2);
		rotationSpeeds.add(360f * 2.5f);
		rotationSpeeds.add(360f * 3);
		
		deltaTimes = new Array<Float>();
		deltaTimes.add(0f);
		deltaTimes.add(0.1f);
		deltaTimes.add(0.2f);
		deltaTimes.add(0.3f);
	}

	int countInterval;//number of spawn ticks so far
	public void spawn(float period,float interval){
		game.sound.kids_cheer.play();
		// Starts at -1 so the first tick raises it to 0 and the first flake counts no elapsed
		// time.
		countInterval = -1;
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				countInterval++;
				snowWidth = sizes.random();
				snowHeight = snowWidth;
				
				final Image snowdrop = new Image(snows.random());
				snowdrop.setSize(snowWidth, snowHeight);
				
				// Keeps the whole flake inside the stage width.
				float x = MathUtils.random(0,stageWidth - snowWidth);
				
				snowdrop.setPosition(x,stageHeight);
				snowdrop.setOrigin(snowWidth / 2, snowHeight / 2);
				
				stage.addActor(snowdrop);
				
				// Falls keep one speed: with period 5, interval 0.5 and maxDuration 2, tick 6
				// leaves 2 seconds and falls fully below the bottom, while tick 8 leaves 1 second
				// and stops halfway down.
				if(period - countInterval * interval >= maxDuration){
					duration = maxDuration;
					endY = -snowdrop.getHeight();
				}
				else{
					duration = period - countInterval * interval;
					endY = stageHeight - (duration / maxDuration * (stageHeight + snowdrop.getHeight()));
				}
					
				final float rotation = rotationSpeeds.random();
				
				// Trims at most 0.3, so only durations above 0.3 are cut, which keeps them
				// positive.
				if(duration > 0.3f)
					duration -= deltaTimes.random();
				snowdrop.addAction(
						Actions.parallel(
								Actions.rotateBy(rotation, duration),						
								Actions.sequence(
										Actions.moveTo(snowdrop.getX()+MathUtils.random(-20f, 20f), endY, duration),
										Actions.fadeOut(0.3f),
										new Action(){
											@Override
											public boolean act(float delta) {
												// Finished flakes leave the stage instead of piling
												// up.
												snowdrop.remove();
												return true;
											}
										}
										)
								)
						);
			}
		}, 0, interval, (int) (period / interval));
		
	}
}
