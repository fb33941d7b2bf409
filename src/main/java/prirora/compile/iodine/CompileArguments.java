/*
 * Carries the source text to statements and forwards each message, keyed by source position, to a
 * callback.
 */
package prirora.compile.iodine;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

public class CompileArguments
{

	private String source;
	private BiConsumer<Integer, Supplier<String>> consumerMessage;

	public CompileArguments(String source, BiConsumer<Integer, Supplier<String>> consumerMessage)
	{
		this.source = source;
		this.consumerMessage = consumerMessage;
	}

	public String getSource()
	{
		return source;
	}

	public void registerMessage(int start, Supplier<String> supplier)
	{
		// The message text stays unevaluated until the callback's owner calls the supplier.
		consumerMessage.accept(start, supplier);
	}

}
