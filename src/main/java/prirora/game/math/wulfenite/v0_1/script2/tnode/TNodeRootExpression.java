/*
 * Evaluates one expression as a whole script: validate sets up the constants and builds an
 * assignment of the expression into "_", and invoke stores the constants before running that
 * assignment, so validate must run first.
 */
package prirora.game.math.wulfenite.v0_1.script2.tnode;

import prirora.game.math.wulfenite.v0_1.script2.ArgumentsInvoke;
import prirora.game.math.wulfenite.v0_1.script2.ArgumentsValidate;

public class TNodeRootExpression extends TNodeRootBase
{

	public TNodes.ExpressionRoutined expression;
	public ToolsVariable.Assignment assignment;

	@Override
	public boolean validate(ArgumentsValidate args)
	{
		if (!validateDefineConstants(args)) return false;

		assignment = new ToolsVariable.Assignment("_", this, expression);
		return assignment.validate(args);
	}

	@Override
	public void invoke(ArgumentsInvoke args)
	{
		invokeDefineConstants(args);

		assignment.invoke(args);
	}

}
