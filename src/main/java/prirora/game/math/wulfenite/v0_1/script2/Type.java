/*
 * Maps formula type names to holder classes and defines widening between them. Boolean and int go
 * only to themselves, int widens to real, and int or real widens to complex. isAssignable checks a
 * pair of classes, and assign copies between holder instances under the same rules.
 * createStructure makes an empty holder for one of the four types.
 */
package prirora.game.math.wulfenite.v0_1.script2;

import prirora.complex.hydrogen.v1_0.StructureComplex;

import org.eclipse.jdt.annotation.Nullable;

public class Type
{

	public static @Nullable Class<?> getType(String nameType)
	{
		// Unknown names return null, and a null name throws NullPointerException from the string
		// switch.
		switch (nameType) {
			case "boolean":
				return StructureBoolean.class;
			case "int":
				return StructureInteger.class;
			case "real":
				return StructureDouble.class;
			case "complex":
				return StructureComplex.class;

			default:
				return null;
		}
	}

	public static Object createStructure(Class<?> type)
	{
		if (type == StructureBoolean.class) return new StructureBoolean();
		if (type == StructureInteger.class) return new StructureInteger();
		if (type == StructureDouble.class) return new StructureDouble();
		if (type == StructureComplex.class) return new StructureComplex();
		// Accepts only the four classes that getType returns.
		throw new RuntimeException("Unsupported type: " + type);
	}

	public static boolean isAssignable(Class<?> src, Class<?> dest)
	{
		if (dest == StructureBoolean.class) {
			if (src == StructureBoolean.class) return true;
		} else if (dest == StructureInteger.class) {
			if (src == StructureInteger.class) return true;
		} else if (dest == StructureDouble.class) {
			if (src == StructureInteger.class) return true;
			if (src == StructureDouble.class) return true;
		} else if (dest == StructureComplex.class) {
			if (src == StructureInteger.class) return true;
			if (src == StructureDouble.class) return true;
			if (src == StructureComplex.class) return true;
		}
		return false;
	}

	public static void assign(Object dest, Object src)
	{
		// Writes into the existing dest object, so every reference to it sees the new value. For
		// example, int 3 into a complex sets 3.0 + 0.0i.
		if (dest instanceof StructureBoolean) {
			if (src instanceof StructureBoolean) {
				((StructureBoolean) dest).value = ((StructureBoolean) src).value;
				return;
			}
		} else if (dest instanceof StructureInteger) {
			if (src instanceof StructureInteger) {
				((StructureInteger) dest).value = ((StructureInteger) src).value;
				return;
			}
		} else if (dest instanceof StructureDouble) {
			if (src instanceof StructureInteger) {
				((StructureDouble) dest).value = ((StructureInteger) src).value;
				return;
			} else if (src instanceof StructureDouble) {
				((StructureDouble) dest).value = ((StructureDouble) src).value;
				return;
			}
		} else if (dest instanceof StructureComplex) {
			if (src instanceof StructureInteger) {
				((StructureComplex) dest).set(((StructureInteger) src).value, 0.0);
				return;
			} else if (src instanceof StructureDouble) {
				((StructureComplex) dest).set(((StructureDouble) src).value, 0.0);
				return;
			} else if (src instanceof StructureComplex) {
				((StructureComplex) dest).set((StructureComplex) src);
				return;
			}
		}
		// Reached for any pair that isAssignable rejects, for example real into int.
		throw new RuntimeException("Illegal assign: " + dest.getClass() + " <= " + src.getClass());
	}

	public static class StructureBoolean
	{
		public boolean value;

		public StructureBoolean()
		{

		}

		public StructureBoolean(boolean value)
		{
			this.value = value;
		}
	}

	public static class StructureInteger
	{
		public int value;

		public StructureInteger()
		{

		}

		public StructureInteger(int value)
		{
			this.value = value;
		}
	}

	public static class StructureDouble
	{
		public double value;

		public StructureDouble()
		{

		}

		public StructureDouble(double value)
		{
			this.value = value;
		}
	}

}
