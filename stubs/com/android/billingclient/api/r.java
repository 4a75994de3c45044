// Stand-in for the billing client's PurchaseHistoryResponseListener (r).
package com.android.billingclient.api;

import java.util.List;

public interface r {
    /** onPurchaseHistoryResponse */
    void d(h billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecords);
}
