/*
 * Formula compile outcomes, each holding the compile response. SyntaxError holds only the
 * response. The SyntaxSuccess branch adds validation arguments and splits into Success and
 * CompileError. A handler can therefore test for SyntaxSuccess to reach argumentValidate whether
 * or not the later compile stage failed.
 */
package prirora.game.math.wulfenite.v0_1.events;

import prirora.game.math.wulfenite.v0_1.script2.ArgumentsValidate;
import prirora.game.math.wulfenite.v0_1.script2.ResponseCompile;

public class NitrogenEventWulfeniteFrameFormula
{

	public ResponseCompile result;

	public NitrogenEventWulfeniteFrameFormula(ResponseCompile result)
	{
		this.result = result;
	}

	public static class SyntaxError extends NitrogenEventWulfeniteFrameFormula
	{
		public SyntaxError(ResponseCompile result)
		{
			super(result);
		}
	}

	public static class SyntaxSuccess extends NitrogenEventWulfeniteFrameFormula
	{
		public ArgumentsValidate argumentValidate;

		public SyntaxSuccess(ResponseCompile result, ArgumentsValidate argumentValidate)
		{
			super(result);
			this.argumentValidate = argumentValidate;
		}
	}

	public static class Success extends SyntaxSuccess
	{
		public Success(ResponseCompile result, ArgumentsValidate argumentValidate)
		{
			super(result, argumentValidate);
		}
	}

	public static class CompileError extends SyntaxSuccess
	{
		public CompileError(ResponseCompile result, ArgumentsValidate argumentValidate)
		{
			super(result, argumentValidate);
		}
	}

}
