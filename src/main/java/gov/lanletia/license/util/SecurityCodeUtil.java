/*
 * Builds a license security code from fee, sportsman and date inputs plus two random characters
 * from a SecureRandom. The date parts are formatted strings that are split on whitespace into
 * two-digit tokens.
 */
package gov.lanletia.license.util;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.StringTokenizer;

public class SecurityCodeUtil {

	public static String createSecurityNumber(String sportsmanLastName, String sportsmanSex,
			String sportsmanResident, Date sportsmanBirthDate, String feePrefix, String feeYear,
			int numberOfLicenses) {

		Calendar now = Calendar.getInstance();
		Random random = new SecureRandom();

		// "MM dd" gives the current month and then the day. "yy dd" gives the birth year and then
		// the day. The appends below take these tokens in turns.
		SimpleDateFormat currentDateFormat = new SimpleDateFormat("MM dd");
		SimpleDateFormat birthdayFormat = new SimpleDateFormat("yy dd");

		StringTokenizer currentTokens = new StringTokenizer(currentDateFormat.format(now.getTime()));
		StringTokenizer birthdayTokens = new StringTokenizer(birthdayFormat.format(sportsmanBirthDate));

		StringBuffer code = new StringBuffer();
		String licenseYear = lastChar(feeYear);

		code.append(licenseYear);
		code.append(lastChar(sportsmanLastName));
		code.append(birthdayTokens.hasMoreTokens() ? birthdayTokens.nextElement() : "");
		code.append(currentTokens.hasMoreTokens() ? currentTokens.nextElement() : "");
		code.append(birthdayTokens.hasMoreTokens() ? birthdayTokens.nextElement() : "");
		code.append(sportsmanSex);
		code.append(sportsmanResident);
		// Truncating nextDouble() * 9 gives a single digit from 0 to 8.
		code.append((int) (random.nextDouble() * 9));
		code.append(currentTokens.hasMoreTokens() ? currentTokens.nextElement() : "");
		// Counts below ten, including negatives such as -1, are appended as written; counts of ten
		// or more become "*".
		if (numberOfLicenses < 10) {
			code.append(numberOfLicenses);
		} else {
			code.append("*");
		}
		// nextDouble() * 25 truncates to 0..24, so adding 65 gives a letter from 'A' to 'Y'.
		code.append((char) ((int) (random.nextDouble() * 25) + 65));
		code.append(lastChar(feePrefix));

		return code.toString();
	}

	/**
	 * Returns "" for null, the last character of toString() when it is longer than one character,
	 * and otherwise the whole string.
	 */
	private static String lastChar(Object object) {
		if (object == null) {
			return "";
		}
		return object.toString().length() > 1
				? object.toString().substring(object.toString().length() - 1, object.toString().length()) : object.toString();
	}

}
