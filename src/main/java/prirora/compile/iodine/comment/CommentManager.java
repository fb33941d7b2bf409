/*
 * Wraps a statement so that its result carries a leading comment. A serial connection first parses
 * the comment statement and then the wrapped statement, and it stores both nodes in one fresh tag
 * from the supplier.
 */
package prirora.compile.iodine.comment;

import java.util.function.Supplier;

import prirora.compile.iodine.IStatement;
import prirora.compile.iodine.statements.connection.StatementSerial;
import prirora.compile.iodine.statements.wrapper.StatementWrapper;

public class CommentManager<COMMENT>
{

	public IStatement<COMMENT> statementComment;

	public CommentManager(IStatement<COMMENT> statementComment)
	{
		this.statementComment = statementComment;
	}

	public <IN, OUT extends ITagCommented<COMMENT, IN>> IStatement<OUT> commented(
		Supplier<OUT> supplierTag,
		IStatement<IN> statement)
	{
		return new StatementWrapper<>(new StatementSerial<OUT>(supplierTag)
			.and(statementComment, (built, node) -> built.getTag().setComment(node))
			.and(statement, (built, node) -> {
				// The connection base also calls each setter with null to undo a tentative child.
				// This check keeps those nulls away from setChild, but setComment still receives
				// them.
				if (node != null) built.getTag().setChild(node);
			}));
	}

}
