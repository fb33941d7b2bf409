/*
 * Three event types; only Dirty carries data, the compiled and validated formula result it
 * reports.
 */
package prirora.game.complexcanvas.wulfenite.events;

public class NitrogenEventWulfenite {

	public static class Init {

	}

	public static class Dirty {

		public NitrogenEventWulfeniteFrameFormula.Success formula;

		public Dirty(NitrogenEventWulfeniteFrameFormula.Success formula) {
			this.formula = formula;
		}

	}

	public static class Destroy {

	}

}
