// Stand-in for the billing client's PurchasesUpdatedListener (t): told how a purchase flow ended.
package com.android.billingclient.api;

import java.util.List;

public interface t {
    /** onPurchasesUpdated; the list is null when nothing was bought. */
    void y(h billingResult, List<Purchase> purchases);
}
