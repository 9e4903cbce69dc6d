// Stand-in for the org.LexGrid terminology service: prints an object of the service's data model.
package org.LexGrid.LexBIG.Utility;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

public class ObjectToString {
	/**
	 * One line per public getter ("Name: value"), nested objects and array elements indented below their line;
	 * "null" for null.
	 */
	public static String toString(Object object) {
		StringBuilder text = new StringBuilder();
		append(text, object, "");
		return text.toString();
	}

	private static void append(StringBuilder text, Object object, String indent) {
		if (object == null || object instanceof CharSequence || object instanceof Number || object instanceof Boolean) {
			text.append(object).append('\n');
		} else if (object.getClass().isArray()) {
			text.append(object.getClass().getComponentType().getSimpleName()).append("[]\n");
			for (int i = 0; i < Array.getLength(object); i++) {
				text.append(indent).append("  [").append(i).append("] ");
				append(text, Array.get(object, i), indent + "    ");
			}
		} else {
			text.append(object.getClass().getSimpleName()).append('\n');
			Method[] methods = object.getClass().getMethods();
			Arrays.sort(methods, Comparator.comparing(Method::getName));
			for (Method m : methods) {
				if (m.getParameterCount() > 0 || !m.getName().startsWith("get") || m.getDeclaringClass() == Object.class)
					continue;
				text.append(indent).append("  ").append(m.getName().substring(3)).append(": ");
				try {
					append(text, m.invoke(object), indent + "    ");
				} catch (ReflectiveOperationException e) {
					text.append(e.getCause()).append('\n');
				}
			}
		}
	}
}
