/*
 * Swing component that gets a titled border only for a non-null title.
 */
package prirora.swing.neon.v1_1.util;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class TitledGroup extends JComponent {

	public TitledGroup(String title) {
		if (title != null) setBorder(BorderFactory.createTitledBorder(title));
	}

}
