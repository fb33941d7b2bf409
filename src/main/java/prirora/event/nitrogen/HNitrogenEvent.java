/*
 * Builds an event manager: register appends a type and listener pair, and post walks the pairs in
 * order, calling each listener whose type accepts the event.
 */
package prirora.event.nitrogen;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import prirora.struct.hydrogen.Tuple;

public class HNitrogenEvent
{

	public static INitrogenEventManager createInstance()
	{
		return new INitrogenEventManager()
		{

			// Each post reads a snapshot, so a listener registered meanwhile hears only later
			// events.
			private final CopyOnWriteArrayList<Tuple<Class<?>, Consumer<Object>>> listeners = new CopyOnWriteArrayList<>();

			// The cast is unchecked but holds, since post only calls a listener with events that
			// pass its type's isInstance.
			@SuppressWarnings("unchecked")
			@Override
			public <T> void register(Class<T> type, Consumer<T> listener)
			{
				listeners.add(new Tuple<>(type, (Consumer<Object>) listener));
			}

			@Override
			public void post(Object event)
			{
				for (Tuple<Class<?>, Consumer<Object>> listener : listeners) {
					if (listener.getX().isInstance(event)) listener.getY().accept(event);
				}
			}

		};
	}

}
