package de.evbenia.persistence.entities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Resource {

	public Resource[] members() throws IOException {
		return null;
	}

	public InputStream getInputStream() throws IOException {
		return null;
	}

	public OutputStream getOutputStream() throws IOException {
		return null;
	}

	public Resource createResource(String name) throws IOException {
		return null;
	}

	public void delete() throws IOException {
	}

	public String getFullPath() {
		return null;
	}

	public String getName() {
		return null;
	}
}
