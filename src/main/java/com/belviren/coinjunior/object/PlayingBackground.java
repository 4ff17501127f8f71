/*
 * Builds the play-screen backdrop from regions of the shared play atlas and draws it each frame: a
 * sky image stretched to the screen, then a parallax scene made of three scrolling layers and 25
 * placed objects. getInstance creates one shared instance on first use. The constructor fetches
 * the game singleton before running init, because init reads the game's assumed width and height.
 * drawBackground draws the sky in its own batch pass, then hands the frame delta and the isMoving
 * flag to the scene's render.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.parallaxbackground.ParallaxBackgroundScene2d;
import com.belviren.coinjunior.parallaxbackground.ParallaxLayer;
import com.belviren.coinjunior.parallaxbackground.ParallaxObject;

public class PlayingBackground {

	/**
	 * Shared instance that getInstance sets on its first call. Because the field is public, other
	 * code can also replace it or set it back to null, and the next getInstance call then builds a
	 * new one.
	 */
	public static PlayingBackground instance;
	public ParallaxBackgroundScene2d bgScrPlay;
	/**
	 * Passed to the parallax scene's render on every drawBackground call. Each init sets it back
	 * to false.
	 */
	public boolean isMoving;

	/**
	 * Drawn on its own, behind the parallax scene, and stretched to the viewport's screen size.
	 */
	public TextureRegion bg_1sky;

	private MyGame game;

	/**
	 * game must be assigned before init runs, since init passes game.assumeWidth and
	 * game.assumeHeight to the parallax scene.
	 */
	public PlayingBackground() {
		game = MyGame.getInstance();
		init();
	}

	/**
	 * Can be called again to rebuild the backdrop: it resets isMoving and replaces bgScrPlay with
	 * a new scene, looking every region up again by name.
	 */
	public void init() {
		isMoving = false;
		Array<TextureRegion> farForests = new Array<TextureRegion>(1);
		Array<TextureRegion> nearForests = new Array<TextureRegion>(1);
		Array<TextureRegion> grasses = new Array<TextureRegion>(1);
		Array<TextureRegion> trees = new Array<TextureRegion>(4);
		Array<TextureRegion> bigMountains = new Array<TextureRegion>(1);
		Array<TextureRegion> mountains = new Array<TextureRegion>(1);
		Array<TextureRegion> frontTrees = new Array<TextureRegion>(3);

		farForests.add(GameAtlas.AtlasScrPlay.findRegion("bg_2forest_far"));
		nearForests.add(GameAtlas.AtlasScrPlay
				.findRegion("bg_3forest_near"));
		grasses.add(GameAtlas.AtlasScrPlay.findRegion("bg_10_grass"));
		frontTrees.add(GameAtlas.AtlasScrPlay.findRegion("bg_8pinktree_B"));
		frontTrees.add(GameAtlas.AtlasScrPlay.findRegion("bg_4_tree"));
		frontTrees.add(GameAtlas.AtlasScrPlay.findRegion("bg_4_tree_R"));
		mountains.add(GameAtlas.AtlasScrPlay.findRegion("bg_5mT"));
		bigMountains.add(GameAtlas.AtlasScrPlay.findRegion("bg_6BmT"));
		trees.add(GameAtlas.AtlasScrPlay.findRegion("bg_7tree"));
		trees.add(GameAtlas.AtlasScrPlay.findRegion("bg_8pinktree"));
		trees.add(GameAtlas.AtlasScrPlay.findRegion("bg_9_greentree"));
		trees.add(GameAtlas.AtlasScrPlay.findRegion("bg_9_greentree_R"));

		bg_1sky = GameAtlas.AtlasScrPlay.findRegion("bg_1sky");

		// placing objects data
		Vector2 speed = new Vector2(0.8f, 0f);
		// Regions for the placed objects are looked up again here as AtlasRegion locals, so each
		// region can be reused by several objects below.
		TextureAtlas.AtlasRegion bg_4_tree = GameAtlas.AtlasScrPlay
				.findRegion("bg_4_tree");
		TextureAtlas.AtlasRegion bg_4_tree_R = GameAtlas.AtlasScrPlay
				.findRegion("bg_4_tree_R");
		TextureAtlas.AtlasRegion bg_5mT = GameAtlas.AtlasScrPlay
				.findRegion("bg_5mT");
		TextureAtlas.AtlasRegion bg_6BmT = GameAtlas.AtlasScrPlay
				.findRegion("bg_6BmT");
		TextureAtlas.AtlasRegion bg_7tree = GameAtlas.AtlasScrPlay
				.findRegion("bg_7tree");
		TextureAtlas.AtlasRegion bg_8pinktree = GameAtlas.AtlasScrPlay
				.findRegion("bg_8pinktree");
		TextureAtlas.AtlasRegion bg_8pinktree_B = GameAtlas.AtlasScrPlay
				.findRegion("bg_8pinktree_B");
		TextureAtlas.AtlasRegion bg_9_greentree = GameAtlas.AtlasScrPlay
				.findRegion("bg_9_greentree");
		TextureAtlas.AtlasRegion bg_9_greentree_R = GameAtlas.AtlasScrPlay
				.findRegion("bg_9_greentree_R");
		// All 25 slots from 0 to 24 are filled. Every object receives the same speed Vector2
		// instance, whose x of 0.8 equals the grass layer's factor. Each object starts at y 0 at a
		// fixed x, ranging from 93 to 3620.
		ParallaxObject[] objs = new ParallaxObject[25];
		objs[0] = new ParallaxObject(bg_4_tree, speed, new Vector2(300, 0),
				new Vector2(0, 0));
		objs[1] = new ParallaxObject(bg_4_tree, speed, new Vector2(1866, 0),
				new Vector2(0, 0));
		objs[2] = new ParallaxObject(bg_4_tree, speed, new Vector2(2419, 0),
				new Vector2(0, 0));
		objs[3] = new ParallaxObject(bg_4_tree, speed, new Vector2(3138, 0),
				new Vector2(0, 0));

		objs[4] = new ParallaxObject(bg_5mT, speed, new Vector2(360, 0),
				new Vector2(0, 0));
		objs[5] = new ParallaxObject(bg_5mT, speed, new Vector2(1140, 0),
				new Vector2(0, 0));
		objs[6] = new ParallaxObject(bg_5mT, speed, new Vector2(2180, 0),
				new Vector2(0, 0));
		objs[7] = new ParallaxObject(bg_5mT, speed, new Vector2(2800, 0),
				new Vector2(0, 0));

		objs[8] = new ParallaxObject(bg_6BmT, speed, new Vector2(750, 0),
				new Vector2(0, 0));
		objs[9] = new ParallaxObject(bg_6BmT, speed, new Vector2(1437, 0),
				new Vector2(0, 0));
		objs[10] = new ParallaxObject(bg_6BmT, speed, new Vector2(2479, 0),
				new Vector2(0, 0));

		objs[11] = new ParallaxObject(bg_7tree, speed, new Vector2(93, 0),
				new Vector2(0, 0));
		objs[12] = new ParallaxObject(bg_7tree, speed, new Vector2(891, 0),
				new Vector2(0, 0));
		objs[13] = new ParallaxObject(bg_7tree, speed, new Vector2(1515, 0),
				new Vector2(0, 0));
		objs[14] = new ParallaxObject(bg_7tree, speed, new Vector2(2593, 0),
				new Vector2(0, 0));
		objs[15] = new ParallaxObject(bg_7tree, speed, new Vector2(3620, 0),
				new Vector2(0, 0));

		objs[16] = new ParallaxObject(bg_8pinktree_B, speed, new Vector2(106, 0),
				new Vector2(0, 0));
		// Only objects 17, 18, 22 and 24 use the five-argument constructor with an extra (0.5,
		// 0.5) vector. The rest use the four-argument form.
		objs[17] = new ParallaxObject(bg_9_greentree, speed, new Vector2(543, 0),
				new Vector2(0, 0), new Vector2(0.5f, 0.5f));
		objs[18] = new ParallaxObject(bg_8pinktree, speed, new Vector2(730, 0),
				new Vector2(0, 0), new Vector2(0.5f, 0.5f));
		objs[19] = new ParallaxObject(bg_9_greentree, speed, new Vector2(1092, 0),
				new Vector2(0, 0));
		objs[20] = new ParallaxObject(bg_8pinktree, speed, new Vector2(1645, 0),
				new Vector2(0, 0));
		objs[21] = new ParallaxObject(bg_9_greentree, speed, new Vector2(2065, 0),
				new Vector2(0, 0));
		objs[22] = new ParallaxObject(bg_9_greentree_R, speed,
				new Vector2(2332, 0), new Vector2(0, 0), new Vector2(0.5f, 0.5f));
		objs[23] = new ParallaxObject(bg_8pinktree_B, speed, new Vector2(2772, 0),
				new Vector2(0, 0));
		objs[24] = new ParallaxObject(bg_9_greentree_R, speed,
				new Vector2(3442, 0), new Vector2(0, 0), new Vector2(0.5f, 0.5f));

		// Layers are listed from back to front with x factors of 0.2, 0.4 and 0.8, so the farther
		// forest gets the smallest factor. The scene also receives the assumed game size and a
		// (260, 0) vector.
		bgScrPlay = new ParallaxBackgroundScene2d(new ParallaxLayer[] {
				new ParallaxLayer(GameAtlas.AtlasScrPlay.findRegion("bg_2forest_far"), new Vector2(0.2f,
						0), new Vector2(0, 0)),
				new ParallaxLayer(GameAtlas.AtlasScrPlay
						.findRegion("bg_3forest_near"), new Vector2(0.4f, 0),
						new Vector2(0, 0)),
				new ParallaxLayer(GameAtlas.AtlasScrPlay.findRegion("bg_10_grass"), new Vector2(0.8f, 0),
						new Vector2(0, 0)) }, objs, game.assumeWidth,
				game.assumeHeight, new Vector2(260, 0));
	}

	/**
	 * Calls begin and end on the batch itself, so the caller must not already have the batch
	 * begun; libGDX's SpriteBatch throws if begin is called while drawing. The sky uses the
	 * viewport's screen size rather than the assumed game size.
	 */
	public void drawBackground(SpriteBatch batch) {
		batch.begin();
		batch.draw(bg_1sky, 0, 0, game.viewport.getScreenWidth(), game.viewport.getScreenHeight());
		batch.end();


		batch.begin();
		bgScrPlay.render(Gdx.graphics.getDeltaTime(), isMoving);
		batch.end();
	}

	/**
	 * The first call builds the backdrop from GameAtlas.AtlasScrPlay, so that atlas has to be set
	 * before this is called.
	 */
	public static PlayingBackground getInstance() {
		if (instance == null)
			instance = new PlayingBackground();
		return instance;
	}

}
