/*
 * Loads, fetches and releases the coin game's sounds and music through game.asset, keeping the
 * fetched objects in public fields and lookup maps. Most file groups have a load method that
 * registers their paths unless already loaded, an isLoaded method testing one path, and a get
 * method that copies objects into fields and fills any map built from them. A get expects its load
 * to have finished, so loadSoundAtLoadingScreen or loadGameSound comes before
 * getSoundAtLoadingScreen or getGameSound. The value and item maps are shared across groups,
 * indexPlayingMusic is static, and dispose releases fetched Sound objects.
 */
package com.belviren.coinjunior.common;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.belviren.coinjunior.MyGame;

import java.util.HashMap;

public class SoundManager {
    /**
     * The game whose asset field carries every load, isLoaded, get and unload call in this class.
     * It is set once in the constructor and never replaced, so every group goes through the same
     * game.asset.
     */
    private MyGame game;
    /**
     * Key into arrPlayingMusic for the course track that loadSoundAtLoadingScreen registers and
     * that getSoundAtLoadingScreen and getAllSound fetch. Because it is static, one value is
     * shared by every SoundManager instance. loadSoundAtLoadingScreen copies it from
     * Settings.course, and getNextPlayingIndex reads it without changing it.
     */
    public static int indexPlayingMusic;

    /**
     * Maps a course index from 1 to 12 to a music path, with several indexes sharing a file; for
     * example 2, 7 and 10 all map to bg_birds_butterflies_and_bees.ogg. loadPlayingMusic,
     * unloadPlayingMusic and getPlayingMusic look their paths up here, so an index outside 1 to 12
     * gives them a null path from HashMap.get.
     */
    public HashMap<Integer, String> arrPlayingMusic;

    /**
     * Fills arrPlayingMusic right away, because loadSoundAtLoadingScreen ends by looking up
     * indexPlayingMusic in that map and would get a null map otherwise. Every other field stays
     * null until its group's get method runs, which is what the null guards in the get methods
     * rely on.
     */
    public SoundManager(MyGame game){
        this.game = game;
        putArrPlayingMusic();
    }

    public void init(){
    }

    /**
     * Registers the groups needed from the start: special, common, happy, coin names, the 28 round
     * coin values, other game prompts, home music, and the course track with the explanation
     * music. indexPlayingMusic is copied from Settings.course first, because the last call reads
     * it. The item, sticker, study, spin and non-round value groups are left to loadGameSound or
     * to their own load methods.
     */
    public void loadSoundAtLoadingScreen(){
        indexPlayingMusic = Settings.course;
        loadCommonSound();
        loadHappySound();
        loadSpecialSound();
        loadCoinName();
        loadCoinValueCommonSound();
        loadOtherGameSound();
        loadHomeMusic();
        loadPlayingMusic(indexPlayingMusic);
    }
    /**
     * Fetches the same groups that loadSoundAtLoadingScreen registered, so it expects those loads
     * to have finished. It passes the current indexPlayingMusic to getPlayingMusic; if the static
     * changed between the two calls, the track fetched here would not be the one that was
     * registered.
     */
    public void getSoundAtLoadingScreen(){
        getCommonSound();
        getHappySound();
        getSpecialSound();
        getCoinName();
        getCoinValueCommonSound();
        getOtherGameSound();
        getHomeMusic();
        getPlayingMusic(indexPlayingMusic);
    }

    /**
     * Registers the extra groups one game category needs, chosen by cateId. Category 1, and any id
     * without a case, registers nothing. Ids 4 and 5 share the coin value and name prompts; 6 and
     * 13 both take the non-round 11 to 49 cent values plus all four item groups; 12 and 15 take
     * every non-round value from 11 to 99. Ids 101 to 104 all register the whole 22-clip
     * introduction for four coins rather than one coin's group.
     */
    public void loadGameSound(int cateId){
        switch (cateId){
            case 1:
                break;
            case 2:
                loadStudyTouchCoinMakeValueSound();
                break;
            case 3:
                loadStudyRecognizeCoinSound();
                break;
            case 4:
                loadStudyCoinValueAndCoinNameSound();
                break;
            case 5:
                loadStudyCoinValueAndCoinNameSound();
                break;
            case 7:
                loadPracticeExchangingGroupSound();
                break;
            case 6:
                loadCoinValueOther50Sound();
                loadFruitItemSound();
                loadFoodItemSound();
                loadGoodItemSound();
                loadToyItemSound();
                break;
            case 13:
                loadFruitItemSound();
                loadFoodItemSound();
                loadGoodItemSound();
                loadToyItemSound();
                loadCoinValueOther50Sound();
                break;
            case 12:
                loadCoinValueOther50Sound();
                loadCoinValueOther100Sound();
                break;
            case 15:
                loadCoinValueOther50Sound();
                loadCoinValueOther100Sound();
                break;
            case 101:
                loadStudyIntroduceCoinSound();
                break;
            case 102:
                loadStudyIntroduceCoinSound();
                break;
            case 103:
                loadStudyIntroduceCoinSound();
                break;
            case 104:
                loadStudyIntroduceCoinSound();
                break;
        }
    }
    /**
     * Mirrors loadGameSound case for case, so every group fetched here was registered for the same
     * cateId. A case added to one switch without its twin in the other leaves a group registered
     * but never fetched, or fetched without being registered. Example: cateId 12 fetches both
     * non-round value groups, adding 32 and 40 keys to arrValueSound, which together with the 28
     * round values from the loading screen fill every key from 1 to 100.
     */
    public void getGameSound(int cateId){
        switch (cateId){
            case 1:
                break;
            case 2:
                getStudyTouchCoinMakeValueSound();
                break;
            case 3:
                getStudyRecognizeCoinSound();
                break;
            case 4:
                getStudyCoinValueAndCoinNameSound();
                break;
            case 5:
                getStudyCoinValueAndCoinNameSound();
                break;
            case 6:
                getCoinValueOther50Sound();
                getFruitItemSound();
                getFoodItemSound();
                getGoodItemSound();
                getToyItemSound();
                break;
            case 7:
                getPracticeExchangingGroupSound();
                break;
            case 13:
                getFruitItemSound();
                getFoodItemSound();
                getGoodItemSound();
                getToyItemSound();
                getCoinValueOther50Sound();
                break;
            case 12:
                getCoinValueOther50Sound();
                getCoinValueOther100Sound();
                break;
            case 15:
                getCoinValueOther50Sound();
                getCoinValueOther100Sound();
                break;
            case 101:
                getStudyIntroduceCoinSound();
                break;
            case 102:
                getStudyIntroduceCoinSound();
                break;
            case 103:
                getStudyIntroduceCoinSound();
                break;
            case 104:
                getStudyIntroduceCoinSound();
                break;
        }
    }

    /**
     * Fetches every group the class knows, including the sticker, spin, per-coin study, item and
     * non-round value groups that loadSoundAtLoadingScreen never registers. It therefore expects
     * all of those groups to be loaded first. Getters with a null guard skip groups already
     * fetched, while the music getters read their tracks again and overwrite their fields on every
     * call.
     */
    public void getAllSound(){
        getCommonSound();
        getHappySound();
        getCoinName();
        getCoinValueCommonSound();
        getCoinValueOther50Sound();
        getCoinValueOther100Sound();
        getSpecialSound();
        getStudyIntroduceCoin1Sound();
        getStudyIntroduceCoin2Sound();
        getStudyIntroduceCoin3Sound();
        getStudyIntroduceCoin4Sound();
        getStudyCoinValueAndCoinNameSound();
        getStudyRecognizeCoinSound();
        getStudyTouchCoinMakeValueSound();
        getPracticeExchangingGroupSound();
        getOtherGameSound();
        getFoodItemSound();
        getGoodItemSound();
        getToyItemSound();
        getFruitItemSound();
        getFarmStickerSound();
        getForestStickerSound();
        getCommonStickerSound();
        getHomeMusic();
        getPlayingMusic(indexPlayingMusic);
        getStickerMusic();
        getSpinMusic();
    }

    // SPECIAL SOUND
    public Sound cents, costs;
    /**
     * Registers the two special clips unless costs.ogg, the second and last path, already reports
     * loaded.
     */
    public void loadSpecialSound(){
        if(isLoadedSpecialSound()) return;
        String pre = "audio/sounds/";
        game.asset.load(pre + "cents.ogg", Sound.class);
        game.asset.load(pre + "costs.ogg", Sound.class);
    }
    /**
     * Tests only costs.ogg, the last path loadSpecialSound registers, and treats the whole group
     * as loaded once that one file is. Every isLoaded method below follows the same last-path
     * convention, so reordering the calls in a load method changes which file its check depends
     * on.
     */
    public boolean isLoadedSpecialSound(){
        String pre = "audio/sounds/";
        return game.asset.isLoaded(pre +  "costs.ogg", Sound.class);
    }
    /**
     * The cents field doubles as a fetched flag: once it is non-null the method returns at once,
     * so repeated calls cost one comparison and never read the files twice.
     */
    public void getSpecialSound(){
        if(cents != null) return;
        String pre = "audio/sounds/";
        cents = game.asset.get(pre +  "cents.ogg", Sound.class);
        costs = game.asset.get(pre +  "costs.ogg", Sound.class);
    }

    // COMMON SOUND
    public Sound button_click, short_return_sound, out_of_box, correct5,
            correct_sound, short_wrong_sound, swing1, drag_object, applaud, firework, kids_cheer, magic, coin_drop,
            coin_fall, falling_coins, falling_coins_shorter, falling_coins_longer, drop_basket1, drop_basket2, string_back;
    /**
     * Registers twenty short effect clips that mix mp3 and wav files. Two file names differ from
     * their fields: applause2.mp3 feeds applaud and kids_cheering_2.mp3 feeds kids_cheer, which
     * matters when searching for a clip by file name.
     */
    public void loadCommonSound(){
        if(isLoadedCommonSound()) return;
        String pre = "audio/sounds/short_sound/";
        game.asset.load(pre + "button_clicked.mp3", Sound.class);
        game.asset.load(pre + "short_return_sound.wav", Sound.class);
        game.asset.load(pre + "out_of_box.mp3", Sound.class);
        game.asset.load(pre + "correct5.mp3", Sound.class);
        game.asset.load(pre + "correct_sound.mp3", Sound.class);
        game.asset.load(pre + "short_wrong_sound.wav", Sound.class);
        game.asset.load(pre + "swing1.mp3", Sound.class);
        game.asset.load(pre + "drag_object.wav", Sound.class);
        game.asset.load(pre + "applause2.mp3", Sound.class);
        game.asset.load(pre + "firework.mp3", Sound.class);
        game.asset.load(pre + "kids_cheering_2.mp3", Sound.class);
        game.asset.load(pre + "magic.mp3", Sound.class);
        game.asset.load(pre + "coin_drop.mp3", Sound.class);
        game.asset.load(pre + "coin_fall.mp3", Sound.class);
        game.asset.load(pre + "falling_coins.mp3", Sound.class);
        game.asset.load(pre + "falling_coins_shorter.mp3", Sound.class);
        game.asset.load(pre + "falling_coins_longer.mp3", Sound.class);
        game.asset.load(pre + "drop_basket1.mp3", Sound.class);
        game.asset.load(pre + "drop_basket2.mp3", Sound.class);
        game.asset.load(pre + "string_back.mp3", Sound.class);
    }
    /**
     * Keyed on string_back.mp3, the twentieth and last path of loadCommonSound.
     */
    public boolean isLoadedCommonSound(){
        String pre = "audio/sounds/short_sound/";
        return game.asset.isLoaded(pre +  "string_back.mp3", Sound.class);
    }
    /**
     * Guarded by button_click; when that is already set, the early return also skips rebuilding
     * arrDropBasket. putArrDropBasket runs last because it copies drop_basket1 and drop_basket2,
     * which are only non-null after the assignments above it.
     */
    public void getCommonSound(){
        if(button_click != null) return;
        String pre = "audio/sounds/short_sound/";
        button_click = game.asset.get(pre +  "button_clicked.mp3", Sound.class);
        short_return_sound = game.asset.get(pre +  "short_return_sound.wav", Sound.class);
        out_of_box = game.asset.get(pre +  "out_of_box.mp3", Sound.class);
        correct5 = game.asset.get(pre +  "correct5.mp3", Sound.class);
        correct_sound = game.asset.get(pre +  "correct_sound.mp3", Sound.class);
        short_wrong_sound = game.asset.get(pre +  "short_wrong_sound.wav", Sound.class);
        swing1 = game.asset.get(pre + "swing1.mp3", Sound.class);
        drag_object= game.asset.get(pre + "drag_object.wav", Sound.class);
        applaud = game.asset.get(pre + "applause2.mp3", Sound.class);
        firework = game.asset.get(pre + "firework.mp3", Sound.class);
        kids_cheer = game.asset.get(pre + "kids_cheering_2.mp3", Sound.class);
        magic = game.asset.get(pre + "magic.mp3", Sound.class);
        coin_drop = game.asset.get(pre + "coin_drop.mp3", Sound.class);
        coin_fall = game.asset.get(pre + "coin_fall.mp3", Sound.class);
        falling_coins = game.asset.get(pre + "falling_coins.mp3", Sound.class);
        falling_coins_shorter = game.asset.get(pre + "falling_coins_shorter.mp3", Sound.class);
        falling_coins_longer = game.asset.get(pre + "falling_coins_longer.mp3", Sound.class);
        drop_basket1 = game.asset.get(pre + "drop_basket1.mp3", Sound.class);
        drop_basket2 = game.asset.get(pre + "drop_basket2.mp3", Sound.class);
        string_back = game.asset.get(pre + "string_back.mp3", Sound.class);
        putArrDropBasket();
    }

    /**
     * Maps 1 and 2 to the two basket drop clips, so a caller can pick a variant by number; any
     * other key gets null from HashMap.get. The map is rebuilt from scratch each time
     * putArrDropBasket runs.
     */
    public HashMap<Integer, Sound> arrDropBasket;
    private void putArrDropBasket(){
        arrDropBasket = new HashMap<>();
        arrDropBasket.put(1, drop_basket1);
        arrDropBasket.put(2, drop_basket2);
    }

    // HAPPY SOUND
    public Sound happy_Great_Job, happy_Awesome, happy_Good_work, happy_Fantastic, happy_Wonderful,
            happy_Well_done, happy_You_got_it, happy_You_did_it, happy_That_is_right, happy_Keep_it_up,
            happy_Brilliant, happy_Cool, happy_Correct, happy_Excellent, happy_Terrific, oh_no,
    please_try_again, try_again1, try_again2;
    /**
     * Registers fourteen clips: the ten praise phrases that later fill arrHappySound, then four
     * oh-no and retry clips. try_again2 is registered before try_again1, which keeps try_again1 as
     * the last path for isLoadedHappySound to check.
     */
    public void loadHappySound(){
        if(isLoadedHappySound()) return;
        String pre = "audio/sounds/happy_sound/";
        game.asset.load(pre + "Great_Job.ogg", Sound.class);
        game.asset.load(pre + "Awesome.ogg", Sound.class);
        game.asset.load(pre + "Good_work.ogg", Sound.class);
        game.asset.load(pre + "Fantastic.ogg", Sound.class);
        game.asset.load(pre + "Wonderful.ogg", Sound.class);
        game.asset.load(pre + "Well_done.ogg", Sound.class);
        game.asset.load(pre + "You_got_it.ogg", Sound.class);
        game.asset.load(pre + "You_did_it.ogg", Sound.class);
        game.asset.load(pre + "That_is_right.ogg", Sound.class);
        game.asset.load(pre + "Keep_it_up.ogg", Sound.class);

        game.asset.load(pre + "Oh_No2.ogg", Sound.class);
        game.asset.load(pre + "please_try_again.ogg", Sound.class);
        game.asset.load(pre + "try_again2.ogg", Sound.class);
        game.asset.load(pre + "try_again1.ogg", Sound.class);
    }
    /**
     * Checks try_again1.ogg alone, the final path loadHappySound registers, as the sign that all
     * fourteen happy clips are loaded.
     */
    public boolean isLoadedHappySound(){
        String pre = "audio/sounds/happy_sound/";
        return game.asset.isLoaded(pre +  "try_again1.ogg", Sound.class);
    }
    /**
     * putArrHappySound sits between the two blocks of assignments because it needs only the ten
     * praise fields; moving it above them would fill the map with ten nulls. The four retry clips
     * fetched after it are kept only in their own fields and are not placed in any map.
     */
    public void getHappySound(){
        if(happy_Great_Job != null) return;
        String pre = "audio/sounds/happy_sound/";
        happy_Great_Job = game.asset.get(pre+"Great_Job.ogg", Sound.class);
        happy_Awesome = game.asset.get(pre+"Awesome.ogg", Sound.class);
        happy_Good_work = game.asset.get(pre+"Good_work.ogg", Sound.class);
        happy_Fantastic = game.asset.get(pre+"Fantastic.ogg", Sound.class);
        happy_Wonderful = game.asset.get(pre+"Wonderful.ogg", Sound.class);
        happy_Well_done = game.asset.get(pre+"Well_done.ogg", Sound.class);
        happy_You_got_it = game.asset.get(pre+"You_got_it.ogg", Sound.class);
        happy_You_did_it = game.asset.get(pre+"You_did_it.ogg", Sound.class);
        happy_That_is_right = game.asset.get(pre+"That_is_right.ogg", Sound.class);
        happy_Keep_it_up = game.asset.get(pre+"Keep_it_up.ogg", Sound.class);
        putArrHappySound();

        oh_no = game.asset.get(pre+"Oh_No2.ogg", Sound.class);
        please_try_again = game.asset.get(pre+"please_try_again.ogg", Sound.class);
        try_again1 = game.asset.get(pre+"try_again1.ogg", Sound.class);
        try_again2 = game.asset.get(pre+"try_again2.ogg", Sound.class);
    }
    /**
     * Number of praise clips in arrHappySound, matching the ten keys putArrHappySound writes, so
     * any key from 1 to numberHappySound finds a sound once getHappySound has run.
     */
    public final static int numberHappySound = 10;
    /**
     * Replaced by a new map on each putArrHappySound call, which getHappySound makes once behind
     * its null guard.
     */
    public HashMap<Integer, Sound> arrHappySound;

    /**
     * Numbers the praise clips alphabetically by file name, 1 for Awesome through 10 for
     * You_got_it, which differs from the order they are fetched in. dispose walks keys 1 up to the
     * map size, so the keys have to stay consecutive from 1; a gap would make it call dispose on a
     * null entry.
     */
    private void putArrHappySound() {
        arrHappySound = new HashMap<>();
        arrHappySound.put(1, happy_Awesome);
        arrHappySound.put(2, happy_Fantastic);
        arrHappySound.put(3, happy_Good_work);
        arrHappySound.put(4, happy_Great_Job);
        arrHappySound.put(5, happy_Keep_it_up);
        arrHappySound.put(6, happy_That_is_right);
        arrHappySound.put(7, happy_Well_done);
        arrHappySound.put(8, happy_Wonderful);
        arrHappySound.put(9, happy_You_did_it);
        arrHappySound.put(10, happy_You_got_it);
    }

    // COIN NAME
    public Sound penny, nickel, dime, quarter, half_dollar, one_dollar;
    /**
     * Registers the six spoken coin names from penny to one_dollar; isLoadedCoinName tests
     * one_dollar.ogg, the last of them.
     */
    public void loadCoinName(){
        if(isLoadedCoinName()) return;
        String pre = "audio/sounds/objects/";
        game.asset.load(pre + "penny.ogg", Sound.class);
        game.asset.load(pre + "nickel.ogg", Sound.class);
        game.asset.load(pre + "dime.ogg", Sound.class);
        game.asset.load(pre + "quarter.ogg", Sound.class);
        game.asset.load(pre + "half_dollar.ogg", Sound.class);
        game.asset.load(pre + "one_dollar.ogg", Sound.class);
    }
    public boolean isLoadedCoinName(){
        String pre = "audio/sounds/objects/";
        return game.asset.isLoaded(pre +  "one_dollar.ogg", Sound.class);
    }
    /**
     * Guarded by penny. The six names go only into fields; unlike the value and happy groups, no
     * lookup map is built from them.
     */
    public void getCoinName(){
        if(penny != null) return;
        String pre = "audio/sounds/objects/";
        penny = game.asset.get(pre +  "penny.ogg", Sound.class);
        nickel = game.asset.get(pre +  "nickel.ogg", Sound.class);
        dime = game.asset.get(pre +  "dime.ogg", Sound.class);
        quarter = game.asset.get(pre + "quarter.ogg", Sound.class);
        half_dollar = game.asset.get(pre + "half_dollar.ogg", Sound.class);
        one_dollar = game.asset.get(pre + "one_dollar.ogg", Sound.class);
    }

    // COIN VALUE SOUND
    // COMMON
    public Sound one_cent, two_cents, three_cents, four_cents, five_cents, six_cents, seven_cents, eight_cents, nine_cents,
            ten_cents, fifteen_cents, twenty_cents, twenty_five_cents, thirty_cents, thirty_five_cents, forty_cents,
            forty_five_cents, fifty_cents, fifty_five_cents, sixty_cents, sixty_five_cents, seventy_cents,
            seventy_five_cents, eighty_cents, eighty_five_cents, ninety_cents, ninety_five_cents, one_hundred_cents;
    /**
     * Registers 28 round values: every cent from 1 to 10, then each multiple of five from 15 to
     * 100. Together with the 32 paths of loadCoinValueOther50Sound and the 40 of
     * loadCoinValueOther100Sound they cover each amount from 1 to 100 exactly once.
     */
    public void loadCoinValueCommonSound(){
        if(isLoadedCoinValueCommonSound()) return;
        String pre = "audio/sounds/objects/coin_values/";
        game.asset.load(pre + "one_cent.ogg", Sound.class);
        game.asset.load(pre + "two_cents.ogg", Sound.class);
        game.asset.load(pre + "three_cents.ogg", Sound.class);
        game.asset.load(pre + "four_cents.ogg", Sound.class);
        game.asset.load(pre + "five_cents.ogg", Sound.class);
        game.asset.load(pre + "six_cents.ogg", Sound.class);
        game.asset.load(pre + "seven_cents.ogg", Sound.class);
        game.asset.load(pre + "eight_cents.ogg", Sound.class);
        game.asset.load(pre + "nine_cents.ogg", Sound.class);
        game.asset.load(pre + "ten_cents.ogg", Sound.class);
        game.asset.load(pre + "fifteen_cents.ogg", Sound.class);
        game.asset.load(pre + "twenty_cents.ogg", Sound.class);
        game.asset.load(pre + "twenty_five_cents.ogg", Sound.class);
        game.asset.load(pre + "thirty_cents.ogg", Sound.class);
        game.asset.load(pre + "thirty_five_cents.ogg", Sound.class);
        game.asset.load(pre + "forty_cents.ogg", Sound.class);
        game.asset.load(pre + "forty_five_cents.ogg", Sound.class);
        game.asset.load(pre + "fifty_cents.ogg", Sound.class);
        game.asset.load(pre + "fifty_five_cents.ogg", Sound.class);
        game.asset.load(pre + "sixty_cents.ogg", Sound.class);
        game.asset.load(pre + "sixty_five_cents.ogg", Sound.class);
        game.asset.load(pre + "seventy_cents.ogg", Sound.class);
        game.asset.load(pre + "seventy_five_cents.ogg", Sound.class);
        game.asset.load(pre + "eighty_cents.ogg", Sound.class);
        game.asset.load(pre + "eighty_five_cents.ogg", Sound.class);
        game.asset.load(pre + "ninety_cents.ogg", Sound.class);
        game.asset.load(pre + "ninety_five_cents.ogg", Sound.class);
        game.asset.load(pre + "one_hundred_cents.ogg", Sound.class);
    }
    /**
     * Tests one_hundred_cents.ogg, the 28th and last path registered by loadCoinValueCommonSound.
     */
    public boolean isLoadedCoinValueCommonSound(){
        String pre = "audio/sounds/objects/coin_values/";
        return game.asset.isLoaded(pre +  "one_hundred_cents.ogg", Sound.class);
    }
    /**
     * Guarded by one_cent. putArrValueCommonSound runs after all 28 assignments, so the map
     * receives the fetched objects rather than nulls.
     */
    public void getCoinValueCommonSound(){
        if(one_cent != null) return;
        String pre = "audio/sounds/objects/coin_values/";
        one_cent = game.asset.get(pre +  "one_cent.ogg", Sound.class);
        two_cents = game.asset.get(pre +  "two_cents.ogg", Sound.class);
        three_cents = game.asset.get(pre +  "three_cents.ogg", Sound.class);
        four_cents = game.asset.get(pre +  "four_cents.ogg", Sound.class);
        five_cents = game.asset.get(pre +  "five_cents.ogg", Sound.class);
        six_cents = game.asset.get(pre +  "six_cents.ogg", Sound.class);
        seven_cents = game.asset.get(pre +  "seven_cents.ogg", Sound.class);
        eight_cents = game.asset.get(pre +  "eight_cents.ogg", Sound.class);
        nine_cents = game.asset.get(pre +  "nine_cents.ogg", Sound.class);
        ten_cents = game.asset.get(pre +  "ten_cents.ogg", Sound.class);
        fifteen_cents = game.asset.get(pre +  "fifteen_cents.ogg", Sound.class);
        twenty_cents = game.asset.get(pre +  "twenty_cents.ogg", Sound.class);
        twenty_five_cents = game.asset.get(pre +  "twenty_five_cents.ogg", Sound.class);
        thirty_cents = game.asset.get(pre +  "thirty_cents.ogg", Sound.class);
        thirty_five_cents = game.asset.get(pre +  "thirty_five_cents.ogg", Sound.class);
        forty_cents = game.asset.get(pre +  "forty_cents.ogg", Sound.class);
        forty_five_cents = game.asset.get(pre +  "forty_five_cents.ogg", Sound.class);
        fifty_cents = game.asset.get(pre +  "fifty_cents.ogg", Sound.class);
        fifty_five_cents = game.asset.get(pre +  "fifty_five_cents.ogg", Sound.class);
        sixty_cents = game.asset.get(pre +  "sixty_cents.ogg", Sound.class);
        sixty_five_cents = game.asset.get(pre +  "sixty_five_cents.ogg", Sound.class);
        seventy_cents = game.asset.get(pre +  "seventy_cents.ogg", Sound.class);
        seventy_five_cents = game.asset.get(pre +  "seventy_five_cents.ogg", Sound.class);
        eighty_cents = game.asset.get(pre +  "eighty_cents.ogg", Sound.class);
        eighty_five_cents = game.asset.get(pre +  "eighty_five_cents.ogg", Sound.class);
        ninety_cents = game.asset.get(pre +  "ninety_cents.ogg", Sound.class);
        ninety_five_cents = game.asset.get(pre +  "ninety_five_cents.ogg", Sound.class);
        one_hundred_cents = game.asset.get(pre +  "one_hundred_cents.ogg", Sound.class);
        putArrValueCommonSound();
    }

    /**
     * One map from an amount in cents to its spoken clip, shared by three groups. Each put method
     * creates it only when it is null or empty and otherwise adds to it, so keys accumulate as
     * groups are fetched: 28 after the round values, 60 once the 11 to 49 group joins, 100 with
     * all three. Looking up an amount whose group has not been fetched returns null.
     */
    public HashMap<Integer, Sound>  arrValueSound;
    /**
     * Keys equal the amount in cents, so arrValueSound.get(25) yields twenty_five_cents. None of
     * these keys overlap the other two groups, so putting them never replaces an entry added by
     * another group.
     */
    private void putArrValueCommonSound(){
        if(arrValueSound == null || arrValueSound.size() == 0){
            arrValueSound = new HashMap<>();
        }
        arrValueSound.put(1, one_cent);
        arrValueSound.put(2, two_cents);
        arrValueSound.put(3, three_cents);
        arrValueSound.put(4, four_cents);
        arrValueSound.put(5, five_cents);
        arrValueSound.put(6, six_cents);
        arrValueSound.put(7, seven_cents);
        arrValueSound.put(8, eight_cents);
        arrValueSound.put(9, nine_cents);
        arrValueSound.put(10, ten_cents);
        arrValueSound.put(15, fifteen_cents);
        arrValueSound.put(20, twenty_cents);
        arrValueSound.put(25, twenty_five_cents);
        arrValueSound.put(30, thirty_cents);
        arrValueSound.put(35, thirty_five_cents);
        arrValueSound.put(40, forty_cents);
        arrValueSound.put(45, forty_five_cents);
        arrValueSound.put(50, fifty_cents);
        arrValueSound.put(55, fifty_five_cents);
        arrValueSound.put(60, sixty_cents);
        arrValueSound.put(65, sixty_five_cents);
        arrValueSound.put(70, seventy_cents);
        arrValueSound.put(75, seventy_five_cents);
        arrValueSound.put(80, eighty_cents);
        arrValueSound.put(85, eighty_five_cents);
        arrValueSound.put(90, ninety_cents);
        arrValueSound.put(95, ninety_five_cents);
        arrValueSound.put(100, one_hundred_cents);
    }

    //Coin value other 50 sound
    public Sound eleven_cents, twelve_cents, thirteen_cents, fourteen_cents, sixteen_cents,
            seventeen_cents, eighteen_cents, nineteen_cents, twenty_one_cents, twenty_two_cents,
            twenty_three_cents, twenty_four_cents, twenty_six_cents, twenty_seven_cents, twenty_eight_cents,
            twenty_nine_cents, thirty_one_cents, thirty_two_cents, thirty_three_cents, thirty_four_cents,
            thirty_six_cents, thirty_seven_cents, thirty_eight_cents, thirty_nine_cents, forty_one_cents,
            forty_two_cents, forty_three_cents, forty_four_cents, forty_six_cents, forty_seven_cents,
            forty_eight_cents, forty_nine_cents;
    /**
     * Registers the 32 non-round amounts from 11 to 49: the 39 values in that range minus 15, 20,
     * 25, 30, 35, 40 and 45, which the round group already covers.
     */
    public void loadCoinValueOther50Sound(){
        if(isLoadedCoinValueOther50Sound()) return;
        String pre = "audio/sounds/objects/coin_values/";
        game.asset.load(pre + "eleven_cents.ogg", Sound.class);
        game.asset.load(pre + "twelve_cents.ogg", Sound.class);
        game.asset.load(pre + "thirteen_cents.ogg", Sound.class);
        game.asset.load(pre + "fourteen_cents.ogg", Sound.class);
        game.asset.load(pre + "sixteen_cents.ogg", Sound.class);
        game.asset.load(pre + "seventeen_cents.ogg", Sound.class);
        game.asset.load(pre + "eighteen_cents.ogg", Sound.class);
        game.asset.load(pre + "nineteen_cents.ogg", Sound.class);
        game.asset.load(pre + "twenty_one_cents.ogg", Sound.class);
        game.asset.load(pre + "twenty_two_cents.ogg", Sound.class);
        game.asset.load(pre + "twenty_three_cents.ogg", Sound.class);
        game.asset.load(pre + "twenty_four_cents.ogg", Sound.class);
        game.asset.load(pre + "twenty_six_cents.ogg", Sound.class);
        game.asset.load(pre + "twenty_seven_cents.ogg", Sound.class);
        game.asset.load(pre + "twenty_eight_cents.ogg", Sound.class);
        game.asset.load(pre + "twenty_nine_cents.ogg", Sound.class);
        game.asset.load(pre + "thirty_one_cents.ogg", Sound.class);
        game.asset.load(pre + "thirty_two_cents.ogg", Sound.class);
        game.asset.load(pre + "thirty_three_cents.ogg", Sound.class);
        game.asset.load(pre + "thirty_four_cents.ogg", Sound.class);
        game.asset.load(pre + "thirty_six_cents.ogg", Sound.class);
        game.asset.load(pre + "thirty_seven_cents.ogg", Sound.class);
        game.asset.load(pre + "thirty_eight_cents.ogg", Sound.class);
        game.asset.load(pre + "thirty_nine_cents.ogg", Sound.class);
        game.asset.load(pre + "forty_one_cents.ogg", Sound.class);
        game.asset.load(pre + "forty_two_cents.ogg", Sound.class);
        game.asset.load(pre + "forty_three_cents.ogg", Sound.class);
        game.asset.load(pre + "forty_four_cents.ogg", Sound.class);
        game.asset.load(pre + "forty_six_cents.ogg", Sound.class);
        game.asset.load(pre + "forty_seven_cents.ogg", Sound.class);
        game.asset.load(pre + "forty_eight_cents.ogg", Sound.class);
        game.asset.load(pre + "forty_nine_cents.ogg", Sound.class);
    }
    /**
     * Keyed on forty_nine_cents.ogg, the last of the 32 paths.
     */
    public boolean isLoadedCoinValueOther50Sound(){
        String pre = "audio/sounds/objects/coin_values/";
        return game.asset.isLoaded(pre +  "forty_nine_cents.ogg", Sound.class);
    }
    /**
     * Guarded by eleven_cents; putArrValueOther50Sound adds the 32 keys only after every field
     * here is set.
     */
    public void getCoinValueOther50Sound(){
        if(eleven_cents != null) return;
        String pre = "audio/sounds/objects/coin_values/";
        eleven_cents = game.asset.get(pre + "eleven_cents.ogg", Sound.class);
        twelve_cents = game.asset.get(pre + "twelve_cents.ogg", Sound.class);
        thirteen_cents = game.asset.get(pre + "thirteen_cents.ogg", Sound.class);
        fourteen_cents = game.asset.get(pre + "fourteen_cents.ogg", Sound.class);
        sixteen_cents = game.asset.get(pre + "sixteen_cents.ogg", Sound.class);
        seventeen_cents = game.asset.get(pre + "seventeen_cents.ogg", Sound.class);
        eighteen_cents = game.asset.get(pre + "eighteen_cents.ogg", Sound.class);
        nineteen_cents = game.asset.get(pre + "nineteen_cents.ogg", Sound.class);
        twenty_one_cents = game.asset.get(pre + "twenty_one_cents.ogg", Sound.class);
        twenty_two_cents = game.asset.get(pre + "twenty_two_cents.ogg", Sound.class);
        twenty_three_cents = game.asset.get(pre + "twenty_three_cents.ogg", Sound.class);
        twenty_four_cents= game.asset.get(pre + "twenty_four_cents.ogg", Sound.class);
        twenty_six_cents= game.asset.get(pre + "twenty_six_cents.ogg", Sound.class);
        twenty_seven_cents = game.asset.get(pre + "twenty_seven_cents.ogg", Sound.class);
        twenty_eight_cents = game.asset.get(pre + "twenty_eight_cents.ogg", Sound.class);
        twenty_nine_cents = game.asset.get(pre + "twenty_nine_cents.ogg", Sound.class);
        thirty_one_cents = game.asset.get(pre + "thirty_one_cents.ogg", Sound.class);
        thirty_two_cents = game.asset.get(pre + "thirty_two_cents.ogg", Sound.class);
        thirty_three_cents = game.asset.get(pre + "thirty_three_cents.ogg", Sound.class);
        thirty_four_cents = game.asset.get(pre + "thirty_four_cents.ogg", Sound.class);
        thirty_six_cents = game.asset.get(pre + "thirty_six_cents.ogg", Sound.class);
        thirty_seven_cents = game.asset.get(pre + "thirty_seven_cents.ogg", Sound.class);
        thirty_eight_cents = game.asset.get(pre + "thirty_eight_cents.ogg", Sound.class);
        thirty_nine_cents = game.asset.get(pre + "thirty_nine_cents.ogg", Sound.class);
        forty_one_cents = game.asset.get(pre + "forty_one_cents.ogg", Sound.class);
        forty_two_cents = game.asset.get(pre + "forty_two_cents.ogg", Sound.class);
        forty_three_cents = game.asset.get(pre + "forty_three_cents.ogg", Sound.class);
        forty_four_cents = game.asset.get(pre + "forty_four_cents.ogg", Sound.class);
        forty_six_cents = game.asset.get(pre + "forty_six_cents.ogg", Sound.class);
        forty_seven_cents = game.asset.get(pre + "forty_seven_cents.ogg", Sound.class);
        forty_eight_cents = game.asset.get(pre + "forty_eight_cents.ogg", Sound.class);
        forty_nine_cents = game.asset.get(pre + "forty_nine_cents.ogg", Sound.class);
        putArrValueOther50Sound();
    }

    /**
     * Adds keys 11 to 49 except the multiples of five. If this runs before the round group, the
     * map is created here, and putArrValueCommonSound later adds to it instead of replacing it
     * because the map is no longer empty.
     */
    private void putArrValueOther50Sound(){
        if(arrValueSound == null || arrValueSound.size() == 0){
            arrValueSound = new HashMap<>();
        }
        arrValueSound.put(11, eleven_cents);
        arrValueSound.put(12, twelve_cents);
        arrValueSound.put(13, thirteen_cents);
        arrValueSound.put(14, fourteen_cents);
        arrValueSound.put(16, sixteen_cents);
        arrValueSound.put(17, seventeen_cents);
        arrValueSound.put(18, eighteen_cents);
        arrValueSound.put(19, nineteen_cents);
        arrValueSound.put(21, twenty_one_cents);
        arrValueSound.put(22, twenty_two_cents);
        arrValueSound.put(23, twenty_three_cents);
        arrValueSound.put(24, twenty_four_cents);
        arrValueSound.put(26, twenty_six_cents);
        arrValueSound.put(27, twenty_seven_cents);
        arrValueSound.put(28, twenty_eight_cents);
        arrValueSound.put(29, twenty_nine_cents);
        arrValueSound.put(31, thirty_one_cents);
        arrValueSound.put(32, thirty_two_cents);
        arrValueSound.put(33, thirty_three_cents);
        arrValueSound.put(34, thirty_four_cents);
        arrValueSound.put(36, thirty_six_cents);
        arrValueSound.put(37, thirty_seven_cents);
        arrValueSound.put(38, thirty_eight_cents);
        arrValueSound.put(39, thirty_nine_cents);
        arrValueSound.put(41, forty_one_cents);
        arrValueSound.put(42, forty_two_cents);
        arrValueSound.put(43, forty_three_cents);
        arrValueSound.put(44, forty_four_cents);
        arrValueSound.put(46, forty_six_cents);
        arrValueSound.put(47, forty_seven_cents);
        arrValueSound.put(48, forty_eight_cents);
        arrValueSound.put(49, forty_nine_cents);
    }

    //Coin value other 100 sound
    public Sound fifty_one_cents, fifty_two_cents, fifty_three_cents, fifty_four_cents, fifty_six_cents,
            fifty_seven_cents, fifty_eight_cents, fifty_nine_cents, sixty_one_cents, sixty_two_cents,
            sixty_three_cents, sixty_four_cents, sixty_six_cents, sixty_seven_cents, sixty_eight_cents,
            sixty_nine_cents, seventy_one_cents, seventy_two_cents, seventy_three_cents, seventy_four_cents,
            seventy_six_cents, seventy_seven_cents, seventy_eight_cents, seventy_nine_cents, eighty_one_cents,
            eighty_two_cents, eighty_three_cents, eighty_four_cents, eighty_six_cents, eighty_seven_cents,
            eighty_eight_cents, eighty_nine_cents, ninety_one_cents, ninety_two_cents, ninety_three_cents,
            ninety_four_cents, ninety_six_cents, ninety_seven_cents, ninety_eight_cents, ninety_nine_cents;
    /**
     * Registers the 40 non-round amounts from 51 to 99: the 49 values in that range minus the nine
     * multiples of five from 55 to 95.
     */
    public void loadCoinValueOther100Sound(){
        if(isLoadedCoinValueOther100Sound()) return;
        String pre = "audio/sounds/objects/coin_values/";
        game.asset.load(pre + "fifty_one_cents.ogg", Sound.class);
        game.asset.load(pre + "fifty_two_cents.ogg", Sound.class);
        game.asset.load(pre + "fifty_three_cents.ogg", Sound.class);
        game.asset.load(pre + "fifty_four_cents.ogg", Sound.class);
        game.asset.load(pre + "fifty_six_cents.ogg", Sound.class);
        game.asset.load(pre + "fifty_seven_cents.ogg", Sound.class);
        game.asset.load(pre + "fifty_eight_cents.ogg", Sound.class);
        game.asset.load(pre + "fifty_nine_cents.ogg", Sound.class);
        game.asset.load(pre + "sixty_one_cents.ogg", Sound.class);
        game.asset.load(pre + "sixty_two_cents.ogg", Sound.class);
        game.asset.load(pre + "sixty_three_cents.ogg", Sound.class);
        game.asset.load(pre + "sixty_four_cents.ogg", Sound.class);
        game.asset.load(pre + "sixty_six_cents.ogg", Sound.class);
        game.asset.load(pre + "sixty_seven_cents.ogg", Sound.class);
        game.asset.load(pre + "sixty_eight_cents.ogg", Sound.class);
        game.asset.load(pre + "sixty_nine_cents.ogg", Sound.class);
        game.asset.load(pre + "seventy_one_cents.ogg", Sound.class);
        game.asset.load(pre + "seventy_two_cents.ogg", Sound.class);
        game.asset.load(pre + "seventy_three_cents.ogg", Sound.class);
        game.asset.load(pre + "seventy_four_cents.ogg", Sound.class);
        game.asset.load(pre + "seventy_six_cents.ogg", Sound.class);
        game.asset.load(pre + "seventy_seven_cents.ogg", Sound.class);
        game.asset.load(pre + "seventy_eight_cents.ogg", Sound.class);
        game.asset.load(pre + "seventy_nine_cents.ogg", Sound.class);
        game.asset.load(pre + "eighty_one_cents.ogg", Sound.class);
        game.asset.load(pre + "eighty_two_cents.ogg", Sound.class);
        game.asset.load(pre + "eighty_three_cents.ogg", Sound.class);
        game.asset.load(pre + "eighty_four_cents.ogg", Sound.class);
        game.asset.load(pre + "eighty_six_cents.ogg", Sound.class);
        game.asset.load(pre + "eighty_seven_cents.ogg", Sound.class);
        game.asset.load(pre + "eighty_eight_cents.ogg", Sound.class);
        game.asset.load(pre + "eighty_nine_cents.ogg", Sound.class);
        game.asset.load(pre + "ninety_one_cents.ogg", Sound.class);
        game.asset.load(pre + "ninety_two_cents.ogg", Sound.class);
        game.asset.load(pre + "ninety_three_cents.ogg", Sound.class);
        game.asset.load(pre + "ninety_four_cents.ogg", Sound.class);
        game.asset.load(pre + "ninety_six_cents.ogg", Sound.class);
        game.asset.load(pre + "ninety_seven_cents.ogg", Sound.class);
        game.asset.load(pre + "ninety_eight_cents.ogg", Sound.class);
        game.asset.load(pre + "ninety_nine_cents.ogg", Sound.class);
    }
    /**
     * Tests ninety_nine_cents.ogg, the last path loadCoinValueOther100Sound registers.
     */
    public boolean isLoadedCoinValueOther100Sound(){
        String pre = "audio/sounds/objects/coin_values/";
        return game.asset.isLoaded(pre +  "ninety_nine_cents.ogg", Sound.class);
    }
    /**
     * Guarded by fifty_one_cents; the map update comes last so every one of the 40 fields is set
     * before it is copied.
     */
    public void getCoinValueOther100Sound(){
        if(fifty_one_cents != null) return;
        String pre = "audio/sounds/objects/coin_values/";
        fifty_one_cents = game.asset.get(pre + "fifty_one_cents.ogg", Sound.class);
        fifty_two_cents = game.asset.get(pre + "fifty_two_cents.ogg", Sound.class);
        fifty_three_cents = game.asset.get(pre + "fifty_three_cents.ogg", Sound.class);
        fifty_four_cents = game.asset.get(pre + "fifty_four_cents.ogg", Sound.class);
        fifty_six_cents = game.asset.get(pre + "fifty_six_cents.ogg", Sound.class);
        fifty_seven_cents = game.asset.get(pre + "fifty_seven_cents.ogg", Sound.class);
        fifty_eight_cents = game.asset.get(pre + "fifty_eight_cents.ogg", Sound.class);
        fifty_nine_cents = game.asset.get(pre + "fifty_nine_cents.ogg", Sound.class);
        sixty_one_cents = game.asset.get(pre + "sixty_one_cents.ogg", Sound.class);
        sixty_two_cents = game.asset.get(pre + "sixty_two_cents.ogg", Sound.class);
        sixty_three_cents = game.asset.get(pre + "sixty_three_cents.ogg", Sound.class);
        sixty_four_cents= game.asset.get(pre + "sixty_four_cents.ogg", Sound.class);
        sixty_six_cents= game.asset.get(pre + "sixty_six_cents.ogg", Sound.class);
        sixty_seven_cents = game.asset.get(pre + "sixty_seven_cents.ogg", Sound.class);
        sixty_eight_cents = game.asset.get(pre + "sixty_eight_cents.ogg", Sound.class);
        sixty_nine_cents = game.asset.get(pre + "sixty_nine_cents.ogg", Sound.class);
        seventy_one_cents = game.asset.get(pre + "seventy_one_cents.ogg", Sound.class);
        seventy_two_cents = game.asset.get(pre + "seventy_two_cents.ogg", Sound.class);
        seventy_three_cents= game.asset.get(pre + "seventy_three_cents.ogg", Sound.class);
        seventy_four_cents= game.asset.get(pre + "seventy_four_cents.ogg", Sound.class);
        seventy_six_cents= game.asset.get(pre + "seventy_six_cents.ogg", Sound.class);
        seventy_seven_cents = game.asset.get(pre + "seventy_seven_cents.ogg", Sound.class);
        seventy_eight_cents = game.asset.get(pre + "seventy_eight_cents.ogg", Sound.class);
        seventy_nine_cents = game.asset.get(pre + "seventy_nine_cents.ogg", Sound.class);
        eighty_one_cents = game.asset.get(pre + "eighty_one_cents.ogg", Sound.class);
        eighty_two_cents = game.asset.get(pre + "eighty_two_cents.ogg", Sound.class);
        eighty_three_cents= game.asset.get(pre + "eighty_three_cents.ogg", Sound.class);
        eighty_four_cents= game.asset.get(pre + "eighty_four_cents.ogg", Sound.class);
        eighty_six_cents= game.asset.get(pre + "eighty_six_cents.ogg", Sound.class);
        eighty_seven_cents = game.asset.get(pre + "eighty_seven_cents.ogg", Sound.class);
        eighty_eight_cents = game.asset.get(pre + "eighty_eight_cents.ogg", Sound.class);
        eighty_nine_cents = game.asset.get(pre + "eighty_nine_cents.ogg", Sound.class);
        ninety_one_cents = game.asset.get(pre + "ninety_one_cents.ogg", Sound.class);
        ninety_two_cents = game.asset.get(pre + "ninety_two_cents.ogg", Sound.class);
        ninety_three_cents= game.asset.get(pre + "ninety_three_cents.ogg", Sound.class);
        ninety_four_cents= game.asset.get(pre + "ninety_four_cents.ogg", Sound.class);
        ninety_six_cents= game.asset.get(pre + "ninety_six_cents.ogg", Sound.class);
        ninety_seven_cents = game.asset.get(pre + "ninety_seven_cents.ogg", Sound.class);
        ninety_eight_cents = game.asset.get(pre + "ninety_eight_cents.ogg", Sound.class);
        ninety_nine_cents = game.asset.get(pre + "ninety_nine_cents.ogg", Sound.class);
        putArrValueOther100Sound();
    }

    /**
     * Adds keys 51 to 99 except the multiples of five. Once this, the round group and the 11 to 49
     * group have all run, arrValueSound holds exactly 100 keys, which is the size dispose tests
     * for before walking the keys by number.
     */
    private void putArrValueOther100Sound(){
        if(arrValueSound == null || arrValueSound.size() == 0){
            arrValueSound = new HashMap<>();
        }
        arrValueSound.put(51, fifty_one_cents);
        arrValueSound.put(52, fifty_two_cents);
        arrValueSound.put(53, fifty_three_cents);
        arrValueSound.put(54, fifty_four_cents);
        arrValueSound.put(56, fifty_six_cents);
        arrValueSound.put(57, fifty_seven_cents);
        arrValueSound.put(58, fifty_eight_cents);
        arrValueSound.put(59, fifty_nine_cents);
        arrValueSound.put(61, sixty_one_cents);
        arrValueSound.put(62, sixty_two_cents);
        arrValueSound.put(63, sixty_three_cents);
        arrValueSound.put(64, sixty_four_cents);
        arrValueSound.put(66, sixty_six_cents);
        arrValueSound.put(67, sixty_seven_cents);
        arrValueSound.put(68, sixty_eight_cents);
        arrValueSound.put(69, sixty_nine_cents);
        arrValueSound.put(71, seventy_one_cents);
        arrValueSound.put(72, seventy_two_cents);
        arrValueSound.put(73, seventy_three_cents);
        arrValueSound.put(74, seventy_four_cents);
        arrValueSound.put(76, seventy_six_cents);
        arrValueSound.put(77, seventy_seven_cents);
        arrValueSound.put(78, seventy_eight_cents);
        arrValueSound.put(79, seventy_nine_cents);
        arrValueSound.put(81, eighty_one_cents);
        arrValueSound.put(82, eighty_two_cents);
        arrValueSound.put(83, eighty_three_cents);
        arrValueSound.put(84, eighty_four_cents);
        arrValueSound.put(86, eighty_six_cents);
        arrValueSound.put(87, eighty_seven_cents);
        arrValueSound.put(88, eighty_eight_cents);
        arrValueSound.put(89, eighty_nine_cents);
        arrValueSound.put(91, ninety_one_cents);
        arrValueSound.put(92, ninety_two_cents);
        arrValueSound.put(93, ninety_three_cents);
        arrValueSound.put(94, ninety_four_cents);
        arrValueSound.put(96, ninety_six_cents);
        arrValueSound.put(97, ninety_seven_cents);
        arrValueSound.put(98, ninety_eight_cents);
        arrValueSound.put(99, ninety_nine_cents);
    }

    // ITEM SOUND
    // FRUIT ITEM
    public SoundItem a_bunch_of_bananas, a_bunch_of_grapes, a_coconut, a_dragon_fruit, a_kiwi, a_mango, a_melon,
    a_peach, a_pear, a_pineapple, a_plum, a_pomegranate, a_starfruit, a_strawberry, a_watermelon, an_apple, an_avocado,
    an_orange;
    /**
     * Registers eighteen fruit phrases under items/fruits; getFruitItemSound later wraps each one
     * in a SoundItem rather than storing a bare Sound.
     */
    public void loadFruitItemSound(){
        if(isLoadedFruitItemSound()) return;
        String pre = "audio/sounds/items/fruits/";
        game.asset.load(pre + "a_bunch_of_bananas.ogg", Sound.class);
        game.asset.load(pre + "a_bunch_of_grapes.ogg", Sound.class);
        game.asset.load(pre + "a_coconut.ogg", Sound.class);
        game.asset.load(pre + "a_dragon_fruit.ogg", Sound.class);
        game.asset.load(pre + "a_kiwi.ogg", Sound.class);
        game.asset.load(pre + "a_mango.ogg", Sound.class);
        game.asset.load(pre + "a_melon.ogg", Sound.class);
        game.asset.load(pre + "a_peach.ogg", Sound.class);
        game.asset.load(pre + "a_pear.ogg", Sound.class);
        game.asset.load(pre + "a_pineapple.ogg", Sound.class);
        game.asset.load(pre + "a_plum.ogg", Sound.class);
        game.asset.load(pre + "a_pomegranate.ogg", Sound.class);
        game.asset.load(pre + "a_starfruit.ogg", Sound.class);
        game.asset.load(pre + "a_strawberry.ogg", Sound.class);
        game.asset.load(pre + "a_watermelon.ogg", Sound.class);
        game.asset.load(pre + "an_apple.ogg", Sound.class);
        game.asset.load(pre + "an_avocado.ogg", Sound.class);
        game.asset.load(pre + "an_orange.ogg", Sound.class);
    }
    /**
     * Checks an_orange.ogg, the last fruit path registered.
     */
    public boolean isLoadedFruitItemSound(){
        String pre = "audio/sounds/items/fruits/";
        return game.asset.isLoaded(pre +  "an_orange.ogg", Sound.class);
    }
    /**
     * Guarded by a_bunch_of_bananas. Each clip is wrapped with a fixed length figure, from 0.8 for
     * short names such as a_kiwi up to 1.6 for a_bunch_of_bananas. The figures are literals
     * written here, not read from the files, so a replaced recording keeps its old figure until
     * this line changes.
     */
    public void getFruitItemSound(){
        if(a_bunch_of_bananas != null) return;
        String pre = "audio/sounds/items/fruits/";
        a_bunch_of_bananas = new SoundItem(game.asset.get(pre + "a_bunch_of_bananas.ogg", Sound.class), 1.6F);
        a_bunch_of_grapes = new SoundItem(game.asset.get(pre + "a_bunch_of_grapes.ogg", Sound.class), 1.5F);
        a_coconut = new SoundItem(game.asset.get(pre + "a_coconut.ogg", Sound.class), 1F);
        a_dragon_fruit = new SoundItem(game.asset.get(pre + "a_dragon_fruit.ogg", Sound.class), 1.1F);
        a_kiwi = new SoundItem(game.asset.get(pre + "a_kiwi.ogg", Sound.class), 0.8F);
        a_mango = new SoundItem(game.asset.get(pre + "a_mango.ogg", Sound.class), 0.8F);
        a_melon = new SoundItem(game.asset.get(pre + "a_melon.ogg", Sound.class), 0.8F);
        a_peach = new SoundItem(game.asset.get(pre + "a_peach.ogg", Sound.class), 0.8F);
        a_pear = new SoundItem(game.asset.get(pre + "a_pear.ogg", Sound.class), 0.8F);
        a_pineapple = new SoundItem(game.asset.get(pre + "a_pineapple.ogg", Sound.class), 1.1F);
        a_plum = new SoundItem(game.asset.get(pre + "a_plum.ogg", Sound.class), 0.8F);
        a_pomegranate = new SoundItem(game.asset.get(pre + "a_pomegranate.ogg", Sound.class), 1.1F);
        a_starfruit = new SoundItem(game.asset.get(pre + "a_starfruit.ogg", Sound.class), 1.2F);
        a_strawberry = new SoundItem(game.asset.get(pre + "a_strawberry.ogg", Sound.class), 1.1F);
        a_watermelon = new SoundItem(game.asset.get(pre + "a_watermelon.ogg", Sound.class), 1.1F);
        an_apple = new SoundItem(game.asset.get(pre + "an_apple.ogg", Sound.class), 0.8F);
        an_avocado = new SoundItem(game.asset.get(pre + "an_avocado.ogg", Sound.class), 1.2F);
        an_orange = new SoundItem(game.asset.get(pre + "an_orange.ogg", Sound.class), 1.1F);
        putArrFruitItemSound();
    }

    // FOOD ITEM
    public SoundItem a_cake, a_candy, a_cookie, a_cupcake, a_hamburger, noodles, a_pie, a_pizza, a_sandwich, sweets,
    a_donut_with_sprinkles, a_small_bag_of_french_fries;
    /**
     * Registers twelve food phrases; isLoadedFoodItemSound tests a_small_bag_of_french_fries.ogg,
     * the last of them.
     */
    public void loadFoodItemSound(){
        if(isLoadedFoodItemSound()) return;
        String pre = "audio/sounds/items/foods/";
        game.asset.load(pre + "a_cake.ogg", Sound.class);
        game.asset.load(pre + "a_candy.ogg", Sound.class);
        game.asset.load(pre + "a_cookie.ogg", Sound.class);
        game.asset.load(pre + "a_cupcake.ogg", Sound.class);
        game.asset.load(pre + "a_hamburger.ogg", Sound.class);
        game.asset.load(pre + "noodles.ogg", Sound.class);
        game.asset.load(pre + "a_pie.ogg", Sound.class);
        game.asset.load(pre + "a_pizza.ogg", Sound.class);
        game.asset.load(pre + "a_sandwich.ogg", Sound.class);
        game.asset.load(pre + "sweets.ogg", Sound.class);
        game.asset.load(pre + "a_donut_with_sprinkles.ogg", Sound.class);
        game.asset.load(pre + "a_small_bag_of_french_fries.ogg", Sound.class);
    }
    public boolean isLoadedFoodItemSound(){
        String pre = "audio/sounds/items/foods/";
        return game.asset.isLoaded(pre +  "a_small_bag_of_french_fries.ogg", Sound.class);
    }
    /**
     * Guarded by a_cake. Lengths range from 0.7 for a_cookie to 2.3 for
     * a_small_bag_of_french_fries, the largest figure in any item group; putArrFoodItemSound runs
     * after all twelve are set.
     */
    public void getFoodItemSound(){
        if(a_cake != null) return;
        String pre = "audio/sounds/items/foods/";
        a_cake = new SoundItem(game.asset.get(pre + "a_cake.ogg", Sound.class), 0.8F);
        a_candy = new SoundItem(game.asset.get(pre + "a_candy.ogg", Sound.class), 0.9F);
        a_cookie = new SoundItem(game.asset.get(pre + "a_cookie.ogg", Sound.class), 0.7F);
        a_cupcake = new SoundItem(game.asset.get(pre + "a_cupcake.ogg", Sound.class), 1.1F);
        a_hamburger = new SoundItem(game.asset.get(pre + "a_hamburger.ogg", Sound.class), 1.1F);
        noodles = new SoundItem(game.asset.get(pre + "noodles.ogg", Sound.class), 1F);
        a_pie = new SoundItem(game.asset.get(pre + "a_pie.ogg", Sound.class), 0.8F);
        a_pizza = new SoundItem(game.asset.get(pre + "a_pizza.ogg", Sound.class), 0.8F);
        a_sandwich = new SoundItem(game.asset.get(pre + "a_sandwich.ogg", Sound.class), 1.2F);
        sweets = new SoundItem(game.asset.get(pre + "sweets.ogg", Sound.class), 1F);
        a_donut_with_sprinkles = new SoundItem(game.asset.get(pre + "a_donut_with_sprinkles.ogg", Sound.class), 2F);
        a_small_bag_of_french_fries = new SoundItem(game.asset.get(pre + "a_small_bag_of_french_fries.ogg", Sound.class), 2.3F);
        putArrFoodItemSound();
    }

    // GOOD ITEM
    public SoundItem a_baseball, a_basketball, a_box_of_raisins, a_butterfly_sticker, a_cat_sticker, a_clock, a_flashlight,
    a_kazoo, a_pencil_sharpener, a_plastic_ring, a_rubik, a_rugby_ball, a_soccer_ball, a_windmill;
    /**
     * Registers fourteen goods phrases; a_windmill.ogg, registered last, is the path
     * isLoadedGoodItemSound tests.
     */
    public void loadGoodItemSound(){
        if(isLoadedGoodItemSound()) return;
        String pre = "audio/sounds/items/goods/";
        game.asset.load(pre + "a_baseball.ogg", Sound.class);
        game.asset.load(pre + "a_basketball.ogg", Sound.class);
        game.asset.load(pre + "a_box_of_raisins.ogg", Sound.class);
        game.asset.load(pre + "a_butterfly_sticker.ogg", Sound.class);
        game.asset.load(pre + "a_cat_sticker.ogg", Sound.class);
        game.asset.load(pre + "a_clock.ogg", Sound.class);
        game.asset.load(pre + "a_flashlight.ogg", Sound.class);
        game.asset.load(pre + "a_kazoo.ogg", Sound.class);
        game.asset.load(pre + "a_pencil_sharpener.ogg", Sound.class);
        game.asset.load(pre + "a_plastic_ring.ogg", Sound.class);
        game.asset.load(pre + "a_rubik.ogg", Sound.class);
        game.asset.load(pre + "a_rugby_ball.ogg", Sound.class);
        game.asset.load(pre + "a_soccer_ball.ogg", Sound.class);
        game.asset.load(pre + "a_windmill.ogg", Sound.class);
    }
    public boolean isLoadedGoodItemSound(){
        String pre = "audio/sounds/items/goods/";
        return game.asset.isLoaded(pre +  "a_windmill.ogg", Sound.class);
    }
    /**
     * Guarded by a_baseball. Lengths here run from 0.9 for a_clock to 1.5 for a_box_of_raisins,
     * and putArrGoodItemSound runs after all fourteen are set.
     */
    public void getGoodItemSound(){
        if(a_baseball != null) return;
        String pre = "audio/sounds/items/goods/";
        a_baseball = new SoundItem(game.asset.get(pre + "a_baseball.ogg", Sound.class), 1.2F);
        a_basketball = new SoundItem(game.asset.get(pre + "a_basketball.ogg", Sound.class), 1.2F);
        a_box_of_raisins = new SoundItem(game.asset.get(pre + "a_box_of_raisins.ogg", Sound.class), 1.5F);
        a_butterfly_sticker = new SoundItem(game.asset.get(pre + "a_butterfly_sticker.ogg", Sound.class), 1.4F);
        a_cat_sticker = new SoundItem(game.asset.get(pre + "a_cat_sticker.ogg", Sound.class), 1.2F);
        a_clock = new SoundItem(game.asset.get(pre + "a_clock.ogg", Sound.class), 0.9F);
        a_flashlight = new SoundItem(game.asset.get(pre + "a_flashlight.ogg", Sound.class), 1.2F);
        a_kazoo = new SoundItem(game.asset.get(pre + "a_kazoo.ogg", Sound.class), 1F);
        a_pencil_sharpener = new SoundItem(game.asset.get(pre + "a_pencil_sharpener.ogg", Sound.class), 1.4F);
        a_plastic_ring = new SoundItem(game.asset.get(pre + "a_plastic_ring.ogg", Sound.class), 1.3F);
        a_rubik = new SoundItem(game.asset.get(pre + "a_rubik.ogg", Sound.class), 1F);
        a_rugby_ball = new SoundItem(game.asset.get(pre + "a_rugby_ball.ogg", Sound.class), 1F);
        a_soccer_ball = new SoundItem(game.asset.get(pre + "a_soccer_ball.ogg", Sound.class), 1.1F);
        a_windmill = new SoundItem(game.asset.get(pre + "a_windmill.ogg", Sound.class), 1F);
        putArrGoodItemSound();
    }

    // TOY ITEM
    public SoundItem an_airplane, a_boat, a_fashion_doll, a_helicopter, a_kite, a_plush_rabbit, a_pooh_bear,
    a_teddy_bear, a_train, a_truck;
    /**
     * Registers ten toy phrases; a_truck.ogg, registered last, is the path isLoadedToyItemSound
     * tests.
     */
    public void loadToyItemSound(){
        if(isLoadedToyItemSound()) return;
        String pre = "audio/sounds/items/toys/";
        game.asset.load(pre + "an_airplane.ogg", Sound.class);
        game.asset.load(pre + "a_boat.ogg", Sound.class);
        game.asset.load(pre + "a_fashion_doll.ogg", Sound.class);
        game.asset.load(pre + "a_helicopter.ogg", Sound.class);
        game.asset.load(pre + "a_kite.ogg", Sound.class);
        game.asset.load(pre + "a_plush_rabbit.ogg", Sound.class);
        game.asset.load(pre + "a_pooh_bear.ogg", Sound.class);
        game.asset.load(pre + "a_teddy_bear.ogg", Sound.class);
        game.asset.load(pre + "a_train.ogg", Sound.class);
        game.asset.load(pre + "a_truck.ogg", Sound.class);
    }
    public boolean isLoadedToyItemSound(){
        String pre = "audio/sounds/items/toys/";
        return game.asset.isLoaded(pre +  "a_truck.ogg", Sound.class);
    }
    /**
     * Guarded by an_airplane. Lengths range from 0.8 for a_truck to 1.3 for a_fashion_doll and
     * a_plush_rabbit, and the map is filled only after all ten are set.
     */
    public void getToyItemSound(){
        if(an_airplane != null) return;
        String pre = "audio/sounds/items/toys/";
        an_airplane = new SoundItem(game.asset.get(pre + "an_airplane.ogg", Sound.class), 1.2F);
        a_boat = new SoundItem(game.asset.get(pre + "a_boat.ogg", Sound.class), 1F);
        a_fashion_doll = new SoundItem(game.asset.get(pre + "a_fashion_doll.ogg", Sound.class), 1.3F);
        a_helicopter = new SoundItem(game.asset.get(pre + "a_helicopter.ogg", Sound.class), 1.2F);
        a_kite = new SoundItem(game.asset.get(pre + "a_kite.ogg", Sound.class), 1F);
        a_plush_rabbit = new SoundItem(game.asset.get(pre + "a_plush_rabbit.ogg", Sound.class), 1.3F);
        a_pooh_bear = new SoundItem(game.asset.get(pre + "a_pooh_bear.ogg", Sound.class), 1F);
        a_teddy_bear = new SoundItem(game.asset.get(pre + "a_teddy_bear.ogg", Sound.class), 1.1F);
        a_train = new SoundItem(game.asset.get(pre + "a_train.ogg", Sound.class), 0.9F);
        a_truck = new SoundItem(game.asset.get(pre + "a_truck.ogg", Sound.class), 0.8F);
        putArrToyItemSound();
    }

    // ITEM SOUND MAP, keyed by asset path
    public HashMap<String, SoundItem> arrItemSound;
    /**
     * Creates the map only when it is null or empty, so whichever item group is fetched first
     * makes it and later groups add to it. It is public but reads the fruit fields directly, so a
     * call before getFruitItemSound stores eighteen nulls under these paths.
     */
    public void putArrFruitItemSound(){
        if(arrItemSound == null || arrItemSound.size() == 0){
            arrItemSound = new HashMap<>();
        }
        String pre = "audio/sounds/items/fruits/";
        arrItemSound.put(pre + "a_bunch_of_bananas.ogg", a_bunch_of_bananas);
        arrItemSound.put(pre + "a_bunch_of_grapes.ogg", a_bunch_of_grapes);
        arrItemSound.put(pre + "a_coconut.ogg", a_coconut);
        arrItemSound.put(pre + "a_dragon_fruit.ogg", a_dragon_fruit);
        arrItemSound.put(pre + "a_kiwi.ogg", a_kiwi);
        arrItemSound.put(pre + "a_mango.ogg", a_mango);
        arrItemSound.put(pre + "a_melon.ogg", a_melon);
        arrItemSound.put(pre + "a_peach.ogg", a_peach);
        arrItemSound.put(pre + "a_pear.ogg", a_pear);
        arrItemSound.put(pre + "a_pineapple.ogg", a_pineapple);
        arrItemSound.put(pre + "a_plum.ogg", a_plum);
        arrItemSound.put(pre + "a_pomegranate.ogg", a_pomegranate);
        arrItemSound.put(pre + "a_starfruit.ogg", a_starfruit);
        arrItemSound.put(pre + "a_strawberry.ogg", a_strawberry);
        arrItemSound.put(pre + "a_watermelon.ogg", a_watermelon);
        arrItemSound.put(pre + "an_apple.ogg", an_apple);
        arrItemSound.put(pre + "an_avocado.ogg", an_avocado);
        arrItemSound.put(pre + "an_orange.ogg", an_orange);
    }

    /**
     * Follows the same create-if-empty rule as the fruit version and adds twelve entries under the
     * foods prefix; each group has its own prefix, so no two groups can share a key.
     */
    public void putArrFoodItemSound(){
        if(arrItemSound == null || arrItemSound.size() == 0){
            arrItemSound = new HashMap<>();
        }
        String pre = "audio/sounds/items/foods/";
        arrItemSound.put(pre + "a_cake.ogg", a_cake);
        arrItemSound.put(pre + "a_candy.ogg", a_candy);
        arrItemSound.put(pre + "a_cookie.ogg", a_cookie);
        arrItemSound.put(pre + "a_cupcake.ogg", a_cupcake);
        arrItemSound.put(pre + "a_hamburger.ogg", a_hamburger);
        arrItemSound.put(pre + "noodles.ogg", noodles);
        arrItemSound.put(pre + "a_pie.ogg", a_pie);
        arrItemSound.put(pre + "a_pizza.ogg", a_pizza);
        arrItemSound.put(pre + "a_sandwich.ogg", a_sandwich);
        arrItemSound.put(pre + "sweets.ogg", sweets);
        arrItemSound.put(pre + "a_donut_with_sprinkles.ogg", a_donut_with_sprinkles);
        arrItemSound.put(pre + "a_small_bag_of_french_fries.ogg", a_small_bag_of_french_fries);
    }

    /**
     * Adds the fourteen goods entries. a_butterfly_sticker and a_cat_sticker live under
     * items/goods, not under the sticker folders used by the farm and forest groups.
     */
    public void putArrGoodItemSound(){
        if(arrItemSound == null || arrItemSound.size() == 0){
            arrItemSound = new HashMap<>();
        }
        String pre = "audio/sounds/items/goods/";
        arrItemSound.put(pre + "a_baseball.ogg", a_baseball);
        arrItemSound.put(pre + "a_basketball.ogg", a_basketball);
        arrItemSound.put(pre + "a_box_of_raisins.ogg", a_box_of_raisins);
        arrItemSound.put(pre + "a_butterfly_sticker.ogg", a_butterfly_sticker);
        arrItemSound.put(pre + "a_cat_sticker.ogg", a_cat_sticker);
        arrItemSound.put(pre + "a_clock.ogg", a_clock);
        arrItemSound.put(pre + "a_flashlight.ogg", a_flashlight);
        arrItemSound.put(pre + "a_kazoo.ogg", a_kazoo);
        arrItemSound.put(pre + "a_pencil_sharpener.ogg", a_pencil_sharpener);
        arrItemSound.put(pre + "a_plastic_ring.ogg", a_plastic_ring);
        arrItemSound.put(pre + "a_rubik.ogg", a_rubik);
        arrItemSound.put(pre + "a_rugby_ball.ogg", a_rugby_ball);
        arrItemSound.put(pre + "a_soccer_ball.ogg", a_soccer_ball);
        arrItemSound.put(pre + "a_windmill.ogg", a_windmill);
    }

    /**
     * Adds the ten toy entries under the toys prefix, bringing the map to 54 entries when the
     * three other item groups are already in.
     */
    public void putArrToyItemSound(){
        if(arrItemSound == null || arrItemSound.size() == 0){
            arrItemSound = new HashMap<>();
        }
        String pre = "audio/sounds/items/toys/";
        arrItemSound.put(pre + "an_airplane.ogg", an_airplane);
        arrItemSound.put(pre + "a_boat.ogg", a_boat);
        arrItemSound.put(pre + "a_fashion_doll.ogg", a_fashion_doll);
        arrItemSound.put(pre + "a_helicopter.ogg", a_helicopter);
        arrItemSound.put(pre + "a_kite.ogg", a_kite);
        arrItemSound.put(pre + "a_plush_rabbit.ogg", a_plush_rabbit);
        arrItemSound.put(pre + "a_pooh_bear.ogg", a_pooh_bear);
        arrItemSound.put(pre + "a_teddy_bear.ogg", a_teddy_bear);
        arrItemSound.put(pre + "a_train.ogg", a_train);
        arrItemSound.put(pre + "a_truck.ogg", a_truck);
    }


    //Farm Sticker Sound
    public Sound calf, bird, cow, dove, dog, donkey1, donkey2, rooster1, hen, rooster2, pig, horse, cat,
    kitten, parrot, seagull, rabbit, duckling;
    /**
     * Registers eighteen farm animal clips from sticker/farm_tinified/sound, a folder outside
     * audio/sounds. Neither loadSoundAtLoadingScreen nor loadGameSound calls this method, yet
     * getAllSound fetches the group.
     */
    public void loadFarmStickerSound(){
        if(isLoadedFarmStickerSound()) return;
        String pre = "sticker/farm_tinified/sound/";
        game.asset.load(pre + "calf.ogg", Sound.class);
        game.asset.load(pre + "bird.ogg", Sound.class);
        game.asset.load(pre + "cow.ogg", Sound.class);
        game.asset.load(pre + "dove.ogg", Sound.class);
        game.asset.load(pre + "dog.ogg", Sound.class);
        game.asset.load(pre + "donkey1.ogg", Sound.class);
        game.asset.load(pre + "donkey2.ogg", Sound.class);
        game.asset.load(pre + "rooster1.ogg", Sound.class);
        game.asset.load(pre + "hen.ogg", Sound.class);
        game.asset.load(pre + "rooster2.ogg", Sound.class);
        game.asset.load(pre + "pig.ogg", Sound.class);
        game.asset.load(pre + "horse.ogg", Sound.class);
        game.asset.load(pre + "cat.ogg", Sound.class);
        game.asset.load(pre + "kitten.ogg", Sound.class);
        game.asset.load(pre + "parrot.ogg", Sound.class);
        game.asset.load(pre + "seagull.ogg", Sound.class);
        game.asset.load(pre + "rabbit.ogg", Sound.class);
        game.asset.load(pre + "duckling.ogg", Sound.class);
    }
    /**
     * Keyed on duckling.ogg, the eighteenth and last farm path.
     */
    public boolean isLoadedFarmStickerSound(){
        String pre = "sticker/farm_tinified/sound/";
        return game.asset.isLoaded(pre +  "duckling.ogg", Sound.class);
    }
    /**
     * Guarded by calf; putArrFarmSticker runs after every farm field is assigned, so the map never
     * holds a null for a fetched group.
     */
    public void getFarmStickerSound(){
        if(calf != null) return;
        String pre = "sticker/farm_tinified/sound/";
        calf = game.asset.get(pre + "calf.ogg", Sound.class);
        bird = game.asset.get(pre + "bird.ogg", Sound.class);
        cow = game.asset.get(pre + "cow.ogg", Sound.class);
        dove = game.asset.get(pre + "dove.ogg", Sound.class);
        dog = game.asset.get(pre + "dog.ogg", Sound.class);
        donkey1 = game.asset.get(pre + "donkey1.ogg", Sound.class);
        donkey2 = game.asset.get(pre + "donkey2.ogg", Sound.class);
        rooster1 = game.asset.get(pre + "rooster1.ogg", Sound.class);
        hen = game.asset.get(pre + "hen.ogg", Sound.class);
        rooster2 = game.asset.get(pre + "rooster2.ogg", Sound.class);
        pig = game.asset.get(pre + "pig.ogg", Sound.class);
        horse = game.asset.get(pre + "horse.ogg", Sound.class);
        cat = game.asset.get(pre + "cat.ogg", Sound.class);
        kitten = game.asset.get(pre + "kitten.ogg", Sound.class);
        parrot = game.asset.get(pre + "parrot.ogg", Sound.class);
        seagull = game.asset.get(pre + "seagull.ogg", Sound.class);
        rabbit = game.asset.get(pre + "rabbit.ogg", Sound.class);
        duckling = game.asset.get(pre + "duckling.ogg", Sound.class);
        putArrFarmSticker();
    }

    /**
     * Farm clips keyed by full path, like arrItemSound, but replaced by a new map on every
     * putArrFarmSticker call rather than added to.
     */
    public HashMap<String, Sound> arrFarmSticker;
    /**
     * Public and unguarded: each call replaces arrFarmSticker with a fresh map of the current
     * field values, so calling it before getFarmStickerSound yields eighteen null entries.
     */
    public void putArrFarmSticker(){
        arrFarmSticker = new HashMap<>();
        String pre = "sticker/farm_tinified/sound/";
        arrFarmSticker.put(pre + "calf.ogg", calf);
        arrFarmSticker.put(pre + "bird.ogg", bird);
        arrFarmSticker.put(pre + "cow.ogg", cow);
        arrFarmSticker.put(pre + "dove.ogg", dove);
        arrFarmSticker.put(pre + "dog.ogg", dog);
        arrFarmSticker.put(pre + "donkey1.ogg", donkey1);
        arrFarmSticker.put(pre + "donkey2.ogg", donkey2);
        arrFarmSticker.put(pre + "rooster1.ogg", rooster1);
        arrFarmSticker.put(pre + "hen.ogg", hen);
        arrFarmSticker.put(pre + "rooster2.ogg", rooster2);
        arrFarmSticker.put(pre + "pig.ogg", pig);
        arrFarmSticker.put(pre + "horse.ogg", horse);
        arrFarmSticker.put(pre + "cat.ogg", cat);
        arrFarmSticker.put(pre + "kitten.ogg", kitten);
        arrFarmSticker.put(pre + "parrot.ogg", parrot);
        arrFarmSticker.put(pre + "seagull.ogg", seagull);
        arrFarmSticker.put(pre + "rabbit.ogg", rabbit);
        arrFarmSticker.put(pre + "duckling.ogg", duckling);
    }

    //Forest Sticker Sound
    public Sound bird_cardinal, bird_tufted_titmouse, butterfly1, butterfly2, cheetah, crocodile, crow,
            elephant, rhino, leopard, lion, monkey, owl, rabbit_wild, snail, snake1, snake2, zebra1, zebra2;
    /**
     * Registers nineteen forest clips from sticker/forest_tinified/sound; rabbit_wild here is a
     * separate file and field from the farm group's rabbit.
     */
    public void loadForestStickerSound(){
        if(isLoadedForestStickerSound()) return;
        String pre = "sticker/forest_tinified/sound/";
        game.asset.load(pre + "bird_cardinal.ogg", Sound.class);
        game.asset.load(pre + "bird_tufted_titmouse.ogg", Sound.class);
        game.asset.load(pre + "butterfly1.ogg", Sound.class);
        game.asset.load(pre + "butterfly2.ogg", Sound.class);
        game.asset.load(pre + "cheetah.ogg", Sound.class);
        game.asset.load(pre + "crocodile.ogg", Sound.class);
        game.asset.load(pre + "crow.ogg", Sound.class);
        game.asset.load(pre + "elephant.ogg", Sound.class);
        game.asset.load(pre + "rhino.ogg", Sound.class);
        game.asset.load(pre + "leopard.ogg", Sound.class);
        game.asset.load(pre + "lion.ogg", Sound.class);
        game.asset.load(pre + "monkey.ogg", Sound.class);
        game.asset.load(pre + "owl.ogg", Sound.class);
        game.asset.load(pre + "rabbit_wild.ogg", Sound.class);
        game.asset.load(pre + "snail.ogg", Sound.class);
        game.asset.load(pre + "snake1.ogg", Sound.class);
        game.asset.load(pre + "snake2.ogg", Sound.class);
        game.asset.load(pre + "zebra1.ogg", Sound.class);
        game.asset.load(pre + "zebra2.ogg", Sound.class);
    }
    /**
     * Tests zebra2.ogg, the nineteenth and last forest path.
     */
    public boolean isLoadedForestStickerSound(){
        String pre = "sticker/forest_tinified/sound/";
        return game.asset.isLoaded(pre +  "zebra2.ogg", Sound.class);
    }
    /**
     * Guarded by bird_cardinal; putArrForestSticker runs only after all nineteen assignments.
     */
    public void getForestStickerSound(){
        if(bird_cardinal != null) return;
        String pre = "sticker/forest_tinified/sound/";
        bird_cardinal = game.asset.get(pre + "bird_cardinal.ogg", Sound.class);
        bird_tufted_titmouse = game.asset.get(pre + "bird_tufted_titmouse.ogg", Sound.class);
        butterfly1 = game.asset.get(pre + "butterfly1.ogg", Sound.class);
        butterfly2 = game.asset.get(pre + "butterfly2.ogg", Sound.class);
        cheetah = game.asset.get(pre + "cheetah.ogg", Sound.class);
        crocodile = game.asset.get(pre + "crocodile.ogg", Sound.class);
        crow = game.asset.get(pre + "crow.ogg", Sound.class);
        elephant = game.asset.get(pre + "elephant.ogg", Sound.class);
        rhino = game.asset.get(pre + "rhino.ogg", Sound.class);
        leopard = game.asset.get(pre + "leopard.ogg", Sound.class);
        lion = game.asset.get(pre + "lion.ogg", Sound.class);
        monkey = game.asset.get(pre + "monkey.ogg", Sound.class);
        owl = game.asset.get(pre + "owl.ogg", Sound.class);
        rabbit_wild = game.asset.get(pre + "rabbit_wild.ogg", Sound.class);
        snail = game.asset.get(pre + "snail.ogg", Sound.class);
        snake1 = game.asset.get(pre + "snake1.ogg", Sound.class);
        snake2 = game.asset.get(pre + "snake2.ogg", Sound.class);
        zebra1 = game.asset.get(pre + "zebra1.ogg", Sound.class);
        zebra2 = game.asset.get(pre + "zebra2.ogg", Sound.class);
        putArrForestSticker();
    }

    /**
     * Forest clips keyed by full path; each putArrForestSticker call replaces the whole map.
     */
    public HashMap<String, Sound> arrForestSticker;
    public void putArrForestSticker(){
        arrForestSticker = new HashMap<>();
        String pre = "sticker/forest_tinified/sound/";
        arrForestSticker.put(pre + "bird_cardinal.ogg", bird_cardinal);
        arrForestSticker.put(pre + "bird_tufted_titmouse.ogg", bird_tufted_titmouse);
        arrForestSticker.put(pre + "butterfly1.ogg", butterfly1);
        arrForestSticker.put(pre + "butterfly2.ogg", butterfly2);
        arrForestSticker.put(pre + "cheetah.ogg", cheetah);
        arrForestSticker.put(pre + "crocodile.ogg", crocodile);
        arrForestSticker.put(pre + "crow.ogg", crow);
        arrForestSticker.put(pre + "elephant.ogg", elephant);
        arrForestSticker.put(pre + "rhino.ogg", rhino);
        arrForestSticker.put(pre + "leopard.ogg", leopard);
        arrForestSticker.put(pre + "lion.ogg", lion);
        arrForestSticker.put(pre + "monkey.ogg", monkey);
        arrForestSticker.put(pre + "owl.ogg", owl);
        arrForestSticker.put(pre + "rabbit_wild.ogg", rabbit_wild);
        arrForestSticker.put(pre + "snail.ogg", snail);
        arrForestSticker.put(pre + "snake1.ogg", snake1);
        arrForestSticker.put(pre + "snake2.ogg", snake2);
        arrForestSticker.put(pre + "zebra1.ogg", zebra1);
        arrForestSticker.put(pre + "zebra2.ogg", zebra2);
    }

    // STUDY SOUND
    public Sound study1_this_is_a_penny, study1_a_penny_is_worth_1_cent, study1_president_abraham_lincoln_is_on_the_front_of_the_penny,
    study1_the_lincoln_memorial_is_on_the_back_of_the_penny, study1_100_pennies_equal_1_dollar;
    public Sound study2_this_is_a_nickel, study2_a_nickel_is_worth_5_cents, study2_president_thomas_jefferson_is_on_the_front_of_the_nickel,
    study2_president_thomas_jeffersons_house_the_monticello_is_on_the_back_of_the_nickel, study2_20_nickels_equal_1_dollar;
    /**
     * The field study3_a_torch_with_an_olive_branch_to_the_left_and_an_oak_branch_to_the_right is
     * filled from the file study3_a_torch_with_an_olive_branch_to_the_left.ogg; the shorter path
     * is the one every load and get uses.
     */
    public Sound study3_this_is_a_dime, study3_a_dime_is_worth_10_cents, study3_president_franklin_roosevelt_is_on_the_front_of_the_dime,
    study3_a_torch_with_an_olive_branch_to_the_left_and_an_oak_branch_to_the_right, study3_is_on_the_back_of_the_dime,
    study3_10_dimes_equal_1_dollar;
    public Sound study4_this_is_a_quarter, study4_a_quarter_is_worth_25_cents, study4_president_george_washington_is_on_the_front_of_the_quarter,
    study4_the_president_coat_of_arms_is_on_the_back_of_the_quarter, study4_it_is_an_eagle_with_its_wings_spread_out,
    study4_4_quarters_equal_1_dollar;
    /**
     * Registers all 22 introduction clips for the four coins, five for the penny, five for the
     * nickel and six each for the dime and quarter, using the same paths as the four per-coin load
     * methods below. loadGameSound calls this combined method for ids 101 to 104.
     */
    public void loadStudyIntroduceCoinSound(){
        if(isLoadedStudyIntroduceCoinSound()) return;
        game.asset.load("audio/sounds/study1_this_is_a_penny.ogg", Sound.class);
        game.asset.load("audio/sounds/study1_a_penny_is_worth_1_cent.ogg", Sound.class);
        game.asset.load("audio/sounds/study1_president_abraham_lincoln_is_on_the_front_of_the_penny.ogg", Sound.class);
        game.asset.load("audio/sounds/study1_the_lincoln_memorial_is_on_the_back_of_the_penny.ogg", Sound.class);
        game.asset.load("audio/sounds/study1_100_pennies_equal_1_dollar.ogg", Sound.class);
        game.asset.load("audio/sounds/study2_this_is_a_nickel.ogg", Sound.class);
        game.asset.load("audio/sounds/study2_a_nickel_is_worth_5_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/study2_president_thomas_jefferson_is_on_the_front_of_the_nickel.ogg", Sound.class);
        game.asset.load("audio/sounds/study2_president_thomas_jeffersons_house_the_monticello_is_on_the_back_of_the_nickel.ogg", Sound.class);
        game.asset.load("audio/sounds/study2_20_nickels_equal_1_dollar.ogg", Sound.class);
        game.asset.load("audio/sounds/study3_this_is_a_dime.ogg", Sound.class);
        game.asset.load("audio/sounds/study3_a_dime_is_worth_10_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/study3_president_franklin_roosevelt_is_on_the_front_of_the_dime.ogg", Sound.class);
        game.asset.load("audio/sounds/study3_a_torch_with_an_olive_branch_to_the_left.ogg", Sound.class);
        game.asset.load("audio/sounds/study3_is_on_the_back_of_the_dime.ogg", Sound.class);
        game.asset.load("audio/sounds/study3_10_dimes_equal_1_dollar.ogg", Sound.class);
        game.asset.load("audio/sounds/study4_this_is_a_quarter.ogg", Sound.class);
        game.asset.load("audio/sounds/study4_a_quarter_is_worth_25_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/study4_president_george_washington_is_on_the_front_of_the_quarter.ogg", Sound.class);
        game.asset.load("audio/sounds/study4_the_president_coat_of_arms_is_on_the_back_of_the_quarter.ogg", Sound.class);
        game.asset.load("audio/sounds/study4_it_is_an_eagle_with_its_wings_spread_out.ogg", Sound.class);
        game.asset.load("audio/sounds/study4_4_quarters_equal_1_dollar.ogg", Sound.class);
    }
    /**
     * Checks the final quarter clip, the same path isLoadedStudyIntroduceCoin4Sound checks, so
     * after loadStudyIntroduceCoin4Sound alone this reports the whole set loaded and
     * loadStudyIntroduceCoinSound registers nothing for the other three coins.
     */
    public boolean isLoadedStudyIntroduceCoinSound(){
        return game.asset.isLoaded("audio/sounds/study4_4_quarters_equal_1_dollar.ogg", Sound.class);
    }
    /**
     * Guarded only by study1_this_is_a_penny, the field getStudyIntroduceCoin1Sound also sets. If
     * the penny group was fetched by itself earlier, this returns at once and leaves the nickel,
     * dime and quarter fields as they were.
     */
    public void getStudyIntroduceCoinSound(){
        if(study1_this_is_a_penny != null) return;
        study1_this_is_a_penny = game.asset.get("audio/sounds/study1_this_is_a_penny.ogg", Sound.class);
        study1_a_penny_is_worth_1_cent = game.asset.get("audio/sounds/study1_a_penny_is_worth_1_cent.ogg", Sound.class);
        study1_president_abraham_lincoln_is_on_the_front_of_the_penny = game.asset.get("audio/sounds/study1_president_abraham_lincoln_is_on_the_front_of_the_penny.ogg", Sound.class);
        study1_the_lincoln_memorial_is_on_the_back_of_the_penny = game.asset.get("audio/sounds/study1_the_lincoln_memorial_is_on_the_back_of_the_penny.ogg", Sound.class);
        study1_100_pennies_equal_1_dollar = game.asset.get("audio/sounds/study1_100_pennies_equal_1_dollar.ogg", Sound.class);
        study2_this_is_a_nickel = game.asset.get("audio/sounds/study2_this_is_a_nickel.ogg", Sound.class);
        study2_a_nickel_is_worth_5_cents = game.asset.get("audio/sounds/study2_a_nickel_is_worth_5_cents.ogg", Sound.class);
        study2_president_thomas_jefferson_is_on_the_front_of_the_nickel = game.asset.get("audio/sounds/study2_president_thomas_jefferson_is_on_the_front_of_the_nickel.ogg", Sound.class);
        study2_president_thomas_jeffersons_house_the_monticello_is_on_the_back_of_the_nickel = game.asset.get("audio/sounds/study2_president_thomas_jeffersons_house_the_monticello_is_on_the_back_of_the_nickel.ogg", Sound.class);
        study2_20_nickels_equal_1_dollar = game.asset.get("audio/sounds/study2_20_nickels_equal_1_dollar.ogg", Sound.class);
        study3_this_is_a_dime = game.asset.get("audio/sounds/study3_this_is_a_dime.ogg", Sound.class);
        study3_a_dime_is_worth_10_cents = game.asset.get("audio/sounds/study3_a_dime_is_worth_10_cents.ogg", Sound.class);
        study3_president_franklin_roosevelt_is_on_the_front_of_the_dime = game.asset.get("audio/sounds/study3_president_franklin_roosevelt_is_on_the_front_of_the_dime.ogg", Sound.class);
        study3_a_torch_with_an_olive_branch_to_the_left_and_an_oak_branch_to_the_right = game.asset.get("audio/sounds/study3_a_torch_with_an_olive_branch_to_the_left.ogg", Sound.class);
        study3_is_on_the_back_of_the_dime = game.asset.get("audio/sounds/study3_is_on_the_back_of_the_dime.ogg", Sound.class);
        study3_10_dimes_equal_1_dollar = game.asset.get("audio/sounds/study3_10_dimes_equal_1_dollar.ogg", Sound.class);
        study4_this_is_a_quarter = game.asset.get("audio/sounds/study4_this_is_a_quarter.ogg", Sound.class);
        study4_a_quarter_is_worth_25_cents = game.asset.get("audio/sounds/study4_a_quarter_is_worth_25_cents.ogg", Sound.class);
        study4_president_george_washington_is_on_the_front_of_the_quarter = game.asset.get("audio/sounds/study4_president_george_washington_is_on_the_front_of_the_quarter.ogg", Sound.class);
        study4_the_president_coat_of_arms_is_on_the_back_of_the_quarter = game.asset.get("audio/sounds/study4_the_president_coat_of_arms_is_on_the_back_of_the_quarter.ogg", Sound.class);
        study4_it_is_an_eagle_with_its_wings_spread_out = game.asset.get("audio/sounds/study4_it_is_an_eagle_with_its_wings_spread_out.ogg", Sound.class);
        study4_4_quarters_equal_1_dollar = game.asset.get("audio/sounds/study4_4_quarters_equal_1_dollar.ogg", Sound.class);
    }

    /**
     * Registers just the five penny clips; the paths match the first five of
     * loadStudyIntroduceCoinSound, so both methods refer to the same assets.
     */
    public void loadStudyIntroduceCoin1Sound(){
        if(isLoadedStudyIntroduceCoin1Sound()) return;
        game.asset.load("audio/sounds/study1_this_is_a_penny.ogg", Sound.class);
        game.asset.load("audio/sounds/study1_a_penny_is_worth_1_cent.ogg", Sound.class);
        game.asset.load("audio/sounds/study1_president_abraham_lincoln_is_on_the_front_of_the_penny.ogg", Sound.class);
        game.asset.load("audio/sounds/study1_the_lincoln_memorial_is_on_the_back_of_the_penny.ogg", Sound.class);
        game.asset.load("audio/sounds/study1_100_pennies_equal_1_dollar.ogg", Sound.class);
    }
    /**
     * Tests study1_100_pennies_equal_1_dollar.ogg, the last penny path.
     */
    public boolean isLoadedStudyIntroduceCoin1Sound(){
        return game.asset.isLoaded("audio/sounds/study1_100_pennies_equal_1_dollar.ogg", Sound.class);
    }
    /**
     * Same penny guard and assignments as the first lines of getStudyIntroduceCoinSound.
     * getAllSound calls this and the other three per-coin getters rather than the combined one, so
     * each coin is fetched under its own guard.
     */
    public void getStudyIntroduceCoin1Sound(){
        if(study1_this_is_a_penny != null) return;
        study1_this_is_a_penny = game.asset.get("audio/sounds/study1_this_is_a_penny.ogg", Sound.class);
        study1_a_penny_is_worth_1_cent = game.asset.get("audio/sounds/study1_a_penny_is_worth_1_cent.ogg", Sound.class);
        study1_president_abraham_lincoln_is_on_the_front_of_the_penny = game.asset.get("audio/sounds/study1_president_abraham_lincoln_is_on_the_front_of_the_penny.ogg", Sound.class);
        study1_the_lincoln_memorial_is_on_the_back_of_the_penny = game.asset.get("audio/sounds/study1_the_lincoln_memorial_is_on_the_back_of_the_penny.ogg", Sound.class);
        study1_100_pennies_equal_1_dollar = game.asset.get("audio/sounds/study1_100_pennies_equal_1_dollar.ogg", Sound.class);
    }

    /**
     * Registers the five nickel clips, the second block of the combined introduction.
     */
    public void loadStudyIntroduceCoin2Sound(){
        if(isLoadedStudyIntroduceCoin2Sound()) return;
        game.asset.load("audio/sounds/study2_this_is_a_nickel.ogg", Sound.class);
        game.asset.load("audio/sounds/study2_a_nickel_is_worth_5_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/study2_president_thomas_jefferson_is_on_the_front_of_the_nickel.ogg", Sound.class);
        game.asset.load("audio/sounds/study2_president_thomas_jeffersons_house_the_monticello_is_on_the_back_of_the_nickel.ogg", Sound.class);
        game.asset.load("audio/sounds/study2_20_nickels_equal_1_dollar.ogg", Sound.class);
    }
    /**
     * Tests study2_20_nickels_equal_1_dollar.ogg, the last nickel path.
     */
    public boolean isLoadedStudyIntroduceCoin2Sound(){
        return game.asset.isLoaded("audio/sounds/study2_20_nickels_equal_1_dollar.ogg", Sound.class);
    }
    /**
     * Guarded by study2_this_is_a_nickel, its own first field, so it fetches the nickel clips even
     * when the penny group is already present.
     */
    public void getStudyIntroduceCoin2Sound(){
        if(study2_this_is_a_nickel != null) return;
        study2_this_is_a_nickel = game.asset.get("audio/sounds/study2_this_is_a_nickel.ogg", Sound.class);
        study2_a_nickel_is_worth_5_cents = game.asset.get("audio/sounds/study2_a_nickel_is_worth_5_cents.ogg", Sound.class);
        study2_president_thomas_jefferson_is_on_the_front_of_the_nickel = game.asset.get("audio/sounds/study2_president_thomas_jefferson_is_on_the_front_of_the_nickel.ogg", Sound.class);
        study2_president_thomas_jeffersons_house_the_monticello_is_on_the_back_of_the_nickel = game.asset.get("audio/sounds/study2_president_thomas_jeffersons_house_the_monticello_is_on_the_back_of_the_nickel.ogg", Sound.class);
        study2_20_nickels_equal_1_dollar = game.asset.get("audio/sounds/study2_20_nickels_equal_1_dollar.ogg", Sound.class);
    }

    /**
     * Registers the six dime clips, the third block of the combined introduction, with the same
     * shortened torch path.
     */
    public void loadStudyIntroduceCoin3Sound(){
        if(isLoadedStudyIntroduceCoin3Sound()) return;
        game.asset.load("audio/sounds/study3_this_is_a_dime.ogg", Sound.class);
        game.asset.load("audio/sounds/study3_a_dime_is_worth_10_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/study3_president_franklin_roosevelt_is_on_the_front_of_the_dime.ogg", Sound.class);
        game.asset.load("audio/sounds/study3_a_torch_with_an_olive_branch_to_the_left.ogg", Sound.class);
        game.asset.load("audio/sounds/study3_is_on_the_back_of_the_dime.ogg", Sound.class);
        game.asset.load("audio/sounds/study3_10_dimes_equal_1_dollar.ogg", Sound.class);
    }
    /**
     * Tests study3_10_dimes_equal_1_dollar.ogg, the last dime path.
     */
    public boolean isLoadedStudyIntroduceCoin3Sound(){
        return game.asset.isLoaded("audio/sounds/study3_10_dimes_equal_1_dollar.ogg", Sound.class);
    }
    /**
     * Guarded by study3_this_is_a_dime, independent of the penny and nickel guards.
     */
    public void getStudyIntroduceCoin3Sound(){
        if(study3_this_is_a_dime != null) return;
        study3_this_is_a_dime = game.asset.get("audio/sounds/study3_this_is_a_dime.ogg", Sound.class);
        study3_a_dime_is_worth_10_cents = game.asset.get("audio/sounds/study3_a_dime_is_worth_10_cents.ogg", Sound.class);
        study3_president_franklin_roosevelt_is_on_the_front_of_the_dime = game.asset.get("audio/sounds/study3_president_franklin_roosevelt_is_on_the_front_of_the_dime.ogg", Sound.class);
        study3_a_torch_with_an_olive_branch_to_the_left_and_an_oak_branch_to_the_right = game.asset.get("audio/sounds/study3_a_torch_with_an_olive_branch_to_the_left.ogg", Sound.class);
        study3_is_on_the_back_of_the_dime = game.asset.get("audio/sounds/study3_is_on_the_back_of_the_dime.ogg", Sound.class);
        study3_10_dimes_equal_1_dollar = game.asset.get("audio/sounds/study3_10_dimes_equal_1_dollar.ogg", Sound.class);
    }

    /**
     * Registers the six quarter clips; its last path is also the one the combined check tests.
     */
    public void loadStudyIntroduceCoin4Sound(){
        if(isLoadedStudyIntroduceCoin4Sound()) return;
        game.asset.load("audio/sounds/study4_this_is_a_quarter.ogg", Sound.class);
        game.asset.load("audio/sounds/study4_a_quarter_is_worth_25_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/study4_president_george_washington_is_on_the_front_of_the_quarter.ogg", Sound.class);
        game.asset.load("audio/sounds/study4_the_president_coat_of_arms_is_on_the_back_of_the_quarter.ogg", Sound.class);
        game.asset.load("audio/sounds/study4_it_is_an_eagle_with_its_wings_spread_out.ogg", Sound.class);
        game.asset.load("audio/sounds/study4_4_quarters_equal_1_dollar.ogg", Sound.class);
    }
    /**
     * Same path as isLoadedStudyIntroduceCoinSound, so the two checks always return the same
     * answer.
     */
    public boolean isLoadedStudyIntroduceCoin4Sound(){
        return game.asset.isLoaded("audio/sounds/study4_4_quarters_equal_1_dollar.ogg", Sound.class);
    }
    /**
     * Guarded by study4_this_is_a_quarter, independent of the other three coins.
     */
    public void getStudyIntroduceCoin4Sound(){
        if(study4_this_is_a_quarter != null) return;
        study4_this_is_a_quarter = game.asset.get("audio/sounds/study4_this_is_a_quarter.ogg", Sound.class);
        study4_a_quarter_is_worth_25_cents = game.asset.get("audio/sounds/study4_a_quarter_is_worth_25_cents.ogg", Sound.class);
        study4_president_george_washington_is_on_the_front_of_the_quarter = game.asset.get("audio/sounds/study4_president_george_washington_is_on_the_front_of_the_quarter.ogg", Sound.class);
        study4_the_president_coat_of_arms_is_on_the_back_of_the_quarter = game.asset.get("audio/sounds/study4_the_president_coat_of_arms_is_on_the_back_of_the_quarter.ogg", Sound.class);
        study4_it_is_an_eagle_with_its_wings_spread_out = game.asset.get("audio/sounds/study4_it_is_an_eagle_with_its_wings_spread_out.ogg", Sound.class);
        study4_4_quarters_equal_1_dollar = game.asset.get("audio/sounds/study4_4_quarters_equal_1_dollar.ogg", Sound.class);
    }

    //Cate 4, 5
    public Sound how_much_is_this_coin_worth, which_coin_is_this,
    this_is_a_penny_it_is_worth_1_cent, this_is_a_nickel_it_is_worth_5_cents,
    this_is_a_dime_it_is_worth_10_cents, this_is_a_quarter_it_is_worth_25_cents,
    the_other_side_looks_like_this;
    /**
     * Registers seven prompts for categories 4 and 5: two questions, four coin explanations, and
     * the_other_side_looks_like_this, which is registered last and is the path the isLoaded check
     * tests.
     */
    public void loadStudyCoinValueAndCoinNameSound(){
        if(isLoadedStudyCoinValueAndCoinNameSound()) return;
        game.asset.load("audio/sounds/how_much_is_this_coin_worth.ogg", Sound.class);
        game.asset.load("audio/sounds/which_coin_is_this.ogg", Sound.class);
        game.asset.load("audio/sounds/this_is_a_penny_it_is_worth_1_cent.ogg", Sound.class);
        game.asset.load("audio/sounds/this_is_a_nickel_it_is_worth_5_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/this_is_a_dime_it_is_worth_10_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/this_is_a_quarter_it_is_worth_25_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/the_other_side_looks_like_this.ogg", Sound.class);
    }
    public boolean isLoadedStudyCoinValueAndCoinNameSound(){
        return game.asset.isLoaded("audio/sounds/the_other_side_looks_like_this.ogg", Sound.class);
    }
    /**
     * Guarded by how_much_is_this_coin_worth; putArrExpCoinValue is called last so the four
     * explanation fields are set before the map copies them.
     */
    public void getStudyCoinValueAndCoinNameSound(){
        if(how_much_is_this_coin_worth != null) return;
        how_much_is_this_coin_worth = game.asset.get("audio/sounds/how_much_is_this_coin_worth.ogg", Sound.class);
        which_coin_is_this = game.asset.get("audio/sounds/which_coin_is_this.ogg", Sound.class);
        this_is_a_penny_it_is_worth_1_cent = game.asset.get("audio/sounds/this_is_a_penny_it_is_worth_1_cent.ogg", Sound.class);
        this_is_a_nickel_it_is_worth_5_cents = game.asset.get("audio/sounds/this_is_a_nickel_it_is_worth_5_cents.ogg", Sound.class);
        this_is_a_dime_it_is_worth_10_cents = game.asset.get("audio/sounds/this_is_a_dime_it_is_worth_10_cents.ogg", Sound.class);
        this_is_a_quarter_it_is_worth_25_cents = game.asset.get("audio/sounds/this_is_a_quarter_it_is_worth_25_cents.ogg", Sound.class);
        the_other_side_looks_like_this = game.asset.get("audio/sounds/the_other_side_looks_like_this.ogg", Sound.class);
        putArrExpCoinValue();
    }

    /**
     * Coin explanations keyed 1 for penny, 2 for nickel, 3 for dime and 4 for quarter; any other
     * key, including 0, returns null. putArrExpCoinValue rebuilds it fresh on each call.
     */
    public HashMap<Integer, Sound> arrExpCoinValue;
    private void putArrExpCoinValue(){
        arrExpCoinValue = new HashMap<>();
        arrExpCoinValue.put(1, this_is_a_penny_it_is_worth_1_cent);
        arrExpCoinValue.put(2, this_is_a_nickel_it_is_worth_5_cents);
        arrExpCoinValue.put(3, this_is_a_dime_it_is_worth_10_cents);
        arrExpCoinValue.put(4, this_is_a_quarter_it_is_worth_25_cents);
    }

    //Cate 3
    public Sound which_coin_is_a_penny, which_coin_is_a_nickel, which_coin_is_a_dime, which_coin_is_a_quarter,
    which_coin_is_a_half_dollar, which_coin_is_a_one_dollar;
    /**
     * Registers six questions for category 3, one per coin from penny to one dollar;
     * which_coin_is_a_one_dollar.ogg, registered last, is the path the check uses.
     */
    public void loadStudyRecognizeCoinSound(){
        if(isLoadedStudyRecognizeCoinSound()) return;
        game.asset.load("audio/sounds/which_coin_is_a_penny.ogg", Sound.class);
        game.asset.load("audio/sounds/which_coin_is_a_nickel.ogg", Sound.class);
        game.asset.load("audio/sounds/which_coin_is_a_dime.ogg", Sound.class);
        game.asset.load("audio/sounds/which_coin_is_a_quarter.ogg", Sound.class);
        game.asset.load("audio/sounds/which_coin_is_a_half_dollar.ogg", Sound.class);
        game.asset.load("audio/sounds/which_coin_is_a_one_dollar.ogg", Sound.class);
    }
    public boolean isLoadedStudyRecognizeCoinSound(){
        return game.asset.isLoaded("audio/sounds/which_coin_is_a_one_dollar.ogg", Sound.class);
    }
    /**
     * Guarded by which_coin_is_a_penny; these six clips are kept only in fields, with no map built
     * from them.
     */
    public void getStudyRecognizeCoinSound(){
        if(which_coin_is_a_penny != null) return;
        which_coin_is_a_penny = game.asset.get("audio/sounds/which_coin_is_a_penny.ogg", Sound.class);
        which_coin_is_a_nickel = game.asset.get("audio/sounds/which_coin_is_a_nickel.ogg", Sound.class);
        which_coin_is_a_dime = game.asset.get("audio/sounds/which_coin_is_a_dime.ogg", Sound.class);
        which_coin_is_a_quarter = game.asset.get("audio/sounds/which_coin_is_a_quarter.ogg", Sound.class);
        which_coin_is_a_half_dollar = game.asset.get("audio/sounds/which_coin_is_a_half_dollar.ogg", Sound.class);
        which_coin_is_a_one_dollar = game.asset.get("audio/sounds/which_coin_is_a_one_dollar.ogg", Sound.class);
    }

        //Cate 2
    public Sound make_10_cents_from_penny_coins, make_50_cents_from_nickel_coins, make_100_cents_from_dime_coins,
    make_100_cents_from_quarter_coins, make_5_cents_from_penny_coins, make_10_cents_from_nickel_coins,
    make_25_cents_from_nickel_coins, make_50_cents_from_dime_coins, make_50_cents_from_quarter_coins,
    a_penny_is_worth_1_cent, a_nickel_is_worth_5_cents, a_dime_is_worth_10_cents, a_quarter_is_worth_25_cents,
    compare_10_pennies_equal_10_cents, compare_10_nickels_equal_50_cents, compare_10_dimes_equal_100_cents,
    compare_4_quarters_equal_100_cents, compare_5_pennies_equal_5_cents, compare_2_nickels_equal_10_cents,
    compare_5_nickels_equal_25_cents, compare_5_dimes_equal_50_cents, compare_2_quarters_equal_50_cents;
    /**
     * Registers 22 clips for category 2: nine make-an-amount prompts, four worth statements and
     * nine compare statements. compare_2_quarters_equal_50_cents.ogg comes last and is the path
     * the isLoaded check tests.
     */
    public void loadStudyTouchCoinMakeValueSound(){
        if(isLoadedStudyTouchCoinMakeValueSound()) return;
        game.asset.load("audio/sounds/make_10_cents_from_penny_coins.ogg", Sound.class);
        game.asset.load("audio/sounds/make_50_cents_from_nickel_coins.ogg", Sound.class);
        game.asset.load("audio/sounds/make_100_cents_from_dime_coins.ogg", Sound.class);
        game.asset.load("audio/sounds/make_100_cents_from_quarter_coins.ogg", Sound.class);
        game.asset.load("audio/sounds/make_5_cents_from_penny_coins.ogg", Sound.class);
        game.asset.load("audio/sounds/make_10_cents_from_nickel_coins.ogg", Sound.class);
        game.asset.load("audio/sounds/make_25_cents_from_nickel_coins.ogg", Sound.class);
        game.asset.load("audio/sounds/make_50_cents_from_dime_coins.ogg", Sound.class);
        game.asset.load("audio/sounds/make_50_cents_from_quarter_coins.ogg", Sound.class);
        game.asset.load("audio/sounds/a_penny_is_worth_1_cent.ogg", Sound.class);
        game.asset.load("audio/sounds/a_nickel_is_worth_5_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/a_dime_is_worth_10_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/a_quarter_is_worth_25_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/compare_10_pennies_equal_10_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/compare_10_nickels_equal_50_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/compare_10_dimes_equal_100_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/compare_4_quarters_equal_100_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/compare_5_pennies_equal_5_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/compare_2_nickels_equal_10_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/compare_5_nickels_equal_25_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/compare_5_dimes_equal_50_cents.ogg", Sound.class);
        game.asset.load("audio/sounds/compare_2_quarters_equal_50_cents.ogg", Sound.class);
    }
    public boolean isLoadedStudyTouchCoinMakeValueSound(){
        return game.asset.isLoaded("audio/sounds/compare_2_quarters_equal_50_cents.ogg", Sound.class );
    }
    /**
     * Guarded by make_10_cents_from_penny_coins. No map is built here, so each of the 22 clips is
     * reached only through its own field.
     */
    public void getStudyTouchCoinMakeValueSound(){
        if(make_10_cents_from_penny_coins != null) return;
        make_10_cents_from_penny_coins = game.asset.get("audio/sounds/make_10_cents_from_penny_coins.ogg", Sound.class);
        make_50_cents_from_nickel_coins = game.asset.get("audio/sounds/make_50_cents_from_nickel_coins.ogg", Sound.class);
        make_100_cents_from_dime_coins = game.asset.get("audio/sounds/make_100_cents_from_dime_coins.ogg", Sound.class);
        make_100_cents_from_quarter_coins = game.asset.get("audio/sounds/make_100_cents_from_quarter_coins.ogg", Sound.class);
        make_5_cents_from_penny_coins = game.asset.get("audio/sounds/make_5_cents_from_penny_coins.ogg", Sound.class);
        make_10_cents_from_nickel_coins = game.asset.get("audio/sounds/make_10_cents_from_nickel_coins.ogg", Sound.class);
        make_25_cents_from_nickel_coins = game.asset.get("audio/sounds/make_25_cents_from_nickel_coins.ogg", Sound.class);
        make_50_cents_from_dime_coins = game.asset.get("audio/sounds/make_50_cents_from_dime_coins.ogg", Sound.class);
        make_50_cents_from_quarter_coins = game.asset.get("audio/sounds/make_50_cents_from_quarter_coins.ogg", Sound.class);
        a_penny_is_worth_1_cent = game.asset.get("audio/sounds/a_penny_is_worth_1_cent.ogg", Sound.class);
        a_nickel_is_worth_5_cents = game.asset.get("audio/sounds/a_nickel_is_worth_5_cents.ogg", Sound.class);
        a_dime_is_worth_10_cents = game.asset.get("audio/sounds/a_dime_is_worth_10_cents.ogg", Sound.class);
        a_quarter_is_worth_25_cents = game.asset.get("audio/sounds/a_quarter_is_worth_25_cents.ogg", Sound.class);
        compare_10_pennies_equal_10_cents = game.asset.get("audio/sounds/compare_10_pennies_equal_10_cents.ogg", Sound.class);
        compare_10_nickels_equal_50_cents = game.asset.get("audio/sounds/compare_10_nickels_equal_50_cents.ogg", Sound.class);
        compare_10_dimes_equal_100_cents = game.asset.get("audio/sounds/compare_10_dimes_equal_100_cents.ogg", Sound.class);
        compare_4_quarters_equal_100_cents = game.asset.get("audio/sounds/compare_4_quarters_equal_100_cents.ogg", Sound.class);
        compare_5_pennies_equal_5_cents = game.asset.get("audio/sounds/compare_5_pennies_equal_5_cents.ogg", Sound.class);
        compare_2_nickels_equal_10_cents = game.asset.get("audio/sounds/compare_2_nickels_equal_10_cents.ogg", Sound.class);
        compare_5_nickels_equal_25_cents = game.asset.get("audio/sounds/compare_5_nickels_equal_25_cents.ogg", Sound.class);
        compare_5_dimes_equal_50_cents = game.asset.get("audio/sounds/compare_5_dimes_equal_50_cents.ogg", Sound.class);
        compare_2_quarters_equal_50_cents = game.asset.get("audio/sounds/compare_2_quarters_equal_50_cents.ogg", Sound.class);
    }

    //Cate 7
    public Sound how_many_nickels_can_you_get_for_the_pennies, how_many_dimes_can_you_get_for_the_pennies,
            how_many_quarters_can_you_get_for_the_pennies,
            how_many_dimes_can_you_get_for_the_nickels, how_many_quarters_can_you_get_for_the_nickels,
            how_many_quarters_can_you_get_for_the_dimes;
    /**
     * Registers six exchange questions for category 7;
     * how_many_quarters_can_you_get_for_the_dimes.ogg is registered last and is the checked path.
     */
    public void loadPracticeExchangingGroupSound(){
        if(isLoadedPracticeExchangingGroupSound()) return;
        game.asset.load("audio/sounds/how_many_nickels_can_you_get_for_the_pennies.ogg", Sound.class);
        game.asset.load("audio/sounds/how_many_dimes_can_you_get_for_the_pennies.ogg", Sound.class);
        game.asset.load("audio/sounds/how_many_quarters_can_you_get_for_the_pennies.ogg", Sound.class);
        game.asset.load("audio/sounds/how_many_dimes_can_you_get_for_the_nickels.ogg", Sound.class);
        game.asset.load("audio/sounds/how_many_quarters_can_you_get_for_the_nickels.ogg", Sound.class);
        game.asset.load("audio/sounds/how_many_quarters_can_you_get_for_the_dimes.ogg", Sound.class);
    }
    public boolean isLoadedPracticeExchangingGroupSound(){
        return game.asset.isLoaded("audio/sounds/how_many_quarters_can_you_get_for_the_dimes.ogg", Sound.class);
    }
    /**
     * Guarded by how_many_nickels_can_you_get_for_the_pennies; the map is filled after all six
     * fields are set.
     */
    public void getPracticeExchangingGroupSound(){
        if(how_many_nickels_can_you_get_for_the_pennies != null) return;
        how_many_nickels_can_you_get_for_the_pennies = game.asset.get("audio/sounds/how_many_nickels_can_you_get_for_the_pennies.ogg", Sound.class);
        how_many_dimes_can_you_get_for_the_pennies = game.asset.get("audio/sounds/how_many_dimes_can_you_get_for_the_pennies.ogg", Sound.class);
        how_many_quarters_can_you_get_for_the_pennies = game.asset.get("audio/sounds/how_many_quarters_can_you_get_for_the_pennies.ogg", Sound.class);
        how_many_dimes_can_you_get_for_the_nickels = game.asset.get("audio/sounds/how_many_dimes_can_you_get_for_the_nickels.ogg", Sound.class);
        how_many_quarters_can_you_get_for_the_nickels = game.asset.get("audio/sounds/how_many_quarters_can_you_get_for_the_nickels.ogg", Sound.class);
        how_many_quarters_can_you_get_for_the_dimes = game.asset.get("audio/sounds/how_many_quarters_can_you_get_for_the_dimes.ogg", Sound.class);
        putArrExchangingGroupsSound();
    }

    /**
     * Exchange questions keyed 1 to 6: 1 to 3 ask about pennies for nickels, dimes and quarters, 4
     * and 5 about nickels for dimes and quarters, and 6 about dimes for quarters.
     */
    public HashMap<Integer, Sound> arrExchangingGroupsSound;
    private void putArrExchangingGroupsSound(){
        arrExchangingGroupsSound = new HashMap<>();
        arrExchangingGroupsSound.put(1, how_many_nickels_can_you_get_for_the_pennies);
        arrExchangingGroupsSound.put(2, how_many_dimes_can_you_get_for_the_pennies);
        arrExchangingGroupsSound.put(3, how_many_quarters_can_you_get_for_the_pennies);
        arrExchangingGroupsSound.put(4, how_many_dimes_can_you_get_for_the_nickels);
        arrExchangingGroupsSound.put(5, how_many_quarters_can_you_get_for_the_nickels);
        arrExchangingGroupsSound.put(6, how_many_quarters_can_you_get_for_the_dimes);
    }

    //Other game sounds
    public Sound drag_the_coins_to_the_correct_treasure_chest, match_coin_groups_to_answer_below,
            which_is_more, look_at_these_coins, which_group_shows_the_same_amount, counting_coins_to,
            Oh_NO_You_went_over, how_much_money_is_there, type_the_correct_number_in_the_blank,
            do_you_have_enough_money_to_buy_it, come_with_me_we_re_here_at_the_market,
            how_much_are_these, how_do_you_make, using_the_fewest_coins;
    /**
     * Registers thirteen general prompts under audio/sounds. The file
     * option1_counting_coins_to.ogg feeds the field counting_coins_to, and
     * come_with_me_we_re_here_at_the_market.ogg is registered last so the check can test it.
     */
    public void loadOtherGameSound(){
        if(isLoadedOtherGameSound()) return;
        String pre = "audio/sounds/";
        game.asset.load(pre + "drag_the_coins_to_the_correct_treasure_chest.ogg", Sound.class);
        game.asset.load(pre + "match_coin_groups_to_answer_below.ogg", Sound.class);
        game.asset.load(pre + "which_is_more.ogg", Sound.class);
        game.asset.load(pre + "look_at_these_coins.ogg", Sound.class);
        game.asset.load(pre + "which_group_shows_the_same_amount.ogg", Sound.class);
        game.asset.load(pre + "option1_counting_coins_to.ogg", Sound.class);
        game.asset.load(pre + "Oh_NO_You_went_over.ogg", Sound.class);
        game.asset.load(pre + "how_much_money_is_there.ogg", Sound.class);
        game.asset.load(pre + "type_the_correct_number_in_the_blank.ogg", Sound.class);
        game.asset.load(pre + "do_you_have_enough_money_to_buy_it.ogg", Sound.class);
        game.asset.load(pre + "how_do_you_make.ogg", Sound.class);
        game.asset.load(pre + "using_the_fewest_coins.ogg", Sound.class);
        game.asset.load(pre + "come_with_me_we_re_here_at_the_market.ogg", Sound.class);
    }
    /**
     * Tests the market prompt alone, the final path of loadOtherGameSound.
     */
    public boolean isLoadedOtherGameSound(){
        return game.asset.isLoaded("audio/sounds/come_with_me_we_re_here_at_the_market.ogg", Sound.class);
    }
    /**
     * Guarded by drag_the_coins_to_the_correct_treasure_chest; it reads each path in full rather
     * than through a prefix variable, so a renamed folder has to change both here and in
     * loadOtherGameSound.
     */
    public void getOtherGameSound(){
        if(drag_the_coins_to_the_correct_treasure_chest != null) return;
        drag_the_coins_to_the_correct_treasure_chest = game.asset.get("audio/sounds/drag_the_coins_to_the_correct_treasure_chest.ogg", Sound.class);
        match_coin_groups_to_answer_below = game.asset.get("audio/sounds/match_coin_groups_to_answer_below.ogg", Sound.class);
        which_is_more = game.asset.get("audio/sounds/which_is_more.ogg", Sound.class);
        look_at_these_coins = game.asset.get("audio/sounds/look_at_these_coins.ogg", Sound.class);
        which_group_shows_the_same_amount = game.asset.get("audio/sounds/which_group_shows_the_same_amount.ogg", Sound.class);
        counting_coins_to = game.asset.get("audio/sounds/option1_counting_coins_to.ogg", Sound.class);
        Oh_NO_You_went_over = game.asset.get("audio/sounds/Oh_NO_You_went_over.ogg", Sound.class);
        how_much_money_is_there = game.asset.get("audio/sounds/how_much_money_is_there.ogg", Sound.class);
        type_the_correct_number_in_the_blank = game.asset.get("audio/sounds/type_the_correct_number_in_the_blank.ogg", Sound.class);
        do_you_have_enough_money_to_buy_it = game.asset.get("audio/sounds/do_you_have_enough_money_to_buy_it.ogg", Sound.class);
        how_do_you_make = game.asset.get("audio/sounds/how_do_you_make.ogg", Sound.class);
        using_the_fewest_coins = game.asset.get("audio/sounds/using_the_fewest_coins.ogg", Sound.class);
        come_with_me_we_re_here_at_the_market = game.asset.get("audio/sounds/come_with_me_we_re_here_at_the_market.ogg", Sound.class);
    }

    //Sticker Sound
    public Sound hurray, play_more_earn_more_stickers;
    /**
     * Registers the two common sticker clips; play_more_earn_more_stickers.ogg is last and is the
     * checked path.
     */
    public void loadCommonStickerSound(){
        if(isLoadedCommonStickerSound()) return;
        String pre = "audio/sounds/sticker/";
        game.asset.load(pre + "hurray.ogg", Sound.class);
        game.asset.load(pre + "play_more_earn_more_stickers.ogg", Sound.class);
    }
    public boolean isLoadedCommonStickerSound(){
        String pre = "audio/sounds/sticker/";
        return game.asset.isLoaded(pre +  "play_more_earn_more_stickers.ogg", Sound.class);
    }
    /**
     * Guarded by hurray; getAllSound fetches it, though neither loadSoundAtLoadingScreen nor
     * loadGameSound registers the group.
     */
    public void getCommonStickerSound(){
        if(hurray != null) return;
        String pre = "audio/sounds/sticker/";
        hurray = game.asset.get(pre + "hurray.ogg", Sound.class);
        play_more_earn_more_stickers = game.asset.get(pre + "play_more_earn_more_stickers.ogg", Sound.class);
    }

    //MUSIC
    //Home music
    public Music bg_home;
    public Music wood_wheel_turn_loop;
    /**
     * Registers the home background and the wheel loop with no isLoaded guard, unlike the sound
     * groups, so each call hands both paths to game.asset again.
     */
    public void loadHomeMusic(){
        String pre = "audio/music/";
        game.asset.load(pre + "bg_home_happy_playground.ogg", Music.class);
        game.asset.load(pre + "wood_wheel_turn_loop.ogg", Music.class);
    }
    /**
     * No null guard: every call reads both tracks again and overwrites bg_home and
     * wood_wheel_turn_loop.
     */
    public void getHomeMusic(){
        String pre = "audio/music/";
        bg_home = game.asset.get(pre + "bg_home_happy_playground.ogg", Music.class);
        wood_wheel_turn_loop = game.asset.get(pre + "wood_wheel_turn_loop.ogg", Music.class);
    }

    //Explaining and playing music
    public Music bg_playing, bg_explaining;
    /**
     * Looks up the course track in arrPlayingMusic and registers it, then registers the
     * explanation track unless that already reports loaded. For index 1 or 8 the looked-up path is
     * bg_positive_playful_classic.ogg, the same file the explanation music uses.
     */
    public void loadPlayingMusic(int indexCourseMusic){
        game.asset.load(arrPlayingMusic.get(indexCourseMusic), Music.class);
        loadExplanationMusic();
    }
    /**
     * Unloads only the course track for the given index, not the explanation music; for index 1 or
     * 8 the unloaded path is also the one getExplanationMusic reads.
     */
    public void unloadPlayingMusic(int indexCourseMusic){
        game.asset.unload(arrPlayingMusic.get(indexCourseMusic));
    }
    /**
     * Reads the course track for the given index into bg_playing, then the explanation track into
     * bg_explaining. It expects loadPlayingMusic to have run with the same index, which the
     * loading-screen pair keeps by passing indexPlayingMusic to both.
     */
    public void getPlayingMusic(int indexCourseMusic){
        bg_playing = game.asset.get(arrPlayingMusic.get(indexCourseMusic), Music.class);
        getExplanationMusic();
    }
    /**
     * Registers bg_positive_playful_classic.ogg, skipping it when that file already reports
     * loaded.
     */
    public void loadExplanationMusic(){
        if(isLoadedExplanationMusic()) return;
        String pre = "audio/music/";
        game.asset.load(pre + "bg_positive_playful_classic.ogg", Music.class);
    }
    public boolean isLoadedExplanationMusic(){
        String pre = "audio/music/";
        return game.asset.isLoaded(pre +  "bg_positive_playful_classic.ogg", Music.class);
    }
    /**
     * Unguarded, like getHomeMusic, so each call reassigns bg_explaining.
     */
    public void getExplanationMusic(){
        String pre = "audio/music/";
        bg_explaining = game.asset.get(pre + "bg_positive_playful_classic.ogg", Music.class);
    }

    //Sticker music
    public Music bg_farm, bg_forest;
    /**
     * Guards each sticker track on its own path, so one can be registered while the other is
     * already loaded. bg_birds_butterflies_and_bees.ogg is also the course track for indexes 2, 7
     * and 10, so it may already be loaded when this runs.
     */
    public void loadStickerMusic(){
        if(!isLoadedStickerFarmMusic()){
            game.asset.load("audio/music/bg_farm.ogg", Music.class);
        }
        if(!isLoadedStickerForestMusic()){
            game.asset.load("audio/music/bg_birds_butterflies_and_bees.ogg", Music.class);
        }
    }
    public boolean isLoadedStickerForestMusic(){
        return game.asset.isLoaded("audio/music/bg_birds_butterflies_and_bees.ogg" , Music.class);
    }
    public boolean isLoadedStickerFarmMusic(){
        return game.asset.isLoaded("audio/music/bg_farm.ogg" , Music.class);
    }
    /**
     * Reads both sticker tracks on every call with no guard; the forest field takes the birds,
     * butterflies and bees file.
     */
    public void getStickerMusic(){
        bg_farm = game.asset.get("audio/music/bg_farm.ogg", Music.class);
        bg_forest = game.asset.get("audio/music/bg_birds_butterflies_and_bees.ogg", Music.class);
    }

    //Spin
    public Music bg_spin, spin, spin_sticker;
    /**
     * Registers the spin background and the prize wheel as Music; the guard tests only
     * prize_wheel.ogg, the second path.
     */
    public void loadSpinMusic(){
        if(isLoadedSpinMusic()) return;
        game.asset.load("audio/music/bg_spin_let_s_clap.ogg", Music.class);
        game.asset.load("audio/sounds/sticker/prize_wheel.ogg", Music.class);
    }
    public boolean isLoadedSpinMusic(){
        return game.asset.isLoaded("audio/sounds/sticker/prize_wheel.ogg" , Music.class);
    }
    /**
     * Reads both spin tracks on every call. The prize wheel comes from the sticker sounds folder
     * but is read as Music, matching how loadSpinMusic registered it.
     */
    public void getSpinMusic(){
        bg_spin = game.asset.get("audio/music/bg_spin_let_s_clap.ogg", Music.class);
        spin = game.asset.get("audio/sounds/sticker/prize_wheel.ogg", Music.class);
    }

    /**
     * Fills twelve course indexes with six distinct tracks: 1 and 8 share one file, 2, 7 and 10
     * another, 3 and 9 another, 4 and 11 another, 5 and 12 another, and 6 alone uses bg_toys.ogg.
     * Called from the constructor while the map is still null, so the create branch runs there.
     */
    private void putArrPlayingMusic(){
        if(arrPlayingMusic == null || arrPlayingMusic.size() == 0) {
            arrPlayingMusic = new HashMap<>();
        }
        arrPlayingMusic.put(1, "audio/music/bg_positive_playful_classic.ogg");
        arrPlayingMusic.put(2, "audio/music/bg_birds_butterflies_and_bees.ogg");
        arrPlayingMusic.put(3, "audio/music/bg_happy_playground.ogg");
        arrPlayingMusic.put(4, "audio/music/bg_playful_and_funny.ogg");
        arrPlayingMusic.put(5, "audio/music/bg_pancakes.ogg");
        arrPlayingMusic.put(6, "audio/music/bg_toys.ogg");
        arrPlayingMusic.put(7, "audio/music/bg_birds_butterflies_and_bees.ogg");
        arrPlayingMusic.put(8, "audio/music/bg_positive_playful_classic.ogg");
        arrPlayingMusic.put(9, "audio/music/bg_happy_playground.ogg");
        arrPlayingMusic.put(10, "audio/music/bg_birds_butterflies_and_bees.ogg");
        arrPlayingMusic.put(11, "audio/music/bg_playful_and_funny.ogg");
        arrPlayingMusic.put(12, "audio/music/bg_pancakes.ogg");
    }

    /**
     * Steps the course index forward by one and wraps 12 back to 1, so from indexPlayingMusic 5 it
     * returns 6 and from 12 it returns 1. Any value outside 1 to 12, such as 0, falls to the
     * default and returns 1. It only reads the static field; storing the result is left to the
     * caller.
     */
    public int getNextPlayingIndex(){
        int next = 1;
        switch (indexPlayingMusic){
            case 1:
                next = 2;
                break;
            case 2:
                next = 3;
                break;
            case 3:
                next = 4;
                break;
            case 4:
                next = 5;
                break;
            case 5:
                next = 6;
                break;
            case 6:
                next = 7;
                break;
            case 7:
                next = 8;
                break;
            case 8:
                next = 9;
                break;
            case 9:
                next = 10;
                break;
            case 10:
                next = 11;
                break;
            case 11:
                next = 12;
                break;
            case 12:
                next = 1;
                break;
            default:
                break;
        }
        return next;
    }

    // Item sound with its spoken length
    public class SoundItem{
        /**
         * The wrapped clip, as read from game.asset by the item get methods.
         */
        public Sound sound;
        /**
         * Fixed figure passed in by the item get methods, from 0.7 to 2.3 across the item groups;
         * SoundItem neither checks nor derives it.
         */
        public float length;

        /**
         * Stores both values as given. Being an inner class, each SoundItem also holds a reference
         * to the SoundManager that created it.
         */
        public SoundItem(Sound sound, float length){
            this.sound = sound;
            this.length = length;
        }
    }

    /**
     * Releases the Sound objects that the get methods fetched. Every field called here outside a
     * null check must have been fetched first, or the call throws NullPointerException. The
     * happy, item and value maps, the category groups and how_much_are_these are checked for null.
     */
    public void dispose(){
        // Releases the common clips one by one. arrDropBasket holds the same two basket objects as
        // drop_basket1 and drop_basket2 and is not walked, so each basket clip is disposed once.
        button_click.dispose();
        short_return_sound.dispose();
        out_of_box.dispose();
        correct5.dispose();
        correct_sound.dispose();
        short_wrong_sound.dispose();
        swing1.dispose();
        drag_object.dispose();
        applaud.dispose();
        firework.dispose();
        kids_cheer.dispose();
        magic.dispose();
        coin_drop.dispose();
        coin_fall.dispose();
        falling_coins.dispose();
        falling_coins_shorter.dispose();
        falling_coins_longer.dispose();
        drop_basket1.dispose();
        drop_basket2.dispose();
        string_back.dispose();

        // Walks keys 1 up to the map size, which is 10 after putArrHappySound, so every praise
        // clip is visited by number.
        if(arrHappySound != null){
            for(int i = 1;i<=arrHappySound.size(); i++){
                arrHappySound.get(i).dispose();
            }
        }

        // Releases the Sound inside each SoundItem; the wrapper holds nothing else to release.
        // With all four item groups fetched this covers 54 clips.
        if(arrItemSound != null){
            for(String i:arrItemSound.keySet()){
                arrItemSound.get(i).sound.dispose();
            }
        }

        penny.dispose();
        nickel.dispose();
        dime.dispose();
        quarter.dispose();
        half_dollar.dispose();
        one_dollar.dispose();

        // With exactly 100 entries the keys are known to be 1 to 100, so the first branch walks
        // them by number. Any smaller map, such as the 28 round values alone, has gaps like 11 or
        // 51, so the second branch walks the actual keys instead.
        if(arrValueSound != null){
            if(arrValueSound.size() == 100){
                for(int i = 1; i<=arrValueSound.size(); i++){
                    arrValueSound.get(i).dispose();
                }
            }else{
                for(int i: arrValueSound.keySet()){
                    arrValueSound.get(i).dispose();
                }
            }
        }

        // Each study block is released only when its first field is set, the same field that
        // guards its get method, so groups never fetched are skipped.
        if(study1_this_is_a_penny != null){
        study1_this_is_a_penny.dispose();
        study1_a_penny_is_worth_1_cent.dispose();
        study1_president_abraham_lincoln_is_on_the_front_of_the_penny.dispose();
        study1_the_lincoln_memorial_is_on_the_back_of_the_penny.dispose();
        study1_100_pennies_equal_1_dollar.dispose();
        }
        if(study2_this_is_a_nickel != null){
        study2_this_is_a_nickel.dispose();
        study2_a_nickel_is_worth_5_cents.dispose();
        study2_president_thomas_jefferson_is_on_the_front_of_the_nickel.dispose();
        study2_president_thomas_jeffersons_house_the_monticello_is_on_the_back_of_the_nickel.dispose();
        study2_20_nickels_equal_1_dollar.dispose();
        }
        if(study3_this_is_a_dime != null){
        study3_this_is_a_dime.dispose();
        study3_a_dime_is_worth_10_cents.dispose();
        study3_president_franklin_roosevelt_is_on_the_front_of_the_dime.dispose();
        study3_a_torch_with_an_olive_branch_to_the_left_and_an_oak_branch_to_the_right.dispose();
        study3_is_on_the_back_of_the_dime.dispose();
        study3_10_dimes_equal_1_dollar.dispose();
        }
        if(study4_this_is_a_quarter != null){
        study4_this_is_a_quarter.dispose();
        study4_a_quarter_is_worth_25_cents.dispose();
        study4_president_george_washington_is_on_the_front_of_the_quarter.dispose();
        study4_the_president_coat_of_arms_is_on_the_back_of_the_quarter.dispose();
        study4_it_is_an_eagle_with_its_wings_spread_out.dispose();
        study4_4_quarters_equal_1_dollar.dispose();
        }

        if(which_coin_is_a_penny != null){
        which_coin_is_a_penny.dispose();
        which_coin_is_a_nickel.dispose();
        which_coin_is_a_dime.dispose();
        which_coin_is_a_quarter.dispose();
        which_coin_is_a_half_dollar.dispose();
        which_coin_is_a_one_dollar.dispose();
        }

        // Releases the category 2 clips in a different order from their fetch, but covers all 22
        // fields.
        if(make_10_cents_from_penny_coins != null){
        make_10_cents_from_penny_coins.dispose();
        make_50_cents_from_nickel_coins.dispose();
        make_100_cents_from_dime_coins.dispose();
        make_100_cents_from_quarter_coins.dispose();
        make_5_cents_from_penny_coins.dispose();
        make_10_cents_from_nickel_coins.dispose();
        make_25_cents_from_nickel_coins.dispose();
        make_50_cents_from_dime_coins.dispose();
        make_50_cents_from_quarter_coins.dispose();
        a_dime_is_worth_10_cents.dispose();
        a_nickel_is_worth_5_cents.dispose();
        a_penny_is_worth_1_cent.dispose();
        a_quarter_is_worth_25_cents.dispose();
        compare_10_pennies_equal_10_cents.dispose();
        compare_10_nickels_equal_50_cents.dispose();
        compare_10_dimes_equal_100_cents.dispose();
        compare_4_quarters_equal_100_cents.dispose();
        compare_5_pennies_equal_5_cents.dispose();
        compare_2_nickels_equal_10_cents.dispose();
        compare_5_nickels_equal_25_cents.dispose();
        compare_5_dimes_equal_50_cents.dispose();
        compare_2_quarters_equal_50_cents.dispose();
        }

        // Guarded by the same field as getStudyCoinValueAndCoinNameSound. arrExpCoinValue points
        // to four of these objects and is not walked, so each is disposed once.
        if(how_much_is_this_coin_worth != null){
        how_much_is_this_coin_worth.dispose();
        this_is_a_penny_it_is_worth_1_cent.dispose();
        this_is_a_nickel_it_is_worth_5_cents.dispose();
        this_is_a_dime_it_is_worth_10_cents.dispose();
        this_is_a_quarter_it_is_worth_25_cents.dispose();
        the_other_side_looks_like_this.dispose();
        which_coin_is_this.dispose();
        }

        // These prompts come from getOtherGameSound, part of the loading-screen fetch, which is
        // why they are released without a guard.
        drag_the_coins_to_the_correct_treasure_chest.dispose();
        counting_coins_to.dispose();
        Oh_NO_You_went_over.dispose();
        match_coin_groups_to_answer_below.dispose();
        which_is_more.dispose();
        look_at_these_coins.dispose();
        which_group_shows_the_same_amount.dispose();

        // Guarded by the same field as getPracticeExchangingGroupSound; arrExchangingGroupsSound
        // points to these six objects and is not walked, so each is disposed once.
        if(how_many_nickels_can_you_get_for_the_pennies != null){
        how_many_nickels_can_you_get_for_the_pennies.dispose();
        how_many_dimes_can_you_get_for_the_pennies.dispose();
        how_many_quarters_can_you_get_for_the_pennies.dispose();
        how_many_dimes_can_you_get_for_the_nickels.dispose();
        how_many_quarters_can_you_get_for_the_nickels.dispose();
        how_many_quarters_can_you_get_for_the_dimes.dispose();
        }
        how_much_money_is_there.dispose();

        type_the_correct_number_in_the_blank.dispose();
        do_you_have_enough_money_to_buy_it.dispose();
        come_with_me_we_re_here_at_the_market.dispose();
        // never loaded anywhere, so it may still be null
        if(how_much_are_these != null){
            how_much_are_these.dispose();
        }
        how_do_you_make.dispose();
        using_the_fewest_coins.dispose();

    }
}
