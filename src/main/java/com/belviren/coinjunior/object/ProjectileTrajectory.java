/*
 * Sprays star images from a point along randomized ballistic arcs on a scene2d stage. The
 * constructor picks a texture set by typeItem. The three fire methods differ only in star count,
 * star size and launch ranges. For each star, a Controller draws a random power and angle, a
 * ProjectileEquation turns them into a position at step t, and a libGDX Timer task advances t by 1
 * every 0.3 s, tweening the star toward the next point. Each star's step counter is kept in an
 * array local to the call and captured by its task.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

public class ProjectileTrajectory {
	
	/**
	 * Textures loaded through StarBunch.loadTexture. Each star uses one picked at random.
	 */
	Array<Texture> stars;
	/**
	 * These fields are overwritten on every call. The scheduled tasks read the captured local
	 * array instead, so overlapping calls keep separate counters.
	 */
	Array<Float> standardTimes;
	Array<Float> bunchTimes;
	Array<Float> stickerTimes;
	float starWidth, starHeight;
	Stage stage;

	public ProjectileTrajectory(Stage stage, int typeItem) {
		this.stage = stage;
		stars = new Array<Texture>();
		
		// Types 1 and 2 load two textures, type 3 loads four, and any other value loads all
		// fourteen.
		switch (typeItem) {
		case 1:
			stars.add(StarBunch.loadTexture("items_tinified/star_2.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_5.png"));
			break;
		case 2:
			stars.add(StarBunch.loadTexture("items_tinified/star_1.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_6.png"));
			break;
		case 3:
			stars.add(StarBunch.loadTexture("items_tinified/star_5.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_2.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_6.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_8.png"));
			break;
		
		default:
			stars.add(StarBunch.loadTexture("items_tinified/star_1.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_2.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_3.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_4.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_5.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_6.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_7.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_8.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_9.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_10.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_11.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_12.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_13.png"));
			stars.add(StarBunch.loadTexture("items_tinified/star_14.png"));
			break;
		}
	
	}

	/**
	 * Always returns 0. Stars are sized 36 by 36.
	 */
	public float fireInStandard(float x, float y) {
		// fires ten stars along random trajectories.
		final Array<Float> times = standardTimes = new Array<Float>(10);
		starWidth = 36;
		starHeight = 36;
		for (int i = 0; i < 10; i++) {
			standardTimes.add(1f);
		}

		// x y: initial coordinate.
		for (int i = 0; i < 10; i++) {
			final Image star = new Image(stars.random());
			star.setSize(starWidth, starHeight);
			star.setPosition(x, y);
			stage.addActor(star);
			final Controller controller = new Controller();
			final ProjectileEquation equation = new ProjectileEquation();
			// The velocity is set to (power, 0) and then rotated counter-clockwise by angle
			// degrees. For example, power 100 at 90 degrees gives (0, 100).
			equation.startVelocity.set(controller.power, 0);
			equation.startVelocity.rotate(controller.angle);
			equation.gravity = -10f;
			equation.startPoint.x = x;
			equation.startPoint.y = y;
			standardTimes.set(i, 1f);

			final int index = i;
			// Arguments are a delay of 0, an interval of 0.3 s and a repeat count of 15, so the
			// task runs 16 times. The counter starts at 1, and each run tweens to t and then adds
			// 1. The 16th run tweens toward t = 16, the counter becomes 17, and the star is
			// removed. The 0.3 s tween matches the interval, so the steps join into continuous
			// motion.
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					star.addAction(Actions.moveTo(
							equation.getX(times.get(index)),
							equation.getY(times.get(index)), 0.3f));
					times.set(index, times.get(index) + 1f);
					if (times.get(index) == 17) {
						star.remove();
					}
				}
			}, 0f, 0.3f, 15);
		}

		return 0f;
	}

	/**
	 * coins sets both the star count and the array capacity. Zero fires nothing, and a negative
	 * value fails when the Array is allocated.
	 */
	public float fireInBunch(float x, float y, int coins) {
		/** fires the given number of stars along random trajectories.
		 */
		final Array<Float> times = bunchTimes = new Array<Float>(coins);
		starWidth = 32;
		starHeight = 32;
		for (int i = 0; i < coins; i++) {
			bunchTimes.add(1f);
		}

		for (int i = 0; i < coins; i++) {
			final Image star = new Image(stars.random());
			star.setSize(starWidth, starHeight);
			star.setPosition(x, y);
			stage.addActor(star);
			final Controller controller = new Controller();
			final ProjectileEquation equation = new ProjectileEquation();
			equation.startVelocity.set(controller.power, 0);
			equation.startVelocity.rotate(controller.angle);
			equation.gravity = -10f;
			equation.startPoint.x = x;
			equation.startPoint.y = y;
			bunchTimes.set(i, 1f);

			final int index = i;
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					star.addAction(Actions.moveTo(
							equation.getX(times.get(index)),
							equation.getY(times.get(index)), 0.3f));
					times.set(index, times.get(index) + 1f);
					if (times.get(index) == 17) {
						star.remove();
					}
				}
			}, 0f, 0.3f,15);
		}

		return 0f;
	}

	/**
	 * type is used as the star count. The launch ranges here are power 20 to 70 and angle -180 to
	 * 180, so stars can fly in any direction, including downward.
	 */
	public float fireInSticker(float x, float y, int type) {
		final Array<Float> times = stickerTimes = new Array<Float>(type);
		starWidth = 32;
		starHeight = 32;

		for (int i = 0; i < type; i++) {
			stickerTimes.add(1f);
		}

		// x y: initial coordinate.
		for (int i = 0; i < type; i++) {
			final Image star = new Image(stars.random());
			star.setSize(starWidth, starHeight);
			star.setPosition(x, y);
			stage.addActor(star);
			final Controller controller = new Controller(20, 70, -180, 180);
			final ProjectileEquation equation = new ProjectileEquation();
			equation.startVelocity.set(controller.power, 0);
			equation.startVelocity.rotate(controller.angle);
			equation.gravity = -10f;
			equation.startPoint.x = x;
			equation.startPoint.y = y;
			stickerTimes.set(i, 1f);

			final int index = i;
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					star.addAction(Actions.moveTo(
							equation.getX(times.get(index)),
							equation.getY(times.get(index)), 0.3f));
					times.set(index, times.get(index) + 1f);
					if (times.get(index) == 17) {
						star.remove();
					}
				}
			}, 0f, 0.3f, 15);
		}

		return 0f;
	}

	/**
	 * The field defaults are overwritten by both constructors.
	 */
	public class Controller {
		// Launch power
		public float power = 100;
		// Launch angle in degrees
		public float angle = 70;

		public Controller() {
			// Power ranges from 100 to 130 and angle from 20 to 160 degrees, so every default
			// launch starts with an upward component.
			power = MathUtils.random(100, 130f);
			angle = MathUtils.random(20f, 160f);
		}

		public Controller(float powerMin, float powerMax, float angleMin,
				float angleMax) {
			power = MathUtils.random(powerMin, powerMax);
			angle = MathUtils.random(angleMin, angleMax);
		}
	}

	/**
	 * Position at step t: x moves linearly and y follows a parabola. For example, with velocity
	 * (0, 100) and gravity -10, t = 2 gives y = -20 + 200 = start + 180, and x stays at the start.
	 */
	class ProjectileEquation {
		public float gravity;
		public Vector2 startVelocity = new Vector2();
		public Vector2 startPoint = new Vector2();

		public float getX(float t) {
			return (startVelocity.x * t) + startPoint.x;
		}

		public float getY(float t) {
			return (gravity * 0.5f * t * t) + (startVelocity.y * t)
					+ startPoint.y;
		}
	}
}
