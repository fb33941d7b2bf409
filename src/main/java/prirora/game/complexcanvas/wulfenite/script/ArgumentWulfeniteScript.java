/*
 * Runtime state handed to a script's invoke: collected messages plus variable and register arrays.
 * The array sizes come from the peak counts that the validation pass recorded in its frame roots.
 * Each slot is filled with a new StructureComplex up front, so no slot starts null.
 */
package prirora.game.complexcanvas.wulfenite.script;

import java.util.ArrayList;

import prirora.complex.hydrogen.StructureComplex;

public class ArgumentWulfeniteScript {

	public ArgumentWulfeniteScriptValidate validate;

	public ArrayList<String> messages = new ArrayList<>();

	public void addMessage(String message) {
		messages.add(message);
	}

	public Stack stack;

	public static class Stack {

		public StructureComplex[] variables;

		public Stack(ArgumentWulfeniteScriptValidate.StackFrameRoot stackFrameRoot) {
			// The size is the peak number of variables visible at once, so every index
			// defineVariable handed out during validation fits here.
			this.variables = new StructureComplex[stackFrameRoot.maxVariableCount];
			for (int i = 0; i < variables.length; i++) {
				variables[i] = new StructureComplex();
			}
		}

	}

	public Register register;

	public static class Register {

		public StructureComplex[] registers;

		public Register(ArgumentWulfeniteScriptValidate.RegisterFrameRoot registerFrameRoot) {
			this.registers = new StructureComplex[registerFrameRoot.maxRegisterCount];
			for (int i = 0; i < registers.length; i++) {
				registers[i] = new StructureComplex();
			}
		}

	}

}
