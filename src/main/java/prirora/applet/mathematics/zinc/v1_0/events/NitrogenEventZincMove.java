/*
 * Defines the event posted after the view is dragged, carrying the shift of the image in screen
 * pixels.
 */
package prirora.applet.mathematics.zinc.v1_0.events;

public class NitrogenEventZincMove {

	public static class Moved extends NitrogenEventZincMove {

		/** 移動後の画面位置から、移動前の画面位置を差し引いた値です。 */
		private int dmx;

		/** 移動後の画面位置から、移動前の画面位置を差し引いた値です。 */
		private int dmy;

		/**
		 * ZincGadgetMove passes the mouse movement since the previous tick.
		 */
		public Moved(int dmx, int dmy) {
			this.dmx = dmx;
			this.dmy = dmy;
		}

		public int getDmx() {
			return dmx;
		}

		public int getDmy() {
			return dmy;
		}

	}

}
