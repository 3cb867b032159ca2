/*
 * Checks QRUtil by reading its output back. PNG bytes or written files are loaded with ImageIO and
 * decoded with the ZXing QR reader, and the text must equal the Velocity template filled with
 * PARAMS. It also checks image sizes and that an empty filled text is rejected before a file is
 * created.
 */
package gov.lanletia.util.barcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

class QRUtilTest {

	private static final String TEMPLATE = "Licence $number for $name";
	private static final Map<String, Object> PARAMS = Map.of("number", 42, "name", "Ann Lee");

	@TempDir
	File dir;

	private static BufferedImage png(byte[] content) throws Exception {
		return ImageIO.read(new ByteArrayInputStream(content));
	}

	private static String decode(BufferedImage image) throws Exception {
		// Turns the image into a black-and-white bitmap through its luminance and a
		// HybridBinarizer, then reads the QR text; the reader throws if it finds no code.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)))).getText();
	}

	@Test
	void pngContentIsFilledTemplateAtDefaultOrGivenSize() throws Exception {
		BufferedImage image = png(QRUtil.getPngContent(TEMPLATE, PARAMS));
		assertEquals(100, image.getWidth());
		assertEquals(100, image.getHeight());
		assertEquals("Licence 42 for Ann Lee", decode(image));

		// The extra arguments are width then height, as 200 and 150 come back in that order.
		BufferedImage sized = png(QRUtil.getPngContent(TEMPLATE, PARAMS, 200, 150));
		assertEquals(200, sized.getWidth());
		assertEquals(150, sized.getHeight());
		assertEquals("Licence 42 for Ann Lee", decode(sized));
	}

	@Test
	void jpgFileDecodesToFilledTemplate() throws Exception {
		File file = new File(dir, "code.jpg");
		QRUtil.createJpg(TEMPLATE, PARAMS, file.getPath());

		assertEquals("Licence 42 for Ann Lee", decode(ImageIO.read(file)));
	}

	@Test
	void templateFilledToEmptyTextFailsAndLeavesNoFile() {
		File file = new File(dir, "empty.png");

		// "$!name" with an empty name renders as empty text, which createPng must reject without
		// writing the file.
		assertThrows(IllegalArgumentException.class, () -> QRUtil.createPng("$!name", Map.of("name", ""), file.getPath()));
		assertFalse(file.exists());
	}
}
