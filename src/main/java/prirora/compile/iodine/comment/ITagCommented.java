/*
 * Receives the comment node and the child node of a commented parse result.
 */
package prirora.compile.iodine.comment;

import prirora.compile.iodine.INode;

public interface ITagCommented<COMMENT, CHILD>
{

	void setComment(INode<COMMENT> node);

	void setChild(INode<CHILD> node);

}
