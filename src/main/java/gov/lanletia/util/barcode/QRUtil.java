/*
 * Renders a Velocity template with the given parameters through TemplateWriter, encodes the
 * resulting text as a QR code with ZXing and writes it as a PNG or JPG image. Every public
 * overload ends in one of two private create methods. One writes to a file path and one writes to
 * a stream, and they differ only in the final write call. Overloads without a size use WIDTH by
 * HEIGHT. The getXxxContent methods collect the stream output in memory and return the bytes. No
 * state is kept between calls.
 */
package gov.lanletia.util.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import gov.lanletia.util.velocity.TemplateWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.Map;

public class QRUtil {
	
	/**
	 * Default pixel size requested from the encoder by the overloads that take no width or height.
	 */
	public static final int WIDTH = 100;
	public static final int HEIGHT = 100; 
	/**
	 * Image format names passed unchanged to MatrixToImageWriter.
	 */
	public static final String JPG = "jpg"; 
	public static final String PNG = "png";
	
	public static byte[] getPngContent(String velocityTemplate, Map<String, Object> params) throws Exception {
		// An in-memory stream needs no closing, so the buffer is read back as soon as createPng
		// returns.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		createPng(velocityTemplate, params, out);
		return out.toByteArray();
	}

	public static byte[] getPngContent(String velocityTemplate, Map<String, Object> params, int width,  int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		createPng(velocityTemplate, params, out, width, height);
		return out.toByteArray();
	}
	
	/**
	 * fileName is turned into a java.io.File, so a relative path resolves against the working
	 * directory.
	 */
	public static void createPng(String velocityTemplate, Map<String, Object> params, String fileName) throws Exception {
		create(velocityTemplate, params, PNG, fileName, WIDTH, HEIGHT);
	}

	public static void createPng(String velocityTemplate, Map<String, Object> params, String fileName, int width,  int height) throws Exception {
		create(velocityTemplate, params, PNG, fileName, width, height);
	}
	
	/**
	 * out is written to but left open, so the caller keeps ownership of it.
	 */
	public static void createPng(String velocityTemplate, Map<String, Object> params, OutputStream out) throws Exception {
		create(velocityTemplate, params, PNG, out, WIDTH,  HEIGHT);
	}
	
	public static void createPng(String velocityTemplate, Map<String, Object> params, OutputStream out, int width,  int height) throws Exception {
		create(velocityTemplate, params, PNG, out, width,  height);
	}
	
	public static byte[] getJpgContent(String velocityTemplate, Map<String, Object> params) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		createJpg(velocityTemplate, params, out);
		return out.toByteArray();
	}

	public static byte[] getJpgContent(String velocityTemplate, Map<String, Object> params, int width,  int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		createJpg(velocityTemplate, params, out, width, height);
		return out.toByteArray();
	}
	
	public static void createJpg(String velocityTemplate, Map<String, Object> params, String fileName) throws Exception {
		create(velocityTemplate, params, JPG, fileName, WIDTH, HEIGHT);
	}

	public static void createJpg(String velocityTemplate, Map<String, Object> params, String fileName, int width,  int height) throws Exception {
		create(velocityTemplate, params, JPG, fileName, width, height);
	}
	
	public static void createJpg(String velocityTemplate, Map<String, Object> params, OutputStream out) throws Exception {
		create(velocityTemplate, params, JPG, out, WIDTH,  HEIGHT);
	}
	
	public static void createJpg(String velocityTemplate, Map<String, Object> params, OutputStream out, int width,  int height) throws Exception {
		create(velocityTemplate, params, JPG, out, width,  height);
	}
	

	private static void create(String velocityTemplate, Map<String, Object> params, String imageType, String fileName, int width,  int height) throws Exception {
		// A new TemplateWriter and QRCodeWriter are built on every call, so repeated images from
		// the same template repeat this setup.
		TemplateWriter templateWriter = new TemplateWriter(velocityTemplate);
		QRCodeWriter writer = new QRCodeWriter();
		// The string produced by the template is the content that gets encoded. Width and height
		// are passed through as the requested image size.
		BitMatrix bitMatrix = writer.encode(templateWriter.process(params), BarcodeFormat.QR_CODE, width, height);
		MatrixToImageWriter.writeToFile(bitMatrix, imageType, new File(fileName));
	}
	
	/**
	 * Same steps as the file variant above, but it ends in writeToStream instead of writeToFile.
	 */
	private static void create(String velocityTemplate, Map<String, Object> params, String imageType, OutputStream out,  int width,  int height) throws Exception {
		TemplateWriter templateWriter = new TemplateWriter(velocityTemplate);
		QRCodeWriter writer = new QRCodeWriter();
		BitMatrix bitMatrix = writer.encode(templateWriter.process(params), BarcodeFormat.QR_CODE, width, height);
		MatrixToImageWriter.writeToStream(bitMatrix, imageType, out);
	}

}
