/*
 * Builds and runs the buy-now popup for one non-consumable product: a full-screen dimmed layer, a
 * centred panel listing six benefit rows, and a bottom area that shows either a status message or
 * a price button. The constructor only copies the game's assumed screen size. draw() lays out the
 * actors, records a view event and then calls setupPrice, which creates the hidden message label
 * and price button and starts a purchase restore. The three public show methods then switch the
 * bottom area between states. They need draw() to have run first, because labelInfo and btnPrice
 * are null until then.
 */
package com.belviren.coinjunior.buy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.Debug;
import com.belviren.coinjunior.common.FirebaseHolding;
import com.belviren.coinjunior.common.Settings;

public class PopupBuy extends Group {
    MyGame game;
    /**
     * Virtual screen size copied from the game; every position below is computed in this space,
     * with y growing upward as in scene2d.
     */
    float assumeWidth;
    float assumeHeight;
    /**
     * Size and lower-left corner of the panel background, recorded in draw() and reused by the
     * close button and setupPrice, so setupPrice must run after they are set.
     */
    float popupWidth;
    float popupHeight;
    float popupX, popupY;
    /**
     * Bottom-area actors created in setupPrice; both start hidden and each show method leaves at
     * most one of them visible.
     */
    Label labelInfo;
    ImageTextButton btnPrice;

    public PopupBuy(MyGame game) {
        this.game = game;
        assumeWidth = this.game.assumeWidth;
        assumeHeight = this.game.assumeHeight;
    }

    public void draw() {
        game.firebase.recordPopupBuy(FirebaseHolding.VAL_POPUP_BUYNOW_VIEW);

        // The group covers the whole virtual screen so the dimmed layer and the centred panel
        // share its coordinates.
        setSize(assumeWidth, assumeHeight);

        // Nine-patch with 8-pixel borders lets the small dark image stretch to the full screen
        // without scaling its edges.
        NinePatch background = new NinePatch(new Texture(Gdx.files.internal("other_tinified/bg_black_70.png")), 8, 8, 8, 8);
        Image bg = new Image(background);
        bg.setSize(assumeWidth, assumeHeight);
        bg.setPosition(0, 0);
        addActor(bg);

        Image popupBg = new Image(new Texture(Gdx.files.internal("buy_tinified/bg_buy.png")));
        // Centred by subtracting half of the texture's own size from the screen centre.
        popupBg.setPosition(assumeWidth / 2 - popupBg.getWidth() / 2, assumeHeight / 2 - popupBg.getHeight() / 2);
        addActor(popupBg);

        popupWidth = popupBg.getWidth();
        popupHeight = popupBg.getHeight();
        popupX = popupBg.getX();
        popupY = popupBg.getY();

        Image icon_remove_ad_bg = new Image(new Texture(Gdx.files.internal("buy_tinified/banner_6.png")));
        Image icon_15gameplay_bg = new Image(new Texture(Gdx.files.internal("buy_tinified/banner_5.png")));
        Image icon_84lesson_bg = new Image(new Texture(Gdx.files.internal("buy_tinified/banner_4.png")));
        Image icon_12course_bg = new Image(new Texture(Gdx.files.internal("buy_tinified/banner_3.png")));
        Image icon_unlimited_bg = new Image(new Texture(Gdx.files.internal("buy_tinified/banner_2.png")));
        Image icon_happy_bg = new Image(new Texture(Gdx.files.internal("buy_tinified/banner_1.png")));

        // All six banners are placed with the first banner's width and height, so rows step upward
        // by iconY + 1: with an 80-unit banner, rows sit at popupY + 175, 256, 337 and so on, with
        // remove-ads lowest and happy highest.
        float iconSize = icon_remove_ad_bg.getWidth();
        float iconY = icon_remove_ad_bg.getHeight();
        icon_remove_ad_bg.setPosition(assumeWidth / 2 - iconSize / 2, popupY + 175);
        icon_15gameplay_bg.setPosition(assumeWidth / 2 - iconSize / 2, popupY + 175 + iconY + 1);
        icon_84lesson_bg.setPosition(assumeWidth / 2 - iconSize / 2, popupY + 175 + (iconY + 1) * 2);
        icon_12course_bg.setPosition(assumeWidth / 2 - iconSize / 2, popupY + 175 + (iconY + 1) * 3);
        icon_unlimited_bg.setPosition(assumeWidth / 2 - iconSize / 2, popupY + 175 + (iconY + 1) * 4);
        icon_happy_bg.setPosition(assumeWidth / 2 - iconSize / 2, popupY + 175 + (iconY + 1) * 5);
        // Actors draw in the order they are added, so banners go in before their icons and labels.
        addActor(icon_remove_ad_bg);
        addActor(icon_15gameplay_bg);
        addActor(icon_84lesson_bg);
        addActor(icon_12course_bg);
        addActor(icon_unlimited_bg);
        addActor(icon_happy_bg);

        Image icon_remove_ad = new Image(new Texture(Gdx.files.internal("buy_tinified/icon_remove_ads.png")));
        Image icon_gameplay = new Image(new Texture(Gdx.files.internal("buy_tinified/icon_gameplay.png")));
        Image icon_lesson = new Image(new Texture(Gdx.files.internal("buy_tinified/icon_lesson.png")));
        Image icon_course = new Image(new Texture(Gdx.files.internal("buy_tinified/icon_course.png")));
        Image icon_open = new Image(new Texture(Gdx.files.internal("buy_tinified/icon_open.png")));
        Image icon_happy = new Image(new Texture(Gdx.files.internal("buy_tinified/icon_happy.png")));

        float gameplayHeight = icon_gameplay.getHeight();
        float startX = icon_remove_ad_bg.getX();
        float startY = icon_remove_ad_bg.getY();

        // Each icon is centred on its row as row y + half the banner height - half the icon
        // height; the remove-ads icon uses its own height and a 33-unit inset, while the other
        // five use the gameplay icon's height and a 30-unit inset.
        icon_remove_ad.setPosition(startX + 33, startY + iconY / 2 - icon_remove_ad.getHeight() / 2);
        icon_gameplay.setPosition(startX + 30, icon_15gameplay_bg.getY() + iconY / 2 - gameplayHeight / 2);
        icon_lesson.setPosition(startX + 30, icon_84lesson_bg.getY() + iconY / 2 - gameplayHeight / 2);
        icon_course.setPosition(startX + 30, icon_12course_bg.getY() + iconY / 2 - gameplayHeight / 2);
        icon_open.setPosition(startX + 30, icon_unlimited_bg.getY() + iconY / 2 - gameplayHeight / 2);
        icon_happy.setPosition(startX + 30, icon_happy_bg.getY() + iconY / 2 - gameplayHeight / 2);

        addActor(icon_remove_ad);
        addActor(icon_gameplay);
        addActor(icon_lesson);
        addActor(icon_course);
        addActor(icon_open);
        addActor(icon_happy);

        Label.LabelStyle style = new Label.LabelStyle(game.font.fontLesson, Color.WHITE);

        // Labels start 150 units right of the banners' left edge, past the icon column.
        float labelX = startX + 150;

        Label labelRemoveAd = new Label("Remove ads.", style);
        labelRemoveAd.setWrap(true);
        // Text is centred on its row using the font's line height rather than the label's measured
        // height.
        labelRemoveAd.setPosition(labelX, startY + iconY / 2 - game.font.fontLesson.getLineHeight() / 2);

        Label label15Gameplay = new Label("15 gameplays.", style);
        label15Gameplay.setWrap(true);
        label15Gameplay.setPosition(labelX, icon_15gameplay_bg.getY() + iconY / 2 - game.font.fontLesson.getLineHeight() / 2);

        Label label84Lesson = new Label("84 lessons.", style);
        label84Lesson.setWrap(true);
        label84Lesson.setPosition(labelX, icon_84lesson_bg.getY() + iconY / 2 - game.font.fontLesson.getLineHeight() / 2);

        Label label12Course = new Label("12 courses.", style);
        label12Course.setWrap(true);
        label12Course.setPosition(labelX, icon_12course_bg.getY() + iconY / 2 - game.font.fontLesson.getLineHeight() / 2);

        Label labelUnlimited = new Label("Unlimited access to all lessons.", style);
        labelUnlimited.setWrap(true);
        labelUnlimited.setPosition(labelX, icon_unlimited_bg.getY() + iconY / 2 - game.font.fontLesson.getLineHeight() / 2);

        Label labelHappy = new Label("Happy learning money, coins.", style);
        labelHappy.setWrap(true);
        labelHappy.setPosition(labelX, icon_happy_bg.getY() + iconY / 2 - game.font.fontLesson.getLineHeight() / 2);

        addActor(labelRemoveAd);
        addActor(label15Gameplay);
        addActor(label84Lesson);
        addActor(label12Course);
        addActor(labelUnlimited);
        addActor(labelHappy);

        // The frame is added after the rows so it is drawn over their edges.
        Image border = new Image(new Texture(Gdx.files.internal("buy_tinified/bg_buy_vien.png")));
        border.setPosition(assumeWidth / 2 - border.getWidth() / 2, assumeHeight / 2 - border.getHeight() / 2);
        addActor(border);

        Image holdingView = new Image(new Texture(Gdx.files.internal("buy_tinified/bg_happy.png")));
        // Top edge is placed 18 units above the frame's top: y = frame y + frame height + 18 -
        // image height.
        holdingView.setPosition(assumeWidth / 2 - holdingView.getWidth() / 2, border.getY() + 18 + border.getHeight() - holdingView.getHeight());
        addActor(holdingView);

        Image buttonClose = new Image(new Texture(Gdx.files.internal("buy_tinified/btn_close.png")));
        // The button's centre sits 35 units left of and below the panel's top-right corner.
        buttonClose.setPosition(popupX + popupWidth - 35 - buttonClose.getWidth() / 2, popupY + popupHeight - 35 - buttonClose.getHeight() / 2);
        addActor(buttonClose);

        buttonClose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Detaches the whole popup group from its parent; the fields still point at the
                // detached actors.
                remove();
            }
        });

        setupPrice();
    }

    private void setupPrice() {
        // The popup is handed to the game before the restore request below is issued.
        game.setPopupBuy(this);
        Label.LabelStyle style = new Label.LabelStyle(game.font.fontLesson, Color.WHITE);
        labelInfo = new Label("IAB information", style);
        // The label spans the panel width and wraps centred text, so the two-line messages stay
        // inside the panel.
        labelInfo.setWidth(popupWidth);
        labelInfo.setAlignment(Align.center);
        labelInfo.setWrap(true);
        labelInfo.setPosition(assumeWidth / 2 - labelInfo.getWidth() / 2, popupY + 95);
        labelInfo.setVisible(false);
        addActor(labelInfo);

        // Borders of 24 left and right and 16 top and bottom stay unscaled when the button is
        // stretched to 200 x 90.
        NinePatch drawable = new NinePatch(new TextureRegion(new Texture(Gdx.files.internal("buy_tinified/btn_buy.png"))), 24, 24, 16, 16);
        NinePatchDrawable backgroundDrawable = new NinePatchDrawable(drawable);

        // The same drawable serves as up, down and checked, so pressing shows no visual change.
        ImageTextButton.ImageTextButtonStyle buttonStyle = new ImageTextButton.ImageTextButtonStyle(backgroundDrawable, backgroundDrawable, backgroundDrawable, this.game.font.fontLesson);
        // showBuyNow replaces this caption with the price before the button becomes visible.
        btnPrice = new ImageTextButton("OK", buttonStyle);
        btnPrice.setSize(200, 90);
        btnPrice.setPosition(assumeWidth / 2 - btnPrice.getWidth() / 2, popupY + 70);
        btnPrice.setVisible(false);
        addActor(btnPrice);

        Debug.log(" - do a restore to check inventory\n");
        // Until one of the show methods runs, both bottom actors stay hidden.
        game.purchaseManager.purchaseRestore();
    }

    public void showRestoreError() {
        // Restore failure: the message is dimmed to 60% alpha and the price button is hidden, so
        // no purchase can be started from this state.
        labelInfo.setText("Error during purchase manager restore.\nCheck your connection.");
        labelInfo.setVisible(true);
        labelInfo.addAction(Actions.alpha(0.6f));
        btnPrice.setVisible(false);
    }

    public void showItemOwned() {
        labelInfo.setText("Congratulations!\nYou bought it before.");
        labelInfo.setVisible(true);
        // Full alpha is set explicitly because an earlier error or unavailable state may have left
        // the label at 0.6.
        labelInfo.addAction(Actions.alpha(1f));
        btnPrice.setVisible(false);
    }

    public void showBuyNow() {
        // Both a null result and the UNAVAILABLE marker lead to the not-available message.
        Information information = game.purchaseManager
                .getInformation(Settings.IAP_COINJUNIOR_NONCONSUMEABLE_UNLIMITED);

        if (information != null && !information.equals(Information.UNAVAILABLE)) {
            labelInfo.setVisible(false);
            // The caption is the currency code followed directly by the localized price string,
            // with no separator.
            btnPrice.setText(information.getPriceCurrencyCode() + information.getLocalPricing());
            btnPrice.setVisible(true);
            btnPrice.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.firebase.recordPopupBuy(FirebaseHolding.VAL_PRICE_BUTTON_CLICKED);
                    // Records the click first, then asks to buy the same product id whose price is
                    // shown.
                    game.purchaseManager.purchase(Settings.IAP_COINJUNIOR_NONCONSUMEABLE_UNLIMITED);
                }
            });
        } else {
            labelInfo.setText("The item is not available");
            labelInfo.setVisible(true);
            labelInfo.addAction(Actions.alpha(0.6f));
            btnPrice.setVisible(false);
        }
    }
}
