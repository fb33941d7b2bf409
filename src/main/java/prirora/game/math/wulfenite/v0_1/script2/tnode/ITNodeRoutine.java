/*
 * Contract for routine nodes, with the same validate and invoke pair as root nodes.
 */
package prirora.game.math.wulfenite.v0_1.script2.tnode;

import prirora.game.math.wulfenite.v0_1.script2.ArgumentsInvoke;
import prirora.game.math.wulfenite.v0_1.script2.ArgumentsValidate;

public interface ITNodeRoutine
{

	boolean validate(ArgumentsValidate args);

	void invoke(ArgumentsInvoke args);

}
