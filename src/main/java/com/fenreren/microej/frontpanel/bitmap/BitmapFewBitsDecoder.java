package com.fenreren.microej.frontpanel.bitmap;

import com.fenreren.microej.frontpanel.Data;
import com.fenreren.microej.frontpanel.ImageOffscreen;
import com.fenreren.microej.frontpanel.display.GenericDisplayExtension;

/**
 * Decodes bitmap.
 */
public class BitmapFewBitsDecoder extends BitmapDecoder {

	/**
	 * With a return of 0, any alpha area built for these bitmaps starts at offset 0 in data.
	 */
	@Override
	protected int getPixelsSize(GenericDisplayExtension genericDisplayExtension, int width, int height) {
		return 0;
	}

	@Override
	public void decodeBitmap(GenericDisplayExtension genericDisplayExtension, ImageOffscreen image, int imageW, int imageH, Data data, AbstractAlphaData alphaData) {
		// The calculator is chosen once from the layout. Its getPixel handles the XY or YX byte
		// addressing itself.
		PixelValueCalculator calculator = PixelValueCalculator.createPixelValueCalculator(genericDisplayExtension, imageW, imageH, data);
		for (int x = 0; x < imageW; x++) {
			for (int y = 0; y < imageH; y++) {
				int epValue = calculator.getPixel(x, y);
				drawPixel(genericDisplayExtension, image, x, y, epValue, alphaData);
			}
		}
	}

	/**
	 * Class in charge of computing pixel value when pixel is on several bits (< 8). Pixel position on the byte depends on XY or YX mapping.
	 */
	private static abstract class PixelValueCalculator {
		final int pixelsPerByte;
		private final int bpp;
		final Data data;

		PixelValueCalculator(GenericDisplayExtension genericDisplayExtension, Data data) {
			this.data = data;
			// The display bpp is expected to divide 8 evenly. For example, 2 bpp gives 4 pixels
			// per byte.
			this.pixelsPerByte = 8 / genericDisplayExtension.getDisplayBPP();
			this.bpp = genericDisplayExtension.getDisplayBPP();
		}

		public static PixelValueCalculator createPixelValueCalculator(GenericDisplayExtension genericDisplayExtension, int imageW, int imageH, Data data) {
			if (genericDisplayExtension.isDisplayLayoutXY()) {
				return new XYPixelValueCalculator(genericDisplayExtension, imageW, data);
			} else {
				return new YXPixelValueCalculator(genericDisplayExtension, imageH, data);
			}
		}

		/**
		 * Gets the pixel value depending on pixel location in the bitmap.
		 *
		 * @param x X
		 * @param y Y
		 * @return the pixel
		 */
		public abstract int getPixel(int x, int y);

		int pixelValueFromByte(byte b, int index, int pixelsPerByte) {
			// The pixel with in-byte index 0 sits in the lowest bits. For example, at 2 bpp and y
			// = 5, the index is 1, the shift is 2 and the mask is 3. The mask also removes bits
			// that sign extension of b brings in.
			return ((b >> ((index % pixelsPerByte) * bpp)) & (twoToPowerOf(bpp) - 1));
		}

		private int twoToPowerOf(int n) {
			// This returns 2 to the power n for n >= 1; for example, 2 << 1 = 4 when n = 2.
			return 2 << (n - 1);
		}

	}

	/**
	 * Class in charge of calculating the pixel value when pixel is on several bits (< 8) and layout is XY.
	 */
	private static class XYPixelValueCalculator extends PixelValueCalculator {
		private final int width;

		public XYPixelValueCalculator(GenericDisplayExtension genericDisplayExtension, int width, Data data) {
			super(genericDisplayExtension, data);
			this.width = width;
		}

		@Override
		public int getPixel(int x, int y) {
			// In XY layout each byte holds pixelsPerByte vertically stacked pixels of column x.
			// Each band of byte rows is width bytes long.
			return pixelValueFromByte(data.getByte((y / pixelsPerByte) * width + x), y, pixelsPerByte);
		}

	}

	/**
	 * Class in charge of calculating the pixel value when pixel is on several bits (< 8) and layout is YX.
	 */
	private static class YXPixelValueCalculator extends PixelValueCalculator {
		private final int bytesPerCol;

		public YXPixelValueCalculator(GenericDisplayExtension genericDisplayExtension, int height, Data data) {
			super(genericDisplayExtension, data);
			// Columns are rounded up to whole bytes. For example, height 10 at 4 pixels per byte
			// gives 9 / 4 + 1 = 3 bytes per column.
			this.bytesPerCol = (height - 1) / pixelsPerByte + 1;
		}

		@Override
		public int getPixel(int x, int y) {
			// Column x starts at x * bytesPerCol, and y selects both the byte within the column
			// and the pixel within that byte.
			return pixelValueFromByte(data.getByte(x * bytesPerCol + (y / pixelsPerByte)), y, pixelsPerByte);
		}

	}
}
