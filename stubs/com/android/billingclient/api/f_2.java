// Stand-in for the billing client's BillingClientStateListener (f_2).
package com.android.billingclient.api;

public interface f_2 {
    /** onBillingSetupFinished */
    void e(h billingResult);

    /** onBillingServiceDisconnected */
    void g();
}
