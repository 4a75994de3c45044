// Stand-in for the billing client's AcknowledgePurchaseResponseListener (c_2).
package com.android.billingclient.api;

public interface c_2 {
    /** onAcknowledgePurchaseResponse */
    void c(h billingResult);
}
