/*
 * Callback a connection syntax uses to store a parsed child value at a position of a node.
 */
package prirora.compile.bromine.v1_8.syntaxes.connection;

public interface IHandleSetNode<N, C>
{

	public void setNode(N node, int index, C child);

}
