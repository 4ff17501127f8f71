/*
 * A scene2d group that shows a rate/share popup over a dimmed full-screen backdrop; its actors and
 * textures are created only when drawRatingMenu runs. The panel and its two option images start
 * one panel-width past the right edge and slide in over 0.2 s, while the close button fades in
 * over 0.3 s. Every texture created passes through track, so closing the popup can remove the
 * group and dispose them all. Tapping rate or share logs a Firebase action, plays a click, pulses
 * the image, and then calls the platform action.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.FirebaseHolding;

public class PopupRating extends Group {
	MyGame game;
	Image fnRating, bgPopup, btnRating, fnShare;
	/**
	 * Textures owned by this popup. They are disposed and cleared when the close button is
	 * clicked.
	 */
	private final Array<Texture> textures = new Array<Texture>();

	/**
	 * Returns its argument unchanged, so a texture can be recorded inside the expression that uses
	 * it.
	 */
	private Texture track(Texture t) {
		textures.add(t);
		return t;
	}

	public PopupRating(MyGame g) {
		game = g;
	}

	/**
	 * Each call loads and tracks a new set of textures and adds a new set of actors to the group.
	 */
	public void drawRatingMenu() {

		setSize(game.assumeWidth, game.assumeHeight);
		// The nine-patch keeps 8-pixel borders and stretches its centre to cover the whole assumed
		// screen.
		Image bg = new Image(new NinePatch(track(new Texture(
				Gdx.files.internal("other_tinified/bg_black_70.png"))), 8, 8, 8, 8));
		bg.setSize(game.assumeWidth, game.assumeHeight);
		bg.setPosition(0, 0);

		addActor(bg);
		btnRating = new Image(track(new Texture(
				Gdx.files.internal("rate_share/btn_rate.png"))));
		bgPopup = new Image(track(new Texture(
				Gdx.files.internal("rate_share/bg_rate.png"))));
		fnRating = new Image(track(new Texture(
				Gdx.files.internal("rate_share/rate_app.png"))));
		fnShare = new Image(track(new Texture(
				Gdx.files.internal("rate_share/share_friend.png"))));
		float offsetX = bgPopup.getWidth();
		// The close button sits 10 px from the right edge and 7 px from the bottom, and starts
		// fully transparent.
		btnRating.setPosition(game.assumeWidth - btnRating.getWidth() - 10, 7);
		btnRating.addAction(Actions.alpha(0f));
		// The start x equals assumeWidth, so the panel begins just off the right edge. For
		// example, with assumeWidth 800 and a panel 300 wide, x starts at 800 and moveBy(-300)
		// leaves it at 500, flush with the right edge. The panel sits just above the close button.
		bgPopup.setPosition(game.assumeWidth + offsetX - bgPopup.getWidth(),
				btnRating.getHeight() + 7);
		// Rate is placed above the panel's vertical middle and share below it, both 40 px in from
		// the panel's left edge.
		fnRating.setPosition(bgPopup.getX() + 40, bgPopup.getY() + 5f + bgPopup.getHeight() / 2f + 30);
		fnShare.setPosition(bgPopup.getX() + 40, bgPopup.getY() + 10f + bgPopup.getHeight() / 2f - 30 - fnShare.getHeight());
		// Centred origins make the later scale pulse grow from the middle of each image.
		fnRating.setOrigin(fnRating.getWidth() / 2f, fnRating.getHeight() / 2f);
		fnShare.setOrigin(fnShare.getWidth() / 2f, fnShare.getHeight() / 2f);
		// Actors draw in the order they are added, so the panel is behind the button and both
		// option images.
		addActor(bgPopup);
		addActor(btnRating);
		addActor(fnRating);
		addActor(fnShare);

		// All three moves use the same offset and duration, so the option images stay aligned with
		// the panel while it slides.
		bgPopup.addAction(Actions.moveBy(-offsetX, 0, 0.2f));
		fnRating.addAction(Actions.moveBy(-offsetX, 0,
				0.2f));
		fnShare.addAction(Actions.moveBy(-offsetX, 0,
				0.2f));
		btnRating.addAction(Actions.alpha(1f, 0.3f));

		btnRating.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The group is removed before its textures are disposed, and the list is cleared
				// so the same textures are never disposed twice.
				PopupRating.this.remove();
				for (int i = 0; i < textures.size; i++) {
					textures.get(i).dispose();
				}
				textures.clear();
			}
		});

		fnRating.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.firebase.recordHomeUserAction(FirebaseHolding.VAL_HOME_RATE_APP);
				// Further taps are blocked until the pulse's final action turns touch back on.
				fnRating.setTouchable(Touchable.disabled);
				game.sound.button_click.play();
				fnRating.addAction(Actions.sequence(
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.1f), new Action() {
							@Override
							public boolean act(float dt) {
								fnRating.setTouchable(Touchable.enabled);
								// showRate is called only when running on Android.
								if (Gdx.app.getType() == Application.ApplicationType.Android) {
									game.action.showRate();
								} else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
								}

								// Returning true tells the sequence this action has finished, so
								// it runs only once.
								return true;
							}
						}));
			}
		});

		fnShare.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.firebase.recordHomeUserAction(FirebaseHolding.VAL_HOME_SHARE);
				fnShare.setTouchable(Touchable.disabled);
				game.sound.button_click.play();
				fnShare.addAction(Actions.sequence(
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.1f), new Action() {
							@Override
							public boolean act(float dt) {
								fnShare.setTouchable(Touchable.enabled);
								// Runs once the pulse has finished, after touch has been turned
								// back on.
								game.action.shareApp();

								return true;
							}
						}));
			}
		});
	}
}
