package sk.dorvaro.currency_converter.api;

import e.b0;
import e.m0.a_2;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class BackendAPI {
    private static a_2 loggingInterceptor = new a_2();

    static {
        // Static initializers run in textual order, so this runs before httpClient below picks up
        // loggingInterceptor.
        loggingInterceptor.h(a_2.a_3.BODY);
    }

    /**
     * A single static builder, shared by every createService call.
     */
    public static b0.a_2 httpClient = new b0.a_2()
            .c(loggingInterceptor);

    /**
     * Create a service to communicate using Retrofit/OkHttp
     */
    public static <S> S createService(int bankType, Class<S> serviceClass) {
        return RetrofitBuilderFactory.createRetrofitBuilder(bankType)
                .client(httpClient.f())
                .build()
                .create(serviceClass);
    }

	/**
	 * Creates a service with a separately built OkHttp client.
	 */
	public static <S> S createInsecureService(int bankType, Class<S> serviceClass) {
		// Builds a fresh client builder on every call, unlike createService, and attaches the same
		// loggingInterceptor instance.
		return RetrofitBuilderFactory.createRetrofitBuilder(bankType)
				.client(createTrustAllClientBuilder()
						.c(loggingInterceptor)
						.f())
				.build()
				.create(serviceClass);
	}

    /**
     * Builds a client using the platform's default certificate validation
     */
    public static b0.a_2 createTrustAllClientBuilder() {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // The first X509TrustManager wins. Finding none is an error.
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
            // No key managers are given, so no client certificate is presented.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            b0.a_2 builder = new b0.a_2();
            builder.Q0(sslSocketFactory, trustManager);

            return builder;
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
