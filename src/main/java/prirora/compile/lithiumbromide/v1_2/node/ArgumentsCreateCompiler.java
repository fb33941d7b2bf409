/*
 * Compiler-creation arguments hold a name-to-slot table that getSlot fills. Asking for a name
 * creates and registers an empty slot, and every later lookup returns that same slot.
 * ArgumentsValidatePost later reads the same storage.
 */
package prirora.compile.lithiumbromide.v1_2.node;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.bromine.v1_8.util.Slot;
import prirora.compile.lithiumbromide.v1_2.ITNode;

public abstract class ArgumentsCreateCompiler
{

	/**
	 * This storage object is shared with ArgumentsValidatePost.
	 */
	public final StorageSyntax storageSyntax = new StorageSyntax();

	public ArgumentsCreateCompiler(ArgumentsValidate argumentsValidate)
	{
	}

	/**
	 * 挿入したい名前を渡して、NodeVariableからのSlotの参照を得ます。
	 * このメソッドにより、名前が識別子としてParserの使用環境に登録されます。
	 */
	public Slot<Syntax<Object>> getSlot(String variable)
	{
		Slot<Syntax<Object>> slot = storageSyntax.syntaxes.get(variable);
		if (slot != null) {
			return slot;
		} else {
			// A first request for a name registers an empty slot, so every reference to that name
			// shares one slot.
			slot = new Slot<Syntax<Object>>();
			storageSyntax.syntaxes.put(variable, slot);
			return slot;
		}
	}

	/**
	 * 識別子を元にITNodeを生成します。
	 */
	public abstract ITNode createTNode(String identifier);

}
