package de.evbenia.admin.persistence.access;

import de.evbenia.admin.access.entities.ImportedAccessGroup;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class AccessGroupMemento {

	public static AccessGroupMemento getDefault() {
		return null;
	}

	public void save(ImportedAccessGroup list, Writer writer) throws IOException {
	}

	public ImportedAccessGroup loadAndInstantiate(Reader reader) throws IOException {
		return null;
	}
}
