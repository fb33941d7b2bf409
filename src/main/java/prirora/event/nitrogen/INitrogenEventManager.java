package prirora.event.nitrogen;

/**
 * Adds post to the registry, so code given only the registry can listen but not post.
 */
public interface INitrogenEventManager extends INitrogenEventRegistry
{

	/**
	 * Hands the event to each listener registered for its class or any of its supertypes, in the
	 * order they were registered.
	 */
	public void post(Object event);

}
