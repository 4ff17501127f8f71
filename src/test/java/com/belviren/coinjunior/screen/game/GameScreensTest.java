package com.belviren.coinjunior.screen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.belviren.coinjunior.DesktopGame;
import com.belviren.coinjunior.MyGame;
import com.belviren.coinjunior.common.GameManager;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.object.ActionBar;
import com.belviren.coinjunior.object.AnimatedActor;
import com.belviren.coinjunior.object.Coin;
import com.belviren.coinjunior.object.CoinMath;
import com.belviren.coinjunior.screen.main.GameParentScreen;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Games 12-15 through the desktop start: each is opened as the game opens the next lesson, played
 * with real drags and taps on its stage, and won; then the generators these games rest on.
 */
public class GameScreensTest {
    static MyGame game;

    @BeforeClass
    public static void startGame() {
        game = DesktopGame.start();
    }

    /** Opens the game after previousGameId, once that one is saved as done, and waits until it takes touches. */
    static <T extends GameParentScreen> T open(final int course, final int previousGameId) {
        DesktopGame.run(() -> {
            Settings.course = course;
            Settings.lastGameId = previousGameId;
            Settings.saveCourseInfo();
        });
        final T screen = DesktopGame.openGameAfter(course, previousGameId);
        DesktopGame.waitUntil("the game takes touches", () -> DesktopGame.takesTouches(screen), 30);
        return screen;
    }

    /** The round is over: progress saved for this game and the function bar up in place of the action bar. */
    static void assertRoundWon(final int course, final int gameId) {
        DesktopGame.waitUntil("the round's end", () -> Gdx.app.getPreferences(Settings.CoinJuniorSetting)
                .getInteger(Settings.PREF_LAST_GAME_ID) == gameId, 30);
        DesktopGame.run(() -> {
            assertEquals(gameId, Gdx.app.getPreferences(Settings.CoinJuniorSetting)
                    .getInteger(String.format("last_game_id_%02d", course)));
            assertFalse(ActionBar.getInstance().isVisible());
        });
    }

    /** The recorded plays of the sounds whose names start with one of the prefixes, in order. */
    static List<String> said(String... prefixes) {
        List<String> said = new ArrayList<String>();
        for (String name : DesktopGame.played) {
            for (String prefix : prefixes) {
                if (name.startsWith(prefix)) {
                    said.add(name);
                    break;
                }
            }
        }
        return said;
    }

    /** Every actor of the given type on the stage, groups searched, sorted left to right. */
    static <T extends Actor> List<T> find(final Stage stage, final Class<T> type) {
        return DesktopGame.call(() -> all(stage, type));
    }

    /** As find, on the render thread. */
    static <T extends Actor> List<T> all(Stage stage, Class<T> type) {
        List<T> found = DesktopGame.findAll(stage.getRoot(), type);
        found.sort(Comparator.comparing(Actor::getX));
        return found;
    }

    static Vector2 centre(final Actor actor) {
        return DesktopGame.call(() -> actor.localToStageCoordinates(
                new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
    }

    static void dragTo(Actor actor, Actor target) {
        Vector2 at = centre(target);
        DesktopGame.drag(actor, at.x, at.y);
    }

    static void settle(final Actor actor) {
        DesktopGame.waitUntil("the actor to settle", () -> !hasActions(actor), 20);
    }

    private static boolean hasActions(Actor actor) {
        if (actor.hasActions()) {
            return true;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                if (hasActions(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger touch at a stage point, for a part of an actor that another one covers at its centre. */
    static void tapAt(final Stage stage, final float x, final float y) {
        DesktopGame.run(() -> {
            Vector2 at = stage.stageToScreenCoordinates(new Vector2(x, y));
            Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
        });
    }

    /**
     * Press and release handled in one frame, with the game's timer firing between the two (as when
     * the frame is slow): the drag pulse is already posted when the release cancels it.
     */
    static void quickTap(final Actor actor) {
        DesktopGame.run(() -> {
            Vector2 at = actor.getStage().stageToScreenCoordinates(
                    actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
        });
        DesktopGame.sleep(0.3f);
    }

    static int cents(Label label) {
        return Integer.parseInt(label.getText().toString().replace("\u00a2", ""));
    }

    // Course 6 plays game 12 after game 10 (level 1, lesson 1).
    @Test
    public void matchGroupsToPiggyBanks() {
        final GameMatchGroupToAnswerScreen screen = open(6, 10);
        final Stage stage = screen.getStage();
        List<AnimatedActor> pigs = find(stage, AnimatedActor.class);
        final List<GameMatchGroupToAnswerScreen.MyGroup> groups = Arrays.asList(screen.group1, screen.group2, screen.group3);
        final List<Label> labels = new ArrayList<Label>();
        for (Table table : Arrays.asList(screen.table1, screen.table2, screen.table3)) {
            labels.add((Label) table.getChildren().first());
        }
        assertEquals(3, pigs.size());
        for (GameMatchGroupToAnswerScreen.MyGroup group : groups) {
            settle(group);
        }
        DesktopGame.run(() -> {
            for (int i = 0; i < 3; i++) {
                assertTrue(pigs.get(i).getWidth() > 0 && pigs.get(i).getHeight() > 0);
            }
        });
        // The group values and the pig labels are the same three amounts.
        List<Integer> values = new ArrayList<Integer>(), shown = new ArrayList<Integer>();
        for (int i = 0; i < 3; i++) {
            values.add(groups.get(i).totalValue);
            shown.add(cents(labels.get(i)));
            assertEquals(CoinMath.valueOf(groups.get(i).arrCoin), groups.get(i).totalValue);
        }
        values.sort(null);
        shown.sort(null);
        assertEquals(values, shown);

        // Tapping a label, then the lower part of a pig (the label covers its middle), says its value.
        DesktopGame.played.clear();
        DesktopGame.tap(labels.get(0));
        Vector2 pigFoot = DesktopGame.call(() -> new Vector2(pigs.get(2).getX() + pigs.get(2).getWidth() / 2, pigs.get(2).getY() + 5));
        tapAt(stage, pigFoot.x, pigFoot.y);
        assertEquals(Arrays.asList("arrValueSound" + cents(labels.get(0)), "arrValueSound" + cents(labels.get(2))),
                said("arrValueSound"));

        // A group is picked up by a coin (its centre may fall between two). A tap leaves it; group 1
        // holds the scripted lesson (3-6 pennies), so some pig shows another amount: it is sent back.
        GameMatchGroupToAnswerScreen.MyGroup first = groups.get(0);
        int wrong = 0;
        while (cents(labels.get(wrong)) == first.totalValue) {
            wrong++;
        }
        Vector2 start = DesktopGame.call(() -> new Vector2(first.getX(), first.getY()));
        quickTap(first.getChildren().first());
        settle(first);
        dragTo(first.getChildren().first(), pigs.get(wrong));
        settle(first);
        final int wrongPig = wrong;
        DesktopGame.run(() -> {
            assertSame(stage.getRoot(), first.getParent());
            assertEquals(start, new Vector2(first.getX(), first.getY()));
            assertSame(screen.fontWrong, labels.get(wrongPig).getStyle().font);
        });

        // Each group onto the pig with its value shrinks into it and turns the label green.
        for (final GameMatchGroupToAnswerScreen.MyGroup group : groups) {
            int pig = 0;
            while (cents(labels.get(pig)) != group.totalValue) {
                pig++;
            }
            dragTo(group.getChildren().first(), pigs.get(pig));
            final int matched = pig;
            DesktopGame.waitUntil("the group in its pig", () -> group.getParent() == null, 10);
            DesktopGame.run(() -> assertSame(screen.fontCorrect, labels.get(matched).getStyle().font));
        }
        assertRoundWon(6, GameManager.Id_GameMatchGroupToAnswer);
    }

    static void type(final GameGoMarketScreen screen, String digits) {
        for (char c : digits.toCharArray()) {
            DesktopGame.tap(screen.padCal.pad.get(c - '0'));
        }
    }

    static void submit(final GameGoMarketScreen screen, final int countWrong) {
        DesktopGame.tap(screen.padCal.btnSubmit);
        DesktopGame.waitUntil("the answer checked", () -> screen.countWrong == countWrong || screen.padCal == null
                || !screen.padCal.btnSubmit.isTouchable(), 10);
    }

    static void dragIntoCart(GameGoMarketScreen screen, GameGoMarketScreen.Good good) {
        dragTo(good, screen.basket.basket_back);
    }

    // Course 7 plays game 13 after game 7 (level 1, lesson 1: prices 1, 5 or 10 cents).
    @Test
    public void goToMarketAndPayTheCartTotal() {
        final GameGoMarketScreen screen = open(7, 7);
        DesktopGame.waitUntil("the shop open", () -> screen.startGame, 20);
        final Array<GameGoMarketScreen.Good> goods = screen.store.arrGoods;
        final String itemFile = DesktopGame.call(() -> Gdx.files.internal(game.manager.gameGoMarket.groceryPath).readString());
        List<String> tags = new ArrayList<String>();
        for (Label label : find(screen.getStage(), Label.class)) {
            if (label.getText().toString().startsWith("\u00a2")) {
                tags.add(label.getText().toString());
            }
        }
        assertEquals(10, goods.size);
        assertEquals(10, tags.size());
        for (int i = 0; i < 10; i++) {
            GameGoMarketScreen.Good good = goods.get(i);
            assertTrue(itemFile.contains(good.goodFileImage + ":" + good.goodName + ":" + good.goodFileSound));
            assertEquals(game.manager.gameGoMarket.arrPrice.get(i).intValue(), good.price);
            assertTrue(Arrays.asList(1, 5, 10).contains(good.price));
            assertTrue(tags.remove("\u00a2" + good.price));
        }

        // Each item dragged into the cart says its name, "costs" and its price.
        int total = 0;
        for (final GameGoMarketScreen.Good good : Arrays.asList(goods.get(0), goods.get(1))) {
            DesktopGame.played.clear();
            dragIntoCart(screen, good);
            DesktopGame.waitUntil("the item's name and price said", () -> said("arrItemSound", "costs", "arrValueSound").size() == 3, 10);
            assertEquals(Arrays.asList("arrItemSound" + good.goodFileSound, "costs", "arrValueSound" + good.price),
                    said("arrItemSound", "costs", "arrValueSound"));
            total += good.price;
        }
        assertEquals(2, screen.arrInBasket.size);
        assertEquals(total, screen.basket.basketValue);

        // A wrong total counts one miss and freezes the cart; the right one ends the round.
        type(screen, String.valueOf(total + 1));
        submit(screen, 1);
        assertTrue(screen.finishGame);
        Image eraser = null;
        for (Actor actor : screen.padCal.getChildren()) {
            if (actor instanceof Image && actor.getListeners().size > 0) {
                eraser = (Image) actor;
            }
        }
        for (int i = 0; i < String.valueOf(total + 1).length(); i++) {
            DesktopGame.tap(eraser);
        }
        type(screen, String.valueOf(total));
        DesktopGame.waitUntil("the total typed", () -> screen.labelTotalValue.getText().toString().equals(
                screen.padCal.getResult() + "\u00a2"), 5);
        submit(screen, 1);
        assertEquals(1, screen.countWrong);
        assertRoundWon(7, GameManager.Id_GameGoMarket);
    }

    // The cart total: new items add their price, a sixth item finds the cart full, an item lifted out
    // subtracts; three wrong totals show the explanation, which counts up to the cart total.
    @Test
    public void marketCartTotalAndExplanationAfterThreeWrongTotals() {
        final GameGoMarketScreen screen = open(7, 7);
        DesktopGame.waitUntil("the shop open", () -> screen.startGame, 20);
        int total = 0;
        for (int i = 0; i < 6; i++) {
            dragIntoCart(screen, screen.store.arrGoods.get(i));
            total += i < 5 ? screen.store.arrGoods.get(i).price : 0;
        }
        assertEquals(5, screen.arrInBasket.size);
        assertEquals(total, screen.basket.basketValue);
        // The five goods stand side by side inside the cart, each showing above its front rim.
        for (final GameGoMarketScreen.Good good : screen.arrInBasket) {
            settle(good);
            DesktopGame.run(() -> {
                Image back = screen.basket.basket_back, front = screen.basket.basket_front;
                assertTrue(good.getX() >= back.getX() && good.getRight() <= back.getRight());
                assertTrue(good.getY() + good.getHeight() / 2 > front.getTop());
            });
        }
        final GameGoMarketScreen.Good lifted = screen.arrInBasket.get(0);
        settle(lifted);
        DesktopGame.drag(lifted, 100, 600);
        total -= lifted.price;
        assertEquals(4, screen.arrInBasket.size);
        assertEquals(total, screen.basket.basketValue);

        type(screen, String.valueOf(total + 1));
        submit(screen, 1);
        submit(screen, 2);
        submit(screen, 2);
        final String there = "There is " + total + "\u00a2.";
        DesktopGame.waitUntil("the explanation", () -> {
            for (Label label : all(screen.getStage(), Label.class)) {
                if (label.getText().toString().equals(there)) {
                    return true;
                }
            }
            return false;
        }, 10);
        DesktopGame.waitUntil("GOT IT", () -> screen.btnGotit.isVisible(), 10);
        DesktopGame.tap(screen.btnGotit);
        assertRoundWon(7, GameManager.Id_GameGoMarket);
    }

    /** The coin under its own centre, when it is not covered and can be picked up. */
    static Coin topCoin(final Stage stage) {
        return DesktopGame.call(() -> {
            for (Coin coin : all(stage, Coin.class)) {
                Vector2 at = coin.localToStageCoordinates(new Vector2(coin.getWidth() / 2, coin.getHeight() / 2));
                if (coin.isActive() && coin.isVisible() && stage.hit(at.x, at.y, true) == coin) {
                    return coin;
                }
            }
            return null;
        });
    }

    /** The four treasure chests, penny to quarter. */
    static List<Image> chests(Stage stage) {
        final List<Image> chests = new ArrayList<Image>();
        for (Image image : find(stage, Image.class)) {
            if (!(image instanceof Coin) && image.getWidth() == 210 && image.getY() == 20) {
                chests.add(image);
            }
        }
        assertEquals(4, chests.size());
        return chests;
    }

    // Course 9 plays game 14 after game 9 (level 2, lesson 4: 12 coins).
    @Test
    public void sortCoinsIntoTreasureChests() {
        final GameDragToTreasureChestScreen screen = open(9, 9);
        final Stage stage = screen.getStage();
        final List<Image> chests = chests(stage);
        List<Coin> coins = find(stage, Coin.class);
        assertEquals(12, coins.size());
        for (Coin coin : coins) {
            settle(coin);
        }

        // A coin tapped stays; on another chest it springs back to where it was picked up.
        final Coin coin = topCoin(stage);
        Vector2 start = DesktopGame.call(() -> new Vector2(coin.getX(), coin.getY()));
        quickTap(coin);
        settle(coin);
        assertEquals(start, DesktopGame.call(() -> new Vector2(coin.getX(), coin.getY())));
        dragTo(coin, chests.get(coin.getId() % 4)); // the next chest: ids 1-4 are chests 0-3
        DesktopGame.waitUntil("the coin back", () -> coin.isActive() && !coin.hasActions(), 5);
        assertEquals(start, DesktopGame.call(() -> new Vector2(coin.getX(), coin.getY())));
        assertSame(stage.getRoot(), coin.getParent());

        // Each coin on its own chest drops in (it falls over the lower coins meanwhile); the last one
        // ends the round.
        for (Coin next = coin; next != null; next = topCoin(stage)) {
            dragTo(next, chests.get(next.getId() - 1));
            assertFalse(next.isActive());
            final Coin dropped = next;
            DesktopGame.waitUntil("the coin in its chest", () -> dropped.getStage() == null, 5);
        }
        assertTrue(find(stage, Coin.class).isEmpty());
        assertRoundWon(9, GameManager.Id_GameDragToTreasureChest);
    }

    // Home right after a coin drops into its chest: the chest's 1.3 s task must not outlive the round.
    @Test
    public void leaveTreasureChestsRightAfterADrop() {
        final Stage stage = GameScreensTest.<GameDragToTreasureChestScreen>open(9, 9).getStage();
        for (Coin coin : find(stage, Coin.class)) {
            settle(coin);
        }
        final Coin coin = topCoin(stage);
        dragTo(coin, chests(stage).get(coin.getId() - 1));
        assertFalse(coin.isActive());
        DesktopGame.leaveToHome(2);
    }

    // Home during the walk into the market, before the shop opens.
    @Test
    public void leaveMarketDuringTheWalkIn() {
        final GameGoMarketScreen screen = DesktopGame.openGameAfter(7, 7);
        assertFalse(screen.startGame);
        DesktopGame.leaveToHome(4);
    }

    // Course 5 plays game 15 after game 10 (level 1: 11-50 cents).
    @Test
    public void dragCoinsIntoTheBoxToMakeTheValue() {
        final GameDragToBoxMakeValueScreen screen = open(5, 10);
        final Stage stage = screen.getStage();
        final int target = game.manager.gameDragToBoxMakeValue.targetValue;
        assertTrue(target >= 11 && target <= 50);
        DesktopGame.waitUntil("the four coins to drag", () -> all(stage, Coin.class).size() == 4, 10);
        final List<Coin> sources = find(stage, Coin.class);
        Image box = null;
        for (Image image : find(stage, Image.class)) {
            if (image.getX() == 100 && image.getY() == 200) {
                box = image;
            }
        }
        assertNotNull(box);
        final Vector2 inBox = centre(box);
        final Slider bar = find(stage, Slider.class).get(0);
        Label total = null;
        for (Label label : find(stage, Label.class)) {
            if (label.getText().toString().equals("0")) {
                total = label;
            }
        }
        final Label shown = total;

        // Coins for target - 1 cents, largest first, then a nickel goes over.
        int[] cents = {1, 5, 10, 25};
        int sum = 0;
        for (int type = 3; type >= 0; type--) {
            while (sum + cents[type] <= target - 1) {
                DesktopGame.drag(sources.get(type), inBox.x, inBox.y);
                sum += cents[type];
                assertEquals(String.valueOf(sum), DesktopGame.call(() -> shown.getText().toString()));
            }
        }
        DesktopGame.drag(sources.get(1), inBox.x, inBox.y);
        assertEquals(String.valueOf(target + 4), DesktopGame.call(() -> shown.getText().toString()));
        assertEquals(100f, bar.getValue(), 0);
        assertTrue(DesktopGame.played.contains("Oh_NO_You_went_over"));

        // The nickel dragged out of the box is taken off the total and the bar.
        DesktopGame.waitUntil("the coins settled", () -> {
            for (Coin coin : all(stage, Coin.class)) {
                if (coin.hasActions()) {
                    return false;
                }
            }
            return true;
        }, 5);
        final Coin nickel = DesktopGame.call(() -> (Coin) stage.hit(inBox.x, inBox.y, true));
        assertEquals(2, nickel.getId());
        DesktopGame.drag(nickel, inBox.x, 100);
        assertEquals(String.valueOf(target - 1), DesktopGame.call(() -> shown.getText().toString()));
        assertEquals((target - 1) * 100 / target, bar.getValue(), 0);

        // A penny makes the exact value and ends the round.
        DesktopGame.drag(sources.get(0), inBox.x, inBox.y);
        assertEquals(String.valueOf(target), DesktopGame.call(() -> shown.getText().toString()));
        assertRoundWon(5, GameManager.Id_GameDragToBoxMakeValue);
    }

    /** Runs a generator as its screen does: scripted for the course's lesson, or at random. */
    static void generate(int course, int gameId, boolean scripted, Runnable setupValues) {
        Settings.course = course;
        game.manager.id = gameId;
        GameManager.inScript = scripted;
        setupValues.run();
    }

    static void loadValueVoices() {
        game.sound.loadGameSound(GameManager.Id_GameMatchGroupToAnswer);
        game.asset.finishLoading();
        game.sound.getGameSound(GameManager.Id_GameMatchGroupToAnswer);
    }

    // The three groups of game 12: the scripted lesson in group 1, and every amount one the game can say.
    @Test
    public void matchGroupGeneratorGivesAmountsTheGameCanSay() {
        DesktopGame.run(() -> {
            GameManager.GameMatchGroupToAnswer match = game.manager.gameMatchGroupToAnswer;
            loadValueVoices();
            generate(6, 12, true, match::setupValues);
            assertTrue(match.arrCoin1.size >= 3 && match.arrCoin1.size <= 6);
            assertEquals(match.arrCoin1.size, CoinMath.valueOf(match.arrCoin1));
            generate(11, 12, true, match::setupValues);
            assertEquals(4, match.arrCoin1.size);
            assertTrue(match.arrCoin1.contains(3, false) && match.arrCoin1.contains(4, false)
                    && !match.arrCoin1.contains(1, false) && !match.arrCoin1.contains(2, false));
            MathUtils.random.setSeed(9);
            for (int round = 0; round < 2200; round++) {
                generate(6, 12, false, match::setupValues);
                for (Array<Integer> group : Arrays.asList(match.arrCoin1, match.arrCoin2, match.arrCoin3)) {
                    int cents = CoinMath.valueOf(group);
                    assertTrue(group + " = " + cents, game.sound.arrValueSound.containsKey(cents));
                }
            }
        });
    }

    static void assertPrices(Array<Integer> prices, int min, int max, Integer... only) {
        assertEquals(10, prices.size);
        for (int price : prices) {
            assertTrue(prices.toString(), price >= min && price <= max
                    && (only.length == 0 || Arrays.asList(only).contains(price)));
            assertTrue(game.sound.arrValueSound.containsKey(price));
        }
    }

    // Game 13: ten prices by level and lesson, each one the game can say; each item file within two rounds of four.
    @Test
    public void marketPricesFollowTheLessonAndTheItemFilesTakeTurns() {
        DesktopGame.run(() -> {
            GameManager.GameGoMarket market = game.manager.gameGoMarket;
            loadValueVoices();
            generate(7, 13, true, market::setupValues);
            assertPrices(market.arrPrice, 1, 10, 1, 5, 10);
            generate(2, 13, true, market::setupValues);
            assertPrices(market.arrPrice, 1, 5);
            generate(9, 13, true, market::setupValues);
            assertPrices(market.arrPrice, 1, 10);
            generate(12, 13, true, market::setupValues);
            assertPrices(market.arrPrice, 1, 25, 1, 5, 10, 20, 25);
            Set<String> files = new HashSet<String>();
            for (int round = 0; round < 8; round++) {
                generate(7, 13, false, market::setupValues);
                assertPrices(market.arrPrice, 1, 25);
                files.add(market.groceryPath);
            }
            assertEquals(4, files.size());
        });
    }

    // Game 14: every lesson of both levels splits its coins near-evenly over the four chests and
    // gives each coin a place.
    @Test
    public void treasureChestRoundsPlaceEveryCoin() {
        DesktopGame.run(() -> {
            GameManager.GameDragToTreasureChest chest = game.manager.gameDragToTreasureChest;
            generate(9, 14, true, chest::setupValues);
            assertEquals(12, chest.number);
            Set<Integer> numbers = new TreeSet<Integer>();
            for (int round = 0; round < 14; round++) {
                generate(9, 14, false, chest::setupValues);
                int[] counts = {chest.numberPenny, chest.numberNickel, chest.numberDime, chest.numberQuarter};
                assertEquals(chest.number, counts[0] + counts[1] + counts[2] + counts[3]);
                assertTrue(counts[0] - counts[3] <= 1 && counts[0] >= counts[1] && counts[1] >= counts[2]
                        && counts[2] >= counts[3]);
                assertEquals(chest.number, chest.arrPosXCenter.size);
                assertEquals(chest.number, chest.arrPosYCenter.size);
                numbers.add(chest.number);
            }
            assertEquals(new TreeSet<Integer>(Arrays.asList(9, 10, 12, 13, 14, 15, 18)), numbers);
        });
    }

    // Game 15: level 1 asks for 11-50 cents and level 2 for 51-100; outside the script the levels take turns.
    @Test
    public void boxTargetsTakeTheLevelsInTurn() {
        DesktopGame.run(() -> {
            GameManager.GameDragToBoxMakeValue box = game.manager.gameDragToBoxMakeValue;
            loadValueVoices();
            generate(9, 15, true, box::setupValues);
            assertTrue(box.targetValue >= 51 && box.targetValue <= 100);
            generate(5, 15, true, box::setupValues);
            assertTrue(box.targetValue >= 11 && box.targetValue <= 50);
            int low = 0;
            for (int round = 0; round < 40; round++) {
                generate(5, 15, false, box::setupValues);
                low += box.targetValue <= 50 ? 1 : 0;
                assertTrue(box.targetValue >= 11 && box.targetValue <= 100);
                assertTrue(game.sound.arrValueSound.containsKey(box.targetValue));
            }
            assertTrue(low >= 19 && low <= 21);
        });
    }
}
