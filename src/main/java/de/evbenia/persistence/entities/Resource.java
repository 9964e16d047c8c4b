package de.evbenia.persistence.entities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * A file or folder of the persistence layer.
 */
public class Resource {

	private final File file;

	public Resource(File file) {
		this.file = file;
	}

	/**
	 * The resources inside this folder, sorted by name.
	 *
	 * @throws FileNotFoundException
	 *             if the folder does not exist
	 */
	public Resource[] members() throws IOException {
		// listFiles returns null when the path is not a folder or cannot be read, not only when it
		// is missing.
		File[] files = file.listFiles();
		if (files == null) {
			throw new FileNotFoundException(file.getPath());
		}
		// File compares by path name; whether case counts depends on the platform.
		Arrays.sort(files);
		Resource[] members = new Resource[files.length];
		for (int i = 0; i < files.length; i++) {
			members[i] = new Resource(files[i]);
		}
		return members;
	}

	/**
	 * Opens the file for reading.
	 */
	public InputStream getInputStream() throws IOException {
		return new FileInputStream(file);
	}

	/**
	 * Opens the file for writing, creating its folder if needed.
	 */
	public OutputStream getOutputStream() throws IOException {
		// The absolute form has a parent even for a bare relative name like "a.txt", where
		// getParentFile alone gives null.
		File parent = file.getAbsoluteFile().getParentFile();
		// isDirectory is checked first because mkdirs returns false for a folder that already
		// exists.
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			throw new IOException("cannot create folder " + parent);
		}
		return new FileOutputStream(file);
	}

	/**
	 * The resource of the given name inside this folder; the file itself is
	 * made when it is written.
	 */
	public Resource createResource(String name) throws IOException {
		// No file is made here; a name with separators points into a subfolder.
		return new Resource(new File(file, name));
	}

	/**
	 * Deletes the file, if it exists.
	 */
	public void delete() throws IOException {
		// A missing file is not an error; a folder that still has content cannot be deleted and
		// throws.
		if (file.exists() && !file.delete()) {
			throw new IOException("cannot delete " + file);
		}
	}

	/**
	 * The absolute path.
	 */
	public String getFullPath() {
		return file.getAbsolutePath();
	}

	/**
	 * The name of the file or folder.
	 */
	public String getName() {
		return file.getName();
	}
}
