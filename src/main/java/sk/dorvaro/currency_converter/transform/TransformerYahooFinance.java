/*
 * Reads each response string line by line and turns every line without "N/A" into a Currency. Its
 * code is the three letters after "USD" and its rate is the line's second field. Lines that throw
 * are logged and skipped, and USD at rate 1 is appended.
 */
package sk.dorvaro.currency_converter.transform;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerYahooFinance implements Transformer
{
    @Override
    public ArrayList<Currency> transform(List<?> response)
    {
        ArrayList<Currency> currencies = new ArrayList<>();
    		for(String resp : (List<String>) response)
    		{
    			Scanner scan = new Scanner(resp);
    			// Declared once per response, so a delimiter detected on one line carries over to
    			// the later lines of the same response.
    			String delimeter = ",";
    			while(scan.hasNextLine())
				{
					String tmpLine = scan.nextLine();
					try
					{
						if( ! tmpLine.contains("N/A"))
						{
							// When not comma delimited, use the last character before the first digit (like | or ; )
							if( ! tmpLine.contains(delimeter))
							{
								char[] del = tmpLine.toCharArray();

								// Keeps the last character seen before the first digit, e.g. in
								// "USD/EUR";0.92 that is ';'.
								for(char d : del)
								{
									if(d >= '0' && d <= '9')
									{
										break;
									}

									delimeter = "" + d;
								}
							}

							String[] splittedString = tmpLine.split(Pattern.quote(delimeter));
							// Adding 4 skips "USD" and one separator, so "USD/EUR";0.92 gives code
							// EUR and rate 0.92 from the second split field.
							int usd = tmpLine.indexOf("USD") + 4;
							String currency = tmpLine.substring(usd, usd + 3);
							currencies.add(new Currency(currency, "", splittedString[1], 15 * 60, true));
						}
					}
					catch(Exception e)
					{
						Log.e("converter_of_currencies", "TransformerYahooFinance - unable to parse " + tmpLine, e);
					}
				}
				scan.close();
    		}
        // always add USD
        currencies.add(new Currency("USD", "", "1", 15 * 60, true));
        return currencies;
    }
}
