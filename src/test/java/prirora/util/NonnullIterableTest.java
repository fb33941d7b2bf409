/*
 * Checks how NonnullIterable builds, maps, filters and flattens sequences, and how a null ends a
 * sequence.
 */
package prirora.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

public class NonnullIterableTest {

	private static <T> List<T> list(NonnullIterable<T> iterable) {
		ArrayList<T> list = new ArrayList<>();
		for (T t : iterable) list.add(t);
		return list;
	}

	@Test
	public void testSequences() {
		assertEquals(List.of(), list(NonnullIterable.empty()));
		// Iteration stops at the first null, so 3 is lost as well.
		assertEquals(List.of(1, 2), list(NonnullIterable.ofIterable(Arrays.asList(1, 2, null, 3))));
		assertEquals(List.of(20, 30), list(NonnullIterable.of(1, 2, 3).map(x -> x * 10).filter(x -> x > 10)));
		// A null from map ends the sequence there, so 3 never appears.
		assertEquals(List.of(1), list(NonnullIterable.of(1, 2, 3).map(x -> x == 2 ? null : x)));
		// flatMap joins the inner sequences in order, with 1 giving none, 2 two twos and 3 three
		// threes.
		assertEquals(List.of(2, 2, 3, 3, 3), list(NonnullIterable.of(1, 2, 3).flatMap(x -> x == 1 ? NonnullIterable.empty() : NonnullIterable.ofArrayList(new ArrayList<>(Collections.nCopies(x, x))))));

		// The list is read live, and the iterator answers null past the end.
		ArrayList<String> arrayList = new ArrayList<>(List.of("a"));
		NonnullIterable<String> iterable = NonnullIterable.ofArrayList(arrayList);
		// Added after wrapping, yet still seen, because the wrapper reads the list live.
		arrayList.add("b");
		Iterator<String> iterator = iterable.iterator();
		assertEquals("a", iterator.next());
		assertEquals("b", iterator.next());
		assertFalse(iterator.hasNext());
		// Past the end next gives null instead of throwing.
		assertNull(iterator.next());
	}

}
