/*
 * A compiled script is validated against ArgumentWulfeniteScriptValidate and invoked with runtime
 * state, each returning a boolean.
 */
package prirora.game.complexcanvas.wulfenite.script;

public interface IWulfeniteScript {

	public boolean validate(ArgumentWulfeniteScriptValidate argument);

	public boolean invoke(ArgumentWulfeniteScript argument);

}
