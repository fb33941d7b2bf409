/*
 * Two callbacks: a pressed key as an int, and an activated hyperlink URL.
 */
package prirora.swing.neon.v1_1.artifacts.web;

import java.net.URL;

public interface IListenerWebViewer {

	void keyPressed(int character);

	void activateHyperlink(URL hyperlink);

}
