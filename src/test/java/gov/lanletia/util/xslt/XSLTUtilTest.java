/*
 * Checks the two jobs of XSLTUtil: reading a stylesheet as one line of text from a path, a File or
 * a stream, and applying a stylesheet to XML given either as strings or as files.
 */
package gov.lanletia.util.xslt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XSLTUtilTest {

	private static final String XSLT = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\n"
			+ "<xsl:output method=\"text\"/>\n"
			+ "<xsl:template match=\"/list\"><xsl:for-each select=\"item\"><xsl:value-of select=\".\"/>;</xsl:for-each></xsl:template>\n"
			+ "</xsl:stylesheet>";

	private static final String XML = "<list><item>a</item><item>b</item><item>c</item></list>";

	@TempDir
	Path dir;

	@Test
	void readsXsltByPathFileAndStreamAsOneLine() throws Exception {
		// The mixed \n and \r\n breaks show that both kinds are dropped, so "a\nb\r\nc" reads as
		// "abc" from each source.
		Path xslt = Files.writeString(dir.resolve("style.xsl"), "a\nb\r\nc");

		assertEquals("abc", XSLTUtil.getXsltContent(xslt.toString()));
		assertEquals("abc", XSLTUtil.getXsltContent(xslt.toFile()));
		assertEquals("abc", XSLTUtil.getXsltContent(new ByteArrayInputStream("a\nb\r\nc".getBytes(StandardCharsets.UTF_8))));
		// A missing file surfaces as the unchecked UncheckedIOException rather than a checked
		// IOException.
		assertThrows(UncheckedIOException.class, () -> XSLTUtil.getXsltContent(dir.resolve("missing.xsl").toString()));
	}

	@Test
	void transformsXmlFromStringsAndFiles() throws Exception {
		File xslt = Files.writeString(dir.resolve("style.xsl"), XSLT).toFile();
		File xml = Files.writeString(dir.resolve("data.xml"), XML).toFile();

		// The text output method writes only each item's value followed by ";", with no XML
		// declaration, giving "a;b;c;" once the returned bytes are decoded as UTF-8.
		assertEquals("a;b;c;", new String(XSLTUtil.getTransformedContent(XSLT, XML), StandardCharsets.UTF_8));
		assertEquals("a;b;c;", new String(XSLTUtil.getTransformedContent(xslt, xml), StandardCharsets.UTF_8));
	}
}
