/*
 * Runs a sticker-book screen on a scene2d stage. On each show it builds a background and close
 * button, starts the subject's music, and reads a colon-separated resource file into sticker
 * actors placed relative to the background. When a gift is offered, it also shows a frame holding
 * the gift, which the user drags onto its "off" placeholder. A custom stage tracks the dragged
 * sticker per pointer and either places the gift or slides it back, then plays one of three
 * cycling animations on release. Two timers share the same fields: a help hand that points from
 * the frame to the placeholder, and an auto-fun task that bounces stickers in turn. Placing the
 * gift saves progress and can switch the saved subject.
 */
package com.belviren.coinjunior.screen.game;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.common.Debug;
import com.belviren.coinjunior.common.FirebaseHolding;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.object.GameAtlas;
import com.belviren.coinjunior.object.ProjectileTrajectory;
import com.belviren.coinjunior.object.Sticker;
import com.belviren.coinjunior.screen.main.HomeScreen;
import com.belviren.coinjunior.screen.main.ParentScreen;

import java.util.HashMap;

public class StickerPicture extends ParentScreen {

	/**
	 * Created once in the constructor and reused across visits; show clears its actors each time.
	 */
	private MyStage stage;
	private float stageWidth;
	private float stageHeight;
	
	Music bg_music;
	public static StickerPicture instance;
	Image btnClose, hand, bg;

	Sticker giftOff, gift;
	
	private float bgWidth, bgHeight, frameWidth, frameHeight, frameX, frameY; 
	private float giftOffX, giftOffY, giftOffWidth, giftOffHeight, giftWidth, giftHeight, giftHeightInFrame, giftWidthInFrame, giftInFrameX, giftInFrameY, giftInTouchX, giftInTouchY;
	private Image frame;
	/**
	 * Every texture this screen creates goes through track so that dispose can release it; atlas
	 * regions such as the help hand are not added here.
	 */
	private Array<Texture> textures=new Array<Texture>();

	private Texture track(Texture texture){
		textures.add(texture);
		return texture;
	}
	/**
	 * arrSticker holds the stickers shown in place; arrFun is a shrinking copy used by the
	 * auto-fun task so each sticker bounces once before any repeats.
	 */
	Array<Sticker> arrSticker=new Array<Sticker>(), arrFun;

	/**
	 * Stage size is read once here and used for all later layout.
	 */
	public StickerPicture() {
		stage = new MyStage();
		stageWidth = stage.getWidth();
		stageHeight = stage.getHeight();
	}

	@Override
	public void show() {
		super.show();
		game.firebase.recordScreenSubject(FirebaseHolding.VAL_STICKER_PICTURE, FirebaseHolding.getStickerSubject());
		// Order matters: setBgr sets bgWidth, bgHeight and btnClose, which display needs, and
		// loadResource must fill arrSticker before display positions it.
		stage.clear();

		setBgr();
		playMusic();
		loadResource();
		display();
		
	}
	
	@Override
	public void hide() {
		super.hide();
		// Disposing on hide means each later show rebuilds every actor and texture from scratch.
		dispose();
	}

	@Override
	public void dispose() {
		if (bg_music.isPlaying())
			bg_music.stop();
		// Both timers are cancelled before the actors they use are nulled out.
		taskStickerAutoFun.cancel();
		taskHelp.cancel();
		btnClose=null;
		arrSticker.clear();
		arrSticker=null;
		gift=null;
		giftOff=null;
		frame=null;
		for(int i=0; i<textures.size; i++)
			textures.get(i).dispose();
		textures.clear();
	}
	
	private void setBgr(){
		bg = new Image(track(new Texture(Gdx.files.internal(Sticker.BACKGROUD()))));
		bgWidth=bg.getWidth();
		bgHeight=bg.getHeight();
		// Centres the background; the same left and bottom offsets are reused when placing
		// stickers and the gift placeholder.
		bg.setPosition(stageWidth / 2 - bgWidth / 2, stageHeight / 2 - bgHeight / 2);
		stage.addActor(bg);

		//Button Close
		btnClose = new Image(track(new Texture(Gdx.files.internal("sticker/btn_close.png"))));
		// Keeps the close button 10 units in from the top-right corner of the stage.
		btnClose.setPosition(stageWidth - 10 - btnClose.getWidth(), stageHeight - 10 - btnClose.getHeight());
		stage.addActor(btnClose);

		//Close returns to the home screen
		btnClose.addListener(new ClickListener() { 
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Timers and music stop at once, while the screen switch waits 0.2 s inside an
				// action, so it runs during the stage's own act pass.
				taskStickerAutoFun.cancel();
				taskHelp.cancel();
				if (bg_music.isPlaying())
					bg_music.stop();

				btnClose.addAction(sequence(Actions.delay(0.2f), new Action() {
					@Override
					public boolean act(float delta) {
						game.setScreen(HomeScreen.getInstance());
						return true;
					}
				}));
				game.firebase.showInterstitialHomeBack();
			}
		});
	}

	private void playMusic(){
		// Farm music plays at full volume and forest music at 0.2; for any other subject bg_music
		// keeps whatever value it already held.
		if(Sticker.curSubject== Sticker.ENUM_STICKERS.FARM){
			bg_music = game.sound.bg_farm;
			bg_music.play();
			bg_music.setVolume(1f);
			bg_music.setLooping(true);
		} else if(Sticker.curSubject== Sticker.ENUM_STICKERS.FOREST){
			bg_music = game.sound.bg_forest;
			bg_music.play();
			bg_music.setVolume(0.2f);
			bg_music.setLooping(true);
		}
		game.sound.play_more_earn_more_stickers.play();
	}

	private void loadResource(){
		// Each entry has the form image:imageOff:x:y:sound. A line with fewer than five fields
		// throws ArrayIndexOutOfBoundsException, and a non-numeric x or y throws
		// NumberFormatException.
		String[] lines = Gdx.files.internal(Sticker.RESOURCE_FILE()).readString().split("\\r?\\n");
		arrSticker=new Array<>(Sticker.NUMBER());
		int i=0;
		for(String text : lines){
			if (!"".equals(text.trim())) {
				String[] arr = text.split(":");
				// Entries before index iGift become placed stickers, the entry at iGift becomes
				// the gift, and reading stops after that. For example, with iGift 3, three
				// stickers are shown and the fourth line is the gift. The counter i advances on
				// every line, blank ones included.
				if(i<Sticker.iGift){
					Sticker sticker=new Sticker();
					sticker.imageFile=arr[0];
					sticker.imageFileOff = arr[1];
					sticker.name="";
					sticker.xOrigin = Float.valueOf(arr[2]);
					sticker.yOrigin = Float.valueOf(arr[3]);
					sticker.soundFile =arr[4];
					// Only placed stickers load their image here; the gift's two images are loaded
					// later in drawGift.
					Texture texture = track(new Texture(Sticker.FOLDER()+sticker.imageFile));
					sticker.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
					sticker.setSize(texture.getWidth(), texture.getHeight());
					arrSticker.add(sticker);
				} else if(i==Sticker.iGift){
					gift=new Sticker();
					gift.imageFile=arr[0];
					gift.imageFileOff = arr[1];
					gift.name="";
					gift.xOrigin = Float.valueOf(arr[2]);
					gift.yOrigin = Float.valueOf(arr[3]);
					gift.soundFile =arr[4];
				} else
					break;
			}
			i++;
		}
		initArrStickerForFun();
	}
	
	//Help
	float handWidth=60, handHeight, handX, handY;
	/**
	 * While the frame is missing or hidden (the gift has been dragged out), this task does
	 * nothing. Otherwise it resets the hand over the frame, slides it for 1 s toward the
	 * placeholder, and hides it again.
	 */
	Timer.Task taskHelp = new Timer.Task() {
		@Override
		public void run() {
			if(frame==null)
				return;
			if(!frame.isVisible())
				return;
			hand.setPosition(handX, handY);
			hand.setVisible(true);
			hand.setZIndex(100);
			// moveTo places the hand's lower-left corner, so the hand's top edge ends at the
			// placeholder's vertical centre, 18 units left of its horizontal centre.
			hand.addAction(sequence(moveTo(giftOffX+giftOffWidth/2-18, giftOffY+giftOffHeight/2-handHeight, 1), Actions.run(new Runnable() {
				@Override
				public void run() {
					if(hand!=null){
						hand.clearActions();
						hand.setVisible(false);
					}
				}
			})));
		}
	};
	
	private void help(){
		// A libGDX Timer task that is still scheduled cannot be scheduled again, so it is
		// cancelled first.
		if(taskHelp.isScheduled())
			taskHelp.cancel();
		hand=new Image(GameAtlas.AtlasCommon.findRegion("hand2"));
		// Keeps the region's aspect ratio: a 120×150 region becomes 60×75.
		handHeight=handWidth*hand.getHeight()/hand.getWidth();
		hand.setSize(handWidth, handHeight);
		handX=frameX+frameWidth/2-30;
		handY=frameY+frameHeight/2-handHeight;
		hand.setPosition(handX, handY);
		hand.setVisible(false);
		stage.addActor(hand);

		// The first hint comes after 4 s and then repeats every 7 s.
		Timer.schedule(taskHelp, 4.0f, 7.0f);
	}
	
	private void display(){
		for(final Sticker sticker : arrSticker){
			// yOrigin is measured downward from the background's top to the sticker's top. With
			// bgHeight 600, yOrigin 100 and a height of 50, the sticker's bottom sits 450 above
			// the background's bottom.
			sticker.setPosition(stageWidth / 2 - bgWidth / 2+sticker.xOrigin, 
					stageHeight / 2 - bgHeight / 2+(bgHeight-sticker.yOrigin-sticker.getHeight()));

			stage.addActor(sticker);
			sticker.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					playStickerSound(sticker);
				}
			});
		}
		if(Sticker.showGift){
			drawGift();
			help();
		}
		
		// The first bounce comes after 3 s, then one every 5 s; the isScheduled check avoids
		// scheduling the task twice.
		if(!taskStickerAutoFun.isScheduled()) Timer.schedule(taskStickerAutoFun, 3f, 5f);

		// Keeps the close button above any sticker, which touchDown raises to z-index 100.
		btnClose.setZIndex(101);
	}
	
	/**
	 * The sound is looked up by folder plus file name in the current subject's map; other subjects
	 * play nothing.
	 */
	private void playStickerSound(Sticker sticker){
		if(Sticker.curSubject== Sticker.ENUM_STICKERS.FARM){
			game.sound.arrFarmSticker.get(Sticker.FOLDER()+sticker.soundFile).play();
		} else if(Sticker.curSubject== Sticker.ENUM_STICKERS.FOREST){
			game.sound.arrForestSticker.get(Sticker.FOLDER()+sticker.soundFile).play();
		}
	}
	
	private void drawGift(){
		frame = new Image(track(new Texture(Gdx.files.internal("sticker/khung.png"))));
		// Only two thirds of the frame texture's width is used for layout. Because frameX is
		// computed from that width, the rest of the image extends past the stage's right edge.
		frameWidth=frame.getWidth()*2/3;
		frameHeight=frame.getHeight();
		frameX=stageWidth - frameWidth;
		frameY=stageHeight/2-frameHeight/2;
		frame.setPosition(frameX, frameY);
		stage.addActor(frame);

		// The placeholder is a clone of the gift that shows the "off" image at the gift's own
		// background offsets.
		giftOff=gift.cloneSticker();
		Texture texture = track(new Texture(Sticker.FOLDER()+giftOff.imageFileOff));
		giftOff.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
		giftOff.setSize(texture.getWidth(), texture.getHeight());
		giftOff.setPosition(stageWidth / 2 - bgWidth / 2+giftOff.xOrigin, 
				stageHeight / 2 - bgHeight / 2+(bgHeight-giftOff.yOrigin-giftOff.getHeight()));
		// These bounds are cached because giftOff is nulled once the gift is placed, yet the hand
		// target and the hit test still need them.
		giftOffX=giftOff.getX();
		giftOffY=giftOff.getY();
		giftOffWidth=giftOff.getWidth();
		giftOffHeight=giftOff.getHeight();
		stage.addActor(giftOff);

		Texture texture1 = track(new Texture(Sticker.FOLDER()+gift.imageFile));
		gift.setDrawable(new TextureRegionDrawable(new TextureRegion(texture1)));
		gift.setSize(texture1.getWidth(), texture1.getHeight());
		giftWidth=gift.getWidth();
		giftHeight=gift.getHeight();
		
		// Fits the gift inside the frame with 20 units of total margin. It fits the height when
		// the gift is relatively narrower than the frame and the width otherwise, but never
		// enlarges past natural size. For example, a frame of 200×300 and a gift of 400×300 (ratio
		// 1.33) give a width of 180 and a height of 135.
		float ratio=giftWidth/giftHeight, ratio_frame=frameWidth/frameHeight;
		if(ratio <= ratio_frame){
			giftHeightInFrame=frameHeight-20;
			giftWidthInFrame=ratio*giftHeightInFrame;
			if(giftWidthInFrame > gift.getWidth()){
				giftWidthInFrame=gift.getWidth();
				giftHeightInFrame=gift.getHeight();
			}
		} else if(ratio > ratio_frame){
			giftWidthInFrame=frameWidth-20;
			giftHeightInFrame=giftWidthInFrame/ratio;
			if(giftWidthInFrame > gift.getWidth()){
				giftWidthInFrame=gift.getWidth();
				giftHeightInFrame=gift.getHeight();
			}
		}
		gift.setSize(giftWidthInFrame, giftHeightInFrame);
		giftInFrameX=frame.getX()+frameWidth/2-giftWidthInFrame/2;
		giftInFrameY=frame.getY()+frameHeight/2-giftHeightInFrame/2;
		// The touch position centres the gift's natural size on the frame, so grabbing it enlarges
		// it around the same centre.
		giftInTouchX=frame.getX()+frameWidth/2-giftWidth/2;
		giftInTouchY=frame.getY()+frameHeight/2-giftHeight/2;
		gift.setPosition(giftInFrameX, giftInFrameY);
		stage.addActor(gift);
	}

	/**
	 * Handles only the first pointer; stickers maps that pointer to the sticker being dragged.
	 */
	class MyStage extends Stage {
		private Vector2 tmp = new Vector2();
		private Vector2 pos = new Vector2();
		private Vector2 prev = new Vector2();
		HashMap<Integer, Sticker> stickers = new HashMap<Integer, Sticker>();
		
		public MyStage() {
			super(game.viewport);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
		}
		
		public Vector2 getStageLocation(Actor a) {
	        return a.localToStageCoordinates(new Vector2(0,0));
	    }

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			// Extra fingers are consumed without starting a drag.
			if (pointer > 0) return true;
			
			tmp.set(screenX, screenY);
			tmp.set(this.screenToStageCoordinates(tmp));
			prev.set(tmp);
			
			Actor actor = this.hit(tmp.x, tmp.y, true);
			if(actor!=null && actor instanceof Sticker){
				final Sticker sticker=(Sticker)actor;
				// The placeholder is never dragged, but it is still raised along with any other
				// touched sticker.
				if(sticker!=giftOff){
					if(frame!=null && sticker==gift){
						gift.setSize(giftWidth, giftHeight);
						gift.setPosition(giftInTouchX, giftInTouchY);
					}
					
					pos.set(sticker.getX(), sticker.getY());
					stickers.put(pointer, sticker);
				}
				sticker.setZIndex(100);
				btnClose.setZIndex(101);
			}
			return super.touchDown(screenX, screenY, pointer, button);
		}
		
		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			if (!stickers.containsKey(pointer))
				return super.touchDragged(screenX, screenY, pointer);
			
			Sticker sticker=stickers.get(pointer);

			tmp.set(screenX, screenY);
			tmp.set(this.screenToStageCoordinates(tmp));
			// The new position is the start position plus the touch's total movement. For example,
			// a start of (100,50) with the touch moving from (300,200) to (320,180) gives
			// (120,30).
			sticker.setPosition(pos.x + tmp.x - prev.x, pos.y + tmp.y - prev.y);
			// The frame hides as soon as the gift is outside it, whichever sticker is being
			// dragged.
			if(frame!=null && gift.stickerOutFrame(frameX, frameY, frameWidth, frameHeight)){
				frame.setVisible(false);
			}
			return super.touchDragged(screenX, screenY, pointer);
		}
		
		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			if (!stickers.containsKey(pointer)){
				return super.touchUp(screenX, screenY, pointer, button);
			}
			final Sticker sticker=stickers.get(pointer);
			if(frame!=null && sticker==gift){
				if(gift.hitGiftOff(giftOffX, giftOffY, giftOffWidth, giftOffHeight)){
					// Nulling giftOff and frame turns off every later frame check, the help task
					// and the fitting logic. Incrementing iGift and saving make the gift a normal
					// sticker from now on, and the code then falls through to the release
					// animation.
					giftOff.setVisible(false);
					giftOff=null;
					
					frame.setVisible(false);
					frame=null;
					
					gift.setPosition(giftOffX, giftOffY);
					Sticker.iGift++;
					arrSticker.add(gift);
					arrFun.add(gift);
					saveSubjectInfo();
					playStickerSound(gift);
					// Rescheduled here so the new sticker joins the bounce pool with a fresh 3 s
					// delay.
					taskStickerAutoFun.cancel();
					Timer.schedule(taskStickerAutoFun, 3f, 5f);

					gift.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							playStickerSound(gift);
						}
					});
				} else{
					// On a miss the gift shrinks back and slides into the frame over 0.3 s while
					// the frame fades in; a sound plays at 0.2 s. The early return skips the
					// release animation.
					gift.setSize(giftWidthInFrame, giftHeightInFrame);
					frame.setVisible(true);
					frame.addAction(alpha(0));
					gift.addAction(parallel(sequence(delay(0.2f), Actions.run(new Runnable() {
						@Override
						public void run() {
							game.sound.string_back.play();
						}
					})), moveTo(giftInFrameX, giftInFrameY, 0.3f)));
					frame.addAction(alpha(1, 0.3f));
					
					taskHelp.cancel();
					Timer.schedule(taskHelp, 4.0f, 7.0f);
					if(sticker==gift){
						stickers.remove(pointer);
						return super.touchUp(screenX, screenY, pointer, button);
					}
				}
			}
			
			// The action value is shared by all stickers and moves 0→1→2→0 on each release: a
			// vertical bounce, a pulse, then a shake. Each also fires a projectile effect from the
			// sticker's centre.
			switch (action) {
			case 0:
				new ProjectileTrajectory(stage, 3).fireInSticker(sticker.getX()+sticker.getWidth()/2, sticker.getY()+sticker.getHeight()/2, 13);
				// Six moves up and six down, so the sticker ends where it started, after 1.9 s.
				sticker.addAction(sequence(
						Actions.moveBy(0f, 30f, 0.2f), 
						Actions.moveBy(0f, -30f, 0.2f),
						Actions.moveBy(0f, 30f, 0.2f),
						Actions.moveBy(0f, -30f, 0.2f),
						Actions.moveBy(0f, 30f, 0.2f),
						Actions.moveBy(0f, -30f, 0.2f),
						Actions.moveBy(0f, 30f, 0.2f),
						Actions.moveBy(0f, -30f, 0.1f),
						Actions.moveBy(0f, 30f, 0.1f),
						Actions.moveBy(0f, -30f, 0.1f),
						Actions.moveBy(0f, 30f, 0.1f),
						Actions.moveBy(0f, -30f, 0.1f)));
				action=1;
				break;
			case 1:
				new ProjectileTrajectory(stage, 3).fireInSticker(sticker.getX()+sticker.getWidth()/2, sticker.getY()+sticker.getHeight()/2, 13);
				// Setting the origin to the centre makes the pulse grow around the middle instead
				// of the lower-left corner.
				sticker.setOrigin(sticker.getWidth()/2, sticker.getHeight()/2);
				sticker.addAction(sequence(
						Actions.scaleTo(1.2f, 1.2f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f),
						Actions.scaleTo(1.2f, 1.2f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f),
						Actions.scaleTo(1.2f, 1.2f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f),
						Actions.scaleTo(1.2f, 1.2f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f),
						Actions.scaleTo(1.2f, 1.2f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.2f)));
				action=2;
				break;
			case 2:
				new ProjectileTrajectory(stage, 3).fireInSticker(sticker.getX()+sticker.getWidth()/2, sticker.getY()+sticker.getHeight()/2, 13);
				sticker.addAction(sequence(
					    Actions.moveBy(16f, 0f, 0.05f),
					    Actions.moveBy(-32f, 0f, 0.05f),
					    Actions.moveBy(16f, 0f, 0.05f),
					    
					    Actions.moveBy(0f, 16f, 0.05f),
					    Actions.moveBy(0f, -32f, 0.05f),
					    Actions.moveBy(0f, 16f, 0.05f),

					    Actions.moveBy(16f, 16f, 0.05f),
					    Actions.moveBy(-32f, -32f, 0.05f),
					    Actions.moveBy(16f, 16f, 0.05f),

					    Actions.moveBy(-16f, 0f, 0.05f),
					    Actions.moveBy(32f, 0f, 0.05f),
					    Actions.moveBy(-16f, 0f, 0.05f),
					    
					    Actions.moveBy(0f, -16f, 0.05f),
					    Actions.moveBy(0f, 32f, 0.05f),
					    Actions.moveBy(0f, -16f, 0.05f),
					    
					    Actions.moveBy(-16f, 16f, 0.05f),
					    Actions.moveBy(32f, -32f, 0.05f),
					    Actions.moveBy(-16f, 16f, 0.05f),
					    
					    Actions.moveBy(16f, -16f, 0.05f),
					    Actions.moveBy(-32f, 0f, 0.05f),
					    Actions.moveBy(0f, 32f, 0.05f),
					    Actions.moveBy(32f, 0f, 0.05f),
					    Actions.moveBy(0f, -32f, 0.05f),
					    
					    Actions.moveBy(-16f, 16f, 0.05f),
					    Actions.moveBy(16f, -16f, 0.05f),
					    Actions.moveBy(-32f, 0f, 0.05f),
					    Actions.moveBy(0f, 32f, 0.05f),
					    Actions.moveBy(32f, 0f, 0.05f),
					    Actions.moveBy(0f, -32f, 0.05f),
					    Actions.moveBy(-16f, 16f, 0.05f),
					    
					    Actions.moveBy(16f, -16f, 0.05f),
					    Actions.moveBy(-32f, 0f, 0.05f),
					    Actions.moveBy(0f, 32f, 0.05f),
					    Actions.moveBy(32f, 0f, 0.05f),
					    Actions.moveBy(0f, -32f, 0.05f),
					    Actions.moveBy(-16f, 16f, 0.05f),
					    
					    Actions.moveBy(16f, -16f, 0.05f),
					    Actions.moveBy(-32f, 0f, 0.05f),
					    Actions.moveBy(0f, 32f, 0.05f),
					    Actions.moveBy(32f, 0f, 0.05f),
					    Actions.moveBy(0f, -32f, 0.05f),
					    Actions.moveBy(-16f, 16f, 0.05f)
				));
				action=0;
				break;
			default:
				break;
			}

			// Removing the mapping lets later events on this pointer pass straight to the default
			// stage handling.
			stickers.remove(pointer);
			return super.touchUp(screenX, screenY, pointer, button);
		}
	}

	int action=0;
	/**
	 * Saves the current subject with the new gift index. Once iGift passes the last index, it
	 * instead saves the other subject.
	 */
	private void saveSubjectInfo(){
		int indexSubject=Sticker.indexSubject;
		String curSubject=Sticker.curSubject.toString();
		int iGift=Sticker.iGift;
		Settings.saveStickerSubjectInfo(indexSubject, curSubject, iGift);
		
		if(Sticker.iGift>Sticker.NUMBER()-1){
			Preferences prefs = Gdx.app.getPreferences(Settings.CoinJuniorSticker);  
			// Stored gift indexes are raised to at least the start count from
			// getNumberStickerStart. For example, farm completes, forest is stored at 2 and the
			// start count is 5: if FOREST.NUMBER() is 10, forest is saved with iGift 5; if it is 5
			// or less, resetAll is used instead.
			int farmGiftIndex=prefs.getInteger(Settings.PREF_FARM_STICKER_GIFT_INDEX, 0);
			int forestGiftIndex=prefs.getInteger(Settings.PREF_FOREST_STICKER_GIFT_INDEX, 0);
			if(farmGiftIndex<game.firebase.getNumberStickerStart())
				farmGiftIndex=game.firebase.getNumberStickerStart();
			if(forestGiftIndex<game.firebase.getNumberStickerStart())
				forestGiftIndex=game.firebase.getNumberStickerStart();
			
			boolean resetAll=false;
			switch (Sticker.curSubject) {
			case FARM:{
				curSubject= Sticker.ENUM_STICKERS.FOREST.toString();
				if(forestGiftIndex>=Sticker.ENUM_STICKERS.FOREST.NUMBER()){
					resetAll=true;
					indexSubject=Sticker.INDEX_FOREST;
				} else{
					iGift=forestGiftIndex;
					indexSubject=Sticker.INDEX_FOREST;
				}
				break;
			}
			case FOREST:{
				curSubject= Sticker.ENUM_STICKERS.FARM.toString();
				if(farmGiftIndex>=Sticker.ENUM_STICKERS.FARM.NUMBER()){
					resetAll=true;
					indexSubject=Sticker.INDEX_FARM;
				} else{
					iGift=farmGiftIndex;
					indexSubject=Sticker.INDEX_FARM;
				}
				break;
			}
			// Any subject other than FARM or FOREST switches to FARM, the same as FOREST does.
			default:{
				curSubject= Sticker.ENUM_STICKERS.FARM.toString();
				if(farmGiftIndex>=Sticker.ENUM_STICKERS.FARM.NUMBER()){
					resetAll=true;
					indexSubject=Sticker.INDEX_FARM;
				} else{
					iGift=farmGiftIndex;
					indexSubject=Sticker.INDEX_FARM;
				}
				break;
			}
			}
			if(resetAll)
				Settings.resetStickerSubjects(indexSubject, curSubject);
			else
				Settings.saveStickerSubjectInfo(indexSubject, curSubject, iGift);
		}
		
		// After a switch, the logs show the new subject's values, not the ones just completed.
		Debug.log("indexSubject="+indexSubject);
		Debug.log("curSubject="+curSubject);
		Debug.log("iGift="+iGift);
	}
	
	Timer.Task taskStickerAutoFun=new Timer.Task(){
		@Override
		public void run() {
			// Bouncing waits until there is no frame, meaning no gift was offered or it has
			// already been placed.
			if(arrFun.size > 0 && frame==null){
				stickerAutoFun();
			}
		}
	};
	
	/**
	 * Each run removes a random sticker from the pool and refills it once empty, so every sticker
	 * bounces once per round. The ten 20-unit moves cancel out over 2 s.
	 */
	private void stickerAutoFun(){
		final Sticker sticker=arrFun.random();
		sticker.addAction(sequence(
				Actions.moveBy(0f, 20, 0.2f),
				Actions.moveBy(0f, -20, 0.2f),
				Actions.moveBy(0f, 20, 0.2f),
				Actions.moveBy(0f, -20, 0.2f),
				Actions.moveBy(0f, 20, 0.2f),
				Actions.moveBy(0f, -20, 0.2f),
				Actions.moveBy(0f, 20, 0.2f),
				Actions.moveBy(0f, -20, 0.2f),
				Actions.moveBy(0f, 20, 0.2f),
				Actions.moveBy(0f, -20, 0.2f)
		));
		playStickerSound(sticker);
		arrFun.removeValue(sticker, true);
		if(arrFun.size==0)
			initArrStickerForFun();
	}
	
	private void initArrStickerForFun(){
		// A new Array is built so that removing entries from the pool leaves arrSticker untouched.
		arrFun=new Array<>(arrSticker.size);
		for(int i=0; i<arrSticker.size; i++)
			arrFun.add(arrSticker.get(i));
	}
	
	@Override
	public Stage getStage() {
		return stage;
	}

	/**
	 * Created on the first call and reused afterwards; because hide disposes the content, show
	 * rebuilds it each time.
	 */
	public static Screen getInstance() {
		if (instance == null)
			instance = new StickerPicture();
		return instance;
	}
	
	@Override
	protected void onBackKeyPress() {
		super.onBackKeyPress();
	}
}
