/*
 * Event types for the outcome of compiling a formula, each holding the CompileResult that produced
 * it. SyntaxError holds only that result. SyntaxSuccess and its subtypes Success and CompileError
 * also hold the validation argument. A listener can therefore test for SyntaxSuccess to reach
 * argumentValidate whether or not a later compile step failed.
 */
package prirora.game.complexcanvas.wulfenite.events;

import prirora.compile.iodine.CompileResult;
import prirora.game.complexcanvas.wulfenite.script.ArgumentWulfeniteScriptValidate;
import prirora.game.complexcanvas.wulfenite.script.IWulfeniteScript;

public class NitrogenEventWulfeniteFrameFormula {

	public CompileResult<IWulfeniteScript> result;

	public NitrogenEventWulfeniteFrameFormula(CompileResult<IWulfeniteScript> result) {
		this.result = result;
	}

	public static class SyntaxError extends NitrogenEventWulfeniteFrameFormula {

		public SyntaxError(CompileResult<IWulfeniteScript> result) {
			super(result);
		}

	}

	public static class SyntaxSuccess extends NitrogenEventWulfeniteFrameFormula {

		/**
		 * Holds the frame roots and positioned messages gathered during validation;
		 * getMessageString turns those messages into readable diagnostics.
		 */
		public ArgumentWulfeniteScriptValidate argumentValidate;

		public SyntaxSuccess(CompileResult<IWulfeniteScript> result, ArgumentWulfeniteScriptValidate argumentValidate) {
			super(result);
			this.argumentValidate = argumentValidate;
		}

	}

	/**
	 * Success and CompileError add no fields, so listeners tell the two apart only by their type.
	 */
	public static class Success extends SyntaxSuccess {

		public Success(CompileResult<IWulfeniteScript> result, ArgumentWulfeniteScriptValidate argumentValidate) {
			super(result, argumentValidate);
		}

	}

	public static class CompileError extends SyntaxSuccess {

		public CompileError(CompileResult<IWulfeniteScript> result, ArgumentWulfeniteScriptValidate argumentValidate) {
			super(result, argumentValidate);
		}

	}

}
