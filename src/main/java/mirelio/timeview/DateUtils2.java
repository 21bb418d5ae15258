/*
 * Checks that a string matches a SimpleDateFormat pattern strictly; null input is rejected.
 */
package mirelio.timeview;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class DateUtils2 {

	public static boolean isValidDate(String str, String datePattern) {
		boolean convertSuccess = true;
		
		if(isNull(str)){
			return false;
		}

		SimpleDateFormat format = new SimpleDateFormat(datePattern);
		// Non-lenient parsing rejects out-of-range fields, such as month 13, instead of rolling
		// them over.
		format.setLenient(false);
		try {
			ParsePosition pos = new ParsePosition(0);
			// parse with a ParsePosition returns null on failure. The index check rejects trailing
			// text, such as "2020x" with pattern "yyyy".
			if (format.parse(str, pos) == null || pos.getIndex() != str.length()) {
				convertSuccess = false;
			}
		} catch (Exception e) {
			convertSuccess = false;
		}

		return convertSuccess;
	}

	public static boolean isNull(String str) {
		return str == null ? true : false;
	}
	
}
