// Stand-in for the org.LexGrid terminology service: prints an object of the service's data model.
package org.LexGrid.LexBIG.Utility;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

public class ObjectToString {
	/** The class's simple name, then one line per public getter ("  Name: value"); "null" for null. */
	public static String toString(Object object) {
		if (object == null)
			return "null\n";
		StringBuilder text = new StringBuilder(object.getClass().getSimpleName()).append('\n');
		Method[] methods = object.getClass().getMethods();
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		for (Method m : methods)
			if (m.getParameterCount() == 0 && m.getName().startsWith("get") && m.getDeclaringClass() != Object.class)
				try {
					text.append("  ").append(m.getName().substring(3)).append(": ").append(m.invoke(object)).append('\n');
				} catch (ReflectiveOperationException e) {
					text.append(e.getCause()).append('\n');
				}
		return text.toString();
	}
}
