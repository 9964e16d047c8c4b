// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.text.managed;

import de.evbenia.core.ui.figures.Figure;
import de.evbenia.core.ui.text.EditListener;
import de.evbenia.model.ruleparsing.process.NavRuleManager;

public class ManagedTextFigure extends Figure {

	public ManagedTextFigure(boolean flag) {
	}

	public void setManager(NavRuleManager manager) {
	}

	public void addEditListener(boolean flag, EditListener listener) {
	}
}
