/*
 * Holds a LexBIG installation directory as a connection node. Its string form is the directory's
 * absolute path, or null when no directory is set, and equals compares these strings.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexBIGLayer.LGUtils;

import java.io.File;

/**
 * This class will be used to provide parameters from a LG installation
 */

public class LGLexBigInstallNode  extends LGConnNode {

	private File lgInstallDirectory_ = null;
	
	public LGLexBigInstallNode () {
		
		
	}
	
	public LGLexBigInstallNode (File installationDir) {
		if (installationDir!=null) {
			this.lgInstallDirectory_ = installationDir;
		}	
	}

	/**
	 * Returns false when this node has no directory; otherwise compares the two absolute paths as
	 * strings.
	 */
	public boolean equals(LGConnNode newNode) {

		if (this.toString()!=null)
			return (this.toString().equals(newNode.toString()));
		else
			return false;
	}

	/**
	 * The whole string is taken as one path. A string that LGUtils.isNull reports as null leaves
	 * the current directory unchanged.
	 */
	public void populateNode(String longStr) {
			
		this.setLexBIGInstallLocationName(longStr); 

	}

	public String getLexBIGInstallLocationName() {
		
		if (this.lgInstallDirectory_!=null)
			return this.lgInstallDirectory_.getAbsolutePath();
		else
			return null;
	}
	
	public File getLexBIGInstallLocation() {
		
		return this.lgInstallDirectory_;		
	}
	
	
	public void setLexBIGInstallLocationName(String location) {
		
		if(!LGUtils.isNull(location)){
			this.lgInstallDirectory_ = new File(location);	
		}
		
	}
	
	public void setLexBIGInstallLocation(File location) {
		
		if(location !=null){
			this.lgInstallDirectory_ = location;	
		}
		
	}
	
	
	
	public String toString() 	{
		
		if (this.lgInstallDirectory_!=null) {
			return this.lgInstallDirectory_.getAbsolutePath();
		}
		else
			return null;
	}

	

}
