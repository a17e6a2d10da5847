/*
 * Robolectric tests of BitmapUtils on a 40 x 20 bitmap whose left half is red and right half blue.
 * A pixel on each side of column 20 shows whether saving, cropping, copying or encoding kept the
 * layout. Files go to a TemporaryFolder and are decoded back with BitmapFactory.
 */
package com.example.ccpaintview.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** 40 x 20: the left half red, the right half blue. */
	static Bitmap halves() {
		Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		for (int x = 20; x < 40; x++)
			for (int y = 0; y < 20; y++)
				b.setPixel(x, y, Color.BLUE);
		return b;
	}

	static Bitmap decode(String file, BitmapFactory.Options o) throws Exception {
		byte[] bytes = Files.readAllBytes(Paths.get(file));
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
	}

	@Test
	public void pngAndJpegFilesDecodeBack() throws Exception {
		String png = new File(folder.getRoot(), "a.png").getPath();
		Bitmap source = halves();
		assertTrue(BitmapUtils.saveBitmap(png, source));
		// saveBitmap is expected to recycle the bitmap it saves.
		assertTrue(source.isRecycled());
		Bitmap b = decode(png, null);
		assertEquals(Color.RED, b.getPixel(5, 5));
		assertEquals(Color.BLUE, b.getPixel(35, 5));

		// A quality 0 JPEG is lossy, so the format is checked through the decoded mime type and
		// the colour only roughly.
		String jpeg = new File(folder.getRoot(), "a.jpg").getPath();
		assertTrue(BitmapUtils.saveBitmap(jpeg, halves(), 0));
		BitmapFactory.Options o = new BitmapFactory.Options();
		// A bounds-only decode fills outMimeType without building a bitmap.
		o.inJustDecodeBounds = true;
		decode(jpeg, o);
		assertEquals("image/jpeg", o.outMimeType);
		int p = decode(jpeg, null).getPixel(5, 5);
		assertTrue(Color.red(p) > 200 && Color.blue(p) < 60);
	}

	@Test
	public void aMissingFolderIsReportedAsNotSaved() {
		File missing = new File(folder.getRoot(), "missing");
		// A folder that does not exist makes both overloads return false rather than throw.
		assertFalse(BitmapUtils.saveBitmap(new File(missing, "a.png").getPath(), halves()));
		assertFalse(BitmapUtils.saveBitmap(new File(missing, "a.jpg").getPath(), halves(), 80));
	}

	@Test
	public void cropCopyAndBytes() {
		// Cropping x 15 to 25 and y 0 to 10 gives 10 x 10. Crop x 4 maps to source x 19, which is
		// still red, and crop x 5 maps to source x 20, the first blue column.
		Bitmap crop = BitmapUtils.cropBitmap(halves(), 15, 0, 25, 10);
		assertEquals(10, crop.getWidth());
		assertEquals(10, crop.getHeight());
		assertEquals(Color.RED, crop.getPixel(4, 5));
		assertEquals(Color.BLUE, crop.getPixel(5, 5));

		Bitmap copy = BitmapUtils.copyBitmap(halves());
		assertEquals(Color.BLUE, copy.getPixel(39, 19));

		byte[] bytes = BitmapUtils.toByteArray(halves());
		Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		assertEquals(Color.RED, decoded.getPixel(0, 0));
		assertEquals(Color.BLUE, decoded.getPixel(20, 0));
	}

	@Test
	public void nullBitmapsGiveNullAndWriteNothing() {
		assertNull(BitmapUtils.cropBitmap(null, 0, 0, 1, 1));
		assertNull(BitmapUtils.copyBitmap(null));
		assertNull(BitmapUtils.toByteArray(null));
		File f = new File(folder.getRoot(), "none.png");
		// The return values are not checked here, only that no file appears.
		BitmapUtils.saveBitmap(f.getPath(), null);
		BitmapUtils.saveBitmap(f.getPath(), null, 80);
		assertFalse(f.exists());
	}
}
