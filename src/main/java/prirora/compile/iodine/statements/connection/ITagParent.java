/*
 * Receives the child parsed at an index, or null when that child is withdrawn.
 */
package prirora.compile.iodine.statements.connection;

import prirora.compile.iodine.INode;

public interface ITagParent<T>
{

	void set(int index, INode<T> node);

}
