/*
 * Runs a routine list as a whole script, handling the built-in constants before the routines in
 * both validation and invocation.
 */
package prirora.game.math.wulfenite.v0_1.script2.tnode;

import prirora.game.math.wulfenite.v0_1.script2.ArgumentsInvoke;
import prirora.game.math.wulfenite.v0_1.script2.ArgumentsValidate;

public class TNodeRootRoutine extends TNodeRootBase
{

	public TNodes.Routines routines;

	@Override
	public boolean validate(ArgumentsValidate args)
	{
		if (!validateDefineConstants(args)) return false;

		return routines.validate(args);
	}

	@Override
	public void invoke(ArgumentsInvoke args)
	{
		invokeDefineConstants(args);

		routines.invoke(args);
	}

}
