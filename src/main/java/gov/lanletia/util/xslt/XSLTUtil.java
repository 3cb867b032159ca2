/*
 * Reads stylesheet text into a string and applies XSLT stylesheets to XML, returning the transform
 * output as bytes. The File and String transform overloads wrap their inputs as StreamSource
 * objects and pass them to the StreamSource overload. That overload runs the transform with a new
 * TransformerFactory on each call.
 */
package gov.lanletia.util.xslt;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UncheckedIOException;

import javax.xml.XMLConstants;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XSLTUtil {

	public static String getXsltContent(String xsltFileName) {
		return getXsltContent(new File(xsltFileName));
	}

	public static String getXsltContent(File xslt) {
		// try-with-resources closes the file stream. Any IOException, including a missing file, is
		// rethrown as UncheckedIOException.
		try (InputStream in = new FileInputStream(xslt)) {
			return getXsltContent(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Line terminators are dropped as the lines are joined, and the bytes are decoded with the
	 * platform default charset. The caller must close in.
	 */
	public static String getXsltContent(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String read = br.readLine();

		while (read != null) {
			sb.append(read);
			read = br.readLine();
		}
		return sb.toString();
	}

	public static byte[] getTransformedContent(File xslt, File xml) throws Exception {
		StreamSource stylesource = new StreamSource(xslt);
		StreamSource xmlSource = new StreamSource(xml);
		return getTransformedContent(stylesource, xmlSource);
	}

	public static byte[] getTransformedContent(String xsltContent, String xmlContent) throws Exception {
		// Sources built from readers carry no system identifier, unlike those built by the File
		// overload.
		StreamSource stylesource = new StreamSource(new StringReader(xsltContent));
		StreamSource xmlSource = new StreamSource(new StringReader(xmlContent));
		return getTransformedContent(stylesource, xmlSource);
	}

	public static byte[] getTransformedContent(StreamSource stylesource, StreamSource xmlSource) throws Exception {
		ByteArrayOutputStream ostream = new ByteArrayOutputStream();
		StreamResult out = new StreamResult(ostream);
		TransformerFactory factory = TransformerFactory.newInstance();
		try {
			// An empty value permits no protocol for fetching external DTDs during parsing and
			// transformation.
			factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		} catch (IllegalArgumentException e) {
			// older factories do not support this attribute
		}
		Transformer transformer = factory.newTransformer(stylesource);
		transformer.transform(xmlSource, out);
		return ostream.toByteArray();
	}
}
