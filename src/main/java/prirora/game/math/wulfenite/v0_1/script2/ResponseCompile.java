/*
 * Wraps a parse response with its source text and turns character offsets into row and column
 * positions for messages. The line provider is built on first use and then cached.
 */
package prirora.game.math.wulfenite.v0_1.script2;

import java.util.stream.Collectors;

import prirora.compile.bromine.v1_8.ResponseParse;
import prirora.game.math.wulfenite.v0_1.script2.tnode.ITNodeRoot;
import prirora.struct.hydrogen.v1_0.Tuple;
import prirora.util.hydrogen.v1_0.HString;

public class ResponseCompile
{

	public ResponseParse<ITNodeRoot> response;

	public String source;

	public ResponseCompile(ResponseParse<ITNodeRoot> response, String source)
	{
		this.response = response;
		this.source = source;
	}

	public boolean isSuccessed()
	{
		// A null node means parsing failed.
		return response.node != null;
	}

	private HString.LineProvider lineProvider;

	private HString.LineProvider getLineProvider()
	{
		if (lineProvider == null) {
			lineProvider = HString.getLineProvider(source);
		}
		return lineProvider;
	}

	public Tuple<Integer, Integer> getLinePosition(int index)
	{
		int row = getLineProvider().getLineNumber(index);
		// For example, offset 12 on a row that starts at index 10 gives column 2.
		int column = index - getLineProvider().getStartIndex(row);
		return new Tuple<>(row, column);
	}

	public String getMessageString()
	{
		// Every hint is reported at the single offset where parsing stopped.
		Tuple<Integer, Integer> linePosition = getLinePosition(response.argumentsParse.currentIndex);
		return response.argumentsParse.hints.stream()
			.map(string -> String.format("(L: %s, C: %s) %s", linePosition.getX(), linePosition.getY(), string))
			.collect(Collectors.joining(System.lineSeparator()));
	}

}
