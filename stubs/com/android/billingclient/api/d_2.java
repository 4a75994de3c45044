// Stand-in for the billing client's BillingClient (d_2): no store is reached and the user has not paid. It connects,
// lists each product asked for with a price, has no purchase history, and a purchase flow ends as cancelled, unless a
// test called completeNextPurchaseForTest(context) in the same app. Every answer reaches its listener on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class d_2 {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;

    /** The app that a test's call armed: each test runs a new app, so the arming ends with its test. */
    private static Context completeNextPurchaseIn;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final t purchasesUpdatedListener;

    private d_2(t purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * For tests only: the app's next launchBillingFlow is paid for, so the purchases-updated listener gets OK and a
     * purchased, unacknowledged Purchase of the product in the flow.
     */
    public static void completeNextPurchaseForTest(Context context) {
        completeNextPurchaseIn = context.getApplicationContext();
    }

    /** newBuilder */
    public static Builder i(Context context) {
        // The context is ignored and build checks nothing; the library's build throws without a
        // context, a listener or a call to enablePendingPurchases.
        return new Builder();
    }

    public static class Builder {
        private t listener;

        /** setListener */
        public Builder c(t listener) {
            this.listener = listener;
            return this;
        }

        /** enablePendingPurchases */
        public Builder b() {
            return this;
        }

        /** build */
        public d_2 a() {
            return new d_2(listener);
        }
    }

    /** startConnection: setup succeeds. */
    public void q(final f_2 listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.e(new h(OK, ""));
            }
        });
    }

    /** queryProductDetailsAsync: every product asked for, as the full version at one price. */
    public void j(u params, final q listener) {
        final List<p> productDetailsList = new ArrayList<>();
        for (u.b_2 product : params.productList) {
            // Same title, description and price for any id, even one no store knows; the library
            // leaves unknown products out of the list.
            productDetailsList.add(new p(product.productId, "Full version", "Unlocks all features and removes ads.", "€2.99"));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new h(OK, ""), productDetailsList);
            }
        });
    }

    /** queryPurchaseHistoryAsync: nothing was ever bought. */
    public void k(v params, final r listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.d(new h(OK, ""), new ArrayList<PurchaseHistoryRecord>());
            }
        });
    }

    /** launchBillingFlow: the flow starts (OK) and ends without payment, unless a test asked for a purchase. */
    public h g(Activity activity, g params) {
        final String productId = params.productDetailsParamsList.get(0).productDetails.d();
        final boolean paid = completeNextPurchaseIn == activity.getApplicationContext();
        completeNextPurchaseIn = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    purchasesUpdatedListener.y(new h(OK, ""), Collections.singletonList(testPurchase(productId)));
                } else {
                    purchasesUpdatedListener.y(new h(USER_CANCELED, "User canceled."), null);
                }
            }
        });
        return new h(OK, "");
    }

    /** acknowledgePurchase */
    public void a(b_2 params, final c_2 listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.c(new h(OK, ""));
            }
        });
    }

    private static Purchase testPurchase(String productId) {
        try {
            JSONObject json = new JSONObject()
                    .put("productId", productId)
                    .put("purchaseToken", "test-purchase-token")
                    .put("purchaseState", 0)
                    .put("acknowledged", false);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
