/*
 * Tag for connection syntaxes that passes the start position of the sequence on to Tag.
 */
package prirora.compile.bromine.v1_8.syntaxes.connection;

import prirora.compile.bromine.v1_8.Tag;

/**
 * 構文のつなぎ方の構文に対応するタグです。
 */
public class TagConnection extends Tag
{

	public TagConnection(int start)
	{
		super(start);
	}

}
