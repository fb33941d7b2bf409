/*
 * Contract for expression nodes: validate checks the node, getType gives its result type, and
 * calculate writes into a caller-supplied result object.
 */
package prirora.game.math.wulfenite.v0_1.script2.tnode;

import prirora.game.math.wulfenite.v0_1.script2.ArgumentsInvoke;
import prirora.game.math.wulfenite.v0_1.script2.ArgumentsValidate;

public interface ITNodeExpression
{

	boolean validate(ArgumentsValidate args);

	void calculate(ArgumentsInvoke args, Object result);

	Class<?> getType(ArgumentsValidate args);

}
