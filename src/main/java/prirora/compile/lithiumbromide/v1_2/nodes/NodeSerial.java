/*
 * Represents elements written one after another. getSyntax returns the child's own syntax when
 * there is exactly one child. Otherwise it builds an HBromine.serial whose value is an ArrayList
 * holding each child's result in order, with a callback per child that removes the list's last
 * entry.
 */
package prirora.compile.lithiumbromide.v1_2.nodes;

import java.util.ArrayList;
import java.util.stream.Collectors;

import prirora.compile.bromine.v1_8.Syntax;
import prirora.compile.bromine.v1_8.syntaxes.connection.SyntaxSerial;
import prirora.compile.bromine.v1_8.util.HBromine;
import prirora.compile.lithiumbromide.v1_2.HLithiumBromide;
import prirora.compile.lithiumbromide.v1_2.node.ArgumentsCreateCompiler;

public class NodeSerial extends NodeElement
{

	/**
	 * Starts as null, so it must be assigned before toString, getSyntax or forEach is called.
	 */
	public ArrayList<NodeElement> nodes;

	@Override
	public String toString()
	{
		return nodes.stream()
			.map(node -> node.toString())
			.collect(Collectors.joining(" "));
	}

	@Override
	public NodeSerial clone()
	{
		NodeSerial node = new NodeSerial();
		// The copy shares this same list object, so changes to the list show through both nodes.
		node.nodes = nodes;
		return node;
	}

	@Override
	public Syntax<Object> getSyntax(ArgumentsCreateCompiler arguments)
	{
		// Zero children also take this branch, which gives a serial with no parts.
		if (nodes.size() != 1) {

			SyntaxSerial<ArrayList<Object>> serial = HBromine.serial(list -> {
				return HLithiumBromide.clone(list);
			},

				tag -> {
					return new ArrayList<>();
				});

			nodes.forEach(node -> {
				serial.and(node.getSyntax(arguments),

					(node2, index, child) -> {
						node2.add(child);
					},

					(node2, index) -> {
						node2.remove(node2.size() - 1);
					});
			});

			return HBromine.wrapper(serial);

		} else {

			return nodes.get(0).getSyntax(arguments);

		}
	}

	@Override
	public void forEach(Consumer consumer) throws Exception
	{
		for (NodeElement node : nodes) {
			consumer.accept(node);
		}
	}

}
