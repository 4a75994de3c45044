// Stand-in for the billing client's PurchaseHistoryRecord: a past purchase as its JSON and signature.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    private final String originalJson;
    private final String signature;

    /**
     * Keeps the JSON unparsed, unlike the library, which parses it.
     */
    public PurchaseHistoryRecord(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    /** getOriginalJson */
    public String b() {
        return originalJson;
    }

    /** getSignature */
    public String g() {
        return signature;
    }
}
