/*
 * Runs each utility once on fixed inputs and prints what it gives: an XSL transform of a small fee
 * list, a QR code image of a filled text template, and a security code for one person. The three
 * calls share no state.
 */
import gov.lanletia.license.util.SecurityCodeUtil;
import gov.lanletia.util.barcode.QRUtil;
import gov.lanletia.util.xslt.XSLTUtil;

import java.util.GregorianCalendar;
import java.util.Map;

/**
 * A user's own code calling the three utilities; run it as the README shows.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		String xslt = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
				+ "<xsl:output method=\"text\"/>"
				+ "<xsl:template match=\"/fees\"><xsl:for-each select=\"fee\"><xsl:value-of select=\"@name\"/>: <xsl:value-of select=\".\"/>; </xsl:for-each></xsl:template>"
				+ "</xsl:stylesheet>";
		String xml = "<fees><fee name=\"fishing\">12.50</fee><fee name=\"hunting\">30.00</fee></fees>";
		// The transform returns bytes, so they are decoded as UTF-8, and the text output method
		// gives "fishing: 12.50; hunting: 30.00; ".
		System.out.println("XSLT: " + new String(XSLTUtil.getTransformedContent(xslt, xml), "UTF-8"));

		QRUtil.createPng("Licence $number for $name", Map.of("number", 42, "name", "Ann Lee"), "target/licence-qr.png");
		System.out.println("QR code written to target/licence-qr.png");

		String code = SecurityCodeUtil.createSecurityNumber("Lee", "F", "R",
				new GregorianCalendar(1980, 2, 7).getTime(), "HF", "2026", 2);
		System.out.println("Security code: " + code);
	}
}
