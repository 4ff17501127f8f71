/*
 * Holds the game's fonts in two groups: static bitmap fonts built once from .fnt files by
 * create(), and an instance font, fontLesson, generated at size 28 from a TrueType file through
 * the game's asset loader. fontLesson needs three steps in order: loadFontLesson queues the load,
 * the asset loader finishes it, and getFontLesson then copies the loaded font into the field.
 */
package com.belviren.coinjunior.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.belviren.coinjunior.MyGame;

public class FontManager {
    public static BitmapFont fontTitle;
    public static BitmapFont fontGiaithich;
    public static BitmapFont fontButton;
    public static BitmapFont fontPad;
    public static BitmapFont fontTextBlue, fontTextGreen, fontTextPink, fontTextPurple, fontTextYellow;

    public static Color colorGiaithich = new Color(0.039215688f, 0.4117647f, 0.25490198f, 1.0f);
    public static Color colorNumber = new Color((float) 0.5058824, (float) 0.32156864, (float) 0.12941177, 1.0f);

    public static String FONT_LESSON_NAME = "tahomabd28.ttf";
    public BitmapFont fontLesson;

    private MyGame game;

    public FontManager(MyGame game) {
        this.game = game;
    }

    public static void create() {
        // fontTitle serves as the loaded flag for the whole static set, so create() calls after
        // the first one do nothing.
        if (fontTitle == null) {
            fontTextBlue = new BitmapFont(Gdx.files.internal("font/font_title_xanh.fnt"));
            fontTextGreen = new BitmapFont(Gdx.files.internal("font/font_title_xanhla.fnt"));
            fontTextPink = new BitmapFont(Gdx.files.internal("font/font_title_hong.fnt"));
            fontTextPurple = new BitmapFont(Gdx.files.internal("font/font_title_tim.fnt"));
            fontTextYellow = new BitmapFont(Gdx.files.internal("font/font_title_vang.fnt"));

            // Built from the same file as fontTextYellow, but as a separate object.
            fontTitle = new BitmapFont(Gdx.files.internal("font/font_title_vang.fnt"));
            fontGiaithich = new BitmapFont(Gdx.files.internal("font/font_giaithich.fnt"));
            fontButton = new BitmapFont(Gdx.files.internal("font/font_button.fnt"));
            fontPad = new BitmapFont(Gdx.files.internal("font/font_so_banphim.fnt"));
        }
    }

    public void loadFontLesson() {
        if (isLoadedFontLesson()) return;

        FreetypeFontLoader.FreeTypeFontLoaderParameter fontLesson2Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontLesson2Params.fontFileName = "font/TAHOMABD.TTF";
        fontLesson2Params.fontParameters.size = 28;
        // FONT_LESSON_NAME is only the asset key; the glyphs come from fontFileName at size 28.
        game.asset.load(FONT_LESSON_NAME, BitmapFont.class, fontLesson2Params);
    }

    public boolean isLoadedFontLesson() {
        return game.asset.isLoaded(FONT_LESSON_NAME);
    }

    public void getFontLesson() {
        // Returns early once the field is set, so only the first successful call reads from the
        // asset loader.
        if (fontLesson != null) return;
        fontLesson = game.asset.get(FONT_LESSON_NAME, BitmapFont.class);
    }
}
