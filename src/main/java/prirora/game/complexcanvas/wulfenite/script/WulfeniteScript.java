/*
 * Keeps one shared compiler, created on first use, and parses source text into a compiled script
 * tree through it.
 */
package prirora.game.complexcanvas.wulfenite.script;

import prirora.compile.iodine.CompileResult;

public class WulfeniteScript
{

	private static CompilerWulfeniteScript wulfeniteScriptCompiler;

	/**
	 * Replaces any existing compiler; getCompiler calls this only while none exists.
	 */
	public static void init()
	{
		wulfeniteScriptCompiler = new CompilerWulfeniteScript();
	}

	public static CompilerWulfeniteScript getCompiler()
	{
		if (wulfeniteScriptCompiler == null) init();
		return wulfeniteScriptCompiler;
	}

	public static CompileResult<IWulfeniteScript> compile(String source) throws InterruptedException
	{
		return getCompiler().getCompileManager().parse(source);
	}

}
