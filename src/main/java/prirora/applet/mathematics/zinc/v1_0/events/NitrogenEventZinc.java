/*
 * Defines event types for a mathematical render carrying the colour provider, an overlay render,
 * and a dirty notice.
 */
package prirora.applet.mathematics.zinc.v1_0.events;

import prirora.applet.mathematics.zinc.v1_0.core.IColorProvider;

public class NitrogenEventZinc {

	public static class Render {

		public static class Mathematical {

			public IColorProvider colorProvider;

			public Mathematical(IColorProvider colorProvider) {
				this.colorProvider = colorProvider;
			}

		}

		public static class Overlay {}

	}

	public static class Dirty {}

}
