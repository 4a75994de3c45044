/*
 * A JUnit rule that, around each test, starts a RatesServer and routes the app's downloads to it.
 * OkHttp calls are routed through an interceptor added to BackendAPI.httpClient. HttpURLConnection
 * calls go through a JVM-wide https handler that reads the server's URL from a system property set
 * in before. after removes the interceptor and stops the server; the handler stays installed but
 * reads the property on every connection. await lets tests wait for that background work.
 */
package sk.dorvaro.currency_converter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Interceptor;
import ratesserver.RatesServer;
import retrofit2.Retrofit;
import sk.dorvaro.currency_converter.api.BackendAPI;

/**
 * Starts the rates sources' stand-in server and points the app's HTTP clients at it for one test.
 */
public class LocalRates extends ExternalResource {
    public RatesServer server;
    private Interceptor redirect;

    static {
        // Volley opens its connections with HttpURLConnection: https URLs go to the running server, the original
        // host becoming the first path segment, as server.redirect() does for OkHttp. Set once for the JVM.
        try {
            // Returning null for other protocols leaves them to the default handlers. An https URL
            // is rebuilt as server URL + host + file, so a request to host h with file /a?b opens
            // the server's path h/a?b.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL(System.getProperty("ratesserver.url") + url.getHost() + url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // another class loader of the test JVM set it
        }
    }

    @Override
    protected void before() throws Throwable {
        // Retrofit hands its callbacks to the main thread only when it sees Android's VM, as on a device.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        // Creating a builder while the name reads Dalvik makes Retrofit take the platform as
        // Android; the real name is put back right after.
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);

        server = RatesServer.start();
        redirect = server.redirect();
        // Every request made through the shared client is sent to this server while the test runs.
        BackendAPI.httpClient.addInterceptor(redirect);
        System.setProperty("ratesserver.url", server.url());
    }

    @Override
    protected void after() {
        // The same instance is removed, so the static client does not collect interceptors from
        // one test to the next.
        BackendAPI.httpClient.interceptors().remove(redirect);
        server.stop();
    }

    /**
     * Runs the main looper, its clock going on as it does (animations end), until the condition holds, while
     * downloads answer on other threads.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s of real time and of looper clock. If the
        // condition never holds, the method just returns and the caller's assertions fail.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A last idle runs any work posted during the final round.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
