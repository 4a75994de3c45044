/*
 * Parses pipe-separated lines from each response string after skipping its first two lines. The
 * third field is divided by the fifth to get a rate, and CZK at 1 is appended last.
 */
package sk.dorvaro.currency_converter.transform;

import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerBankOfCzech implements Transformer {

    @Override
    public ArrayList<Currency> transform(List<?> response) {
        ArrayList<Currency> currencyList = new ArrayList<>();
        for (String item : (List<String>) response) {
            Scanner scanner = new Scanner(item);
            int lineNum = 0;
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                // lineNum is reset for each string, so the first two lines of every string are
                // skipped, not just those of the first string.
                if (lineNum < 2) {
                    lineNum++;
                } else {
                    try {
                        String[] st = line.split("\\|");
                        BigDecimal bc = new BigDecimal(st[2]);
                        BigDecimal divBc = new BigDecimal(st[4]);
                        // An amount of 100 and a value of 25 give 4.0000000000000000000. The
                        // fourth field is the code, and the first two fields joined by a space
                        // form the name.
                        BigDecimal rate = bc.divide(divBc, 19, BigDecimal.ROUND_HALF_DOWN);
                        currencyList.add(new Currency(st[3], st[0] + " " + st[1], rate.toPlainString(), 900, true));
                    } catch (Exception e) {
                        Log.e("converter_of_currencies", "TransformerYahooFinance - unable to parse " + line, e);
                    }
                }
            }
            scanner.close();
        }
        currencyList.add(new Currency("CZK", "", "1", 900, true));
        return currencyList;
    }

}
