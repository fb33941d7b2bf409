/*
 * Declares five constants, INFO through UNEXPECTED, ordered as written.
 */
package prirora.swing.neon.v1_1.artifacts.logging;

public enum EnumTypeLog {

	INFO,
	FINE,
	WARNING,
	ERROR,
	UNEXPECTED;

}
