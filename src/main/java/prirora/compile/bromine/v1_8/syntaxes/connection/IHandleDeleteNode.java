/*
 * Callback a connection syntax uses to undo the child stored at a position of a node.
 */
package prirora.compile.bromine.v1_8.syntaxes.connection;

public interface IHandleDeleteNode<N>
{

	public void deleteNode(N node, int index);

}
