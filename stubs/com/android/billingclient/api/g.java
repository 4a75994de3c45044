// Stand-in for the billing client's BillingFlowParams (g) and its ProductDetailsParams (g.b_2), with their builders.
package com.android.billingclient.api;

import java.util.List;

public class g {
    final List<b_2> productDetailsParamsList;

    private g(List<b_2> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    /** newBuilder */
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_2> productDetailsParamsList;

        /** setProductDetailsParamsList */
        public Builder e(List<b_2> productDetailsParamsList) {
            this.productDetailsParamsList = productDetailsParamsList;
            return this;
        }

        /** build */
        public g a() {
            // Builds from any list, even null or empty; the library's build throws on those.
            return new g(productDetailsParamsList);
        }
    }

    /** ProductDetailsParams: the product to buy. */
    public static class b_2 {
        final p productDetails;

        private b_2(p productDetails) {
            this.productDetails = productDetails;
        }

        /** newBuilder */
        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private p productDetails;

            /** setProductDetails */
            public Builder c(p productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /** build */
            public b_2 a() {
                // No check that details were set; the library's build throws without them.
                return new b_2(productDetails);
            }
        }
    }
}
