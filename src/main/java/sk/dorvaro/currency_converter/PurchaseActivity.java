/*
 * Sells one in-app product, PRODUCT_ID, and records the unlock in Prefs. onCreate builds
 * billingClient, passing this activity (a t) to the builder, and calls q with a callback. When
 * that callback's b() is 0, queryProductDetails fills the price and description views and enables
 * the buy button, and past purchases are replayed through handlePurchase2. Tapping the button runs
 * buyFullVersion2, which needs productDetails from that query. Its outcome arrives in y, which
 * also feeds handlePurchase2, the place where a purchased state becomes
 * Prefs.setFullVersionEnabled.
 */
package sk.dorvaro.currency_converter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.p;
import com.android.billingclient.api.q;
import com.android.billingclient.api.r;
import com.android.billingclient.api.t;
import com.android.billingclient.api.u;
import com.android.billingclient.api.v;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import sk.dorvaro.currency_converter.helper.Prefs;
import sk.dorvaro.currency_converter.helper.Utils;

public class PurchaseActivity extends AppCompatActivity implements t {
    private static final String PRODUCT_ID = "sk.dorvaro.currency_converter.full_version";

    private d_2 billingClient;
    /**
     * Stays null until the query callback finds an entry whose d() equals PRODUCT_ID;
     * buyFullVersion2 reads it.
     */
    private p productDetails;

    /**
     * Reacts only to the view with id d1, the button that bindBuyButton attaches it to.
     */
    private final View.OnClickListener buyClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            if (v.getId() == R.id.d1) {
                buyFullVersion2();
            }
        }
    };

    /**
     * Wraps productDetails in a one-entry list, builds the flow parameters from it, and hands them
     * to billingClient.g along with this activity. The returned value is only logged; the purchase
     * outcome comes back through y.
     */
    private void buyFullVersion2() {
        h billingResult;
        Log.e("CurrencyIAP","buyFullVersion()");

        ArrayList<g.b_2> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                g.b_2.a()
                        .c(productDetails)
                        .a()
        );

        g flowParams = g.a()
                        .e(productDetailsParamsList)
                        .a();
        billingResult = billingClient.g(this, flowParams);
        Log.d("converter_of_currencies", billingResult.toString());
    }

    private void queryProductDetails() {
        Log.e("CurrencyIAP", "fetchDetails()");
        // Asks only for PRODUCT_ID with type "inapp", the same type used for the history query in
        // setUpBilling2.
        ArrayList<u.b_2> productList = new ArrayList<>();
        productList.add(
                u.b_2.a()
                        .b(PRODUCT_ID)
                        .c("inapp")
                        .a());

        u queryProductDetailsParams =
                u.a()
                        .b(productList)
                        .a();

        billingClient.j(
                queryProductDetailsParams,
                new q() {
                    @Override
                    public void a(@NonNull h billingResult,
                                                         @NonNull List<p> productDetailsList) {
                        Log.e("CurrencyIAP", "fetchDetails() onProductDetailsResponse");
                        // A b() of 0 with a non-empty list fills the views from the matching entry
                        // and enables the button; any other result shows the E1/D1 message. A
                        // non-empty list with no matching id changes nothing.
                        if (billingResult.b() == 0 && productDetailsList.isEmpty() == false) {
                            for (p productDetails : productDetailsList) {
                                if(PRODUCT_ID.equals(productDetails.d())){
                                    PurchaseActivity.this.productDetails = productDetails;
                                    ((TextView) PurchaseActivity.this.findViewById(R.id.R9)).setText(productDetails.g() + " " + productDetails.c().a());
                                    ((TextView) PurchaseActivity.this.findViewById(R.id.H9)).setText(productDetails.a());

                                    // The button is enabled only here, after productDetails has
                                    // been set.
                                    PurchaseActivity.this.findViewById(R.id.d1).setEnabled(true);
                                }
                            }
                        } else {
                            Utils.showMessage(PurchaseActivity.this, R.string.E1, R.string.D1);
                        }
                    }
                }
        );
    }

    /**
     * Acts only when the first id in f() is PRODUCT_ID. It returns early once the full version is
     * enabled, so replaying history on every onCreate does not repeat the dialog.
     */
    private void handlePurchase2(Purchase purchase) {
        Log.e("CurrencyIAP", "handlePurchase(" + purchase.f() + ")");
        if(purchase.f().size() > 0 && PRODUCT_ID.equals(purchase.f().get(0)))
        {
            if(Prefs.isFullVersionEnabled(this)) {
                Log.e("CurrencyIAP", "handlePurchase Prefs.isFullVersionUnlocked");
                return;
            }

            // Only PURCHASED unlocks the full version; PENDING is just logged, and other states
            // are ignored.
            if (purchase.g() == Purchase.PurchaseState.PURCHASED) {
                Log.e("CurrencyIAP", "handlePurchase Purchase.PurchaseState.PURCHASED");
                Prefs.setFullVersionEnabled(this);

                // When m() is false, parameters built from i() go to billingClient.a. The unlock
                // and dialog below happen whatever that call reports.
                if (!purchase.m()) {
                    b_2 acknowledgePurchaseParams =
                            b_2.b()
                                    .b(purchase.i())
                                    .a();
                    billingClient.a(acknowledgePurchaseParams, new c_2() {
                        @Override
                        public void c(@NonNull h billingResult) {

                        }
                    });
                }
                Utils.showOkDialog(this, R.string.E1, getString(R.string.H1) + " " + getString(R.string.F1), true);
            } else if (purchase.g() == Purchase.PurchaseState.PENDING) {
                Log.e("CurrencyIAP", "handlePurchase Purchase.PurchaseState.PENDING");
            }
        }
    }

    private void bindBuyButton() {
        findViewById(R.id.d1).setOnClickListener(buyClickListener);
    }

    private void setUpBilling2() {
        Log.e("CurrencyIAP","setUpBilling()");
        // this is passed to the builder as the t implementation, and its y method handles purchase
        // results.
        billingClient = d_2.i(this)
                        .c(this)
                        .b()
                        .a();

        billingClient.q(new f_2() {
            @Override
            public void e(@NonNull h billingResult) {
                Log.e("CurrencyIAP","onBillingSetupFinished(" + billingResult.b() + ")");
                // The log line treats b() as the response code. A value of 0 leads to the product
                // query and the history query; any other value is only logged.
                if (billingResult.b() == 0) {
                    PurchaseActivity.this.queryProductDetails();
                    // The billing client is ready. You can query purchases here.
                    v queryPurchasesParams = v.a()
                                    .b("inapp")
                                    .a();
                    // Each record is rebuilt as a Purchase from b() and g(). A JSONException from
                    // that constructor is logged and the loop moves on, and a null list ends the
                    // callback at once.
                    billingClient.k(queryPurchasesParams, new r() {
                        @Override
                        public void d(@NonNull h billingResult, @Nullable List<PurchaseHistoryRecord> _purchases) {
                            if (_purchases == null) {
                                return;
                            }
                            for(PurchaseHistoryRecord purchaseHistoryRecord : _purchases) {
                                try {
                                    PurchaseActivity.this.handlePurchase2(new Purchase(purchaseHistoryRecord.b(), purchaseHistoryRecord.g()));
                                } catch (JSONException e) {
                                    Log.e("CurrencyIAP","unable to handle history purchase");
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
                else
                {
                    Log.e("CurrencyIAP","billingResult.getResponseCode() == " + billingResult.b());
                }
            }
            @Override
            public void g() {
                Log.d("converter_of_currencies", "onBillingServiceDisconnected");
            }
        });
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.Ka);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setTheme(Prefs.getThemeStyle(this));
        super.onCreate(bundle);
        // Billing is set up before the button is bound; the button's path reads productDetails,
        // which only the billing callbacks fill in.
        setContentView(R.layout.H);
        setUpToolbar();
        setUpBilling2();
        bindBuyButton();
    }

    /**
     * Codes are handled as the log lines name them: 0 with a list runs each purchase through
     * handlePurchase2, 1 (user canceled) shows E1/E2, 7 (already owned) unlocks directly, and
     * anything else shows a snackbar.
     */
    @Override
    public void y(h billingResult, @Nullable List<Purchase> list) {
        Log.e("CurrencyIAP","onPurchasesUpdated(" + billingResult + ", " + (list == null ? "no purchases" : list.size()) + ")");
        if (billingResult.b() == 0 && list != null) {
            for (Purchase purchase : list) {
                handlePurchase2(purchase);
            }
        } else if (billingResult.b() == 1) {
            Log.e("CurrencyIAP","onPurchasesUpdated USER_CANCELED");
            Utils.showMessage(this, R.string.E1, R.string.E2);
        } else if (billingResult.b() == 7) {
            Log.e("CurrencyIAP","onPurchasesUpdated ITEM_ALREADY_OWNED");
            Prefs.setFullVersionEnabled(this);
            Utils.showOkDialog(this, R.string.E1, getString(R.string.H1)+" "+getString(R.string.F1), true);
        }
        else {
            Utils.showSnackbar(this, getString(R.string.D1) + " " + getString(R.string.E2));
        }
    }
}
