/*
 * Checks the layout of codes from SecurityCodeUtil.createSecurityNumber by matching each code
 * against a regular expression, with character classes where the test does not pin the exact
 * characters.
 */
package gov.lanletia.license.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class SecurityCodeUtilTest {

	/**
	 * Month 2 is March because Calendar months count from zero, and the day 7 appears in the
	 * expected code as 07.
	 */
	private static final Date BIRTH_DATE = new GregorianCalendar(1980, 2, 7).getTime();

	private static void assertCode(String regex, String code) {
		assertTrue(code.matches(regex), code + " does not match " + regex);
	}

	@Test
	void buildsCodeInItsFixedLayout() {
		String code = SecurityCodeUtil.createSecurityNumber("Smith", "M", "R", BIRTH_DATE, "HF", "2026", 3);

		// The month piece comes from today's date, not the birth date, so the expected text is
		// rebuilt on each run; in March it is 03.
		String month = String.format("%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);
		// year, last name, birth year, month, birth day, sex, resident, digit, day, count, letter, prefix
		assertCode("6h80" + month + "07MR[0-8]\\d\\d3[A-Y]F", code);
	}

	@Test
	void tenOrMoreLicencesBecomeStarAndNullPiecesAddNothing() {
		assertCode("6h80\\d\\d07MR[0-8]\\d\\d\\*[A-Y]F",
				SecurityCodeUtil.createSecurityNumber("Smith", "M", "R", BIRTH_DATE, "HF", "2026", 10));
		// With the last name, year and prefix all null, the leading pieces and the trailing F are
		// gone.
		assertCode("80\\d\\d07FN[0-8]\\d\\d1[A-Y]",
				SecurityCodeUtil.createSecurityNumber(null, "F", "N", BIRTH_DATE, null, null, 1));
	}
}
