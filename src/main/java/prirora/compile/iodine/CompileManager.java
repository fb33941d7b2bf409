/*
 * Runs the root statement over a source string and packs the outcome into a CompileResult.
 */
package prirora.compile.iodine;

import prirora.compile.iodine.statements.StatementRoot;

public class CompileManager<T>
{

	public StatementRoot<T> compiler;

	public CompileManager(StatementRoot<T> compiler)
	{
		this.compiler = compiler;
	}

	public CompileResult<T> parse(String source) throws InterruptedException
	{
		CompileResult<T> compileResult = new CompileResult<>(this, source);
		// Messages registered during parsing land directly in this result.
		CompileArguments compileArguments = new CompileArguments(source, compileResult::registerMessage);
		{
			compileResult.source = source;
			compileResult.syntax = INode.cast(compiler.parse(compileArguments));
			// A null parse tree is the only failure signal; the collected messages explain it.
			compileResult.success = compileResult.syntax != null;
		}
		return compileResult;
	}

}
