package de.evbenia.core.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

public abstract class XMLMemento {

	protected abstract NodeDefinition init();

	protected abstract void afterLoad(Tag rootTag, Object root);

	public void save(Object root, Writer writer) throws IOException {
	}

	public Object loadAndInstantiate(InputStream in) throws IOException {
		return null;
	}
}
