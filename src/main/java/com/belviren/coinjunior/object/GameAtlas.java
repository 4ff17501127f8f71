/*
 * Holds shared texture atlases in static fields that the UI reads, for example FunctionBar's
 * buttons from AtlasUI. Use takes three steps in order. loadAtlas queues seven atlas files on the
 * game's asset loader. getAtlas copies the loaded atlases into the fields once those loads have
 * finished. disposeAtlas frees the same seven.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.belviren.coinjunior.MyGame;

public class GameAtlas {
    public static TextureAtlas AtlasBear;
    public static TextureAtlas AtlasTreasureChest;
    public static TextureAtlas AtlasCommon;
    public static TextureAtlas AtlasBackground;
    public static TextureAtlas AtlasStudy;
    public static TextureAtlas AtlasUI;
    public static TextureAtlas AtlasUI2;
    public static TextureAtlas AtlasCoin;
    public static TextureAtlas AtlasScrHome;
    public static TextureAtlas AtlasScrPlay;
    public static Label.LabelStyle LabelStyleNumberMyBlue;

    // Queues the atlases for loading and returns their loading weight
    public static int loadAtlas(MyGame game){
        game.asset.load("atlas/bear/BEAR.pack", TextureAtlas.class);
        game.asset.load("atlas/treasure_chest/TREASURE_CHEST.pack", TextureAtlas.class);
        game.asset.load("atlas/common/COMMON.pack", TextureAtlas.class);
        game.asset.load("atlas/scr_play.atlas", TextureAtlas.class);
        game.asset.load("atlas/ui_atlas.atlas", TextureAtlas.class);
        game.asset.load("atlas/coin.atlas", TextureAtlas.class);
        game.asset.load("atlas/scr_home.atlas", TextureAtlas.class);

        // A fixed constant, not computed from the list of files queued above.
        return 1344;
    }

    public static void getAtlas(MyGame game){
        // Each path must match the string queued in loadAtlas exactly, since assets are fetched
        // back by that path.
        AtlasBear = game.asset.get("atlas/bear/BEAR.pack", TextureAtlas.class);
        AtlasTreasureChest = game.asset.get("atlas/treasure_chest/TREASURE_CHEST.pack", TextureAtlas.class);
        AtlasCommon = game.asset.get("atlas/common/COMMON.pack", TextureAtlas.class);
        AtlasScrPlay = game.asset.get("atlas/scr_play.atlas", TextureAtlas.class);
        AtlasUI = game.asset.get("atlas/ui_atlas.atlas", TextureAtlas.class);
        AtlasCoin = game.asset.get("atlas/coin.atlas", TextureAtlas.class);
        AtlasScrHome = game.asset.get("atlas/scr_home.atlas", TextureAtlas.class);
    }

    /**
     * Disposes the seven atlases assigned in getAtlas; calling it before getAtlas throws a
     * NullPointerException on the null fields.
     */
    public static void disposeAtlas(){
        AtlasBear.dispose();
        AtlasTreasureChest.dispose();
        AtlasCommon.dispose();
        AtlasScrPlay.dispose();
        AtlasUI.dispose();
        AtlasCoin.dispose();
        AtlasScrHome.dispose();
    }
}
