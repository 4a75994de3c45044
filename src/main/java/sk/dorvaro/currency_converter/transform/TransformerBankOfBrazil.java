/*
 * Reads text responses line by line as semicolon-separated records. The fifth field is inverted
 * into a rate for the code in the fourth field, and BRL at 1 is appended at the end.
 */
package sk.dorvaro.currency_converter.transform;

import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerBankOfBrazil implements Transformer {

    @Override
    public ArrayList<Currency> transform(List<?> response) {
        ArrayList<Currency> currencyList = new ArrayList<>();
        for (String item : (List<String>) response) {
            Scanner scanner = new Scanner(item);
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                try {
                    // Commas become dots so decimal commas parse. This runs on the whole line
                    // before splitting, so fields must be separated by semicolons.
                    line = line.replaceAll(",", ".");
                    String[] st = line.split(";");
                    BigDecimal one = BigDecimal.ONE;
                    BigDecimal bc = new BigDecimal(st[4]);
                    // Inverts the quoted value, so a value of 5 gives 0.2000000000000000000 at 19
                    // places. A zero value, a line with fewer than five fields or a non-number
                    // throws, and only that line is logged and skipped.
                    BigDecimal rate = one.divide(bc, 19, BigDecimal.ROUND_HALF_DOWN);
                    currencyList.add(new Currency(st[3], "", rate.toPlainString(), 900, true));
                } catch (Exception e) {
                    Log.e("converter_of_currencies", "TransformerYahooFinance - unable to parse " + line, e);
                }
            }
            scanner.close();
        }
        currencyList.add(new Currency("BRL", "", "1", 900, true));
        return currencyList;
    }

}
