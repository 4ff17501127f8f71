/*
 * Acts as the game's root object, kept as a static single instance that other code reaches through
 * getInstance(). create() builds the shared batch, asset manager, sound, game manager, database
 * and fonts. It then fixes a virtual screen size and routes every texture and font load through a
 * resolution-based file resolver. Next it shows the splash screen and switches to the loading
 * screen. setupInAppBilling installs the purchase manager with an observer that records the
 * unlimited entitlement in Settings. That observer also refreshes any live home or sticker screens
 * and updates or closes the buy popup registered through setPopupBuy.
 */
package com.belviren.coinjunior;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.belviren.coinjunior.buy.PopupBuy;
import com.belviren.coinjunior.common.Debug;
import com.belviren.coinjunior.common.FontManager;
import com.belviren.coinjunior.common.GameManager;
import com.belviren.coinjunior.common.IAction;
import com.belviren.coinjunior.common.IFirebaseManager;
import com.belviren.coinjunior.common.Settings;
import com.belviren.coinjunior.common.SoundManager;
import com.belviren.coinjunior.database.GameDB;
import com.belviren.coinjunior.screen.game.StickerBoard;
import com.belviren.coinjunior.screen.main.HomeScreen;
import com.belviren.coinjunior.screen.main.LoadingScreen;
import com.belviren.coinjunior.screen.main.SplashScreen;

public class MyGame extends Game implements IAction {

    /**
     * Field rules for this class: assumeWidth is fixed at 1280; assumeHeight scales it by the
     * device aspect ratio before fixResolution replaces both.
     */
    public static float DEVICE_PIXEL_RATE = 0f;

    public FontManager font;

    SpriteBatch batch;
    public AssetManager asset;

    public SoundManager sound;
    public GameManager manager;
    public GameDB db;
    public IFirebaseManager firebase;
    public Viewport viewport;

    public IAction action;
    private static MyGame instance;

    public float screen_width_1280 = 1280f;

    public float assumeHeight;
    public float assumeWidth;

    public PurchaseObserver purchaseObserver;
    public PurchaseManager purchaseManager;
    PopupBuy popupBuy;

    ObjectMap<String, ObjectMap<String, Float>> dimensions;

    public MyGame(IFirebaseManager firebase) {
        this.firebase = firebase;
    }

    ResolutionFileResolver resolver;

    @Override
    public void create() {

        batch = new SpriteBatch();
        asset = new AssetManager();
        sound = new SoundManager(this);
        manager = new GameManager(firebase.getNumberCourseFree());
        db = new GameDB();
        font = new FontManager(this);

        assumeWidth = screen_width_1280;
        // Example: a 1920x1080 display gives 1280 * 1080 / 1920 = 720. A 2340x1080 display gives
        // about 590.8, which fixResolution later truncates to 590.
        assumeHeight = screen_width_1280 * Gdx.graphics.getHeight() / Gdx.graphics.getWidth();

        // Must run after asset is created, because it installs loaders on it, and before any
        // screen queues assets.
        fixResolution();
        setScreen(new SplashScreen());
        switch (Gdx.app.getType()) {
            case Android:

                // On Android the splash stays up while a background thread spins until 2000 ms
                // have passed. The screen change is then posted to the render thread, since
                // setScreen must run there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long currentTime = System.currentTimeMillis();
                        while (true) {
                            long diff = System.currentTimeMillis() - currentTime;
                            if (diff >= 2000) {
                                break;
                            }
                        }
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                setScreen(LoadingScreen.getInstance());
                            }
                        });
                    }
                }).start();
                break;
            default:
                setScreen(LoadingScreen.getInstance());
        }
    }

    String message;

    /**
     * The append runs later on the render thread, not inside this synchronized call.
     */
    synchronized void message(final String message) {

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

                MyGame.this.message += message;
            }
        });
    }

    public void setupInAppBilling() {

        // If the entitlement is already recorded, no purchase manager is installed at all.
        if (Settings.isBuyDone) {
            return;
        }

        purchaseObserver = new PurchaseObserver() {

            @Override
            public void handleInstall() {

                Debug.log(" - purchase manager installed: " + purchaseManager.storeName() + ".\n");
            }

            @Override
            public void handleInstallError(Throwable e) {

                Debug.log(" - error installing purchase manager: " + e + "\n");
            }

            @Override
            public void handlePurchase(Transaction transaction) {
                Debug.log(" - purchased: " + transaction.getIdentifier() + "\n");
                // A purchase of any other identifier only closes the popup and leaves isBuyDone
                // unchanged.
                if (!Settings.IAP_COINJUNIOR_NONCONSUMEABLE_UNLIMITED.equals(transaction.getIdentifier())) {
                    closePopupBuy();
                    return;
                }
                Settings.isBuyDone = true;
                Settings.saveInAppPurchaseInfo();

                closePopupBuy();

                // Static instances are null when those screens are not alive, so only existing
                // screens are refreshed.
                if (HomeScreen.instance != null) {
                    HomeScreen.instance.updatePurchaseSuccess();
                }

                if (StickerBoard.instance != null) {
                    StickerBoard.instance.updatePurchaseSuccess();
                }
            }

            @Override
            public void handlePurchaseError(Throwable e) {

                Debug.log(" - error purchasing: " + e + "\n");
                closePopupBuy();
            }

            @Override
            public void handlePurchaseCanceled() {

                Debug.log(" - purchase cancelled.\n");
                closePopupBuy();
            }

            @Override
            public void handleRestore(Transaction[] transactions) {

                Debug.log(" - totally " + transactions.length + " purchased products\n");
                for (int i = 0; i < transactions.length; i++) {
                    // The first matching restored transaction sets and saves the flag. The loop
                    // stops there.
                    if (transactions[i].getIdentifier().equals(Settings.IAP_COINJUNIOR_NONCONSUMEABLE_UNLIMITED)) {
                        Settings.isBuyDone = true;
                        Settings.saveInAppPurchaseInfo();
                        break;
                    }
                }

                // The popup then shows either the owned state or the buy offer, depending on
                // whether a match was found.
                if (Settings.isBuyDone) {
                    popupBuy.showItemOwned();

                    if (HomeScreen.instance != null) {
                        HomeScreen.instance.updatePurchaseSuccess();
                    }

                    if (StickerBoard.instance != null) {
                        StickerBoard.instance.updatePurchaseSuccess();
                    }
                } else {
                    popupBuy.showBuyNow();
                }
            }

            @Override
            public void handleRestoreError(Throwable e) {

                Debug.log(" - error during purchase manager restore: " + e + "\n");
                if (popupBuy != null) {
                    popupBuy.showRestoreError();
                }
            }
        };

        PurchaseManagerConfig config = new PurchaseManagerConfig();

        config.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(Settings.IAP_COINJUNIOR_NONCONSUMEABLE_UNLIMITED));
        config.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(Settings.IAP_COINJUNIOR_NONCONSUMEABLE_UNLIMITED));

        config.addStoreParam("GooglePlay", Settings.BASE64_ENCODED_RSA_PUBLIC_KEY);
        // purchaseManager is not created here, so it must be assigned before this call.
        purchaseManager.install(purchaseObserver, config, true);

    }


    public void setPopupBuy(PopupBuy popupBuy) {

        this.popupBuy = popupBuy;
    }

    /**
     * Hides the popup, detaches it from its stage and drops the reference, so later observer
     * callbacks skip it.
     */
    public void closePopupBuy() {

        if (popupBuy != null) {
            popupBuy.setVisible(false);
            popupBuy.remove();
            popupBuy = null;
        }
    }

    @Override
    public void shareApp() {

    }

    @Override
    public void showRate() {

    }


    private void fixResolution() {
        dimensions = new ObjectMap<String, ObjectMap<String, Float>>();
        // Only one resolution is offered, so choose returns it. Its folder suffix decides where
        // the resolver looks for files, and its size becomes the viewport size.
        ResolutionFileResolver.Resolution resolution = ResolutionFileResolver.choose(new ResolutionFileResolver.Resolution((int) assumeWidth, (int) assumeHeight, "640" + "960"));

        resolver = new ResolutionFileResolver(new InternalFileHandleResolver(), resolution);

        // These loaders send texture, atlas and FreeType font loads (including .ttf BitmapFonts)
        // through the resolver.
        asset.setLoader(Texture.class, new TextureLoader(resolver));
        asset.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));

        asset.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        asset.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        // The size is truncated to int when building the Resolution, so for example 590.8 becomes
        // 590 here.
        assumeWidth = resolution.portraitWidth;
        assumeHeight = resolution.portraitHeight;

        // FillViewport keeps this virtual size and fills the whole screen, cropping whatever
        // overflows.
        viewport = new FillViewport(assumeWidth, assumeHeight);
    }

    public static MyGame getInstance(IFirebaseManager firebase) {
        // Only the first call creates the game. Later calls return it and ignore their firebase
        // argument.
        if (instance == null) {
            instance = new MyGame(firebase);
        }

        return instance;
    }

    public static MyGame getInstance() {

        // Returns null before the first getInstance(firebase) call and after clearInstance().
        return instance;
    }

    public void setAction(IAction action) {
        this.action = action;
    }

    /**
     * Nulls the static instances so a later launch in the same process builds fresh ones.
     */
    public void clearInstance() {
        LoadingScreen.instance = null;

        HomeScreen.instance = null;

        instance = null;
    }

    public void onExit() {

        clearInstance();

        // The Timer ends the process 0.2 s after clearing the instances.
        Timer.schedule(new Timer.Task() {

            @Override
            public void run() {

                System.exit(0);
            }
        }, 0.2f);

    }

    @Override
    public void dispose() {

        batch.dispose();
        purchaseManager.dispose();
    }
}
