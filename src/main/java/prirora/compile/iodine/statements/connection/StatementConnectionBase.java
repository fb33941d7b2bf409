/*
 * Parses a run of child statements with full backtracking, and serves as the base for the serial
 * and loop connections. Subclasses supply the statement and setter for each position, the child
 * counts that may end the run, and a maximum count. Each candidate child is attached to one shared
 * node, the remaining children are tried from inside the candidate's predicate, and then the child
 * is detached again. Children on the successful path are recorded and reattached at the end.
 */
package prirora.compile.iodine.statements.connection;

import java.util.ArrayList;
import java.util.function.BiConsumer;
import java.util.function.IntPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import prirora.compile.iodine.CompileArguments;
import prirora.compile.iodine.INode;
import prirora.compile.iodine.IStatement;
import prirora.struct.hydrogen.Struct1;

public abstract class StatementConnectionBase<T> implements IStatement<T>
{

	protected Supplier<T> creatorTag;

	public StatementConnectionBase(Supplier<T> creatorTag)
	{
		this.creatorTag = creatorTag;
	}

	// Carries an InterruptedException out of the lambdas below.
	private static class ExceptionInterrupted extends RuntimeException
	{

		private static final long serialVersionUID = 1615651646546924775L;

		InterruptedException e;

		public ExceptionInterrupted(InterruptedException e)
		{
			this.e = e;
		}

	}

	@Override
	public INode<? extends T> parse(
		CompileArguments compileArguments,
		int start,
		Predicate<INode<T>> predicateNode) throws InterruptedException
	{
		try {
			NodeConnection<T> built = new NodeConnection<>(start, 0, creatorTag.get());

			ArrayList<INode<?>> nodes = new ArrayList<>();
			Struct1<IntPredicate> tester = new Struct1<>();
			// tester.x(k) runs with k children attached. It accepts if k is an allowed count and
			// the caller accepts built. Otherwise it parses child k where built ends and recurses
			// from that child's predicate.
			tester.x = length -> {
				if (isLengthAllowed(length) && predicateNode.test(built)) return true;
				if (length >= getMaxLength()) return false;
				try {
					INode<?> childNode = getStatement(length).parse(
						compileArguments,
						start + built.getLength(),
						candidate -> {
							built.setLength(built.getLength() + candidate.getLength());
							getSetterNode(length).accept(built, candidate);
							boolean test = tester.x.test(length + 1);
							if (test) {
								while (length >= nodes.size()) {
									nodes.add(null);
								}
								nodes.set(length, candidate);
							}
							// The undo runs whether or not the rest matched, so built is unchanged
							// when the child statement tries its next candidate.
							built.setLength(built.getLength() - candidate.getLength());
							getSetterNode(length).accept(built, null);
							return test;
						});
					return childNode != null;
				} catch (InterruptedException e1) {
					throw new ExceptionInterrupted(e1);
				}
			};
			// After success, built is back at length 0, and this loop reattaches the recorded
			// children in index order.
			if (!tester.x.test(0)) return null;

			for (int i = 0; i < nodes.size(); i++) {
				INode<?> node = nodes.get(i);
				built.setLength(built.getLength() + node.getLength());
				getSetterNode(i).accept(built, node);
			}

			return built;
		} catch (ExceptionInterrupted e) {
			// Rethrows the InterruptedException that was carried out of the lambdas.
			throw e.e;
		}
	}

	protected abstract boolean isLengthAllowed(int length);

	protected abstract IStatement<?> getStatement(int i);

	protected abstract BiConsumer<NodeConnection<T>, INode<?>> getSetterNode(int i);

	protected abstract int getMaxLength();

}
