/*
 * Builds a phone-style digit keypad as a scene2d group: a framed submit button at the bottom and,
 * 25 pixels above it, a framed block of keys. The block has 7-8-9 on top, then 4-5-6, then 1-2-3,
 * and 0 beside an eraser on the bottom row. The constructor creates the widgets and derives
 * groupWidth and groupHeight, and drawPads must then run once to size, place and wire them. Digit
 * clicks append to the shared result up to inputLen characters and the eraser drops the last one.
 * Submit only raises isSubmit for a caller to poll; the keys stay touchable until disable() is
 * called.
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

public class NumberPadCal extends Group {
	/**
	 * Public so callers can reach individual keys; index i holds the button labelled i.
	 */
	public Array<ImageTextButton> pad = new Array<ImageTextButton>();
	
	float gapHorizontal;
	float gapVertical;
	String result;
	boolean isSubmit;
	Image frameNumber;
	Image frameSubmit;
	Image eraser;
	public ImageTextButton btnSubmit;
	public float padWidth;
	public float padHeight;
	float eraserHeight;
	float eraserWidth;
	public float submitWidth;
	public float submitHeight;
	MyGame game;
	int inputLen;
	public float groupWidth;
	public float groupHeight;
	
	
	public NumberPadCal(MyGame game, int inputLen){
		this.game = game;
		gapHorizontal = 20;
		gapVertical = 20;
		result = "";
		isSubmit = false;
		this.inputLen = inputLen;
		frameNumber = new Image(new NinePatchDrawable(new NinePatch(GameAtlas.AtlasUI.findRegion("box_dungchung"), 22, 22, 22, 22)));
		frameSubmit = new Image(new NinePatchDrawable(new NinePatch(GameAtlas.AtlasUI.findRegion("box_dungchung"), 22, 22, 22, 22)));
		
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
		// The eraser is made as tall as a key, and its width is scaled to keep the texture's
		// aspect ratio. A 60x40 texture with padHeight 80 becomes 120 wide.
		eraserHeight = padHeight;
		eraserWidth = eraserHeight*eraser.getWidth()/eraser.getHeight();
		submitWidth = btnSubmit.getWidth();
		submitHeight = btnSubmit.getHeight();
		
		// Three keys plus 20-pixel outer margins and two 10-pixel inner gaps, giving 3*padWidth +
		// 60.
		groupWidth = 3*padWidth + 3*gapHorizontal;
		// Submit frame (submitHeight + 40), plus the 25 gap, plus the digit frame (4*padHeight
		// + 70).
		groupHeight = submitHeight + gapVertical*2 + 25 + (padHeight*4 + gapVertical *3.5f);
	}
	
	public void drawPads(){
		// submit
		frameSubmit.setSize(3*padWidth + 3*gapHorizontal, submitHeight + gapVertical*2);
		frameSubmit.setPosition(0,0);
		
		// keypad
		frameNumber.setSize(3*padWidth + 3*gapHorizontal, padHeight*4 + gapVertical *3.5f);
		// Stacked above the submit frame with a 25-pixel gap, matching the 25 counted in
		// groupHeight.
		frameNumber.setPosition(0, frameSubmit.getHeight() + 25);
		
		addActor(frameSubmit);
		addActor(frameNumber);
		
		for(int i=0; i<10; i++){
			pad.get(i).setSize(padWidth, padHeight);
			addActor(pad.get(i));
			
			final int j = i;
			pad.get(i).addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.sound.button_click.play();
					if(result.length() >= inputLen){
						return;
					}
					else{
						result += Integer.toString(j);
					}
				}
			});
		}
		
		// draw pad
		float y = frameNumber.getY() + gapVertical;
		// Rows step up by padHeight plus 10. Columns start at x = 20, 30 + padWidth and 40 +
		// 2*padWidth. So 1-2-3 sit one row above 0, and 7-8-9 sit at y + 30 + 3*padHeight, leaving
		// 20 pixels below the frame's top edge.
		pad.get(0).setPosition(gapHorizontal, y);
		pad.get(1).setPosition(gapHorizontal, y + gapVertical/2 + padHeight);
		pad.get(2).setPosition(gapHorizontal*3/2 + padWidth, y + gapVertical/2 + padHeight);
		pad.get(3).setPosition(2*gapHorizontal + 2*padWidth, y + gapVertical/2 + padHeight);
		pad.get(4).setPosition(gapHorizontal, y + gapVertical + 2*padHeight);
		pad.get(5).setPosition(gapHorizontal*3/2 + padWidth, y + gapVertical + 2*padHeight);
		pad.get(6).setPosition(2*gapHorizontal + 2*padWidth, y+ gapVertical + 2*padHeight);
		pad.get(7).setPosition(gapHorizontal, y + gapVertical*3/2 + padHeight*3);
		pad.get(8).setPosition(gapHorizontal*3/2 + padWidth, y + gapVertical*3/2 + padHeight*3);
		pad.get(9).setPosition(2*gapHorizontal + 2*padWidth, y + gapVertical*3/2 + padHeight*3);
		
		//eraser
		eraser.setSize(eraserWidth, eraserHeight);
		// Centres the eraser at x = 35 + 2*padWidth, the middle of the span covered by the second
		// and third columns, on the same row as key 0.
		eraser.setPosition(2*gapHorizontal + 2*padWidth - gapHorizontal/4 - eraserWidth/2, y);
		addActor(eraser);
		eraser.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.sound.button_click.play();
				// Drops the last digit. One or no digits leave the empty string, so substring
				// never sees an empty result.
				if(result.length() > 1){
					result = result.substring(0, result.length()-1);
				}
				else
					result = "";
			}
		});
		
		// submit
		btnSubmit.setSize(submitWidth, submitHeight);
		btnSubmit.setPosition(frameSubmit.getWidth()/2 - submitWidth/2, frameSubmit.getHeight()/2 - submitHeight/2);
		addActor(btnSubmit);
		btnSubmit.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				if("".equals(result)){
					game.sound.short_wrong_sound.play();
					return;
				}
				else{
					// Unlike NumberPad, submit does not lock the controls here; a caller that
					// needs them locked must call disable().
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
	 * Maps "" to 0 and parses anything else with Integer.valueOf, which throws
	 * NumberFormatException on non-digit text from setResult.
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
