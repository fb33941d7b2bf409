package prirora.applet.mathematics.zinc.samples;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;

import org.junit.jupiter.api.Test;

public class LibraryTest
{

	@Test
	public void testIterationCounts()
	{
		// 0 -> 1 -> 2 -> 5: the third step escapes, at index 2.
		assertEquals(2, Library.getMandNumber(0, 0, 1, 0, 100));
		// -1 cycles 0, -1, 0, and never escapes, so the limit 100 is returned.
		assertEquals(100, Library.getMandNumber(0, 0, -1, 0, 100));
		// i stays bounded for the Mandelbrot set, but the Burning Ship folds -1+i to 1+i and
		// escapes.
		assertEquals(100, Library.getMandNumber(0, 0, 0, 1, 100));
		assertEquals(2, Library.getBurningShipNumber(0, 0, 0, 1, 100));
		// The Burning Ship takes absolute values, so z and -z give the same count.
		assertEquals(Library.getBurningShipNumber(0.3, 0.4, -0.5, 0.2, 100), Library.getBurningShipNumber(-0.3, -0.4, -0.5, 0.2, 100));
	}

	@Test
	public void testColours()
	{
		// A triangle of period 510: counts rise to 255, then give 510 - n, so 300 gives 210. A
		// count equal to the limit gives 255.
		assertEquals(254, Library.getTriangleNumber(254, 500));
		assertEquals(255, Library.getTriangleNumber(255, 500));
		assertEquals(210, Library.getTriangleNumber(300, 500));
		assertEquals(0, Library.getTriangleNumber(510, 500));
		assertEquals(255, Library.getTriangleNumber(500, 500));
		// The channels run red, green, blue: 500 at the limit is 0xFF, 0 is 0x00 and 300 is 0xD2.
		assertEquals(0xFF00D2, Library.getColorIntFromTriangleNumber(500, 0, 300, 500));

		// Whole moduli are bright and half moduli dark; the hue follows the argument.
		assertEquals(0xFE4140, Library.getColorIntFromPolar(1, 0));
		assertEquals(0x000000, Library.getColorIntFromPolar(0.5, 0));
		// (0, 2) has modulus 2 and argument pi / 2.
		assertEquals(Library.getColorIntFromPolar(2, Math.PI / 2), Library.getColorInt(0, 2));
	}

	@Test
	public void testUramIndex()
	{
		// The rings up to distance 2 number 1 to 25, each once, spiralling out from (1, 0).
		HashSet<Long> indices = new HashSet<>();
		for (long x = -2; x <= 2; x++) {
			for (long y = -2; y <= 2; y++) {
				indices.add(Library.uramIndex(x, y));
			}
		}
		assertEquals(25, indices.size());
		assertEquals(1, Library.uramIndex(0, 0));
		assertEquals(2, Library.uramIndex(1, 0));
		assertEquals(3, Library.uramIndex(1, -1));
		// 9 closes the first ring at (1, 1), and 10 opens the next one at (2, 1).
		assertEquals(9, Library.uramIndex(1, 1));
		assertEquals(10, Library.uramIndex(2, 1));
		assertEquals(25, Library.uramIndex(2, 2));
	}

}
