/*
 * Downloads Thai baht rates and delivers them, after transformation, to the listener with THB as
 * base. download only forwards to requestRates, which makes one request with no retry. It reports
 * HTTP errors as code and message and transport failures as the exception text. parseXml is a
 * separate pull parser that turns an XML string into the same item model, reading each item's
 * target currency and value from the text inside those elements.
 */
package sk.dorvaro.currency_converter.network;

import android.content.Context;
import android.util.Log;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.dorvaro.currency_converter.api.BackendAPI;
import sk.dorvaro.currency_converter.api.ExchangeRates;
import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.api.model.ModelBankOfThailand;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderBankOfThailand extends Downloader {
    /**
     * Unlike most downloaders here, this one passes a Context up to the base class.
     */
    public DownloaderBankOfThailand(ExchangeRatesDownloadedListener listener, Transformer transformer, Context context) {
        super(listener, transformer, context);
    }

    /**
     * Scans the events once from start to end of the document. Three flags record which elements
     * the parser is inside, so that TEXT events can be routed to the right field. Errors from the
     * parser factory or from malformed XML propagate as exceptions.
     */
    private List<ModelBankOfThailand.Item> parseXml(String xml) throws Exception {
        List<ModelBankOfThailand.Item> items = new ArrayList<>();
        boolean isItem = false;
        boolean isTargetCurrency = false;
        boolean isAmount = false;

        ModelBankOfThailand.Item item = new ModelBankOfThailand.Item();
        XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
        // With namespace awareness on, getName returns the local name, so prefixed tags still
        // match the plain names below.
        pullParserFactory.setNamespaceAware(true);

        XmlPullParser parser = pullParserFactory.newPullParser();
        parser.setInput(new StringReader(xml));

        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_DOCUMENT || eventType == XmlPullParser.END_DOCUMENT) {
                // Do nothing
            } else if (eventType == XmlPullParser.START_TAG) {
                // A new Item is created at every item start, so fields never carry over from one
                // item into the next.
                if ("item".equals(parser.getName())) {
                    isItem = true;
                    item = new ModelBankOfThailand.Item();
                } else if ("targetCurrency".equals(parser.getName())) {
                    isTargetCurrency = true;
                } else if ("value".equals(parser.getName())) {
                    isAmount = true;
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if ("item".equals(parser.getName())) {
                    isItem = false;
                    // Items are added in document order when their closing tag is seen, even if
                    // one of their fields was never set.
                    items.add(item);
                } else if ("targetCurrency".equals(parser.getName())) {
                    isTargetCurrency = false;
                } else if ("value".equals(parser.getName())) {
                    isAmount = false;
                }
            } else if (eventType == XmlPullParser.TEXT) {
                // Text counts only inside an item, so a targetCurrency or value element outside
                // any item is ignored. Whitespace between child elements reaches neither branch,
                // because both inner flags are false there.
                if (isItem && isTargetCurrency) {
                    item.setTargetCurrency(parser.getText());
                } else if (isItem && isAmount) {
                    // Each value's text is wrapped in its own Value object before it is attached
                    // to the item.
                    ModelBankOfThailand.Value value = new ModelBankOfThailand.Value();
                    value.setValue(parser.getText());
                    item.setValue(value);
                }
            }
            eventType = parser.next();
        }
        return items;
    }

    private void requestRates(int apiCode) {
        BackendAPI.createService(apiCode, ExchangeRates.class)
                .fetchThailandRates()
                .enqueue(new Callback<ModelBankOfThailand>() {
                    @Override
                    public void onResponse(Call<ModelBankOfThailand> call, Response<ModelBankOfThailand> response) {
                        if (response.isSuccessful()) {
                            List<ModelBankOfThailand.Item> items = response.body().getItems();
                            // The Retrofit converter already yields parsed items here; THB is
                            // fixed as the base.
                            listener.onRatesDownloaded(transformer.transform(items), Currency.withCode("THB"));
                        } else {
                            Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                            listener.onError(response.code() + ": " + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelBankOfThailand> call, Throwable t) {
                        Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                        listener.onError(t.getMessage());
                    }
                });
    }

    /**
     * All the work happens in requestRates; apiCode only selects the service passed to BackendAPI.
     */
    @Override
    public void download(int apiCode) {
        requestRates(apiCode);
    }
}
