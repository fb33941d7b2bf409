/*
 * Describes an operand/operator chain written as [operand, operator]. getSyntax feeds both
 * alternatives' syntaxes to HBromine.operation, which builds an Operation value. Operand results
 * go into one list and operator results into another, and each list has a matching callback that
 * removes its last entry. Operation.clone is the copy function passed in.
 */
package prirora.compile.lithiumbromide.v1_2.nodes;

import java.util.ArrayList;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.bromine.v1_8.util.HBromine;
import prirora.compile.lithiumbromide.v1_2.HLithiumBromide;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsCreateCompiler;

public class NodeOperation extends NodeElement
{

	public NodeOr operand;
	public NodeOr operator;

	@Override
	public String toString()
	{
		return "[" + operand + ", " + operator + "]";
	}

	@Override
	public NodeOperation clone()
	{
		NodeOperation node = new NodeOperation();
		node.operand = this.operand;
		node.operator = this.operator;
		return node;
	}

	@Override
	public Syntax<Object> getSyntax(ArgumentsCreateCompiler arguments)
	{
		// The arguments, in order, are: copy, create, operand syntax, operator syntax, add
		// operand, add operator, remove last operand, remove last operator. Swapping two callbacks
		// of the same shape would still compile but would fill the wrong list.
		return HBromine.wrapper(HBromine.operation(
			node -> node.clone(),

			tag -> {
				return new Operation();
			},

			operand.getSyntax(arguments),

			operator.getSyntax(arguments),

			(node, index, child) -> {
				node.operands.add(child);
			},

			(node, index, child) -> {
				node.operators.add(child);
			},

			(node, index) -> {
				node.operands.remove(node.operands.size() - 1);
			},

			(node, index) -> {
				node.operators.remove(node.operators.size() - 1);
			}));
	}

	/**
	 * Value built while parsing. Operands and operators sit in two separate lists, each in the
	 * order its callback added them.
	 */
	public static class Operation
	{

		public ArrayList<Object> operands = new ArrayList<>();
		public ArrayList<Object> operators = new ArrayList<>();

		@Override
		public String toString()
		{
			return "[" + operands + ", " + operators + "]";
		}

		@Override
		public Operation clone()
		{
			Operation node = new Operation();
			node.operands = HLithiumBromide.clone(operands);
			node.operators = HLithiumBromide.clone(operators);
			return node;
		}

	}

	@Override
	public void forEach(Consumer consumer) throws Exception
	{
		consumer.accept(operand);
		consumer.accept(operator);
	}

}
