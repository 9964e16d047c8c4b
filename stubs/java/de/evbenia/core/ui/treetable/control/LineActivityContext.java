// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.treetable.control;

import de.evbenia.core.activities.ActivityContext;

public class LineActivityContext extends ActivityContext {

	private LineActivityContext() {
		super(null);
	}
}
