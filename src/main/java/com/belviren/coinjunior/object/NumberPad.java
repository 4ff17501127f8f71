/*
 * Lays out a scene2d digit-entry panel: ten digit buttons in two rows of five, an eraser and a
 * submit button, each on its own nine-patch frame, placed left to right. The constructor only
 * creates the widgets and measures them into groupWidth and groupHeight, so a caller can position
 * the group before anything is drawn. drawPads must then run once to size, place and wire the
 * widgets. Clicks edit the shared result string, and submit locks every control and raises
 * isSubmit for a caller polling isSubmit() and getResult().
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.FontManager;

public class NumberPad extends Group {
	Array<ImageTextButton> pad = new Array<ImageTextButton>();
	
	float gapHorizontal;
	float gapVertical;
	String result;
	boolean isSubmit;
	Image frame1;
	Image frame2;
	Image frame3;
	Image eraser;
	ImageTextButton btnSubmit;
	float padWidth;
	float padHeight;
	float eraserWidth;
	float eraserHeight;
	float submitWidth;
	float submitHeight;
	MyGame game;
	int inputLen;
	public float groupWidth;
	public float groupHeight;
	
	public NumberPad(MyGame game, int inputLen){
		this.game = game;
		gapHorizontal = 20;
		gapVertical = 20;
		result = "";
		isSubmit = false;
		this.inputLen = inputLen;
		frame1 = new Image(new NinePatchDrawable(new NinePatch(GameAtlas.AtlasUI.findRegion("box_dungchung"), 22, 22, 22, 22)));
		frame2 = new Image(new NinePatchDrawable(new NinePatch(GameAtlas.AtlasUI.findRegion("box_dungchung"), 22, 22, 22, 22)));
		frame3 = new Image(new NinePatchDrawable(new NinePatch(GameAtlas.AtlasUI.findRegion("box_dungchung"), 22, 22, 22, 22)));
		
		// create ImageTextButton
		eraser = new Image(GameAtlas.AtlasUI.findRegion("eraser"));
		ImageTextButton.ImageTextButtonStyle style = new ImageTextButton.ImageTextButtonStyle(new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("btn_1_green_normal")),
				new TextureRegionDrawable (GameAtlas.AtlasUI.findRegion("btn_1_graybrown_pressed")),
				new TextureRegionDrawable (GameAtlas.AtlasUI.findRegion("btn_1_green_normal")), FontManager.fontButton);
		style.pressedOffsetY = 10;
		style.unpressedOffsetY = 10;
		style.checkedOffsetY = 10;
		btnSubmit = new ImageTextButton("SUBMIT", style);
		
		ImageTextButton.ImageTextButtonStyle style1 = new ImageTextButton.ImageTextButtonStyle(new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("so_bg_normal")), 
				new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("so_bg_pressed")), 
				new TextureRegionDrawable(GameAtlas.AtlasUI.findRegion("so_bg_normal")),
				FontManager.fontPad);
		
		style1.pressedOffsetY = 10;
		style1.unpressedOffsetY = 10;
		style1.checkedOffsetY = 10;
		pad = new Array<ImageTextButton>();
		for(int i=0; i<10; i++){
			pad.add(new ImageTextButton(Integer.toString(i), style1));
		}
		padWidth = pad.get(0).getWidth();
		padHeight= pad.get(0).getHeight();
		eraserWidth = eraser.getWidth();
		eraserHeight = eraser.getHeight();
		submitWidth = btnSubmit.getWidth();
		submitHeight = btnSubmit.getHeight();
		
		// Sum of the three frames: five keys with six gaps, then the eraser and the submit button,
		// each padded by one gap on either side. With padWidth 100, eraserWidth 80 and submitWidth
		// 200 that is 500 + 120 + 120 + 240 = 980.
		groupWidth = 5*padWidth + 6*gapHorizontal + (eraserWidth + 2*gapHorizontal) + (submitWidth + 2*gapHorizontal);
		// Two rows with a 20-pixel margin above and below and a 10-pixel gap between them, i.e.
		// 2*padHeight + 50.
		groupHeight = 2*padHeight + 2*gapVertical + gapVertical/2;
	}
	
	public void drawPads(){
		// keypad
		frame1.setSize(5*padWidth + 6*gapHorizontal, groupHeight);
		frame1.setPosition(0, 0);
		// eraser
		frame2.setSize(eraserWidth + 2*gapHorizontal, groupHeight);
		frame2.setPosition(5*padWidth + 6*gapHorizontal, 0);
		// submit
		frame3.setSize(submitWidth + 2*gapHorizontal, groupHeight);
		frame3.setPosition(5*padWidth + 6*gapHorizontal + (eraserWidth + 2*gapHorizontal), 0);
		addActor(frame1);
		addActor(frame2);
		addActor(frame3);
		
		for(int i=0; i<10; i++){
			pad.get(i).setSize(padWidth, padHeight);
			// The column is i%5, with a 20-pixel gap before each key; the row is i/5, with digits
			// 0-4 on the upper row. For digit 7: x = 2*padWidth + 60 and y = 0 + 20 = 20. For
			// digit 2: y = padHeight + 30. That leaves 10 pixels between the rows and 20 above the
			// upper row, matching groupHeight.
			pad.get(i).setPosition(((i%5)  * padWidth) + (((i%5)+1)*gapHorizontal), 
					(padHeight) - ((i/5) * padHeight) + ((3-(i/5))*gapVertical/2));
			addActor(pad.get(i));
			
			final int j = i;
			pad.get(i).addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.sound.button_click.play();
					// A full entry ignores further digits but still plays the click. With inputLen
					// 2, pressing 3 after "12" leaves "12".
					if(result.length() >= inputLen){
						return;
					}
					else{
						result += Integer.toString(j);
					}
				}
			});
		}
		
		//eraser
		eraser.setSize(eraserWidth, eraserHeight);
		eraser.setPosition(5*padWidth + 6*gapHorizontal + gapHorizontal, groupHeight/2 - eraserHeight/2);
		addActor(eraser);
		eraser.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.sound.button_click.play();
				// Removes the last digit. With one or no digits it just sets the empty string, so
				// substring is never called on an empty result.
				if(result.length() > 1){
					result = result.substring(0, result.length()-1);
				}
				else
					result = "";
			}
		});
		
		// submit
		btnSubmit.setSize(submitWidth, submitHeight);
		btnSubmit.setPosition(5*padWidth + 6*gapHorizontal + (eraserWidth + 2*gapHorizontal) + gapHorizontal, groupHeight/2 - submitHeight/2);
		addActor(btnSubmit);
		btnSubmit.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				// An empty entry cannot be submitted: it plays the error sound and leaves the pad
				// enabled.
				if("".equals(result)){
					game.sound.short_wrong_sound.play();
					return;
				}
				else{
					// Every control is locked before the flag is raised, so the submitted result
					// cannot change until enable() is called.
					disable();
					isSubmit = true;
				}
			}
		});
		
	}
	
	public void disable(){
		btnSubmit.setTouchable(Touchable.disabled);
		eraser.setTouchable(Touchable.disabled);
		for(int i=0; i<pad.size; i++){
			pad.get(i).setTouchable(Touchable.disabled);
		}
	}
	
	public void enable(){
		for(int i=0; i<pad.size; i++){
			pad.get(i).setTouchable(Touchable.enabled);
		}
		eraser.setTouchable(Touchable.enabled);
		btnSubmit.setTouchable(Touchable.enabled);
	}
	
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
	
	
	/**
	 * Parses an entry such as "07" to 7 and maps the empty string to 0. Integer.valueOf throws
	 * NumberFormatException for any non-digit text set through setResult.
	 */
	public int convertInt(String s){
		if("".equals(s)){
			return 0;
		}
		else{
			return Integer.valueOf(s);
		}
	}

	public boolean isSubmit() {
		return isSubmit;
	}

	public void setSubmit(boolean isSubmit) {
		this.isSubmit = isSubmit;
	}
	
	
}
