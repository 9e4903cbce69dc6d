/*
 * Stand-in for Protégé 3's PluginUtilities: where a plug-in is installed, here the folder its classes are loaded
 * from (the class folder itself, or the folder of the jar).
 */
package edu.stanford.smi.protege.plugin;

import java.io.File;

public class PluginUtilities {

	/** The installation folder of the plug-in holding the class, or null when it cannot be told. */
	public static File getInstallationDirectory(String className) {
		try {
			Class<?> c = Class.forName(className, false, PluginUtilities.class.getClassLoader());
			File f = new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
			return f.isDirectory() ? f : f.getParentFile();
		} catch (Exception | LinkageError e) {
			return null;
		}
	}
}
