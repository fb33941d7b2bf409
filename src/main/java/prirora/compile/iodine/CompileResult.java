/*
 * Collects parser messages in buckets indexed by source position and reports only the furthest
 * position reached. The report gives line, column, up to twenty characters of context on each side
 * and the distinct message texts.
 */
package prirora.compile.iodine;

import java.util.ArrayList;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import prirora.struct.hydrogen.Tuple3;
import prirora.util.hydrogen.HString;

public class CompileResult<T>
{

	public CompileManager<T> compileManager;
	public String source;
	public boolean success = false;
	public INode<T> syntax;
	private ArrayList<ArrayList<Supplier<String>>> messages = new ArrayList<>(); // 文字総数分あるけど無駄なのは処分されるようにしておいたほうがいい

	public CompileResult(CompileManager<T> compileManager, String source)
	{
		this.compileManager = compileManager;
		this.source = source;
	}

	public void registerMessage(Integer start, Supplier<String> supplier)
	{
		// Pads with empty buckets until the index exists; for example, start 5 on an empty list
		// adds six buckets.
		while (start >= messages.size()) {
			messages.add(new ArrayList<>());
		}

		messages.get(start).add(supplier);
	}

	public Tuple3<int[], String[], Stream<String>> getMessages()
	{
		// The last bucket is the furthest position that any message was registered at.
		int index = messages.size() - 1;
		if (index == -1) return new Tuple3<>(new int[] { 0, 1, 0 }, new String[] { "", "" }, Stream.empty());
		HString.LineProvider lineProvider = HString.getLineProvider(source);
		int line = lineProvider.getLineNumber(index);
		int column = index - lineProvider.getStartIndex(line);
		String content = lineProvider.getContent(line);
		// Context is clipped at the start of the line, so column 3 yields only three characters.
		String contentLeft = content.substring(Math.max(column - 20, 0), column);
		String contentRight = content.substring(column, Math.min(column + 20, content.length()));
		// Suppliers are evaluated only when the stream is consumed, and duplicate texts collapse
		// to one.
		return new Tuple3<>(new int[] { index, line, column }, new String[] { contentLeft, contentRight }, messages.get(index).stream().map(Supplier::get).distinct());
	}

	public void setMessages(ArrayList<ArrayList<Supplier<String>>> messages)
	{
		this.messages = messages;
	}

	public String getMessageString()
	{
		Tuple3<int[], String[], Stream<String>> result = getMessages();
		// Produces a header like (L:2, C:5) 'left#right', followed by each message indented four
		// spaces.
		return String.format("(L:%s, C:%s) '%s#%s'", result.getX()[1], result.getX()[2], result.getY()[0], result.getY()[1]) + "\n"
			+ result.getZ().map(message -> String.format("    %s", message)).collect(Collectors.joining("\n"));
	}

}
