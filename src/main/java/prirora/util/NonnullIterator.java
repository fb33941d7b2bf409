/*
 * Cursor contract where next returns the following non-null element, or null at the end.
 */
package prirora.util;

/**
 * null以外の要素を返し、終端ではnullを返すIterator
 */
public interface NonnullIterator<T> {

	public T next();

}
