/*
 * Maps an integer bank type from 300 to 322 to a fresh Retrofit.Builder holding that source's base
 * URL and one response converter; callers such as BackendAPI add the client and build. The
 * converter decides which ExchangeRates return types a service from that builder can decode:
 * SimpleXml for annotated XML models, Gson for JSON, StringConverterFactory for types 310, 313,
 * 320 and 321, and VietnameseXMLConverterFactory for type 316. Any other type throws, so adding a
 * source takes a base URL constant and a matching case.
 */
package sk.dorvaro.currency_converter.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import sk.dorvaro.currency_converter.api.converter.StringConverterFactory;
import sk.dorvaro.currency_converter.api.converter.VietnameseXMLConverterFactory;

public class RetrofitBuilderFactory {
    /**
     * Every base URL ends in a slash, which Retrofit requires of a base URL so that relative
     * endpoint paths are appended to it.
     */
    public static final String ecbBaseUrl = "https://www.ecb.europa.eu/";
    public static final String cbrBaseUrl = "https://www.cbr.ru/";
    public static final String yahooBaseUrl = "https://download.finance.yahoo.com/";
    public static final String ukraineBaseUrl = "https://bank.gov.ua/";
    public static final String israelBaseUrl = "https://www.boi.org.il/";
    public static final String englandBaseUrl = "https://www.bankofengland.co.uk/";
    public static final String moldovaBaseUrl = "https://www.bnm.md/";
    public static final String denmarkBaseUrl = "https://www.nationalbanken.dk/";
    public static final String canadaBaseUrl = "https://www.bankofcanada.ca/";
    public static final String romaniaBaseUrl = "https://www.bnr.ro/";
    public static final String czechBaseUrl = "https://www.cnb.cz/";
    public static final String australiaBaseUrl = "https://www.rba.gov.au/";
    public static final String switzerlandBaseUrl = "https://www.snb.ch/";
    public static final String brazilBaseUrl = "https://www4.bcb.gov.br/";
    public static final String thailandBaseUrl = "https://www.bot.or.th/";
    public static final String polandBaseUrl = "https://www.pekao.com.pl/";
    public static final String vietnamBaseUrl = "https://portal.vietcombank.com.vn/";
    public static final String kyrgyzBaseUrl = "https://www.nbkr.kg/";
    public static final String icelandBaseUrl = "https://www.sedlabanki.is/";
    public static final String federalReserveBaseUrl = "https://www.federalreserve.gov/";
    public static final String backendBaseUrl = "https://currency.example/";
	public static final String cryptoCompareBaseUrl = "https://min-api.cryptocompare.com/";
	public static final String singaporeBaseUrl = "https://eservices.mas.gov.sg/";
	public static final String floatRatesBaseUrl = "https://www.floatrates.com/";

    /**
     * Creates a builder for a Retrofit service according to the bank type.
     * @param bankType the bank type code.
     * @return the builder
     */
    public static Retrofit.Builder createRetrofitBuilder(int bankType) {
        // Each call returns a new builder, so a caller adding its own client does not affect
        // builders for other types.
        switch (bankType) {
            // Types 300 to 302, 304 to 309, 311, 312, 314, 315, 317, 318 and 322 use SimpleXml, so
            // their endpoints must return XML model classes.
            case 300: // European Central Bank
                return new Retrofit.Builder()
                        .baseUrl(ecbBaseUrl)
                        .addConverterFactory(SimpleXmlConverterFactory.create());
            case 301: // Central Bank of Russia
                return new Retrofit.Builder()
                        .baseUrl(cbrBaseUrl)
                        .addConverterFactory(SimpleXmlConverterFactory.create());
            case 302: // Federal Reserve
                return new Retrofit.Builder()
                        .baseUrl(federalReserveBaseUrl)
                        .addConverterFactory(SimpleXmlConverterFactory.create());
            // Gson rather than XML, so a JSON array reply can decode into a List return type.
            case 303: // National Bank of Ukraine
                return new Retrofit.Builder()
                        .baseUrl(ukraineBaseUrl)
                        .addConverterFactory(GsonConverterFactory.create());
            case 304: // Bank of Israel
                return new Retrofit.Builder()
                        .baseUrl(israelBaseUrl)
                        .addConverterFactory(SimpleXmlConverterFactory.create());
            case 305: // Bank of England
                return new Retrofit.Builder()
                        .baseUrl(englandBaseUrl)
                        .addConverterFactory(SimpleXmlConverterFactory.create());
            case 306: // Bank of Moldova
                return new Retrofit.Builder()
                        .baseUrl(moldovaBaseUrl)
                        .addConverterFactory(SimpleXmlConverterFactory.create());
            case 307: // Bank of Denmark
                return new Retrofit.Builder()
                        .baseUrl(denmarkBaseUrl)
                        .addConverterFactory(SimpleXmlConverterFactory.create());
            case 308: // Bank of Canada
                return new Retrofit.Builder()
                        .baseUrl(canadaBaseUrl)
                        .addConverterFactory(SimpleXmlConverterFactory.create());
            case 309: // Bank of Romania
                return new Retrofit.Builder()
                        .baseUrl(romaniaBaseUrl)
                        .addConverterFactory(SimpleXmlConverterFactory.create());
            // One of the four types using StringConverterFactory instead of an XML or JSON
            // converter.
            case 310: // Czech National Bank
                return new Retrofit.Builder()
                        .baseUrl(czechBaseUrl)
                        .addConverterFactory(StringConverterFactory.create());
            case 311: // Reserve Bank of Australia
                return new Retrofit.Builder()
                        .baseUrl(australiaBaseUrl)
                        .addConverterFactory(SimpleXmlConverterFactory.create());
            case 312: // Swiss National Bank
                return new Retrofit.Builder()
                        .baseUrl(switzerlandBaseUrl)
                        .addConverterFactory(SimpleXmlConverterFactory.create());
            case 313: // Central Bank of Brazil
                return new Retrofit.Builder()
                        .baseUrl(brazilBaseUrl)
                        .addConverterFactory(StringConverterFactory.create());
            case 314: // Bank of Thailand
                return new Retrofit.Builder()
                        .baseUrl(thailandBaseUrl)
                        .addConverterFactory(SimpleXmlConverterFactory.create());
            case 315: // Bank Pekao (Poland)
                return new Retrofit.Builder()
                        .baseUrl(polandBaseUrl)
                        .addConverterFactory(SimpleXmlConverterFactory.create());
            // The only case that uses VietnameseXMLConverterFactory in place of SimpleXml.
            case 316: // Vietcombank
                return new Retrofit.Builder()
                        .baseUrl(vietnamBaseUrl)
                        .addConverterFactory(VietnameseXMLConverterFactory.create());
            case 317: // National Bank of Kyrgyzstan
                return new Retrofit.Builder()
                        .baseUrl(kyrgyzBaseUrl)
                        .addConverterFactory(SimpleXmlConverterFactory.create());
            case 318: // Central Bank of Iceland
                return new Retrofit.Builder()
                        .baseUrl(icelandBaseUrl)
                        .addConverterFactory(SimpleXmlConverterFactory.create());
            // fetchHistory returns ResponseBody, which Retrofit hands over through its built-in
            // handling before Gson is consulted, so that call still gets the raw body.
            case 319: // own backend
                return new Retrofit.Builder()
                        .baseUrl(backendBaseUrl)
                        .addConverterFactory(GsonConverterFactory.create());
	        case 320: // CryptoCompare
	        	return new Retrofit.Builder()
						.baseUrl(cryptoCompareBaseUrl)
						.addConverterFactory(StringConverterFactory.create());
	        case 321: // Monetary Authority of Singapore
	        	return new Retrofit.Builder()
				        .baseUrl(singaporeBaseUrl)
				        .addConverterFactory(StringConverterFactory.create());
	        case 322: // FloatRates
	        	return new Retrofit.Builder()
				        .baseUrl(floatRatesBaseUrl)
				        .addConverterFactory(SimpleXmlConverterFactory.create());
        }
        // Reached for any type outside 300 to 322, e.g. 299 or 323; createService and
        // createDefaultTrustService pass the exception to their caller.
        throw new IllegalStateException("Banktype " + bankType + " has no Retrofit.Builder specified! Implement one in RetrofitBuilderFactory...");
    }
}
