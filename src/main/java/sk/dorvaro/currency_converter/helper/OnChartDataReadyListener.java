/*
 * Callback that delivers chart data as a JSON string with its period.
 */
package sk.dorvaro.currency_converter.helper;

public interface OnChartDataReadyListener {
    void onChartDataReady(String json, String period);
}
