/*
 * Posts events to a fresh manager and records which listeners fire, registered for an event class,
 * its supertypes and an unrelated class.
 */
package prirora.event.nitrogen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import prirora.applet.mathematics.zinc.events.NitrogenEventZincRender;

public class HNitrogenEventTest
{

	@Test
	public void testPostReachesSupertypeListenersInOrder()
	{
		INitrogenEventManager manager = HNitrogenEvent.createInstance();
		ArrayList<String> heard = new ArrayList<>();
		manager.register(NitrogenEventZincRender.Start.class, e -> heard.add("Start"));
		manager.register(Object.class, e -> heard.add("Object"));
		manager.register(NitrogenEventZincRender.class, e -> heard.add("Render"));
		manager.register(String.class, e -> heard.add("String"));

		// Start reaches its own, Object and enclosing-class listeners in registration order, but
		// not the String one.
		manager.post(new NitrogenEventZincRender.Start());
		assertEquals(List.of("Start", "Object", "Render"), heard);
		heard.clear();
		// Finish skips the Start listener, so it is not a subtype of Start.
		manager.post(new NitrogenEventZincRender.Finish());
		assertEquals(List.of("Object", "Render"), heard);
	}

}
