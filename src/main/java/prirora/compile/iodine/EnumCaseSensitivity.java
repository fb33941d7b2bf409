/*
 * Lists three case-sensitivity settings, NONE, HEAD and ALL, with no behavior of their own.
 */
package prirora.compile.iodine;

public enum EnumCaseSensitivity
{
	NONE,
	HEAD,
	ALL;

}
