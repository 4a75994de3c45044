// Stand-in for the billing client's AcknowledgePurchaseParams (b_2) and its builder.
package com.android.billingclient.api;

public class b_2 {
    final String purchaseToken;

    private b_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /** newBuilder */
    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        /** setPurchaseToken */
        public Builder b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /** build */
        public b_2 a() {
            // Builds even without a token; the library's builder throws instead.
            return new b_2(purchaseToken);
        }
    }
}
