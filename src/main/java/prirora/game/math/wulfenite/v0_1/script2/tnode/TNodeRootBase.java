/*
 * Shared base for root nodes that predeclare built-in names before running the script's own code.
 * validateDefineConstants registers a variable "_" of StructureComplex and the constants true,
 * false and pi, then validates them; invokeDefineConstants later stores each constant's value into
 * its variable. TNodeRootExpression and TNodeRootRoutine call these first in validate and invoke.
 */
package prirora.game.math.wulfenite.v0_1.script2.tnode;

import java.util.ArrayList;

import prirora.compile.lithiumbromide.v1_2.util.TNodeBase;
import prirora.complex.hydrogen.v1_0.StructureComplex;
import prirora.game.math.wulfenite.v0_1.script2.ArgumentsInvoke;
import prirora.game.math.wulfenite.v0_1.script2.ArgumentsValidate;
import prirora.game.math.wulfenite.v0_1.script2.Type;

public abstract class TNodeRootBase extends TNodeBase implements ITNodeRoot
{

	public ToolsVariable.Definition definition;
	public ArrayList<ToolsVariable.Definition> definitions = new ArrayList<>();
	public ArrayList<ToolsVariable.Assignment> assignments = new ArrayList<>();

	public boolean validateDefineConstants(ArgumentsValidate args)
	{
		// "_" gets no assignment here; TNodeRootExpression assigns its result to it.
		definitions.add(new ToolsVariable.Definition("_", this, StructureComplex.class));

		defineConstant("true", new Type.StructureBoolean(true));
		defineConstant("false", new Type.StructureBoolean(false));

		defineConstant("pi", new Type.StructureDouble(Math.PI));

		// Stops at the first failure and returns false; every definition is checked before any
		// assignment.
		for (ToolsVariable.Definition definition : definitions) {
			if (!definition.validate(args)) return false;
		}
		for (ToolsVariable.Assignment assignment : assignments) {
			if (!assignment.validate(args)) return false;
		}
		return true;
	}

	private void defineConstant(String name, Object buffer)
	{
		definitions.add(new ToolsVariable.Definition(name, this, buffer.getClass()));
		// The expression writes the captured structure into the target buffer through Type.assign
		// and reports that structure's class, matching the definition's type.
		assignments.add(new ToolsVariable.Assignment(name, this, new ITNodeExpression() {

			@Override
			public boolean validate(ArgumentsValidate args)
			{
				return true;
			}

			@Override
			public void calculate(ArgumentsInvoke args, Object buffer_)
			{
				Type.assign(buffer_, buffer);
			}

			@Override
			public Class<?> getType(ArgumentsValidate args)
			{
				return buffer.getClass();
			}

		}));
	}

	public void invokeDefineConstants(ArgumentsInvoke args)
	{
		for (ToolsVariable.Assignment assignment : assignments) {
			assignment.invoke(args);
		}
	}

}
