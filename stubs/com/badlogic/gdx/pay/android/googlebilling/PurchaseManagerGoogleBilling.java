/*
 * Stand-in for gdx-pay's Google Play billing back end (gdx-pay-android-googlebilling and Play
 * Billing are not served here). It never sells anything: install reports success, each offer it
 * was installed with is listed at the stand-in's own price, a purchase is cancelled and a restore
 * finds no transactions.
 */
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

public class PurchaseManagerGoogleBilling implements PurchaseManager {
    private PurchaseObserver observer;
    private PurchaseManagerConfig config;

    public PurchaseManagerGoogleBilling(Activity activity) {
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        this.config = config;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public void purchase(String identifier) {
        observer.handlePurchaseCanceled();
    }

    @Override
    public void purchaseRestore() {
        observer.handleRestore(new Transaction[0]);
    }

    @Override
    public Information getInformation(String identifier) {
        if (config == null || config.getOffer(identifier) == null) {
            return Information.UNAVAILABLE;
        }
        return Information.newBuilder().localName(identifier).priceCurrencyCode("USD").localPricing("2.99").build();
    }
}
