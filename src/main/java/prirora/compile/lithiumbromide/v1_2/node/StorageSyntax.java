/*
 * Table from variable name to the slot holding its syntax; Hashtable rejects null keys.
 */
package prirora.compile.lithiumbromide.v1_2.node;

import java.util.Hashtable;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.bromine.v1_8.util.Slot;

public class StorageSyntax
{

	public Hashtable<String, Slot<Syntax<Object>>> syntaxes = new Hashtable<>();

}
