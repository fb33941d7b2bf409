/*
 * Event payloads: Init and Destroy carry nothing, and Dirty carries a successfully compiled
 * formula, possibly null.
 */
package prirora.game.math.wulfenite.v0_1.events;

public class NitrogenEventWulfenite
{

	public static class Init
	{
		public Init()
		{

		}
	}

	public static class Destroy
	{
		public Destroy()
		{

		}
	}

	public static class Dirty
	{
		public NitrogenEventWulfeniteFrameFormula.Success formula;

		public Dirty(NitrogenEventWulfeniteFrameFormula.Success formula)
		{
			this.formula = formula;
		}
	}

}
