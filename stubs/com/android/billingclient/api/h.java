// Stand-in for the billing client's BillingResult (h): a response code (b() = getResponseCode) and a debug message.
package com.android.billingclient.api;

public class h {
    private final int responseCode;
    private final String debugMessage;

    h(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** getResponseCode: 0 OK, 1 USER_CANCELED, 7 ITEM_ALREADY_OWNED, ... */
    public int b() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
