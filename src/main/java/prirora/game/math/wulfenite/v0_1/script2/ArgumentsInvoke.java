/*
 * Binds a validated formula to a new virtual machine and reads or writes named buffers in that
 * machine's current stack frame.
 */
package prirora.game.math.wulfenite.v0_1.script2;

public class ArgumentsInvoke
{

	public ArgumentsValidate argumentsValidate;
	public VirtualMachine vm;

	public ArgumentsInvoke(ArgumentsValidate argumentsValidate)
	{
		this.argumentsValidate = argumentsValidate;
		vm = new VirtualMachine(argumentsValidate);
	}

	public void setBuffer(String name, Object buffer)
	{
		// The slot is resolved from the validator's current variable frame and then used as an
		// index into the VM's current frame.
		int index = argumentsValidate.frameSpec.managerVariable.getFrameVariableCurrent().getIndex(name);
		vm.stack.getFrameCurrent().buffers[index] = buffer;
	}

	public Object getBuffer(String name)
	{
		int index = argumentsValidate.frameSpec.managerVariable.getFrameVariableCurrent().getIndex(name);
		return vm.stack.getFrameCurrent().buffers[index];
	}

}
