package prirora.event.nitrogen;

import java.util.function.Consumer;

/**
 * The side of an event manager that takes listeners.
 */
public interface INitrogenEventRegistry
{

	/**
	 * The listener hears every event posted whose class is type or a subtype of it.
	 */
	public <T> void register(Class<T> type, Consumer<T> listener);

}
