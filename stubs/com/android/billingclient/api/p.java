// Stand-in for the billing client's ProductDetails (p): an in-app product with its title, description and price.
package com.android.billingclient.api;

public class p {
    private final String productId;
    private final String title;
    private final String description;
    private final OneTimePurchaseOfferDetails offerDetails;

    p(String productId, String title, String description, String formattedPrice) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        // Always builds offer details; the library's c() gives null for a product that is not a
        // one-time purchase.
        this.offerDetails = new OneTimePurchaseOfferDetails(formattedPrice);
    }

    /** getDescription */
    public String a() {
        return description;
    }

    /** getOneTimePurchaseOfferDetails */
    public OneTimePurchaseOfferDetails c() {
        return offerDetails;
    }

    /** getProductId */
    public String d() {
        return productId;
    }

    /** getTitle */
    public String g() {
        return title;
    }

    public static class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        /** getFormattedPrice */
        public String a() {
            return formattedPrice;
        }
    }
}
