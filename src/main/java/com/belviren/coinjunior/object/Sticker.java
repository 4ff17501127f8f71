/*
 * Describes draggable sticker images and a shared, static choice of sticker theme. curSubject
 * selects the theme, and the static accessors return that theme's background, resource list,
 * music, folder and sticker count from the ENUM_STICKERS constants. Each instance carries one
 * sticker's names, image paths, origin and sound, and offers rectangle tests against a frame or
 * gift area.
 */
package com.belviren.coinjunior.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Sticker extends Image {

    /**
     * The theme is shared by every Sticker and read by each static accessor below. A null value
     * makes their switch throw NullPointerException.
     */
    public static ENUM_STICKERS curSubject = ENUM_STICKERS.FARM;
    public static int indexSubject =0;
    public static int iGift=0;
    public static boolean showGift = false;

    /**
     * Each accessor returns the value for the matching theme. Both current constants have their
     * own case, so the FARM default is reached only if a new constant is added.
     */
    public static String FOLDER() {
        switch (curSubject) {
            case FARM: return ENUM_STICKERS.FARM.FOLDER();
            case FOREST: return ENUM_STICKERS.FOREST.FOLDER();
            default: return ENUM_STICKERS.FARM.FOLDER();
        }
    }
    public static String BACKGROUD() {
        switch (curSubject) {
            case FARM: return ENUM_STICKERS.FARM.BACKGROUD();
            case FOREST: return ENUM_STICKERS.FOREST.BACKGROUD();
            default: return ENUM_STICKERS.FARM.BACKGROUD();
        }
    }
    public static String RESOURCE_FILE() {
        switch (curSubject) {
            case FARM: return ENUM_STICKERS.FARM.RESOURCE_FILE();
            case FOREST: return ENUM_STICKERS.FOREST.RESOURCE_FILE();
            default: return ENUM_STICKERS.FARM.RESOURCE_FILE();
        }
    }
    public static String MUSIC() {
        switch (curSubject) {
            case FARM: return ENUM_STICKERS.FARM.MUSIC();
            case FOREST: return ENUM_STICKERS.FOREST.MUSIC();
            default: return ENUM_STICKERS.FARM.MUSIC();
        }
    }
    public static int NUMBER() {
        switch (curSubject) {
            case FARM: return ENUM_STICKERS.FARM.NUMBER();
            case FOREST: return ENUM_STICKERS.FOREST.NUMBER();
            default: return ENUM_STICKERS.FARM.NUMBER();
        }
    }

    public String name;
    public String imageFile;
    public String imageFileOff;
    public float xOrigin, yOrigin;
    public String soundFile;

    /**
     * Copies only the six descriptive fields. The new Sticker is built with the no-argument Image
     * constructor, so it has no drawable, position or size from this one.
     */
    public Sticker cloneSticker() {
        Sticker sticker = new Sticker();
        sticker.name = this.name;
        sticker.imageFile = this.imageFile;
        sticker.imageFileOff = this.imageFileOff;
        sticker.xOrigin = this.xOrigin;
        sticker.yOrigin = this.yOrigin;
        sticker.soundFile = this.soundFile;

        return sticker;
    }

    /**
     * Returns false only when the sticker lies entirely inside the frame, counting touching edges
     * as inside. For example, with a frame at (0,0) of size 100x100, a 20-wide sticker at x=90
     * reaches 110 and counts as out.
     */
    public boolean stickerOutFrame(float fX, float fY, float frameW, float frameH) {
        float stX, stY;
        stX = getX();
        stY = getY();
        if (((fX <= stX) && (stX + getWidth() <= fX + frameW)) && ((fY <= stY) && (stY + getHeight() <= fY + frameH)))
            return false;
        else return true;
    }

    /**
     * This is an inclusive rectangle overlap test, so touching edges count as a hit. For example,
     * a sticker at x=100 with width 10 reaches 110 and hits a frame starting at fX=110.
     */
    public boolean hitGiftOff(float fX, float fY, float frameW, float frameH) {
        float stX, stY, stW, stH;
        stX = getX();
        stY = getY();
        stW = getWidth();
        stH = getHeight();
        if (((stX+stW >= fX) && (stX <= fX + frameW))
                && ((stY+stH >= fY) && (stY <= fY + frameH)))
        return true;
        else return false;
    }

    /**
     * These indexes map to names in getSubjectName. Any other index falls back to FARM.
     */
    public static final int INDEX_FARM = 0;
    public static final int INDEX_FOREST = 1;

    /**
     * The returned strings are the exact ENUM_STICKERS constant names.
     */
    public static String getSubjectName(int index) {
        switch (index) {
            case INDEX_FARM: return "FARM";
            case INDEX_FOREST: return "FOREST";
            default: return "FARM";
        }
    }

    public enum ENUM_STICKERS {
        FARM("sticker/farm_tinified/bg_sticker_farm.png",
                "sticker/sticker_farm.txt",
                "sticker/farm_tinified/sound/bg_farm.ogg",
                "sticker/farm_tinified/",
                21),
        FOREST("sticker/forest_tinified/bg_sticker_animal.jpg",
                "sticker/sticker_forest.txt",
                "sticker/forest_tinified/sound/forest.mp3",
                "sticker/forest_tinified/",
                20);

        private String background;
        private String resource_file;
        private String folder;
        private String music;
        private int number;

        /**
         * The argument order is background, resource file, music, folder, count, which differs
         * from the field order. New constants must follow the argument order.
         */
        private ENUM_STICKERS(String background, String resource_file, String music, String folder, int number) {
            this.background = background;
            this.resource_file = resource_file;
            this.music = music;
            this.folder = folder;
            this.number = number;
        }

        public String BACKGROUD() {
            return background;
        }

        public String RESOURCE_FILE() {
            return resource_file;
        }

        public String MUSIC() {
            return music;
        }

        public String FOLDER() {
            return folder;
        }

        public int NUMBER() {
            return number;
        }
    }
}
