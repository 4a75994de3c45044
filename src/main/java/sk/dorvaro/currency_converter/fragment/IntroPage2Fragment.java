/*
 * Starts the exchange-rate download for the source stored in Prefs once its view exists, using a
 * Downloader from DownloaderFactory that reports results to the hosting activity. If the activity
 * does not implement ExchangeRatesDownloadedListener, it is finished and IntroActivity is started
 * again.
 */
package sk.dorvaro.currency_converter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import sk.dorvaro.currency_converter.IntroActivity;
import sk.dorvaro.currency_converter.R;
import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.helper.Prefs;
import sk.dorvaro.currency_converter.network.Downloader;
import sk.dorvaro.currency_converter.network.DownloaderFactory;

public class IntroPage2Fragment extends Fragment {

    /**
     * Kept so the error snackbar can be anchored to this page's view.
     */
    View contentView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.l0, container, false);

        return contentView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null && getActivity() instanceof ExchangeRatesDownloadedListener) {
            // The same source id selects the Downloader and is passed to download.
            final int selectedSource = Prefs.getExchangeRatesSource(getContext());
            Downloader downloader = DownloaderFactory.createDownloader((ExchangeRatesDownloadedListener) getActivity(), selectedSource, getContext());
            // A download that throws shows a snackbar, logs the error and calls the activity's
            // onBackPressed.
            try {
                downloader.download(selectedSource);
            } catch (Exception ex) {
                Snackbar.make(contentView, R.string.p5, Snackbar.LENGTH_LONG ).show();
                Log.e("converter_of_currencies", "unable to download exchange rates! ", ex);
                getActivity().onBackPressed();
            }
        } else {
            getActivity().finish();
            startActivity(new Intent(getContext(), IntroActivity.class));
        }
    }
}
