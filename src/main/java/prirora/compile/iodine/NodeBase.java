/*
 * Gives every node a readable dump of its position followed by its tag's text.
 */
package prirora.compile.iodine;

public abstract class NodeBase<T> implements INode<T>
{

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Node");
		{
			sb.append("(");
			sb.append("Start: ");
			sb.append(getStart());
			sb.append(", ");
			sb.append("Length: ");
			sb.append(getLength());
			sb.append(")");
		}

		if (getTag() != null) {
			String string = getTag().toString();
			// Each tag line gets a two-space indent, so nested node dumps indent deeper at every
			// level.
			String[] lines = string.split("\\n");
			for (String line : lines) {
				sb.append("\n");
				sb.append("  ");
				sb.append(line);
			}
		}

		return sb.toString();
	}

}
