package de.evbenia.core.activities;

import de.evbenia.core.commands.CommandType;
import de.evbenia.core.logging.II18nMsg;

public class Command extends Activity {

	public Command(II18nMsg msg, CommandType type) {
		super(msg);
	}
}
