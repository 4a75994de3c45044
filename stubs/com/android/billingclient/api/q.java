// Stand-in for the billing client's ProductDetailsResponseListener (q).
package com.android.billingclient.api;

import java.util.List;

public interface q {
    /** onProductDetailsResponse */
    void a(h billingResult, List<p> productDetailsList);
}
