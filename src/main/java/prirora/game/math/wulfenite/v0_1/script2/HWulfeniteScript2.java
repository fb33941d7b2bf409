/*
 * Compiles formula source with one compiler that is built lazily and shared through a static
 * field. Building it parses the grammar text from TNodes with the LithiumBromide compiler. It then
 * checks that every node identifier in the grammar has a factory in the TNodes table. Next it
 * creates the Bromine compiler, whose nodes come from those factories, and finally it runs a
 * post-validation pass.
 */
package prirora.game.math.wulfenite.v0_1.script2;

import java.io.IOException;
import java.util.Hashtable;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import prirora.compile.bromine.v1_8.ResponseParse;
import prirora.compile.bromine.v1_8.util.CompilerBromine;
import prirora.compile.lithiumbromide.v1_2.HLithiumBromide;
import prirora.compile.lithiumbromide.v1_2.ITNode;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsCreateCompiler;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsValidatePost;
import prirora.compile.lithiumbromide.v1_2.nodes.NodeLines;
import prirora.game.math.wulfenite.v0_1.script2.tnode.ITNodeRoot;
import prirora.game.math.wulfenite.v0_1.script2.tnode.TNodes;

public class HWulfeniteScript2
{

	private static CompilerBromine<ITNodeRoot> compiler;

	public static ResponseCompile compile(String source)
	{
		// The first compile builds the compiler and later calls reuse it; calling init directly
		// rebuilds it.
		if (compiler == null) init();
		return new ResponseCompile(compiler.getResponse(source), source);
	}

	public static void init()
	{
		compiler = createCompiler();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static CompilerBromine<ITNodeRoot> createCompiler()
	{
		Hashtable<String, Supplier<ITNode>> tableCreator = TNodes.getTableCreator();

		ResponseParse<NodeLines> response;
		try {
			// An IOException while reading the grammar is rethrown unchecked.
			response = HLithiumBromide.getCompiler().getResponse(TNodes.getSource());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// If the grammar fails to parse, this throws with the parser's hints, one per line, as the
		// message.
		if (response.node == null) throw new NullPointerException(response.argumentsParse.hints.stream().collect(Collectors.joining(
			System.lineSeparator())));

		prirora.compile.lithiumbromide.v1_2.node.ArgumentsValidate argumentsValidate = new prirora.compile.lithiumbromide.v1_2.node.ArgumentsValidate() {
			@Override
			public void validateIdentifier(String identifierClass) throws Exception
			{
				// An identifier without a factory stops validation here, so createTNode below
				// never looks up a missing key.
				if (!tableCreator.containsKey(identifierClass)) throw new RuntimeException("No such identifier: " + identifierClass);
			}
		};
		try {
			response.node.validate(argumentsValidate);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		ArgumentsCreateCompiler argumentsCreateCompiler = new ArgumentsCreateCompiler(argumentsValidate) {
			@Override
			public ITNode createTNode(String identifierClass)
			{
				return tableCreator.get(identifierClass).get();
			}
		};

		CompilerBromine<Object> cmpiler = response.node.createCompiler(argumentsCreateCompiler);

		try {
			response.node.validatePost(new ArgumentsValidatePost(argumentsCreateCompiler));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		// The compiler is built untyped and retyped through the raw type, so this cast is not
		// checked at runtime.
		return (CompilerBromine<ITNodeRoot>) (CompilerBromine) cmpiler;
	}

}
