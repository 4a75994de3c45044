/*
 * Downloads USD prices for a fixed set of crypto symbols in two requests, one after the other, and
 * hands both raw responses to the transformer together. download resets pageIndex and results,
 * then requests the first symbol batch. When that succeeds, the callback stores the body,
 * increments pageIndex and requests the second batch. The second success delivers the combined
 * list with USD as base, and a failure on either page reports onError and stops.
 */
package sk.dorvaro.currency_converter.network;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.dorvaro.currency_converter.api.BackendAPI;
import sk.dorvaro.currency_converter.api.ExchangeRates;
import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderCryptoCompare extends Downloader {

    /**
     * Raw response bodies, the first page at index 0 and the second at index 1, in request order.
     */
    List<String> results;
    /**
     * 0 while the first batch is pending and 1 for the second; shared between download and the
     * callbacks.
     */
    private int pageIndex;

    public DownloaderCryptoCompare(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
        results = new ArrayList<>();
    }

    private void requestPage(int apiCode, String symbols) {
        BackendAPI.createService(apiCode, ExchangeRates.class)
                .fetchCryptoPrices("USD", symbols)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            // The body is stored before deciding what comes next, so the final
                            // transform sees both pages.
                            results.add(response.body());
                            if (pageIndex == 0) {
                                // Fetch the second batch of symbols
                                pageIndex++;
                                // The second request starts only after the first succeeds, which
                                // keeps the two pages in order in results.
                                requestPage(apiCode, getSymbols(pageIndex));
                            } else {
                                listener.onRatesDownloaded(transformer.transform(results), Currency.withCode("USD"));
                            }
                        } else {
                            Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                            listener.onError(response.code() + ": " + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                        listener.onError(t.getMessage());
                    }

                });

    }

    @Override
    public void download(int apiCode) {
        // Reset so a new download starts again from the first batch, with no pages yet.
        pageIndex = 0;
        // A fresh list, so a second download never mixes in pages from an earlier run.
        results = new ArrayList<>();
        requestPage(apiCode, getSymbols(0));
    }

    /**
     * Any index other than 0 returns the second batch, so only two distinct symbol lists exist.
     */
    public String getSymbols(int pageIndex) {
        if (pageIndex == 0) {
            return "BTC,ETH,XRP,BNB,USDT,ADA,DOT,UNI,LINK,XLM,GRT,CRO,LTC,FTT,BCH,USDC,LUNA,DOGE,SOL,WBTC,AAVE,XEM,1INCH,PCI,ALGO,TRX,ATOM,VET,THETA,COMP,SNX,OKB,HT,CTC,EOS,NEO,XMR,MIOTA,CEL,SUSHI,DASH,BTG,ZEC,ETP,ETC,NXT,OMG,SAN,AVT,EDO,REP,DAT,XDN";
        } else {
            return "SHIB,BUSD,MATIC,AVAX,MITH,FIDA,SAND,WAVES,APE,NEAR,ZIL,RUNE,OP,FTM,JST,MANA,DYDX,SRM,FIL,LDO,AXS,CHZ,QTUM,BURGER,ICP,JASMY,NFT,OMI";
        }
    }
}
