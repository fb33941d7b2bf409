/*
 * Lazy sequences built on a null-terminated cursor protocol, where each nonnullIterator call gives
 * a fresh cursor whose next returns elements until null marks the end. Sources wrap an Iterable,
 * an ArrayList or up to three values. The map, filter and flatMap methods wrap the upstream
 * cursor, so work happens only as elements are pulled. The default iterator adapts this to
 * java.util.Iterator by prefetching one element, and a null element in any source reads as the
 * end.
 */
package prirora.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * null以外の要素を列挙し、nullで終端を示すIterable
 */
public interface NonnullIterable<T> extends Iterable<T> {

	public static <T> NonnullIterable<T> empty() {
		// The outer lambda is the iterable and the inner lambda is its cursor, whose next always
		// returns null, so nothing is yielded.
		return () -> () -> null;
	}

	public static <T> NonnullIterable<T> ofIterable(Iterable<T> iterable) {
		return () -> new NonnullIterator<T>() {

			private Iterator<T> iterator;
			private boolean finished;
			{
				iterator = iterable.iterator();

				finished = false;
			}

			@Override
			public T next() {
				// Once the wrapped iterator is exhausted, return null without calling hasNext on
				// it again.
				if (finished) return null;

				boolean hasNext = iterator.hasNext();
				if (!hasNext) finished = true;
				return hasNext ? iterator.next() : null;
			}

		};
	}

	public NonnullIterator<T> nonnullIterator();

	@Override
	public default Iterator<T> iterator() {
		return new Iterator<T>() {

			private NonnullIterator<T> iterator = nonnullIterator();
			private boolean finished = false;
			private T next;

			@Override
			public boolean hasNext() {
				if (finished) return false;

				// The field next is a one-element buffer where null means nothing is prefetched,
				// so repeated hasNext calls pull from the cursor only once.
				if (next == null) {
					next = iterator.next();
					if (next == null) {
						finished = true;
						return false;
					}
				}

				return true;
			}

			@Override
			public T next() {
				// Past the end this returns null instead of throwing NoSuchElementException.
				if (!hasNext()) return null;

				T t = next;
				next = null;
				return t;
			}

		};
	}

	public static <T> NonnullIterable<T> of(T t1) {
		ArrayList<T> list = new ArrayList<>();
		list.add(t1);
		return ofArrayList(list);
	}

	public static <T> NonnullIterable<T> of(T t1, T t2) {
		ArrayList<T> list = new ArrayList<>();
		list.add(t1);
		list.add(t2);
		return ofArrayList(list);
	}

	public static <T> NonnullIterable<T> of(T t1, T t2, T t3) {
		ArrayList<T> list = new ArrayList<>();
		list.add(t1);
		list.add(t2);
		list.add(t3);
		return ofArrayList(list);
	}

	public static <T> NonnullIterable<T> ofArrayList(ArrayList<T> arrayList) {
		return () -> new NonnullIterator<T>() {

			private int i = 0;

			@Override
			public T next() {
				// The size is read on each call, so the cursor sees elements appended to the list
				// after it was created.
				if (i >= arrayList.size()) return null;
				return arrayList.get(i++);
			}

		};
	}

	public default <T2> NonnullIterable<T2> map(Function<T, T2> function) {
		return () -> new NonnullIterator<T2>() {

			private NonnullIterator<T> iterator;

			{
				iterator = nonnullIterator();
			}

			@Override
			public T2 next() {
				T t = iterator.next();
				if (t == null) return null;
				return function.apply(t);
			}

		};
	}

	public default NonnullIterable<T> filter(Predicate<T> predicate) {
		return () -> new NonnullIterator<T>() {

			private NonnullIterator<T> iterator;

			{
				iterator = nonnullIterator();
			}

			@Override
			public T next() {
				while (true) {
					T t = iterator.next();
					if (t == null) return null;
					if (predicate.test(t)) return t;
				}
			}

		};
	}

	public default <T2> NonnullIterable<T2> flatMap(Function<T, NonnullIterable<T2>> function) {
		return () -> new NonnullIterator<T2>() {

			private NonnullIterator<T> iteratorOuter;
			private NonnullIterator<T2> iteratorInner;
			{
				iteratorOuter = nonnullIterator();
				// The first inner cursor is primed in the initializer, so creating this cursor
				// already pulls the first outer element.
				iteratorInner = getNextIterator();
			}

			@Override
			public T2 next() {
				while (iteratorInner != null) {
					T2 t2 = iteratorInner.next();
					if (t2 != null) {
						return t2;
					}
					// An exhausted or empty inner sequence moves on to the next outer element, and
					// null from getNextIterator ends the loop.
					iteratorInner = getNextIterator();
				}
				return null;
			}

			private NonnullIterator<T2> getNextIterator() {
				T t = iteratorOuter.next();
				if (t == null) return null;
				return function.apply(t).nonnullIterator();
			}

		};
	}

}
