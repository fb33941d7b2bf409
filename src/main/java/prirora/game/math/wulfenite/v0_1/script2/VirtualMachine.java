/*
 * Holds a stack whose first frame is pushed from the formula's frame spec at construction.
 */
package prirora.game.math.wulfenite.v0_1.script2;

import prirora.game.math.wulfenite.v0_1.script2.stack.Stack;

public class VirtualMachine
{

	public Stack stack = new Stack();

	public VirtualMachine(ArgumentsValidate argumentsValidate)
	{
		stack.push(argumentsValidate.frameSpec);
	}

}
