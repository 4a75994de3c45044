// Stand-in for the billing client's Purchase: a purchase read from its JSON (productId, purchaseToken, purchaseState, acknowledged).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final JSONObject json;

    /**
     * The signature is dropped here; the library's Purchase keeps it for getSignature.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    /** getProducts */
    public List<String> f() {
        return Collections.singletonList(json.optString("productId"));
    }

    /** getPurchaseState: the JSON's state 4 is pending, any other purchased. */
    public int g() {
        return json.optInt("purchaseState", 0) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    /** getPurchaseToken */
    public String i() {
        return json.optString("purchaseToken");
    }

    /** isAcknowledged */
    public boolean m() {
        return json.optBoolean("acknowledged", true);
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }
}
