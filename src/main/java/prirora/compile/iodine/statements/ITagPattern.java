/*
 * Receives the matched text and its matcher, so the tag can read groups.
 */
package prirora.compile.iodine.statements;

import java.util.regex.Matcher;

public interface ITagPattern
{

	void set(String string, Matcher matcher);

}
