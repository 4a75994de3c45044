/*
 * Abstract base for the rate fetchers: download issues a request, and the subclasses shown here
 * report results through the protected listener after passing response data through the
 * transformer.
 */
package sk.dorvaro.currency_converter.network;

import android.content.Context;

import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.transform.Transformer;

public abstract class Downloader {

    protected ExchangeRatesDownloadedListener listener;
    protected Transformer transformer;
    /**
     * Stays null when the two-argument constructor is used, as every subclass here does.
     */
    protected Context context;


    public Downloader(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        this.listener = listener;
        this.transformer = transformer;
    }

    public Downloader(ExchangeRatesDownloadedListener listener, Transformer transformer, Context context) {
        this.listener = listener;
        this.transformer = transformer;
        this.context = context;
    }


    public abstract void download(int country);
}
