package de.evbenia.core.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Saves an object tree as XML and loads it back, as described by the
 * {@link NodeDefinition} that {@link #init()} returns. Uses the JDK's XML
 * parser.
 */
public abstract class XMLMemento {

	private NodeDefinition rootDef;

	/**
	 * Describe the root element.
	 */
	protected abstract NodeDefinition init();

	/**
	 * Called after loading with the created root object.
	 */
	protected abstract void afterLoad(Tag rootTag, Object root);

	private NodeDefinition getRootDefinition() {
		// init runs once per memento, on the first save or load.
		if (rootDef == null) {
			rootDef = init();
		}
		return rootDef;
	}

	/**
	 * Write the object as XML to the writer and close the writer.
	 */
	public void save(Object root, Writer writer) throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			doc.appendChild(toElement(doc, getRootDefinition(), root));
			Transformer t = TransformerFactory.newInstance().newTransformer();
			// Only indentation is set; encoding and the XML declaration follow the transformer's
			// defaults.
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(writer));
		} catch (ParserConfigurationException | TransformerException | ReflectiveOperationException e) {
			// Reflection and XML failures are reported as IOException, with the cause kept.
			throw new IOException("cannot write " + root, e);
		} finally {
			// The writer is closed even when writing fails.
			writer.close();
		}
	}

	/**
	 * Read an object from XML.
	 *
	 * @return the object, or null if the input is no XML of this memento's
	 *         root element
	 */
	public Object loadAndInstantiate(InputStream in) throws IOException {
		return load(new InputSource(in));
	}

	/**
	 * Read an object from XML.
	 *
	 * @return the object, or null if the input is no XML of this memento's
	 *         root element
	 */
	public Object loadAndInstantiate(Reader reader) throws IOException {
		return load(new InputSource(reader));
	}

	/**
	 * Read an object from an XML file.
	 *
	 * @return the object, or null if the file does not exist or is no XML of
	 *         this memento's root element
	 */
	public Object load(File file) throws IOException {
		// A missing file is not an error; it gives null, as unreadable content does.
		if (!file.exists()) {
			return null;
		}
		try (InputStream in = new FileInputStream(file)) {
			return loadAndInstantiate(in);
		}
	}

	private Object load(InputSource source) throws IOException {
		Document doc;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// Errors of either kind stop parsing with an exception rather than being reported and
			// skipped; warnings are ignored.
			builder.setErrorHandler(new ErrorHandler() {
				public void warning(SAXParseException e) {
				}

				public void error(SAXParseException e) throws SAXException {
					throw e;
				}

				public void fatalError(SAXParseException e) throws SAXException {
					throw e;
				}
			});
			doc = builder.parse(source);
		} catch (SAXException e) {
			// Malformed input gives null; a failing stream still throws IOException.
			return null;
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		}
		NodeDefinition def = getRootDefinition();
		Element element = doc.getDocumentElement();
		// A different root element means another kind of document, so null is returned rather than
		// an exception.
		if (!element.getTagName().equals(def.tagName)) {
			return null;
		}
		try {
			Object root = fromElement(def, element);
			// afterLoad sees the root only after its whole tree is filled.
			afterLoad(new Tag(), root);
			return root;
		} catch (ReflectiveOperationException | IllegalArgumentException e) {
			return null;
		}
	}

	private Element toElement(Document doc, NodeDefinition def, Object obj) throws ReflectiveOperationException {
		Element element = doc.createElement(def.tagName);
		for (String name : def.attributes) {
			String value = def.getValue(obj, name);
			// Null values are left out, so on load the member keeps the value the constructor gave
			// it.
			if (value != null) {
				element.setAttribute(name, value);
			}
		}
		for (int i = 0; i < def.children.size(); i++) {
			List<Object> list = def.getList(obj, def.childFields.get(i));
			// A null list saves no children.
			if (list != null) {
				for (Object child : list) {
					element.appendChild(toElement(doc, def.children.get(i), child));
				}
			}
		}
		return element;
	}

	private Object fromElement(NodeDefinition def, Element element) throws ReflectiveOperationException {
		Object obj = def.createRootInstance(def.clazz);
		for (String name : def.attributes) {
			// A missing attribute keeps the default of the new instance.
			if (element.hasAttribute(name)) {
				def.setValue(obj, name, element.getAttribute(name));
			}
		}
		for (int i = 0; i < def.children.size(); i++) {
			NodeDefinition childDef = def.children.get(i);
			List<Object> list = def.getList(obj, def.childFields.get(i));
			// Only direct children are scanned; deeper elements belong to the child's own
			// definition.
			NodeList nodes = element.getChildNodes();
			for (int n = 0; n < nodes.getLength(); n++) {
				Node node = nodes.item(n);
				// Children are assigned by tag name, so two child lists with the same tag would
				// both receive the same elements.
				if (node instanceof Element && ((Element) node).getTagName().equals(childDef.tagName)) {
					list.add(fromElement(childDef, (Element) node));
				}
			}
		}
		return obj;
	}
}
