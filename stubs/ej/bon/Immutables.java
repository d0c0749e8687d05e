/*
 * Stand-in for ej.bon.Immutables of the device base library, which can't be had. On a device the
 * immutable objects are built with the application; here they are read from data files.
 */
package ej.bon;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Immutable objects, found by their id. The system property <code>ej.bon.immutables</code> lists
 * (comma-separated) the classpath resources that hold them, each a text file of entries
 *
 * <pre>
 * # comment
 * id = some.pkg.Class { field = value  field = value ... }
 * </pre>
 *
 * where a value is a number, <code>true</code>, <code>false</code>, <code>null</code>, a "string",
 * an array <code>[ value, value ... ]</code> (its element type is the field's), or a nested object
 * written the same way. Fields of any access are filled by reflection; fields left out keep their
 * default values.
 */
public class Immutables {

	private static final Map<String, Object> OBJECTS = new HashMap<>();
	private static final Set<String> LOADED = new HashSet<>();

	private Immutables() {
	}

	/**
	 * @param id
	 *            the id of an immutable object
	 * @return the object
	 * @throws NoSuchElementException
	 *             when no listed file holds it
	 */
	public static synchronized Object get(String id) {
		for (String file : System.getProperty("ej.bon.immutables", "").split(",")) {
			file = file.trim();
			if (!file.isEmpty() && LOADED.add(file)) {
				load(file);
			}
		}
		if (!OBJECTS.containsKey(id)) {
			throw new NoSuchElementException(id);
		}
		return OBJECTS.get(id);
	}

	private static void load(String file) {
		InputStream in = Immutables.class.getResourceAsStream(file);
		if (in == null) {
			throw new IllegalStateException("no immutables file " + file);
		}
		try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			StreamTokenizer t = new StreamTokenizer(r);
			t.commentChar('#');
			t.wordChars('_', '_');
			t.wordChars('$', '$');
			t.whitespaceChars(',', ',');
			while (t.nextToken() == StreamTokenizer.TT_WORD) {
				String id = t.sval;
				expect(t, '=');
				OBJECTS.put(id, value(t, Object.class));
			}
			if (t.ttype != StreamTokenizer.TT_EOF) {
				throw new IOException("id expected, " + t);
			}
		} catch (IOException | ReflectiveOperationException | RuntimeException e) {
			throw new IllegalStateException("bad immutables file " + file + ": " + e, e);
		}
	}

	private static Object value(StreamTokenizer t, Class<?> type) throws IOException, ReflectiveOperationException {
		switch (t.nextToken()) {
		case StreamTokenizer.TT_NUMBER:
			double v = t.nval;
			return type == long.class ? (Object) (long) v : type == double.class ? (Object) v : (Object) (int) v;
		case '"':
			return t.sval;
		case '[':
			List<Object> values = new ArrayList<>();
			while (t.nextToken() != ']') {
				t.pushBack();
				values.add(value(t, type.getComponentType()));
			}
			Object array = Array.newInstance(type.getComponentType(), values.size());
			for (int i = 0; i < values.size(); i++) {
				Array.set(array, i, values.get(i));
			}
			return array;
		case StreamTokenizer.TT_WORD:
			if (t.sval.equals("true") || t.sval.equals("false")) {
				return Boolean.valueOf(t.sval);
			} else if (t.sval.equals("null")) {
				return null;
			}
			Class<?> c = Class.forName(t.sval);
			Constructor<?> k = c.getDeclaredConstructor();
			k.setAccessible(true);
			Object o = k.newInstance();
			expect(t, '{');
			while (t.nextToken() == StreamTokenizer.TT_WORD) {
				Field f = field(c, t.sval);
				expect(t, '=');
				f.set(o, value(t, f.getType()));
			}
			if (t.ttype != '}') {
				throw new IOException("field or } expected, " + t);
			}
			return o;
		default:
			throw new IOException("value expected, " + t);
		}
	}

	private static Field field(Class<?> c, String name) throws NoSuchFieldException {
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(c.getName() + "." + name);
	}

	private static void expect(StreamTokenizer t, char c) throws IOException {
		if (t.nextToken() != c) {
			throw new IOException(c + " expected, " + t);
		}
	}
}
