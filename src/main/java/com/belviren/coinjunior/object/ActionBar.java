/*
 * Runs the collapsible in-game menu. At rest only a translucent show button is visible. Clicking
 * it slides that button down and hides it, then reveals hide, home, next and refresh buttons,
 * which slide into a column below. btnHideClicked plays the same steps in reverse. Two flags allow
 * only one direction at a time and ignore clicks while an animation runs. The home, next and
 * refresh listeners log the action to Firebase before calling the game manager, and next and
 * refresh delay that call so their animations can play first.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.Debug;
import com.belviren.coinjunior.common.FirebaseHolding;
import com.belviren.coinjunior.common.GameManager;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.screen.main.HomeScreen;

public class ActionBar extends Group {
	public static ActionBar instance;
	public float widthButton, heightButton;
	float blank = 20;
	/**
	 * Only one of these flags is true while the bar is at rest. Both are false during an
	 * animation, so extra clicks in that time do nothing.
	 */
	boolean enableClickShowButton = true,enableClickHideButton = false;
	MyGame game;
	public float widthGroup, heightGroup;
	
	public Image btnShow, btnHide,btnHome, btnNext,btnRefresh;

	public ActionBar() {
		widthButton = 120;
		heightButton = 120;
		enableClickShowButton = true;
		enableClickHideButton = false;
		game =MyGame.getInstance();
		widthGroup = 0; heightGroup = 0;

		btnShow = new Image(GameAtlas.AtlasUI.findRegion("btn_show"));
		btnHide = new Image(GameAtlas.AtlasUI.findRegion("btn_hide"));
		btnHome = new Image(GameAtlas.AtlasUI.findRegion("btn_home"));
		btnNext = new Image(GameAtlas.AtlasUI.findRegion("btn_next"));
		btnRefresh = new Image(GameAtlas.AtlasUI.findRegion("btn_refresh"));
		
		
		btnShow.setSize(widthButton, heightButton);
		btnHide.setSize(widthButton, heightButton);
		btnHome.setSize(widthButton, heightButton);
		btnNext.setSize(widthButton, heightButton);
		btnRefresh.setSize(widthButton, heightButton);
		
		widthGroup = widthButton;
		// With 120-pixel buttons and a blank of 20, the height is 120 + 10 + 40 = 170.
		heightGroup = heightButton + blank/2 + heightButton/3;
		
		this.setWidth(widthGroup);
		this.setHeight(heightGroup);
		
		// The show button starts at y = 50, the top of the group. The other four buttons start
		// stacked at the origin and stay invisible until the bar opens.
		btnShow.setPosition(0, heightGroup- heightButton);
		btnHide.setPosition(0, 0);
		btnHome.setPosition(0, 0);
		btnNext.setPosition(0, 0);
		btnRefresh.setPosition(0, 0);
		
		// The show button sits at 60% opacity while the bar is collapsed.
		btnShow.addAction(Actions.alpha(0.6f));
		btnHide.setVisible(false);
		btnHome.setVisible(false);
		btnNext.setVisible(false);
		btnRefresh.setVisible(false);
		
		btnShow.setVisible(true);
		
		// Children added later are drawn on top, so btnShow, added last, covers btnHide where they
		// overlap at the origin.
		this.addActor(btnRefresh);
		this.addActor(btnNext);
		this.addActor(btnHome);
		this.addActor(btnHide);
		this.addActor(btnShow);
		
		btnNext.addListener(new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Logs the screen, the course and which button was pressed before any state
				// changes.
				game.firebase.recordPlayingUserAction(
						FirebaseHolding.getScreenName(game.manager.id), 
						FirebaseHolding.getCourseName(Settings.course), 
						FirebaseHolding.VAL_PLAYING_MENU_NEXT_BUTTON
						);


				//update save data
				Settings.lastGameId = game.manager.id;
				// Stores the current game as the last one played before leaving it, so the saved
				// progress points at this game.
				Settings.saveCourseInfo();
				
				// When the game just finished is the last one in its course, the home screen is
				// flagged to move on to the next course.
				if(Settings.lastGameId == game.db.getFinalGameOfCourse(Settings.course)){
					HomeScreen.changeToNextCourse = true;
				}
				
				game.manager.speedType = 1;



				// The manager is called about 0.35 s after the click: 0.15 s on the timer plus 0.2
				// s of action delay. The interstitial is requested at the 0.15 s mark, before the
				// move. The delayed action only advances while the bar is being acted on a stage.
				Timer.schedule(new Timer.Task() {

				@Override
				public void run() {
					

					ActionBar.this.addAction(Actions.sequence(
							Actions.delay(0.2f),
							new Action() {
								
								@Override
								public boolean act(float delta) {
								
									game.manager.moveToNextGame();
									
									// Returning true ends this one-shot action after a single
									// call.
									return true;
								}
							}
							));
				
					
					game.firebase.showInterstitialActNextClicked();
				}
			}, 0.15f );

			}
		});
		btnHome.addListener(new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.firebase.recordPlayingUserAction(
						FirebaseHolding.getScreenName(game.manager.id), 
						FirebaseHolding.getCourseName(Settings.course), 
						FirebaseHolding.VAL_PLAYING_MENU_HOME_BUTTON
						);
				
				game.manager.backToHomeFromGame();
				
			}
		});
		btnRefresh.addListener(new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {

				game.firebase.recordPlayingUserAction(
						FirebaseHolding.getScreenName(game.manager.id), 
						FirebaseHolding.getCourseName(Settings.course), 
						FirebaseHolding.VAL_PLAYING_MENU_REFRESH_BUTTON
						);

				// Refresh stays enabled only after a completed purchase. setupRefresh later reads
				// this flag to show or hide the button.
				if(Settings.isBuyDone){
					GameManager.enableRefresh = true;
				}else{
					GameManager.enableRefresh = false;
				}
				
				// inScript is set only for courses within the free range and is not cleared here.
				if(Settings.course <= GameManager.numberCourseFree ){
					
					GameManager.inScript = true;
				}
				
				// The 0.2 s delay lets the click register visually before the game reloads.
				ActionBar.this.addAction(Actions.sequence(
						Actions.delay(0.2f),
						new Action() {
							
							@Override
							public boolean act(float delta) {
							
								game.manager.refreshCurrentGame();
								
								return true;
							}
						}
						));
				
				game.firebase.showInterstitialActRefreshClicked();
				
			}
		});
		
		btnShow.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				btnShowClicked();
				
			}
		});
		
		this.setZIndex(100);

		
	}
	
	/**
	 * Applies GameManager.enableRefresh to the refresh button. When refresh is off, the button is
	 * faded fully out and also made untouchable, so an invisible button cannot still receive
	 * clicks.
	 */
	public void setupRefresh(){
		if(GameManager.enableRefresh){
			//enable refresh
			btnRefresh.addAction(Actions.alpha(1));
			btnRefresh.setTouchable(Touchable.enabled);
		}else{
			//disable refresh
			btnRefresh.addAction(Actions.alpha(0));
			btnRefresh.setTouchable(Touchable.disabled);
		}
	}
	
	public void btnShowClicked(){
		// Raising the bar again on every open keeps it drawn above any siblings added since.
		this.setZIndex(100);
		if(!enableClickShowButton){
			return;
		}
		
		enableClickShowButton = false;
		game.sound.button_click.play();
		// The show button goes to full opacity and drops 50 pixels to y = 0 in 0.1 s. After a 0.3
		// s wait it is hidden, and the other buttons are revealed and start sliding.
		btnShow.addAction(Actions.sequence(
				Actions.alpha(1),
				Actions.moveBy(0, -(heightButton/3+blank/2),0.1f),
				Actions.delay(0.3f),
				new Action() {
					
					@Override
					public boolean act(float delta) {
						btnShow.setVisible(false);
						return true;
					}
				},
				new Action() {
					
					@Override
					public boolean act(float delta) {
						btnHide.setVisible(true);
						btnHome.setVisible(true);
						btnNext.setVisible(true);
						btnRefresh.setVisible(true);
						
						// Each button moves one more step of 120 + 20, to y = -140, -280 and -420,
						// leaving a 20-pixel gap below the hide button at y = 0.
						btnHome.addAction(Actions.moveBy(0, -(heightButton+blank), 0.1f) );
						btnNext.addAction(Actions.moveBy(0, -(heightButton*2+blank*2), 0.1f) );
						btnRefresh.addAction(Actions.moveBy(0, -(heightButton*3+blank*3), 0.1f) );
						
						return true;
					}
				},
				new Action() {
					
					@Override
					public boolean act(float delta) {
						// The hide flag opens as soon as the slides start, not when they finish.
						enableClickShowButton = false;
						enableClickHideButton = true;
						return true;
					}
				}
				));
	}
	
	public void doNothing(){
		Debug.log("abjshdbc");
	}
	
	/**
	 * isPressBtn only decides whether the click sound plays, so callers can collapse the bar
	 * silently.
	 */
	public void btnHideClicked(boolean isPressBtn){
		if(!enableClickHideButton){
			return;
		}
		
		enableClickHideButton = false;
		
		if(isPressBtn)
		game.sound.button_click.play();
		// The hide button vanishes, and the three buttons slide back up by the same distances they
		// moved down, each turning invisible once it arrives. After 0.1 s the show button
		// reappears. After another 0.3 s it rises 50 pixels back to y = 50 and fades to 0.4
		// opacity.
		btnHide.addAction(Actions.sequence(
				new Action() {
					
					@Override
					public boolean act(float delta) {
						btnHide.setVisible(false);
						
						btnHome.addAction(Actions.sequence(
								Actions.moveBy(0, heightButton+blank,0.1f),
								new Action() {
									
									@Override
									public boolean act(float delta) {
										btnHome.setVisible(false);
										return true;
									}
								}
								)
								);
						btnNext.addAction(Actions.sequence(
								Actions.moveBy(0, heightButton*2+2*blank,0.1f),
								new Action() {
									
									@Override
									public boolean act(float delta) {
										btnNext.setVisible(false);
										return true;
									}
								}
								)  
								);
						btnRefresh.addAction(Actions.sequence(
								Actions.moveBy(0, heightButton*3+3*blank,0.1f),
								new Action() {
									
									@Override
									public boolean act(float delta) {
										btnRefresh.setVisible(false);
										return true;
									}
								}
								)
								);
						
						return true;
					}
				},
				Actions.delay(0.1f),
				new Action() {
					
					@Override
					public boolean act(float delta) {
						btnShow.setVisible(true);
						 
						return true;
					}
				},
				Actions.delay(0.3f),
				new Action() {
					
					@Override
					public boolean act(float delta) {
						btnShow.addAction(Actions.sequence(
								Actions.moveBy(0, heightButton/3+blank/2,0.1f),
								Actions.alpha(0.4f)));
						return true;
					}
				},
				new Action() {
					
					@Override
					public boolean act(float delta) {
						// Re-enables opening only at the end of the sequence, so the bar cannot be
						// reopened while it is still collapsing.
						enableClickHideButton = false;
						enableClickShowButton = true;
						return true;
					}
				}
				));
	}

	/**
	 * The first call builds and caches the bar. Later calls return the same object, so its open or
	 * closed state carries over between games.
	 */
	public static ActionBar getInstance() {
		if (instance == null) {
			instance = new ActionBar();
		}
		return instance;
	}
}
