/*
 * Animates a bear mascot drawn with a SpriteBatch. The constructor loads four frame animations
 * from the bear atlas and scales them to the screen height. drawBear is called every render: it
 * picks a frame for the current statusBear and then advances elapsedTime by the frame delta. The
 * timed states (happy, sad and the walking variants) return to the normal looping state once a set
 * number of frames has passed. Each setter restarts elapsedTime and switches the state.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.belviren.coinjunior.MyGame;

public class Bear {
	public static Bear instance;
	private MyGame game;
	
	public Animation<TextureRegion> animBearNormal, animBearHappy, animBearWalking,animBearSad;
	public float bearHeight, bearWidth;
	float bearRate;
	
	/**
	 * Any other value, including the initial 0, is drawn by the default branch as the normal
	 * animation.
	 */
	public static final int normalBear = 1, happyBear = 2, walkingBear = 3, sadBear = 4, walkingBearShort = 5,walkingBearOption = 6;
	public int statusBear;
	public boolean isBearOn = false;
	
	/**
	 * Seconds shown per key frame in each animation.
	 */
	public float durHappy = 0.4f, durNormal = 0.5f, durWalking = 0.3f,durSad = 0.5f;
	/**
	 * These periods equal the walking frame thresholds in drawBear times durWalking: 14 × 0.3 =
	 * 4.2 and 6 × 0.3 = 1.8.
	 */
	public float periodWalking = 4.2f, periodWalkingShort = 1.8f;
	public float elapsedTime = 0f;
	int indexHappy = 0, indexWalking = 0, indexSad = 0;
	
	/**
	 * Number of walking frames to play in the option state, set by setWalkingBearOption.
	 */
	int thresholdOption = 0;
	
	public Bear() {
		game = MyGame.getInstance();
		initBear();
	}

	public void initBear() {
		// Array sizes equal the frame counts, which the happy and sad thresholds in drawBear rely
		// on.
		TextureRegion[] textureBearNormal = new TextureRegion[14];
		TextureRegion[] textureBearHappy = new TextureRegion[8];
		TextureRegion[] textureBearWalking = new TextureRegion[4];
		TextureRegion[] textureBearSad = new TextureRegion[4];
		
		textureBearNormal[0] = GameAtlas.AtlasBear.findRegion("gau_dung", 1);
		textureBearNormal[1] = GameAtlas.AtlasBear.findRegion("gau_dung", 2);
		textureBearNormal[2] = GameAtlas.AtlasBear.findRegion("gau_dung", 3);
		textureBearNormal[3] = GameAtlas.AtlasBear.findRegion("gau_dung", 4);
		textureBearNormal[4] = GameAtlas.AtlasBear.findRegion("gau_dung", 5);
		
		textureBearNormal[5] = GameAtlas.AtlasBear.findRegion("gau_dung", 1);
		textureBearNormal[6] = GameAtlas.AtlasBear.findRegion("gau_dung", 2);
		textureBearNormal[7] = GameAtlas.AtlasBear.findRegion("gau_dung", 3);
		textureBearNormal[8] = GameAtlas.AtlasBear.findRegion("gau_dung", 4);
		textureBearNormal[9] = GameAtlas.AtlasBear.findRegion("gau_dung", 5);
		
		textureBearNormal[10] = GameAtlas.AtlasBear.findRegion("gau_chao", 1);
		textureBearNormal[11] = GameAtlas.AtlasBear.findRegion("gau_chao", 2);
		textureBearNormal[12] = GameAtlas.AtlasBear.findRegion("gau_chao", 3);
		textureBearNormal[13] = GameAtlas.AtlasBear.findRegion("gau_chao", 4);
		
		// The 14 normal frames at 0.5 s each make a 7 s loop: the same five regions play twice,
		// then four frames from another sequence.
		animBearNormal = new Animation<TextureRegion>(durNormal, textureBearNormal);
		
		// Eight frames that revisit regions in a fixed order rather than numbering them straight
		// through.
		textureBearHappy[0] = GameAtlas.AtlasBear.findRegion("gau_nhay", 2);
		textureBearHappy[1] = GameAtlas.AtlasBear.findRegion("gau_nhay", 3);
		textureBearHappy[2] = GameAtlas.AtlasBear.findRegion("gau_nhay", 4);
		textureBearHappy[3] = GameAtlas.AtlasBear.findRegion("gau_nhay", 1);
		textureBearHappy[4] = GameAtlas.AtlasBear.findRegion("gau_nhay", 2);
		textureBearHappy[5] = GameAtlas.AtlasBear.findRegion("gau_nhay", 1);
		textureBearHappy[6] = GameAtlas.AtlasBear.findRegion("gau_nhay", 4);
		textureBearHappy[7] = GameAtlas.AtlasBear.findRegion("gau_nhay", 3);
		
		animBearHappy = new Animation<TextureRegion>(durHappy, textureBearHappy);
		
		textureBearWalking[0] = GameAtlas.AtlasBear.findRegion("gau_di_lai", 2);
		textureBearWalking[1] = GameAtlas.AtlasBear.findRegion("gau_di_lai", 1);
		textureBearWalking[2] = GameAtlas.AtlasBear.findRegion("gau_di_lai", 2);
		textureBearWalking[3] = GameAtlas.AtlasBear.findRegion("gau_di_lai", 3);
		
		
		animBearWalking = new Animation<TextureRegion>(durWalking, textureBearWalking);
		
		textureBearSad[0] = GameAtlas.AtlasBear.findRegion("gau_buon", 1);
		textureBearSad[1] = GameAtlas.AtlasBear.findRegion("gau_buon", 2);
		textureBearSad[2] = GameAtlas.AtlasBear.findRegion("gau_buon", 3);
		textureBearSad[3] = GameAtlas.AtlasBear.findRegion("gau_buon", 4);
		
		
		animBearSad = new Animation<TextureRegion>(durSad, textureBearSad);
		
		
		// Scales the bear to the real screen height. For example, an assumeHeight of 720 on a
		// 1080-pixel screen gives a rate of 0.5 and a height of 540.
		bearRate = (float) 360/game.assumeHeight;		
		bearHeight = bearRate*Gdx.graphics.getHeight();
		// The width keeps the aspect ratio of the first normal frame.
		bearWidth = bearHeight*textureBearNormal[0].getRegionWidth()/textureBearNormal[0].getRegionHeight();
		
		
	}
	
	public void drawBear(SpriteBatch spriteBatch) {

		// While the bear is off, nothing is drawn and elapsedTime does not advance.
		if(isBearOn){
			switch (statusBear) {
			case happyBear:
				// Time is snapped to a whole frame index before lookup. At 0.4 s per frame, index
				// 7 is reached after 2.8 s, and that frame is drawn once before the state returns
				// to normal.
				indexHappy = (int) (elapsedTime/durHappy);
				spriteBatch.draw(animBearHappy.getKeyFrame(durHappy*indexHappy, true), -10, 20, bearWidth, bearHeight);
				if(indexHappy >= 7){
					elapsedTime = 0;
					statusBear = normalBear;
				}
				break;
				
			case walkingBear:
				indexWalking = (int) (elapsedTime/durWalking);
				spriteBatch.draw(animBearWalking.getKeyFrame(durWalking*indexWalking, true), -10, 25, bearWidth, bearHeight);
				// 14 frames × 0.3 s = 4.2 s of walking. The 4-frame animation loops, so it ends on
				// frame 14 mod 4 = 2.
				if(indexWalking >= 14){
					elapsedTime = 0;
					statusBear = normalBear;
				}
				break;
				
			case sadBear:
				indexSad = (int) (elapsedTime/durSad);
				spriteBatch.draw(animBearSad.getKeyFrame(durSad*indexSad, true), -10, 25, bearWidth, bearHeight);
				// 4 × 0.5 s = 2 s. Index 4 wraps to the first sad frame, which is drawn once
				// before the bear reverts.
				if(indexSad >= 4){
					elapsedTime = 0;
					statusBear = normalBear;
				}
				break;
				
			case walkingBearShort:
				indexWalking = (int) (elapsedTime/durWalking);
				spriteBatch.draw(animBearWalking.getKeyFrame(durWalking*indexWalking, true), -10, 25, bearWidth, bearHeight);
				// 6 × 0.3 s = 1.8 s of walking.
				if(indexWalking >= 6){
					elapsedTime = 0;
					statusBear = normalBear;
				}
				break;
				
			case walkingBearOption:
				indexWalking = (int) (elapsedTime/durWalking);
				spriteBatch.draw(animBearWalking.getKeyFrame(durWalking*indexWalking, true), -10, 25, bearWidth, bearHeight);
				// A threshold of 0 reverts to normal after the very first draw.
				if(indexWalking >= thresholdOption){
					elapsedTime = 0;
					statusBear = normalBear;
				}
				break;
				
			default:
				// The normal state loops on raw elapsedTime with no reset condition.
				spriteBatch.draw(animBearNormal.getKeyFrame(elapsedTime, true), -10, 25, bearWidth, bearHeight);
				break;
			}
			// Time is added after drawing, so the first draw after any setter always shows frame
			// 0.
			elapsedTime += Gdx.graphics.getDeltaTime();
		}
		
	}
	
	public void setHappyBear(){
		elapsedTime = 0;
		statusBear = happyBear;
	}
	
	public void setWalkingBear(){
		elapsedTime = 0;
		statusBear = walkingBear;
	}
	
	public void setWalkingBearShort(){
		elapsedTime = 0;
		statusBear = walkingBearShort;
	}
	
	public void setWalkingBearOption(float time){
		// The threshold is truncated. For example, a time of 1.0 gives (int)(1.0 / 0.3) = 3
		// frames, about 0.9 s.
		thresholdOption = (int) (time/durWalking);
		elapsedTime = 0;
		statusBear = walkingBearOption;
	}
	
	public void setSadBear(){
		elapsedTime = 0;
		statusBear = sadBear;
	}
	
	public void setNormalBear(){
		elapsedTime = 0;
		statusBear = normalBear;
	}

	public void dispose() {

	}

	/**
	 * The first call builds and caches the bear, and later calls share that one instance and its
	 * state.
	 */
	public static Bear getInstance() {
		if (instance == null) {
			instance = new Bear();
		}
		return instance;
	}
	
	
	
}
