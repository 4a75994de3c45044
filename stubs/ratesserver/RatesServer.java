// Stand-in for the rates sources' servers (ids 300-322 and the app's own backend), which cannot be reached here:
// a local HTTP server on 127.0.0.1 that answers each source's requests from a data file in that source's own
// format, made up here. The files are read from the class path under /ratesserver/data/.
package ratesserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * Requests reach the server as http://127.0.0.1:PORT/original-host/original-path?original-query (see redirect()),
 * and the handler whose pattern matches "original-host/original-path" answers them; anything else gets 404.
 */
public class RatesServer {

    /**
     * Answers one request. target is "original-host/original-path"; the query is in the exchange's URI.
     */
    interface Handler {
        void handle(HttpExchange exchange, String target) throws IOException;
    }

    /**
     * Patterns of "host/path" (a '*' stands for any text within one path segment) to their handlers, tried in order.
     */
    private final Map<Pattern, Handler> handlers = new LinkedHashMap<>();
    private final Set<String> failingHosts = Collections.synchronizedSet(new HashSet<String>());
    private final HttpServer server;

    private RatesServer() throws IOException {
        // Each file handler ignores the query string, so every request to one of these paths gets
        // the same bytes, whatever dates, series or currencies it asks for.
        handle("www.ecb.europa.eu/stats/eurofxref/eurofxref-daily.xml", file("european-central-bank.xml")); // 300
        handle("www.cbr.ru/scripts/XML_daily.asp", file("central-bank-russia.xml")); // 301
        // 302: one request per series code, each answered by that series' file
        handle("www.federalreserve.gov/feeds/data/H10_H10_*.XML", (exchange, target) ->
                send(exchange, "federal-reserve-usa/" + target.substring(target.lastIndexOf('/') + 1)));
        handle("bank.gov.ua/NBUStatService/v1/statdirectory/exchange", file("national-bank-ukraine.json")); // 303
        handle("www.boi.org.il/currency.xml", file("bank-of-israel.xml")); // 304
        handle("www.bankofengland.co.uk/boeapps/iadb/fromshowcolumns.asp", file("bank-of-england.xml")); // 305
        handle("www.bnm.md/en/official_exchange_rates", file("bank-of-moldova.xml")); // 306
        handle("www.nationalbanken.dk/_vti_bin/DN/DataService.svc/CurrencyRatesXML", file("bank-of-denmark.xml")); // 307
        handle("www.bankofcanada.ca/valet/fx_rss/", file("bank-of-canada.xml")); // 308
        handle("www.bnr.ro/nbrfxrates.xml", file("bank-of-romania.xml")); // 309
        handle("www.cnb.cz/en/financial_markets/foreign_exchange_market/exchange_rate_fixing/daily.txt", file("bank-of-czech.txt")); // 310
        handle("www.rba.gov.au/rss/rss-cb-exchange-rates.xml", file("bank-of-australia.xml")); // 311
        handle("www.snb.ch/selector/en/mmr/exfeed/rss", file("bank-of-swiss.xml")); // 312
        handle("www4.bcb.gov.br/Download/fechamento/*.csv", file("bank-of-brazil.csv")); // 313, any date
        handle("www.bot.or.th/App/RSS/fxrate-all.xml", file("bank-of-thailand.xml")); // 314
        handle("www.pekao.com.pl/.currencies/file", file("bank-of-poland-pekao.xml")); // 315
        handle("portal.vietcombank.com.vn/Usercontrols/TVPortal.TyGia/pXML.aspx", file("bank-of-vietnam.xml")); // 316
        handle("www.nbkr.kg/XML/daily.xml", file("bank-of-kyrgyz-daily.xml")); // 317
        handle("www.nbkr.kg/XML/weekly.xml", file("bank-of-kyrgyz-weekly.xml")); // 317
        handle("www.sedlabanki.is/xmltimeseries/Default.aspx", file("bank-of-iceland.xml")); // 318
        // 319: the app's own backend sends its JSON zlib-compressed, the bytes as ISO-8859-1 text (Utils.decompress)
        handle("rates.example/latest-zip.php", (exchange, target) ->
                reply(exchange, 200, "text/plain; charset=ISO-8859-1", deflate(read("currency-layer.json"))));
        // 319: chart history (ChartsActivity), history.php?period=DAYS&codes=A,B
        handle("currency.example/history.php", (exchange, target) -> sendHistory(exchange));
        // 320: two requests for two symbol lists, told apart by the first requested symbol
        handle("min-api.cryptocompare.com/data/price", (exchange, target) -> {
            String query = exchange.getRequestURI().getQuery();
            // The symbol list must start with BTC or SHIB and hold at least one more symbol,
            // because the comma is part of the match; every other list gets 404, whereas the real
            // price endpoint answers for whatever tsyms it is given.
            if (query != null && query.contains("tsyms=BTC,")) {
                send(exchange, "crypto-compare-1.json");
            } else if (query != null && query.contains("tsyms=SHIB,")) {
                send(exchange, "crypto-compare-2.json");
            } else {
                reply(exchange, 404, null, null);
            }
        });
        handle("eservices.mas.gov.sg/api/action/datastore/search.json", file("monetary-authority-singapore.json")); // 321
        handle("www.floatrates.com/daily/usd.xml", file("float-rates.xml")); // 322

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::dispatch);
    }

    /**
     * Starts a server on a port the system chooses.
     */
    public static RatesServer start() throws IOException {
        RatesServer ratesServer = new RatesServer();
        ratesServer.server.start();
        return ratesServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * From now on every request for this host (e.g. "www.ecb.europa.eu") is answered with 500.
     */
    public void failHost(String host) {
        failingHosts.add(host);
    }

    /**
     * An OkHttp interceptor that sends every request to this server instead, the original host becoming the first
     * path segment. Add it to a client builder, e.g. BackendAPI.httpClient.addInterceptor(server.redirect()).
     */
    public Interceptor redirect() {
        final HttpUrl base = HttpUrl.get(url());
        return chain -> {
            HttpUrl original = chain.request().url();
            // The rewritten request always goes over plain HTTP to the loopback port, dropping the
            // original scheme and port, so the app never makes a TLS connection to the real hosts.
            HttpUrl local = base.newBuilder()
                    .addPathSegment(original.host())
                    .addEncodedPathSegments(original.encodedPath().substring(1))
                    .encodedQuery(original.encodedQuery())
                    .build();
            return chain.proceed(chain.request().newBuilder().url(local).build());
        };
    }

    private void handle(String target, Handler handler) {
        String regex = ("\\Q" + target + "\\E").replace("*", "\\E[^/]*\\Q");
        handlers.put(Pattern.compile(regex), handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String target = exchange.getRequestURI().getPath().substring(1);
            String host = target.substring(0, Math.max(target.indexOf('/'), 0));
            if (failingHosts.contains(host)) {
                reply(exchange, 500, null, null);
                return;
            }
            for (Map.Entry<Pattern, Handler> entry : handlers.entrySet()) {
                if (entry.getKey().matcher(target).matches()) {
                    entry.getValue().handle(exchange, target);
                    return;
                }
            }
            reply(exchange, 404, null, null);
        } finally {
            exchange.close();
        }
    }

    private static Handler file(String name) {
        return (exchange, target) -> send(exchange, name);
    }

    /**
     * Answers with the data file's bytes, or 404 when there is no such file.
     */
    private static void send(HttpExchange exchange, String name) throws IOException {
        byte[] body = read(name);
        if (body == null) {
            reply(exchange, 404, null, null);
            return;
        }
        String type;
        if (name.endsWith(".json")) {
            type = "application/json; charset=utf-8";
        } else if (name.endsWith(".txt") || name.endsWith(".csv")) {
            type = "text/plain; charset=utf-8";
        } else {
            type = "application/xml; charset=utf-8";
        }
        reply(exchange, 200, type, body);
    }

    /**
     * Answers from history.json the days later than its newest date minus the requested period (days), each with the
     * requested codes only (all of them when the request names none).
     */
    private static void sendHistory(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        JsonArray days = JsonParser.parseString(new String(read("history.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        // The period counts back from the newest date in history.json rather than from the current
        // date, so the same request always gets the same answer however much time passes.
        LocalDate newest = LocalDate.parse(days.get(days.size() - 1).getAsJsonObject().get("date").getAsString());
        LocalDate from = newest.minusDays(Long.parseLong(query.getOrDefault("period", "7")));
        List<String> codes = query.containsKey("codes") ? Arrays.asList(query.get("codes").split(",")) : null;

        JsonArray answer = new JsonArray();
        for (JsonElement day : days) {
            JsonObject entry = day.getAsJsonObject();
            if (LocalDate.parse(entry.get("date").getAsString()).isAfter(from)) {
                JsonArray currencies = new JsonArray();
                for (JsonElement currency : entry.getAsJsonArray("currencies")) {
                    if (codes == null || codes.contains(currency.getAsJsonObject().get("code").getAsString())) {
                        currencies.add(currency);
                    }
                }
                entry.add("currencies", currencies);
                answer.add(entry);
            }
        }
        reply(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = RatesServer.class.getResourceAsStream("/ratesserver/data/" + name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }

    private static byte[] deflate(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(data);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
