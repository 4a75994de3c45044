// Stand-in for the billing client's QueryProductDetailsParams (u) and its Product (u.b_2, a product id), with their builders.
package com.android.billingclient.api;

import java.util.List;

public class u {
    final List<b_2> productList;

    private u(List<b_2> productList) {
        this.productList = productList;
    }

    /** newBuilder */
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_2> productList;

        /** setProductList */
        public Builder b(List<b_2> productList) {
            this.productList = productList;
            return this;
        }

        /** build */
        public u a() {
            // Accepts any list; the library's build rejects a null or empty one.
            return new u(productList);
        }
    }

    /** Product */
    public static class b_2 {
        final String productId;

        private b_2(String productId) {
            this.productId = productId;
        }

        /** newBuilder */
        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String productId;

            /** setProductId */
            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            /** setProductType; the stand-in lists every product asked for as in-app. */
            public Builder c(String productType) {
                return this;
            }

            /** build */
            public b_2 a() {
                // Builds with a null id and no type; the library's build throws for either.
                return new b_2(productId);
            }
        }
    }
}
