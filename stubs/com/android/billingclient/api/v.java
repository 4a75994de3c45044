// Stand-in for the billing client's QueryPurchaseHistoryParams (v) and its builder.
package com.android.billingclient.api;

public class v {
    private v() {
    }

    /** newBuilder */
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        /** setProductType; the stand-in has no purchase history of any type. */
        public Builder b(String productType) {
            return this;
        }

        /** build */
        public v a() {
            // Builds without a type; the library's build throws.
            return new v();
        }
    }
}
