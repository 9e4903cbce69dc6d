/*
 * Accepts directories, and files whose name equals fileNameToAccept exactly and case-sensitively;
 * a null file or an unset name rejects everything, directories included.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import java.io.File;
import java.io.FileFilter;

public class LGFileFilter implements FileFilter {

	/**
	 * Must be set before use; while null, nothing passes.
	 */
	public String fileNameToAccept =null;
	
	
	public boolean accept(File file) {
		
		//First check for null
		if (file==null || fileNameToAccept==null) {
			return false;
		}
		
		if (file.isDirectory() || file.getName().equals(fileNameToAccept)) {
			return true;
		}
		else {
			return false;
		}
		
	}
	
	public String getDescription()
    {
		
        return "This filter compares the file with a given file name to accept";
    }

}
