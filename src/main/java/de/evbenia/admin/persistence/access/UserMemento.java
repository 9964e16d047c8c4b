package de.evbenia.admin.persistence.access;

import de.evbenia.admin.access.entities.ImportedUser;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class UserMemento {

	public static UserMemento getDefault() {
		return null;
	}

	public void save(ImportedUser list, Writer writer) throws IOException {
	}

	public ImportedUser loadAndInstantiate(Reader reader) throws IOException {
		return null;
	}
}
