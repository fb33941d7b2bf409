/*
 * Receives the matched source text and the token it was compared against.
 */
package prirora.compile.iodine.statements;

public interface ITagToken
{

	void set(String string, String token);

}
