package sk.dorvaro.currency_converter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.toolbox.Volley;

import org.junit.rules.ExternalResource;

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

    @Override
    protected void before() throws Throwable {
        // Retrofit hands its callbacks to the main thread only when it sees Android's VM, as on a device.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);

        server = RatesServer.start();
        redirect = server.redirect();
        BackendAPI.httpClient.addInterceptor(redirect);
        Volley.httpClient.addInterceptor(redirect);
    }

    @Override
    protected void after() {
        BackendAPI.httpClient.interceptors().remove(redirect);
        Volley.httpClient.interceptors().remove(redirect);
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, while downloads answer on other threads.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
