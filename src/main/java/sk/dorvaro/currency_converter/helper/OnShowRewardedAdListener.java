/*
 * Callback pair signalling when a rewarded ad is shown and dismissed.
 */
package sk.dorvaro.currency_converter.helper;

public interface OnShowRewardedAdListener {

    void onAdShown();

    void onAdDismissed();
}
