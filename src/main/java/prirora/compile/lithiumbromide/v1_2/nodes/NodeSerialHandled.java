/*
 * Represents a sequence whose result is a typed tree node chosen by identifierClass. getSyntax
 * adds each child of the inner NodeSerial to an HBromine.serial whose value comes from
 * arguments.createTNode. Each child's result is stored on that node by index and, for
 * NodeElementNamed children, also by name. validate additionally checks identifierClass.
 */
package prirora.compile.lithiumbromide.v1_2.nodes;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.bromine.v1_8.syntaxes.connection.SyntaxSerial;
import prirora.compile.bromine.v1_8.util.HBromine;
import prirora.compile.lithiumbromide.v1_2.ITNode;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsCreateCompiler;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsValidate;

public class NodeSerialHandled<N extends ITNode> extends NodeElement
{

	public NodeSerial node;
	public String identifierClass;

	@Override
	public String toString()
	{
		return node.toString() + " : <" + identifierClass + ">";
	}

	@Override
	public NodeSerialHandled<N> clone()
	{
		NodeSerialHandled<N> node = new NodeSerialHandled<>();
		node.node = this.node;
		node.identifierClass = this.identifierClass;
		return node;
	}

	@Override
	public Syntax<Object> getSyntax(ArgumentsCreateCompiler arguments)
	{
		SyntaxSerial<N> serial = HBromine.serial(node -> {
			return (N) node.clone();
		},

			tag -> {
				return (N) arguments.createTNode(identifierClass);
			});

		// Iterates node.nodes instead of calling node.getSyntax. This way a one-child sequence
		// still produces a typed node, and the names stay visible.
		node.nodes.forEach(node -> {

			if (node instanceof NodeElementNamed) {
				NodeElementNamed nodeNamed = (NodeElementNamed) node;

				// Uses the wrapped element's syntax, not the named node's. The result is set under
				// both the name and the index, and the undo callback removes both, so neither
				// entry is left behind.
				serial.and(nodeNamed.node.getSyntax(arguments),

					(node2, index, child) -> {
						node2.setNode(nodeNamed.name, child);
						node2.setNode(index, child);
					},

					(node2, index) -> {
						node2.removeNode(nodeNamed.name);
						node2.removeNode(index);
					});

			} else {

				serial.and(node.getSyntax(arguments),

					(node2, index, child) -> {
						node2.setNode(index, child);
					},

					(node2, index) -> {
						node2.removeNode(index);
					});

			}

		});

		return HBromine.wrapper(serial);
	}

	@Override
	public void validate(ArgumentsValidate arguments) throws Exception
	{
		super.validate(arguments);

		// Runs only after the inherited checks pass without throwing.
		arguments.validateIdentifier(identifierClass);
	}

	@Override
	public void forEach(Consumer consumer) throws Exception
	{
		consumer.accept(node);
	}

}
