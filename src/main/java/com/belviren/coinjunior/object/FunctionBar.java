/*
 * Builds a single shared panel with two stacked buttons, Next above Refresh, that slide in from
 * the right on show and slide back out on hide. Hiding the panel also brings the action bar back.
 * A tap on either button records an analytics event, locks both buttons and runs hide. Once hide's
 * returned duration has passed, it unlocks them and, after another 0.2 s, asks the game manager to
 * move on or refresh the current game, then requests an interstitial ad. The panel and the action
 * bar alternate: show hides the action bar and hide fades it back in.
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
import com.belviren.coinjunior.common.FirebaseHolding;
import com.belviren.coinjunior.common.GameManager;
import com.belviren.coinjunior.common.Settings;

public class FunctionBar extends Group {
    public static FunctionBar instance = null;

    public float widthButton = 120f, heightButton = 120f;
    /**
     * Vertical gap between the two buttons, making the group 120 * 2 + 10 = 250 tall.
     */
    float blank = 10;
    MyGame game = MyGame.getInstance();
    public float widthGroup = 0, heightGroup = 0;
    /**
     * Slide distance of one button width plus 15, so 135; a button at x = 135 lies wholly outside
     * the 120-wide group.
     */
    float dis = widthButton + 15f;

    /**
     * Built during field initialisation, so GameAtlas.getAtlas must have set AtlasUI before the
     * first instance is created.
     */
    public Image btnNext = new Image(GameAtlas.AtlasUI.findRegion("btn_next"));
    public Image btnRefresh = new Image(GameAtlas.AtlasUI.findRegion("btn_refresh"));

    public FunctionBar() {
        btnNext.setSize(widthButton, heightButton);
        btnRefresh.setSize(widthButton, heightButton);
        widthGroup = widthButton;
        heightGroup = heightButton * 2 + blank;
        setWidth(widthGroup);
        setHeight(heightGroup);

        // Buttons start off to the right and slide in when shown
        btnNext.setPosition(dis, heightButton + blank);
        btnRefresh.setPosition(dis, 0);
        addActor(btnRefresh);
        addActor(btnNext);

        btnNext.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.firebase.recordPlayingUserAction(FirebaseHolding.getScreenName(game.manager.id),
                        FirebaseHolding.getCourseName(Settings.course),
                        FirebaseHolding.VAL_PLAYING_FUNC_NEXT_BUTTON);
                game.sound.button_click.play();
                // Both buttons stay untouchable until the timer fires, so no tap during the hide
                // animation can hide them again or queue another move or a refresh.
                btnNext.setTouchable(Touchable.disabled);
                btnRefresh.setTouchable(Touchable.disabled);
                float fTimeHide = hide();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        btnNext.setTouchable(Touchable.enabled);
                        btnRefresh.setTouchable(Touchable.enabled);
                        // The action is attached to this group, so it runs only while a stage acts
                        // on the group; returning true from act ends it after its single call.
                        addAction(Actions.sequence(Actions.delay(0.2f), new Action() {
                            @Override
                            public boolean act(float delta) {
                                game.manager.moveToNextGame();
                                return true;
                            }
                        }));
                        game.firebase.showInterstitialFuncNextClicked();
                    }
                }, fTimeHide);
            }
        });

        btnRefresh.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.firebase.recordPlayingUserAction(FirebaseHolding.getScreenName(game.manager.id),
                        FirebaseHolding.getCourseName(Settings.course),
                        FirebaseHolding.VAL_PLAYING_FUNC_REFRESH_BUTTON);
                // Copies the purchase flag into the shared switch that setupRefresh reads to show
                // or hide the Refresh button.
                if(Settings.isBuyDone){
                    GameManager.enableRefresh = true;
                }else{
                    GameManager.enableRefresh = false;
                }

                btnRefresh.setTouchable(Touchable.disabled);
                btnNext.setTouchable(Touchable.disabled);
                float fTimeHide = hide();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        btnRefresh.setTouchable(Touchable.enabled);
                        btnNext.setTouchable(Touchable.enabled);
                        // Only courses numbered up to the free-course count set the manager's
                        // script flag before the refresh.
                        if(Settings.course <= GameManager.numberCourseFree){
                            GameManager.inScript = true;
                        }
                        addAction(Actions.sequence(Actions.delay(0.2f), new Action() {
                            @Override
                            public boolean act(float delta) {
                                game.manager.refreshCurrentGame();
                                return true;
                            }
                        }));
                        game.firebase.hideBannerAd();
                        game.firebase.showInterstitialFuncRefreshClicked();
                    }
                }, fTimeHide);
            }
        });

        // On an actor with no parent, setZIndex does nothing; show repeats it once the bar is in a
        // group, where an index past the end puts it last so it draws on top.
        setZIndex(100);
    }

    /**
     * Alpha actions with no duration take effect on the next act, and a hidden button is also made
     * untouchable so it cannot be tapped while invisible.
     */
    public void setupRefresh(){
        if(GameManager.enableRefresh) {
            btnRefresh.addAction(Actions.alpha(1));
            btnRefresh.setTouchable(Touchable.enabled);
        }else{
            btnRefresh.addAction(Actions.alpha(0));
            btnRefresh.setTouchable(Touchable.disabled);
        }
    }

    public float show() {
        game.firebase.showBannerAd();
        ActionBar.getInstance().setVisible(false);
        setZIndex(100);
        btnNext.setVisible(true);
        btnRefresh.setVisible(true);
        // Overshoots left by dis + 20, then comes back 20, a net move of -135 that ends at x = 0
        // inside the group, over 0.18 + 0.07 + 0.10 = 0.35 s.
        btnNext.addAction(Actions.sequence(Actions.moveBy(-dis-20, 0, 0.18f), Actions.delay(0.07f), Actions.moveBy(20, 0, 0.10f)));
        btnRefresh.addAction(Actions.sequence(
                Actions.delay(0.1f), Actions.moveBy(-dis-30, 0, 0.18f), Actions.delay(0.07f), Actions.moveBy(30, 0, 0.10f)));
        // Refresh starts 0.1 s later, so its 0.35 s run ends at 0.45 s, the wait this method
        // returns.
        return 0.45f;
    }

    public float hide() {
        // Mirror of show: a nudge left by 30, then right by dis + 30, a net +135 back to the start
        // position, after which the button is hidden.
        btnNext.addAction(Actions.sequence(Actions.moveBy(-30, 0, 0.1f), Actions.delay(0.07f), Actions.moveBy(dis+30, 0, 0.17f), Actions.run(new Runnable() {
            @Override
            public void run() {
                btnNext.setVisible(false);
            }
        })));
        btnRefresh.addAction(Actions.sequence(Actions.delay(0.1f),
                Actions.moveBy(-20, 0, 0.1f), Actions.delay(0.07f),
                Actions.moveBy(dis+20, 0, 0.17f), Actions.run(new Runnable() {
            @Override
            public void run() {
                btnRefresh.setVisible(false);
                ActionBar.getInstance().setVisible(true);
                ActionBar.getInstance().addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.3f), Actions.alpha(1, 0.5f)));
            }
        })));
        // Refresh finishes last, at 0.1 + 0.1 + 0.07 + 0.17 = 0.44 s, which is also when the
        // action bar reappears and fades in over 0.5 s after a 0.3 s wait.
        return 0.44f;
    }

    /**
     * Lazily creates the panel on first call; later calls return that same object, with its
     * buttons wherever the last show or hide left them.
     */
    public static FunctionBar getInstance(){
        if(instance == null){
            instance = new FunctionBar();
        }
        return instance;
    }
}
