/*
 * Builds Retrofit service proxies for a bank type by pairing the base URL and converter from
 * RetrofitBuilderFactory with an OkHttp client that logs full request and response bodies.
 * createService builds its client from the shared static builder, while createDefaultTrustService
 * starts from a fresh builder set up with the platform's default trust manager.
 */
package sk.dorvaro.currency_converter.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class BackendAPI {
    /**
     * One interceptor shared by both service paths; the static block sets its level before any
     * client is built.
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

    static {
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    /**
     * Public and mutable, so changes made to it reach every client createService builds
     * afterwards.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor);

    /**
     * Create a service to communicate using Retrofit/OkHttp
     */
    public static <S> S createService(int bankType, Class<S> serviceClass) {
        // A new OkHttpClient is built from the shared builder on each call, and the bank type
        // picks base URL and converter.
        return RetrofitBuilderFactory.createRetrofitBuilder(bankType)
                .client(httpClient.build())
                .build()
                .create(serviceClass);
    }

	/**
	 * Creates a service with a separately built OkHttp client.
	 */
	public static <S> S createDefaultTrustService(int bankType, Class<S> serviceClass) {
		return RetrofitBuilderFactory.createRetrofitBuilder(bankType)
				.client(createDefaultTrustClientBuilder()
						.addInterceptor(loggingInterceptor)
						.build())
				.build()
				.create(serviceClass);
	}

    /**
     * Builds a client using the platform's default certificate validation
     */
    public static OkHttpClient.Builder createDefaultTrustClientBuilder() {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // OkHttp's sslSocketFactory needs the X509TrustManager next to the socket factory, so
            // the first one found is kept for both.
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("No default X509TrustManager available");
            }

            // Create an ssl socket factory with the platform's default trust manager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, trustManager);

            return builder;
        } catch (Exception e) {
            // Every failure here, the IllegalStateException above included, reaches callers
            // wrapped in an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
