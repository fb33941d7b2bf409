/*
 * Post-validation view of the storage created by ArgumentsCreateCompiler, used to ask whether a
 * name has a syntax assigned.
 */
package prirora.compile.lithiumbromide.v1_2.node;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.bromine.v1_8.util.Slot;

public class ArgumentsValidatePost
{

	public final StorageSyntax storageSyntax;

	public ArgumentsValidatePost(ArgumentsCreateCompiler argument)
	{
		this.storageSyntax = argument.storageSyntax;
	}

	/**
	 * 値を持っているかどうかを確認します
	 */
	public boolean existsVariable(String name)
	{
		Slot<Syntax<Object>> slot = storageSyntax.syntaxes.get(name);
		if (slot == null) return false;
		// A name that getSlot registered but whose slot was never filled counts as absent.
		if (slot.t == null) return false;

		return true;
	}

}
