/*
 * Abstract identifier check; its implementations may throw any Exception.
 */
package prirora.compile.lithiumbromide.v1_2.node;

public abstract class ArgumentsValidate
{

	public ArgumentsValidate()
	{
	}

	/**
	 * 識別子が適切かどうかを確認します。
	 */
	public abstract void validateIdentifier(String identifier)
		throws Exception;

}
