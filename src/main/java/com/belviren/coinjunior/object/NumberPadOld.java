/*
 * Image-based digit pad: ten atlas images in two rows of five with no gaps, and an eraser to their
 * right that clears the whole entry. The four-argument constructor derives the key height and the
 * public width and height from the requested widths. drawPads then places and wires everything.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.belviren.coinjunior.MyGame;

public class NumberPadOld extends Group{
	private MyGame game;
	private String result;
	
	private Array<Image> pad;
	private Image eraser;
	private float padWidth;
	private float padHeight;
	private float eraserWidth;
	private float eraserHeight;
	public float width;
	public float height;
	private int inputLen;
	
	
	/**
	 * Records default sizes only. It loads no key images or eraser; only the four-argument
	 * constructor creates them.
	 */
	public NumberPadOld(MyGame mygame){
		this.game = mygame;
		pad = new Array<Image>();
		this.padWidth = 80;
		this.eraserWidth = 120;
		this.inputLen = 2;
		this.width = 0;
		this.height = 0;
		this.result = "";
	}
	
	public NumberPadOld(MyGame mygame, float padWidth, float eraserWidth, int inputLen){
		this.game = mygame;
		pad = new Array<Image>();
		this.padWidth = padWidth;
		this.eraserWidth = eraserWidth;
		this.inputLen = inputLen;
		this.width = 0;
		this.height = 0;
		this.result = "";
		pad.clear();
		pad.add(new Image(GameAtlas.AtlasUI2.findRegion("so", 0)));
		pad.add(new Image(GameAtlas.AtlasUI2.findRegion("so", 1)));
		pad.add(new Image(GameAtlas.AtlasUI2.findRegion("so", 2)));
		pad.add(new Image(GameAtlas.AtlasUI2.findRegion("so", 3)));
		pad.add(new Image(GameAtlas.AtlasUI2.findRegion("so", 4)));
		pad.add(new Image(GameAtlas.AtlasUI2.findRegion("so", 5)));
		pad.add(new Image(GameAtlas.AtlasUI2.findRegion("so", 6)));
		pad.add(new Image(GameAtlas.AtlasUI2.findRegion("so", 7)));
		pad.add(new Image(GameAtlas.AtlasUI2.findRegion("so", 8)));
		pad.add(new Image(GameAtlas.AtlasUI2.findRegion("so", 9)));
		eraser = new Image(GameAtlas.AtlasUI2.findRegion("eraser"));
		
		// Heights keep each texture's aspect ratio: a 100x120 key texture at padWidth 80 gives
		// padHeight 96.
		padHeight = pad.get(0).getHeight()*padWidth/pad.get(0).getWidth();
		eraserHeight = eraser.getHeight()*eraserWidth/eraser.getWidth();
		// Five keys, a fixed 30-pixel gap, then the eraser. With widths 80 and 120 this is 400 +
		// 30 + 120 = 550.
		this.width = padWidth*5 + 5*6 + eraserWidth;
		this.height = 2*padHeight;
	}
	
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
	
	public int convertInt(String s){
		if("".equals(s)){
			return 0;
		}
		else{
			return Integer.valueOf(s);
		}
	}
	
	public void drawPads(){
		for(int i=0; i<pad.size; i++){
			// Digits 0-4 sit at y = padHeight and 5-9 at y = 0, with keys touching edge to edge.
			pad.get(i).setPosition((i%5)*padWidth, padHeight - (i/5)*padHeight);
			pad.get(i).setSize(padWidth	, padHeight);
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
		eraser.setSize(eraserWidth, eraserHeight);
		// Placed after the 30-pixel gap and centred vertically on the two rows.
		eraser.setPosition(5*padWidth + 5*6 , (2*padHeight - eraserHeight)/2);
		addActor(eraser);
		
		eraser.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.sound.button_click.play();
				// Unlike the other pads, the eraser empties the entry at once rather than removing
				// one digit.
				result = "";
			}
		});
		
	}
}
