/*
 * Wraps a root syntax and runs it on whole source strings from position 0. Each call builds a
 * fresh ArgumentsParse with a new CacheBromine for that source, so nothing carries over between
 * calls. The three methods differ only in how much of the lazy result sequence they take and how
 * they report no result.
 */
package prirora.compile.bromine.v1_8.util;

import prirora.compile.bromine.v1_8.ArgumentsParse;
import prirora.compile.bromine.v1_8.ResponseParse;
import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.bromine.v1_8.cache.CacheBromine;
import prirora.util.NonnullIterable;
import prirora.util.NonnullIterator;

public class CompilerBromine<N>
{

	public final Syntax<N> syntax;

	public CompilerBromine(Syntax<N> syntax)
	{
		this.syntax = syntax;
	}

	public N compile(String source)
	{
		// Only the first result is pulled; later results are never computed.
		NonnullIterable<ResponseParse<N>> parse = syntax.parse(new ArgumentsParse(source, new CacheBromine(source)), 0);

		NonnullIterator<ResponseParse<N>> iterator = parse.nonnullIterator();
		ResponseParse<N> response = iterator.next();

		// No result gives null here, while getResponse gives a zero-length response instead.
		return response == null ? null : response.node;
	}

	/**
	 * 最初の解析結果を返します。
	 * 解析に失敗した場合は長さ0の結果を返します。
	 */
	public ResponseParse<N> getResponse(String source)
	{
		ArgumentsParse argumentsParse = new ArgumentsParse(source, new CacheBromine(source));

		NonnullIterable<ResponseParse<N>> parse = syntax.parse(argumentsParse, 0);

		NonnullIterator<ResponseParse<N>> iterator = parse.nonnullIterator();
		ResponseParse<N> response = iterator.next();

		// The fallback carries a null node and length 0, so callers can read the length without a
		// null check.
		return response == null ? new ResponseParse<>(null, 0, argumentsParse) : response;
	}

	public NonnullIterator<ResponseParse<N>> getResponses(String source)
	{
		// The iterator is lazy: each call to next runs the search until the next result.
		NonnullIterable<ResponseParse<N>> parse = syntax.parse(new ArgumentsParse(source, new CacheBromine(source)), 0);
		return parse.nonnullIterator();
	}

}
