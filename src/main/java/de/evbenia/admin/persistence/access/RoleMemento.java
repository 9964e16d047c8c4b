package de.evbenia.admin.persistence.access;

import de.evbenia.admin.access.entities.ImportedRole;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class RoleMemento {

	public static RoleMemento getDefault() {
		return null;
	}

	public void save(ImportedRole list, Writer writer) throws IOException {
	}

	public ImportedRole loadAndInstantiate(Reader reader) throws IOException {
		return null;
	}
}
