package de.evbenia.core.xml;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Describes how objects of a class map to an XML element: the tag name, the
 * attributes (each bound to a field or to a getX/setX pair) and the child
 * elements held in list fields.
 */
public class NodeDefinition {

	final String tagName;

	final Class<?> clazz;

	final List<String> attributes = new ArrayList<>();

	final List<String> childFields = new ArrayList<>();

	final List<NodeDefinition> children = new ArrayList<>();

	public NodeDefinition(String name, Class<?> clazz) {
		this.tagName = name;
		this.clazz = clazz;
	}

	/**
	 * Create the instance for a loaded element. By default the class's no
	 * argument constructor is used.
	 */
	protected Object createRootInstance(Class<?> clazz) {
		try {
			Constructor<?> c = clazz.getDeclaredConstructor();
			// Allows private constructors to be used when loading.
			c.setAccessible(true);
			return c.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot instantiate " + clazz.getName(), e);
		}
	}

	/**
	 * Add an attribute bound to the getX/setX pair of that name, or else to the
	 * field of that name.
	 */
	public void addAttribute(String name) {
		attributes.add(name);
	}

	/**
	 * Add child elements: each element of the list field is saved as a nested
	 * element described by the given definition.
	 */
	public void addChild(String listField, NodeDefinition child) {
		childFields.add(listField);
		children.add(child);
	}

	/**
	 * The attribute value of the object as text, or null if it has none.
	 */
	String getValue(Object obj, String name) throws ReflectiveOperationException {
		Method getter = findGetter(name);
		Object value;
		// The getter is used only when a setter exists too, so a read-only property falls back to
		// the field of the same name. If neither exists, NoSuchFieldException is thrown.
		if (getter != null && findSetter(name) != null) {
			value = getter.invoke(obj);
		} else {
			value = findField(name).get(obj);
		}
		if (value == null) {
			return null;
		}
		// Byte arrays are saved as lowercase hex, two digits per byte; {1, -1} becomes "01ff".
		// convert reads them back.
		if (value instanceof byte[]) {
			StringBuilder hex = new StringBuilder();
			for (byte b : (byte[]) value) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		}
		return value.toString();
	}

	/**
	 * Set the attribute of the object from its text.
	 */
	void setValue(Object obj, String name, String text) throws ReflectiveOperationException {
		Method setter = findSetter(name);
		// Same pairing rule as getValue, so saving and loading use the same member.
		if (setter != null && findGetter(name) != null) {
			setter.invoke(obj, convert(text, setter.getParameterTypes()[0]));
		} else {
			Field field = findField(name);
			field.set(obj, convert(text, field.getType()));
		}
	}

	@SuppressWarnings("unchecked")
	List<Object> getList(Object obj, String fieldName) throws ReflectiveOperationException {
		// On load, children are added to this very list, so the constructor must create it.
		return (List<Object>) findField(fieldName).get(obj);
	}

	/**
	 * Converts only to int, long, boolean, their boxed types and byte[]; any other type gets the
	 * text unchanged.
	 */
	private static Object convert(String text, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			// A malformed number throws NumberFormatException, which is an
			// IllegalArgumentException.
			return Integer.valueOf(text);
		}
		if (type == long.class || type == Long.class) {
			return Long.valueOf(text);
		}
		if (type == boolean.class || type == Boolean.class) {
			// Anything but "true", in any letter case, reads as false.
			return Boolean.valueOf(text);
		}
		if (type == byte[].class) {
			// Two hex digits per byte; an odd last character is dropped.
			byte[] bytes = new byte[text.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
			}
			return bytes;
		}
		return text;
	}

	private Method findGetter(String name) {
		// The name must not be empty. The first letter is capitalized, so "name" matches getName,
		// isName and setName.
		String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		// Searches public methods, inherited ones included; the first match in reflection order
		// wins.
		for (Method m : clazz.getMethods()) {
			if (m.getParameterCount() == 0 && (m.getName().equals("get" + cap) || m.getName().equals("is" + cap))) {
				return m;
			}
		}
		return null;
	}

	private Method findSetter(String name) {
		String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (Method m : clazz.getMethods()) {
			if (m.getParameterCount() == 1 && m.getName().equals("set" + cap)) {
				return m;
			}
		}
		return null;
	}

	private Field findField(String name) throws NoSuchFieldException {
		// Walks up the superclasses so that inherited private fields are found.
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the super class
			}
		}
		throw new NoSuchFieldException(clazz.getName() + "." + name);
	}
}
