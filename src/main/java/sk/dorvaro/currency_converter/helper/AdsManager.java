/*
 * Decides from Prefs whether and how to show ads: none in the full version, a banner view for one
 * ad format, and interstitial breaks for another. maybeShowAd limits breaks to a six-hour interval
 * and preloads an interstitial. Unless the user opted out, it shows a notice whose OK button calls
 * showAd. showAd uses the interstitialAd field filled by the load callbacks, or loads an ad and
 * falls back to a promo dialog. Each shown ad or promo updates the stored time and count.
 */
package sk.dorvaro.currency_converter.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import sk.dorvaro.currency_converter.PurchaseActivity;
import sk.dorvaro.currency_converter.R;

public class AdsManager {

	private Activity activity;
	private InterstitialAd interstitialAd;

	/**
	 * Initializes the Mobile Ads SDK with the activity on each construction.
	 */
	public AdsManager(Activity activity) {
		this.activity = activity;
		MobileAds.initialize(activity);
	}

	/**
	 * Shows the cached interstitial if there is one and records the time and count. Otherwise it
	 * loads an ad and, once loaded, calls itself again to show it. A failed load shows the promo
	 * dialog instead.
	 */
	private void showAd(){
		if (interstitialAd != null) {
			interstitialAd.show(activity);
			// A shown ad cannot be shown again.
			interstitialAd = null;
			Prefs.setLastInterstitialTime(activity);
			Prefs.incrementInterstitialCount(activity);
		} else {
			AdRequest adRequest = new AdRequest.Builder().build();
			InterstitialAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull InterstitialAd interstitial) {
						interstitialAd = interstitial;
						showAd();
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						super.onAdFailedToLoad(loadAdError);
						showPromoDialog();
					}
				});
		}
	}

	private void showPromoDialog(){
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		View promoView = activity.getLayoutInflater().inflate(R.layout.i0, null);
		promoView.findViewById(R.id.o1).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.openUrl(activity, activity.getString(R.string.S4));
					dialog.dismiss();
				}
			});
		dialog.setView(promoView);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The promo is recorded like a shown ad, so it also restarts the interval and raises the
		// count.
		Prefs.setLastInterstitialTime(activity);
		Prefs.incrementInterstitialCount(activity);
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					// Sizes the image to the view's current width, keeping the bitmap's aspect
					// ratio. For example, a 400×200 bitmap in a 300-pixel-wide view gets a height
					// of 300×200/400 = 150.
					ImageView imageView = ((AlertDialog) dialog).findViewById(R.id.o1);
					Bitmap image = BitmapFactory.decodeResource(activity.getResources(), R.drawable.m9);
					float originWidth = imageView.getWidth();
					float originHeight = image.getHeight();
					imageView.setLayoutParams(new LinearLayout.LayoutParams(Math.round(originWidth), Math.round(originWidth * originHeight / image.getWidth())));
				}
			});
		dialog.show();
	}

	/**
	 * The banner view is shown and loaded only for ad format 200 in the free version. In every
	 * other case it is hidden.
	 */
	public void loadBanner(){
		if (!Prefs.isFullVersionEnabled(activity)) {
			if (200 == Prefs.getAdFormat(activity)) {
				activity.findViewById(R.id.x0).setVisibility(View.VISIBLE);
				AdRequest request = new AdRequest.Builder().build();
				((AdView) activity.findViewById(R.id.x0)).loadAd(request);
			} else {
				activity.findViewById(R.id.x0).setVisibility(View.GONE);
			}
		} else {
			activity.findViewById(R.id.x0).setVisibility(View.GONE);
		}
	}

	public void maybeShowAd(final Context context){
		if (!Prefs.isFullVersionEnabled(activity) && (201 == Prefs.getAdFormat(activity))) {
			// show commercial break after every 6 hours
			if (System.currentTimeMillis() - Prefs.getLastInterstitialTime(activity) > 6 * 3600000) {
				AdRequest adRequest = new AdRequest.Builder().build();
				// Preloads into interstitialAd while the notice is on screen. On failure the field
				// is cleared, so showAd loads again.
				InterstitialAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(@NonNull InterstitialAd ad) {
							interstitialAd = ad;
							Log.i("converter_of_currencies", "onAdLoaded");
						}

						@Override
						public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
							Log.i("converter_of_currencies", loadAdError.getMessage());
							interstitialAd = null;
						}
					});

				if (!Prefs.isCommercialBreakDontShow(context)) {
					View checkBoxView = LayoutInflater.from(context).inflate(R.layout.g0, null);
					TextView messageText = checkBoxView.findViewById(R.id.L9);
					messageText.setText(context.getString(R.string.r0) + " " + context.getString(R.string.s0));
					final AppCompatCheckBox dontShowCheckBox = checkBoxView.findViewById(R.id.u9);
					// The context must be an AppCompatActivity. No dialog is built if it is
					// finishing.
					if (!((AppCompatActivity) context).isFinishing()) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle(R.string.r0).setView(checkBoxView).setCancelable(false).setIcon(R.mipmap.a).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// The checkbox choice is saved before showAd, so later breaks call
								// showAd without the notice.
								if (dontShowCheckBox.isChecked()) {
									Prefs.disableCommercialBreak(context);
								}
								showAd();
							}
						});
						// The extra button depends on the recorded count: from 10 to 20 inclusive
						// it opens PurchaseActivity, above 20 it sets the ad type to banner, and
						// below 10 only OK shows. For example, a count of 15 gets the purchase
						// button and 21 the banner one.
						int showCount = Prefs.getInterstitialCount(activity);
						if ((showCount >= 10) && (showCount <= 20)) {
							dialog.setNegativeButton(R.string.U4, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									activity.startActivity(new Intent(activity, PurchaseActivity.class));
								}
							});
						} else if (showCount > 20) {
							dialog.setNegativeButton(R.string.D, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									Prefs.setAdType(activity, "banner");
								}
							});
						}
						dialog.create().show();
					}
				} else {
					showAd();
				}
			}
		}
	}
}
