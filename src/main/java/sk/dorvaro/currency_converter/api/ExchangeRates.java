/*
 * Declares Retrofit endpoints for the rate sources; each relative path is resolved against the
 * base URL of the builder the service is created with. A method's return type must suit that
 * builder's converter: annotated XML model classes, a List or model for JSON, or String. Nothing
 * here ties a method to a bank type, so callers must create the service through BackendAPI with
 * the matching type.
 */
package sk.dorvaro.currency_converter.api;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import sk.dorvaro.currency_converter.api.model.ModelBankOfAustralia;
import sk.dorvaro.currency_converter.api.model.ModelBankOfCanada;
import sk.dorvaro.currency_converter.api.model.ModelBankOfDenmark;
import sk.dorvaro.currency_converter.api.model.ModelBankOfEngland;
import sk.dorvaro.currency_converter.api.model.ModelBankOfIceland;
import sk.dorvaro.currency_converter.api.model.ModelBankOfIsrael;
import sk.dorvaro.currency_converter.api.model.ModelBankOfKyrgyz;
import sk.dorvaro.currency_converter.api.model.ModelBankOfMoldova;
import sk.dorvaro.currency_converter.api.model.ModelBankOfPolandPekao;
import sk.dorvaro.currency_converter.api.model.ModelBankOfRomania;
import sk.dorvaro.currency_converter.api.model.ModelBankOfSwiss;
import sk.dorvaro.currency_converter.api.model.ModelBankOfThailand;
import sk.dorvaro.currency_converter.api.model.ModelBankOfVietnam;
import sk.dorvaro.currency_converter.api.model.ModelCentralBankRussia;
import sk.dorvaro.currency_converter.api.model.ModelCurrencyLayer;
import sk.dorvaro.currency_converter.api.model.ModelEuropeanCentralBank;
import sk.dorvaro.currency_converter.api.model.ModelFederalReserveUSA;
import sk.dorvaro.currency_converter.api.model.ModelFloatRates;
import sk.dorvaro.currency_converter.api.model.ModelNationalBankUkraine;

public interface ExchangeRates {
	/**
	 * Takes no parameters; the fixed file is fetched and decoded straight into its model class.
	 */
	@GET("scripts/XML_daily.asp")
	Call<ModelCentralBankRussia> fetchRussiaRates();

	/**
	 * All four query values are sent as given, so their formats are up to the caller.
	 */
	@GET(".currencies/file")
	Call<ModelBankOfPolandPekao> fetchPekaoRates(@Query("type") String type, @Query("source") String source,
	                                             @Query("table") String table, @Query("date") String date);

	@GET("daily/usd.xml")
	Call<ModelFloatRates> fetchFloatRatesUsd(
	);

	/**
	 * The body comes back as a String, so the three query values and the reply format are handled
	 * entirely by the caller.
	 */
	@GET("d/quotes.csv")
	Call<String> fetchYahooQuotes(
			@Query("s") String symbols,
			@Query("f") String options,
			@Query("e") String suffix
	);

	@GET("_vti_bin/DN/DataService.svc/CurrencyRatesXML")
	Call<ModelBankOfDenmark> fetchDanishRates(
			@Query("lang") String lang
	);

	/**
	 * The date range, group and type are sent unchanged; callers must supply them in the form the
	 * source expects.
	 */
	@GET("xmltimeseries/Default.aspx")
	Call<ModelBankOfIceland> fetchIcelandRates(
			@Query("DagsFra") String dagsFra,
			@Query("DagsTil") String dagsTil,
			@Query("GroupID") String group,
			@Query("Type") String type
	);

	/**
	 * Five query values passed unchanged, one of them with the literal name xml.x.
	 */
	@GET("boeapps/iadb/fromshowcolumns.asp")
	Call<ModelBankOfEngland> fetchEnglandRates(
			@Query("CodeVer") String codeVer,
			@Query("xml.x") String xmlX,
			@Query("Datefrom") String datefrom,
			@Query("Dateto") String dateto,
			@Query("SeriesCodes") String seriesCodes
	);

	@GET("latest.php")
	Call<ModelCurrencyLayer> fetchCurrencyLayerRates(
	);

	@GET("Usercontrols/TVPortal.TyGia/pXML.aspx")
	Call<ModelBankOfVietnam> fetchVietnamRates();

	/**
	 * The second query name contains brackets and is sent as written; the reply stays an unparsed
	 * String.
	 */
	@GET("api/action/datastore/search.json")
	Call<String> fetchDatastoreRates(
			@Query("resource_id") String resourceId,
			@Query("filters[end_of_day]") String endOfDay
	);

	@GET("valet/fx_rss/")
	Call<ModelBankOfCanada> fetchCanadaRates();

	/**
	 * Daily and weekly feeds share ModelBankOfKyrgyz, so both files must fit the same XML mapping.
	 */
	@GET("XML/daily.xml")
	Call<ModelBankOfKyrgyz> fetchKyrgyzDailyRates();

	@GET("XML/weekly.xml")
	Call<ModelBankOfKyrgyz> fetchKyrgyzWeeklyRates();

	/**
	 * Returned as String, so this text file is parsed by the caller rather than by a model class.
	 */
	@GET("en/financial_markets/foreign_exchange_market/exchange_rate_fixing/daily.txt")
	Call<String> fetchDailyFixingRates();

	@GET("en/official_exchange_rates")
	Call<ModelBankOfMoldova> fetchMoldovaRates(
			@Query("get_xml") String getXml,
			@Query("date") String date
	);

	/**
	 * The type value is substituted into the file name, e.g. type X requests
	 * feeds/data/H10_H10_X.XML.
	 */
	@GET("feeds/data/H10_H10_{type}.XML")
	Call<ModelFederalReserveUSA> fetchFederalReserveRates(
			@Path("type") String type
	);

	/**
	 * fsym carries the from argument and tsyms the to argument; the reply stays a String for the
	 * caller to parse.
	 */
	@GET("data/price")
	Call<String> fetchCryptoPrices(
			@Query("fsym") String from,
			@Query("tsyms") String to
	);

	@GET("App/RSS/fxrate-all.xml")
	Call<ModelBankOfThailand> fetchThailandRates();

	@GET("rss/rss-cb-exchange-rates.xml")
	Call<ModelBankOfAustralia> fetchAustraliaRates(
	);

	/**
	 * The reply is a JSON array, so it needs a JSON converter that can decode it into a List of
	 * models.
	 */
	@GET("NBUStatService/v1/statdirectory/exchange?json")
	Call<List<ModelNationalBankUkraine>> fetchUkraineRates();

	@GET("selector/en/mmr/exfeed/rss")
	Call<ModelBankOfSwiss> fetchSwissRates();

	@GET("stats/eurofxref/eurofxref-daily.xml")
	Call<ModelEuropeanCentralBank> fetchEuropeanRates(
	);

	/**
	 * The date becomes the CSV file name, so its text must match the file naming the source uses.
	 */
	@GET("Download/fechamento/{date}.csv")
	Call<String> fetchBrazilRates(
			@Path("date") String date
	);

	@GET("currency.xml")
	Call<ModelBankOfIsrael> fetchIsraelRates(
	);

	@GET("nbrfxrates.xml")
	Call<ModelBankOfRomania> fetchRomaniaRates(
	);

	/**
	 * History of the comma-separated codes over the last period days, a JSON array of ModelHistoryRates. The raw
	 * body is handed on as a string (OnChartDataReadyListener), whatever converter the builder of bank type 319 has.
	 */
	@GET("history.php")
	Call<ResponseBody> fetchHistory(
			@Query("period") String period,
			@Query("codes") String codes
	);
}
