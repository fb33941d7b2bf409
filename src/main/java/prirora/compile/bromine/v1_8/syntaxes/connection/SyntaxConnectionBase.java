/*
 * Parses a sequence of child syntaxes by depth-first search with backtracking, and yields each
 * sequence whose length the subclass accepts. Each iterator keeps a stack of child iterators and a
 * matching stack of consumed offsets. Advancing pushes a level and calls setNode. When a level
 * runs out, the iterator pops it and calls deleteNode on that same position.
 */
package prirora.compile.bromine.v1_8.syntaxes.connection;

import java.util.LinkedList;
import java.util.function.UnaryOperator;

import prirora.compile.bromine.v1_8.ArgumentsParse;
import prirora.compile.bromine.v1_8.ResponseParse;
import prirora.compile.bromine.v1_8.Syntax;
import prirora.util.NonnullIterable;
import prirora.util.NonnullIterator;

/**
 * 構文のつなぎ方の構文です。
 * サブクラスではこのクラスを実装してください。
 */
public abstract class SyntaxConnectionBase<N> extends Syntax<N>
{

	/**
	 * Copies the node before each result is handed out, because the iterator keeps changing one
	 * node in place.
	 */
	protected UnaryOperator<N> cloner;

	public SyntaxConnectionBase(UnaryOperator<N> cloner)
	{
		this.cloner = cloner;
	}

	/*
	 * 各メソッド
	 */

	/** 指定された長さが許可されているかどうかを返します。 */
	protected abstract boolean isLengthAllowed(int length);

	/** 初期のnodeの値を取得します。 */
	protected abstract N getNode(TagConnection tag);

	/** 指定された長さの場合の次の構文を取得します。 */
	protected abstract Syntax<?> getSyntax(int index);

	/** nodeを更新します。 */
	protected abstract void setNode(N node, int index, Object nodeChild);

	/** nodeを更新しようとしますが、解析が失敗しました。 */
	protected abstract void deleteNode(N node, int index);

	@Override
	protected NonnullIterable<ResponseParse<N>> parseImpl(ArgumentsParse arguments, int index)
	{
		return () -> new NonnullIterator<ResponseParse<N>>() {

			private int length = 0;
			private boolean first = true;

			/**
			 * この構文における現時点での値です。
			 */
			private Object node;

			{
				// Each new iterator starts from its own node from getNode, tagged with the start
				// index, so separate iterations share no node.
				this.node = getNode(new TagConnection(index));
			}

			/**
			 * 各段階の構文の解析結果を返すイテレータです。
			 */
			private LinkedList<NonnullIterator<? extends ResponseParse<?>>> iterators = new LinkedList<>();

			/**
			 * offsetsのlastは、iteratorsのlastの構文におけるoffsetです。
			 */
			private LinkedList<Integer> offsets = new LinkedList<>();

			{
				// Level 0 parses child 0 at the start, with offset 0 because nothing is consumed
				// yet.
				iterators.add(getIterator(arguments, index, length));
				offsets.add(0);
			}

			@Override
			public ResponseParse<N> next()
			{

				{
					if (first) {
						first = false;

						// The empty sequence is tried once, before any child, so it comes first
						// whenever length 0 is allowed.
						if (isLengthAllowed(length)) return new ResponseParse<>(cloner.apply((N) node), offsets.getLast(), arguments);
					}
				}

				while (true) {

					NonnullIterator<? extends ResponseParse<?>> iterator = iterators.getLast();

					ResponseParse<?> iteratorResponse = iterator.next();

					// 最後の構文が尽きたら1段戻る
					if (iteratorResponse == null) {
						if (length == 0) return null;

						// Undoes the child at the top position before dropping that level, so the
						// node keeps in step with the stacks.
						deleteNode((N) node, length - 1);
						iterators.removeLast();
						offsets.removeLast();
						length--;
						continue;
					}

					{
						// The next child starts right after the text consumed so far: with index
						// 5, offset 0 and a match of length 3, it starts at 8.
						NonnullIterator<? extends ResponseParse<?>> iteratorNew = getIterator(arguments, index + offsets.getLast() + iteratorResponse.length, length + 1);
						iterators.addLast(iteratorNew);
						offsets.addLast(offsets.getLast() + iteratorResponse.length);
					}
					length++;

					setNode((N) node, length - 1, iteratorResponse.node);

					if (isLengthAllowed(length)) return new ResponseParse<>(cloner.apply((N) node), offsets.getLast(), arguments);
				}
			}

			private NonnullIterator<? extends ResponseParse<?>> getIterator(ArgumentsParse arguments2, int index2, int length2)
			{
				Syntax<?> syntax = getSyntax(length2);
				// A null syntax gives an iterator that returns null at once, so that level counts
				// as exhausted and the search backs up.
				if (syntax == null) return () -> null;

				NonnullIterable<? extends ResponseParse<?>> parse = syntax.parse(arguments2, index2);
				return parse.nonnullIterator();
			}
		};
	}

}
