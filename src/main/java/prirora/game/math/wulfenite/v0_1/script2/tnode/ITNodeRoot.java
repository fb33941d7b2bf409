/*
 * Contract for a top-level node, checked with ArgumentsValidate and run with ArgumentsInvoke.
 */
package prirora.game.math.wulfenite.v0_1.script2.tnode;

import prirora.game.math.wulfenite.v0_1.script2.ArgumentsInvoke;
import prirora.game.math.wulfenite.v0_1.script2.ArgumentsValidate;

public interface ITNodeRoot
{

	boolean validate(ArgumentsValidate args);

	void invoke(ArgumentsInvoke args);

}
