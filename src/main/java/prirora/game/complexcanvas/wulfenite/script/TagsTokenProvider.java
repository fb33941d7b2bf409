/*
 * Parse-tree holders for plain tokens and regex-matched patterns, each of which can carry attached
 * comments. set fills the implementation tags with the matched text. setChild places one of them
 * inside a commented wrapper, and setComment attaches the comment list. getToken on the wrapper
 * reads the text back through its child.
 */
package prirora.game.complexcanvas.wulfenite.script;

import java.util.ArrayList;
import java.util.regex.Matcher;

import prirora.compile.iodine.INode;
import prirora.compile.iodine.comment.ITagCommented;
import prirora.compile.iodine.statements.ITagPattern;
import prirora.compile.iodine.statements.ITagToken;
import prirora.compile.iodine.statements.connection.ITagParent;

public class TagsTokenProvider
{

	public interface ITagTokenProvider
	{

		public String getToken();

	}

	/**
	 * Generic wrapper whose comment and child stay null until the matching setters are called.
	 */
	public static class TagCommented<T> implements ITagCommented<TagComments, T>
	{

		public INode<TagComments> comment;

		@Override
		public void setComment(INode<TagComments> comment)
		{
			this.comment = comment;
		}

		public INode<T> child;

		@Override
		public void setChild(INode<T> child)
		{
			this.child = child;
		}

	}

	public static class TagComments implements ITagParent<TagPatternImpl>
	{

		public ArrayList<INode<TagPatternImpl>> nodes = new ArrayList<>();

		/**
		 * Grows the list with nulls up to the index; set(1, n) on an empty list gives two entries
		 * with index 0 null.
		 */
		@Override
		public void set(int index, INode<TagPatternImpl> node)
		{
			while (nodes.size() <= index) nodes.add(null);
			nodes.set(index, node);
		}

	}

	public static class TagPattern extends TagCommented<TagPatternImpl> implements ITagTokenProvider
	{

		@Override
		public String getToken()
		{
			// Returns the matched source text, so the child must have been set first.
			return child.getTag().string;
		}

	}

	public static class TagToken extends TagCommented<TagTokenImpl> implements ITagTokenProvider
	{

		@Override
		public String getToken()
		{
			return child.getTag().string;
		}

	}

	public static class TagTokenImpl implements ITagToken
	{

		public String string;
		public String token;

		@Override
		public void set(String string, String token)
		{
			this.string = string;
			this.token = token;
		}

	}

	public static class TagPatternImpl implements ITagPattern
	{

		public String string;
		public Matcher matcher;

		@Override
		public void set(String string, Matcher matcher)
		{
			this.string = string;
			this.matcher = matcher;
		}

	}

}
