/*
 * Builds a parser grammar for the script language from HStatements combinators and wraps its root
 * in the CompileManager that getCompileManager returns. Expressions are layered by precedence:
 * literals, then power, unary minus, multiplication, addition, comparison, logical not, and, or,
 * and finally the conditional. Statements cover empty, assignment or bare expression, block, var
 * declaration, while and for. Recursive rules start as StatementSupplier placeholders and are
 * filled in once their definitions exist. Each token and pattern goes through the comment manager,
 * so whitespace and comments around it are skipped.
 */
package prirora.game.complexcanvas.wulfenite.script;

import prirora.compile.iodine.CompileManager;
import prirora.compile.iodine.INode;
import prirora.compile.iodine.IStatement;
import prirora.compile.iodine.comment.CommentManager;
import prirora.compile.iodine.statements.StatementRoot;
import prirora.compile.iodine.statements.wrapper.StatementSupplier;
import prirora.compile.iodine.util.HStatements;
import prirora.game.complexcanvas.wulfenite.script.TagsExpression.ITagExpression;
import prirora.game.complexcanvas.wulfenite.script.TagsExpression.TagDo;
import prirora.game.complexcanvas.wulfenite.script.TagsExpression.TagFunction;
import prirora.game.complexcanvas.wulfenite.script.TagsExpression.TagFunction.TagArgumentList;
import prirora.game.complexcanvas.wulfenite.script.TagsExpression.TagIif;
import prirora.game.complexcanvas.wulfenite.script.TagsExpression.TagNegation;
import prirora.game.complexcanvas.wulfenite.script.TagsExpression.TagNumber;
import prirora.game.complexcanvas.wulfenite.script.TagsExpression.TagOperator;
import prirora.game.complexcanvas.wulfenite.script.TagsExpression.TagVariable;
import prirora.game.complexcanvas.wulfenite.script.TagsRunnable.ITagRunnable;
import prirora.game.complexcanvas.wulfenite.script.TagsRunnable.TagAssignment;
import prirora.game.complexcanvas.wulfenite.script.TagsRunnable.TagBlock;
import prirora.game.complexcanvas.wulfenite.script.TagsRunnable.TagDefineVariable;
import prirora.game.complexcanvas.wulfenite.script.TagsRunnable.TagEmptyStatement;
import prirora.game.complexcanvas.wulfenite.script.TagsRunnable.TagFor;
import prirora.game.complexcanvas.wulfenite.script.TagsRunnable.TagStackFrame;
import prirora.game.complexcanvas.wulfenite.script.TagsRunnable.TagWhile;
import prirora.game.complexcanvas.wulfenite.script.TagsTokenProvider.TagPattern;
import prirora.game.complexcanvas.wulfenite.script.TagsTokenProvider.TagPatternImpl;
import prirora.game.complexcanvas.wulfenite.script.TagsTokenProvider.TagToken;
import prirora.game.complexcanvas.wulfenite.script.TagsTokenProvider.TagTokenImpl;

public class CompilerWulfeniteScript {

	private final CompileManager<IWulfeniteScript> compileManager;

	/**
	 * Block comments, whitespace and line comments are skipped around every token and pattern that
	 * is created through tokenCommented/patternCommented.
	 */
	private CommentManager<TagsTokenProvider.TagComments> commentManager = new CommentManager<>(HStatements.wrap(HStatements.loop(
			TagsTokenProvider.TagComments::new,
			HStatements.<TagsTokenProvider.TagPatternImpl> or()
					.or(HStatements.pattern(TagsTokenProvider.TagPatternImpl::new, "/\\*.*?\\*/", "CommentBlock"))
					.or(HStatements.pattern(TagsTokenProvider.TagPatternImpl::new, "[ \\t\\r\\n]+", "CommentSpaces"))
					.or(HStatements.pattern(TagsTokenProvider.TagPatternImpl::new, "//.*?(?=[\\r\\n]|\\Z)", "CommentLine"))
	)));

	public CompilerWulfeniteScript() {
		// Used for variable names, function names, assignment targets and var declarations.
		IStatement<TagPattern> statementIdentifier = patternCommented("[a-zA-Z_][a-zA-Z0-9_]*", "Identifier");

		// 数値リテラル
		// "([+\-]?\d+)(?:\.(\d+))?(?:[eE]([+\-]?\d+))?([iI])?"
		IStatement<TagPattern> statementTokenNumber = patternCommented(
				"(" +
						"" + "[+\\-]?" +
						"" + "\\d+" +
						")" +
						"" + "(?:" +
						"" + "\\." +
						"" + "(\\d+)" +
						")?" +
						"" + "(?:" +
						"" + "[eE]" +
						"" + "([+\\-]?\\d+)" +
						")?" +
						"" + "([iI])?",
				"Number");

		// Placeholders let rules refer to expressions, single statements and statement sequences
		// before those rules are built. Each is set further down, before the CompileManager is
		// created.
		StatementSupplier<ITagExpression> statementExpression = new StatementSupplier<>();
		StatementSupplier<ITagRunnable> statementLine = new StatementSupplier<>();
		StatementSupplier<ITagRunnable> statementLines = new StatementSupplier<>();

		IStatement<ITagExpression> statementVariable = HStatements.wrap(HStatements.serial(TagVariable::new)
				.and(statementIdentifier, (built, node) -> built.getTag().node = node));

		IStatement<ITagExpression> statementNumber = HStatements.wrap(HStatements.map(statementTokenNumber, tag -> new TagNumber(tag)));

		// Parentheses are parsed into a throwaway TagWrapper, which is mapped to the inner
		// expression's tag, so grouping leaves no node of its own in the tree.
		IStatement<ITagExpression> statementBracket = HStatements.wrap(HStatements.map(HStatements.serial(TagWrapper<ITagExpression>::new)
				.and(tokenCommented("(", false), (built, node) -> {})
				.and(statementExpression, (built, node) -> built.getTag().node = node)
				.and(tokenCommented(")", false), (built, node) -> {}), tag -> tag.node.getTag()));

		// A do expression holds a statement sequence followed by one final expression before the
		// closing brace, with no semicolon after that expression.
		IStatement<ITagExpression> statementDo = HStatements.wrap(HStatements.serial(TagDo::new)
				.and(tokenCommented("do", true), (built, node) -> {})
				.and(tokenCommented("{", false), (built, node) -> {})
				.and(statementLines, (built, node) -> built.getTag().nodeRunnable = node)
				.and(statementExpression, (built, node) -> built.getTag().nodeLast = node)
				.and(tokenCommented("}", false), (built, node) -> {}));

		// A call is an identifier followed either by comma-separated expressions in parentheses or
		// by empty parentheses. The empty form is its own alternative that builds a
		// TagArgumentList with no operands.
		IStatement<ITagExpression> statementFunction = HStatements.wrap(HStatements.serial(TagFunction::new)
				.and(statementIdentifier, (built, node) -> built.getTag().nodeMethod = node)
				.and(HStatements.<TagArgumentList> or()
						.or(HStatements.map(HStatements.serial(TagWrapper<TagArgumentList>::new)
								.and(tokenCommented("(", false), (built, node) -> {})
								.and(HStatements.operator(TagArgumentList::new, statementExpression, tokenCommented(",", false)), (built, node) -> built.getTag().node = node)
								.and(tokenCommented(")", false), (built, node) -> {}), tag -> tag.node.getTag()))
						.or(HStatements.serial(TagArgumentList::new)
								.and(tokenCommented("(", false), (built, node) -> {})
								.and(tokenCommented(")", false), (built, node) -> {})),
						(built, node) -> built.getTag().nodeArguments = node));

		IStatement<ITagExpression> statementLiteral = HStatements.wrap(HStatements.<ITagExpression> or()
				.or(statementVariable)
				.or(statementNumber)
				.or(statementBracket)
				.or(statementFunction)
				.or(statementDo));

		// Power sits directly above literals and binds tightest of the binary operators.
		IStatement<ITagExpression> statementPower = operatorOptimization(HStatements.operator(TagsExpression.TagOperatorRight::new, statementLiteral, HStatements.wrap(patternCommented("[\\^]", "OperatorPower"))));

		// Unary minus sits above power, so in -a^b the minus applies to the whole power. isBoolean
		// false marks this as numeric negation, as opposed to the ! rule further down.
		IStatement<ITagExpression> statementNegationNumeric = HStatements.wrap(HStatements.<ITagExpression> or()
				.or(statementPower)
				.or(HStatements.serial(TagNegation::new)
						.and(tokenCommented("-", false), (built, node) -> built.getTag().isBoolean = false)
						.and(statementPower, (built, node) -> built.getTag().node = node)));

		// Each level combines operands from the level below, which gives * and / higher precedence
		// than + and -.
		IStatement<ITagExpression> statementMultiplication = operatorOptimization(HStatements.operator(TagsExpression.TagOperatorLeft::new, statementNegationNumeric, HStatements.wrap(patternCommented("[*/]", "OperatorMultiplication"))));
		IStatement<ITagExpression> statementAddition = operatorOptimization(HStatements.operator(TagsExpression.TagOperatorLeft::new, statementMultiplication, HStatements.wrap(patternCommented("[+\\-]", "OperatorAddition"))));
		// The pattern matches <, <=, >, >=, == and !=.
		IStatement<ITagExpression> statementCompare = operatorOptimization(HStatements.operator(TagsExpression.TagOperatorLeft::new, statementAddition, HStatements.wrap(patternCommented("(?:[<>]=?|[=!]=)", "OperatorCompare"))));

		// Logical not applies to a whole comparison, so !a < b negates the result of a < b.
		IStatement<ITagExpression> statementNegation = HStatements.wrap(HStatements.<ITagExpression> or()
				.or(statementCompare)
				.or(HStatements.serial(TagNegation::new)
						.and(tokenCommented("!", false), (built, node) -> built.getTag().isBoolean = true)
						.and(statementCompare, (built, node) -> built.getTag().node = node)));

		// && is built over negation and || over &&, so && binds tighter than ||.
		IStatement<ITagExpression> statementAnd = operatorOptimization(HStatements.operator(TagsExpression.TagOperatorLeft::new, statementNegation, HStatements.wrap(tokenCommented("&&", false))));
		IStatement<ITagExpression> statementOr = operatorOptimization(HStatements.operator(TagsExpression.TagOperatorLeft::new, statementAnd, HStatements.wrap(tokenCommented("||", false))));

		// The branches and condition are or-expressions, not full expressions, so a nested
		// conditional inside a branch needs parentheses.
		IStatement<ITagExpression> statementIif = HStatements.wrap(HStatements.<ITagExpression> or()
				.or(statementOr)
				.or(HStatements.serial(TagIif::new)
						.and(statementOr, (built, node) -> built.getTag().nodeCondition = node)
						.and(tokenCommented("?", false), (built, node) -> {})
						.and(statementOr, (built, node) -> built.getTag().nodeTrue = node)
						.and(tokenCommented(":", false), (built, node) -> {})
						.and(statementOr, (built, node) -> built.getTag().nodeFalse = node)));

		// Closing the recursion with the conditional lets brackets, call arguments, do blocks and
		// statements accept full conditional expressions.
		statementExpression.set(statementIif);

		IStatement<ITagRunnable> statementEmptyStatement = HStatements.wrap(HStatements.map(tokenCommented(";", false), TagEmptyStatement::new));

		// An assignment is either name = expression or a bare expression that leaves nodeVariable
		// unset. It is reused without a semicolon as a for loop's increment.
		IStatement<TagAssignment> statementAssignmentImpl = HStatements.<TagAssignment> or()
				.or(HStatements.serial(TagAssignment::new)
						.and(statementIdentifier, (built, node) -> built.getTag().nodeVariable = node)
						.and(tokenCommented("=", false), (built, node) -> {})
						.and(statementExpression, (built, node) -> built.getTag().node = node))
				.or(HStatements.serial(TagAssignment::new)
						.and(statementExpression, (built, node) -> built.getTag().node = node));
		// The trailing semicolon is required and discarded, and the wrapper maps back to the inner
		// TagAssignment.
		IStatement<ITagRunnable> statementAssignment = HStatements.wrap(HStatements.map(HStatements.serial(TagWrapper<TagAssignment>::new)
				.and(statementAssignmentImpl, (built, node) -> built.getTag().node = INode.cast(node))
				.and(tokenCommented(";", false), (built, node) -> {}), tag -> tag.node.getTag()));

		// Braces place a statement sequence inside a TagStackFrame node.
		IStatement<ITagRunnable> statementBlock = HStatements.wrap(HStatements.serial(TagStackFrame::new)
				.and(tokenCommented("{", false), (built, node) -> {})
				.and(statementLines, (built, node) -> built.getTag().node = node)
				.and(tokenCommented("}", false), (built, node) -> {}));

		// The forms with and without an initializer are separate alternatives; in the second, node
		// stays unset.
		IStatement<ITagRunnable> statementDefineVariable = HStatements.wrap(HStatements.<ITagRunnable> or()
				.or(HStatements.serial(TagDefineVariable::new)
						.and(tokenCommented("var", true), (built, node) -> {})
						.and(statementIdentifier, (built, node) -> built.getTag().nodeVariable = node)
						.and(tokenCommented("=", false), (built, node) -> {})
						.and(statementExpression, (built, node) -> built.getTag().node = node)
						.and(tokenCommented(";", false), (built, node) -> {}))
				.or(HStatements.serial(TagDefineVariable::new)
						.and(tokenCommented("var", true), (built, node) -> {})
						.and(statementIdentifier, (built, node) -> built.getTag().nodeVariable = node)
						.and(tokenCommented(";", false), (built, node) -> {})));

		// The loop body is a single statement, so more than one statement needs a brace block.
		IStatement<ITagRunnable> statementWhile = HStatements.wrap(HStatements.serial(TagWhile::new)
				.and(tokenCommented("while", true), (built, node) -> {})
				.and(tokenCommented("(", false), (built, node) -> {})
				.and(statementExpression, (built, node) -> built.getTag().nodeCondition = node)
				.and(tokenCommented(")", false), (built, node) -> {})
				.and(statementLine, (built, node) -> built.getTag().nodeRunnable = node));

		// The initializer is a full statement that ends with its own semicolon. In for (var i = 0;
		// i < n; i = i + 1), the initializer takes "var i = 0;", the condition is followed by ';',
		// and the increment is an assignment without a semicolon.
		IStatement<ITagRunnable> statementFor = HStatements.wrap(HStatements.serial(TagFor::new)
				.and(tokenCommented("for", true), (built, node) -> {})
				.and(tokenCommented("(", false), (built, node) -> {})
				.and(statementLine, (built, node) -> built.getTag().nodeInitialize = node)
				.and(statementExpression, (built, node) -> built.getTag().nodeCondition = node)
				.and(tokenCommented(";", false), (built, node) -> {})
				.and(statementAssignmentImpl, (built, node) -> built.getTag().nodeIncrement = INode.cast(node))
				.and(tokenCommented(")", false), (built, node) -> {})
				.and(statementLine, (built, node) -> built.getTag().nodeRunnable = node));

		IStatement<ITagRunnable> statementStatement = HStatements.<ITagRunnable> or()
				.or(statementEmptyStatement)
				.or(statementAssignment)
				.or(statementBlock)
				.or(statementDefineVariable)
				.or(statementWhile)
				.or(statementFor);

		// Repeated statements are collected into a TagBlock, which backs block bodies, do bodies
		// and the whole source.
		IStatement<ITagRunnable> statementStatements = HStatements.wrap(HStatements.loop(TagBlock::new, statementStatement));

		statementLine.set(statementStatement);
		statementLines.set(statementStatements);

		// The statement sequence must be followed by end of input after any skipped comments, so
		// the whole source has to be consumed.
		IStatement<IWulfeniteScript> statementSource = HStatements.wrap(HStatements.map(HStatements.serial(TagWrapper<IWulfeniteScript>::new)
				.and(statementLines, (built, node) -> built.getTag().node = INode.cast(node))
				.and(patternCommented("\\Z", "EndOfSource"), (built, node) -> {}), tag -> tag.node.getTag()));
		this.compileManager = new CompileManager<>(new StatementRoot<>(statementSource));
	}

	/**
	 * Replaces an operator tag that has exactly one operand with that operand's tag. A lone
	 * literal 5 therefore passes the six optimized levels without being wrapped six times.
	 */
	private IStatement<ITagExpression> operatorOptimization(IStatement<TagOperator> operator) {
		return HStatements.wrap(HStatements.map(operator, tag -> tag.nodeExpressions.size() == 1 ? tag.nodeExpressions.get(0).getTag() : tag));
	}

	public CompileManager<IWulfeniteScript> getCompileManager() {
		return compileManager;
	}

	/**
	 * Temporary holder for one child node, used by serial rules whose result is mapped straight
	 * back to that child's tag.
	 */
	public static class TagWrapper<T> {

		public INode<T> node;

	}

	/**
	 * Wraps a literal token so the comment manager skips comments and whitespace around it.
	 * isIdentifier is true here only for the keywords do, var, while and for.
	 */
	private IStatement<TagToken> tokenCommented(String token, boolean isIdentifier) {
		return commentManager.commented(
				TagToken::new,
				HStatements.token(TagTokenImpl::new, token, isIdentifier));
	}

	/**
	 * messageString labels the pattern, for example "Number" or "EndOfSource".
	 */
	private IStatement<TagPattern> patternCommented(String pattern, String messageString) {
		return commentManager.commented(
				TagPattern::new,
				HStatements.pattern(TagPatternImpl::new, pattern, messageString));
	}

}
