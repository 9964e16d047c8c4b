// Headless stand-in of the platform's UI toolkit: a text field that hands its text to a rule manager.
package de.evbenia.core.ui.text.managed;

import de.evbenia.core.ui.figures.TextFigure;
import de.evbenia.core.ui.text.EditListener;
import de.evbenia.model.ruleparsing.process.NavRuleManager;

/**
 * A rule text field: when the user leaves it, the manager gets the text before the edit
 * listeners run.
 */
public class ManagedTextFigure extends TextFigure {

	private NavRuleManager manager;

	public ManagedTextFigure(boolean multiLine) {
		super("", multiLine);
	}

	public void setManager(NavRuleManager manager) {
		this.manager = manager;
		setText(manager.getText());
	}

	public void addEditListener(boolean flag, EditListener listener) {
		addEditListener(listener);
	}

	@Override
	protected void applyEditorValue() {
		manager.setText(getText());
		super.applyEditorValue();
	}
}
