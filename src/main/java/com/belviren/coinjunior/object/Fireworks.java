/*
 * Plays a short firework burst on a stage. spawn adds number first-type images and number/2
 * second-type images, cycling them through four screen quadrants. Each one starts hidden and
 * small, waits for its staggered delay, grows while fading in, fades out and then removes itself.
 * A centred fire_mix image appears about 3.3 s later, scales up and is removed. The stage size is
 * read once at construction, and the same fireMix actor is reused on every call.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

public class Fireworks {
	Stage stage;
	/**
	 * Each array holds a single texture, so random() always returns that one.
	 */
	Array<Texture> arrFirework1, arrFirework2;

	/**
	 * Overwritten for each firework inside spawn; they only carry values between steps of a loop
	 * pass.
	 */
	float fireworkWidth, fireworkHeight;
	float stageWidth, stageHeight;

	Image fireMix;

	public Fireworks(Stage stage) {
		this.stage = stage;

		arrFirework1 = new Array<Texture>();
		arrFirework1.add(StarBunch.loadTexture("items_tinified/firework1.png"));
		
		arrFirework2 = new Array<Texture>();
		arrFirework2.add(StarBunch.loadTexture("items_tinified/firework2.png"));

		stageWidth = this.stage.getWidth();
		stageHeight = this.stage.getHeight();

		fireMix = new Image(StarBunch.loadTexture("items_tinified/fire_mix.png"));
	}

	public void spawn(int number) {
		// Candidate display widths; the second type is drawn 20 px wider on each choice.
		Array<Integer> widths1 = new Array<Integer>();
		Array<Integer> widths2 = new Array<Integer>();
		widths1.add(200);
		widths1.add(210);
		widths1.add(220);
		
		widths2.add(220);
		widths2.add(230);
		widths2.add(240);
		
		for(int j=0;j<number;j++){
			final Image firework = new Image(arrFirework1.random());
		
			fireworkWidth = widths1.random();
			// Keeps the texture's aspect ratio: a 100 by 80 texture shown 210 wide gets a height
			// of 168.
			fireworkHeight = fireworkWidth * firework.getHeight()
					/ firework.getWidth();
			firework.setSize(fireworkWidth, fireworkHeight);
	
			float width = 0, height = 0;
			// j % 4 cycles top-left, top-right, bottom-right, bottom-left, so j = 5 lands
			// top-right; the x ranges keep clear of the central band, and the top range keeps 30
			// px below the stage top.
			switch (j % 4) {
			case 0:
				width = MathUtils.random(50, stageWidth / 2 - 200);
				height = MathUtils.random(stageHeight / 2, stageHeight
						- fireworkHeight - 30);
				break;
			case 1:
				width = MathUtils.random(stageWidth / 2 + 100, stageWidth
						- fireworkWidth - 50);
				height = MathUtils.random(stageHeight / 2, stageHeight
						- fireworkHeight - 30);
				break;
			case 2:
				width = MathUtils.random(stageWidth / 2 + 100, stageWidth
						- fireworkWidth - 50);
				height = MathUtils.random(30, stageHeight / 2);
				break;
			case 3:
				width = MathUtils.random(50, stageWidth / 2 - 200);
				height = MathUtils.random(30, stageHeight / 2);
				break;
			default:
				break;
			}
	
			firework.setPosition(width, height);
			// A centre origin makes the scale actions grow from the middle.
			firework.setOrigin(fireworkWidth / 2, fireworkHeight / 2);
	
			stage.addActor(firework);
	
			// These instant actions run at once, so the image is small and invisible while its
			// delay runs.
			firework.addAction(Actions.scaleTo(0.2f, 0.2f));
			firework.addAction(Actions.alpha(0));
			// Staggered by 0.2 s per index, so j = 3 starts at 0.6 s; it grows to full size at 70%
			// alpha over 0.3 s, fades over 0.1 s, and the last action removes it and returns true
			// to finish.
			firework.addAction(Actions.sequence(Actions.delay(j * 0.2f),
											    Actions.parallel(Actions.alpha(0.7f, 0.3f),Actions.scaleTo(1, 1, 0.3f)),
											    Actions.alpha(0, 0.1f),
					new Action() {
						@Override
						public boolean act(float delta) {
							firework.remove();
							return true;
						}
					}));
		}
		
		// Integer division: number = 5 gives 2 of the larger fireworks, each growing over 0.4 s.
		for(int j=0;j<number/2;j++){
			final Image firework = new Image(arrFirework2.random());
		
			fireworkWidth = widths2.random();
			fireworkHeight = fireworkWidth * firework.getHeight()
					/ firework.getWidth();
			firework.setSize(fireworkWidth, fireworkHeight);
	
			float width = 0, height = 0;
			switch (j % 4) {
			case 0:
				width = MathUtils.random(50, stageWidth / 2 - 200);
				height = MathUtils.random(stageHeight / 2, stageHeight
						- fireworkHeight - 30);
				break;
			case 1:
				width = MathUtils.random(stageWidth / 2 + 100, stageWidth
						- fireworkWidth - 50);
				height = MathUtils.random(stageHeight / 2, stageHeight
						- fireworkHeight - 30);
				break;
			case 2:
				width = MathUtils.random(stageWidth / 2 + 100, stageWidth
						- fireworkWidth - 50);
				height = MathUtils.random(30, stageHeight / 2);
				break;
			case 3:
				width = MathUtils.random(50, stageWidth / 2 - 200);
				height = MathUtils.random(30, stageHeight / 2);
				break;
			default:
				break;
			}
	
			firework.setPosition(width, height);
			firework.setOrigin(fireworkWidth / 2, fireworkHeight / 2);
	
			stage.addActor(firework);
	
			firework.addAction(Actions.scaleTo(0.2f, 0.2f));
			firework.addAction(Actions.alpha(0));
			firework.addAction(Actions.sequence(Actions.delay(j * 0.2f),
											    Actions.parallel(Actions.alpha(0.7f, 0.4f),Actions.scaleTo(1, 1, 0.4f)),
											    Actions.alpha(0, 0.1f),
					new Action() {
						@Override
						public boolean act(float delta) {
							firework.remove();
							return true;
						}
					}));
		}
		
		fireMix.setPosition(stageWidth / 2 - fireMix.getWidth() / 2, stageHeight
				/ 2 - fireMix.getHeight() / 2);
		fireMix.setOrigin(fireMix.getWidth() / 2, fireMix.getHeight() / 2);
		// Resets the scale, since the previous call's sequence left the image at 1.5.
		fireMix.setScale(1f);
		stage.addActor(fireMix);
		fireMix.addAction(Actions.alpha(0));
		// Stays invisible for 3.3 s, then turns fully opaque at once, scales to 1.5 over 0.5 s and
		// removes itself.
		fireMix.addAction(Actions.sequence(Actions.delay(3.3f),
						Actions.alpha(1.0f),
						Actions.scaleTo(1.5f, 1.5f, 0.5f),
						new Action() {
							@Override
							public boolean act(float delta) {
								fireMix.remove();
								return true;
							}
						}));
	}
}
