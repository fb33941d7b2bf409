/*
 * Mutable holder of one value that can be read as a Supplier. clone gives a new Slot holding the
 * same reference.
 */
package prirora.compile.bromine.v1_8.util;

import java.util.function.Supplier;

/**
 * 値を1つ保持するクラスです。
 */
public class Slot<T> implements Supplier<T>
{

	public T t;

	public Slot(T t)
	{
		this.t = t;
	}

	public Slot()
	{

	}

	@Override
	public T get()
	{
		return t;
	}

	@Override
	public Slot<T> clone()
	{
		return new Slot<>(t);
	}

}
