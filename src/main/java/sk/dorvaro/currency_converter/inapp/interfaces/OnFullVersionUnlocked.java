/*
 * Declares one no-argument callback, onUnlocked, for implementers to react to unlocking.
 */
package sk.dorvaro.currency_converter.inapp.interfaces;

public interface OnFullVersionUnlocked {
    void onUnlocked();
}
