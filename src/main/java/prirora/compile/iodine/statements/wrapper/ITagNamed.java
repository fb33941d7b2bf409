/*
 * Lets a parsed tag receive the name that StatementNamed assigns after a match.
 */
package prirora.compile.iodine.statements.wrapper;

public interface ITagNamed
{

	public void setName(String name);

}
