/*
 * Describes a JDBC connection as a server URL, user and password, stored as one DELIM-separated
 * string. The driver class is derived from the URL whenever the server is set. populateNode parses
 * the string form and toString rebuilds it, and equals compares those strings.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin;

import edu.fenmeno.informatics.LexBIGLayer.LGCoreConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;

public class LGSQLNode extends LGConnNode {

    /**
     * Private so that every change goes through setServer, which keeps driver_ matched to the URL.
     */
    private String server_ = "";
    public String user_ = "";
    public String password_ = "";
    public String driver_ = "";
 
    public LGSQLNode() {}

    public LGSQLNode(String server, String user, String password) {
	setServer(server);
        user_ = user;
        password_ = password;
    }

    public void setServer(String server) {
	server_ = server;
	// Recomputes the driver each time the server changes.
	setDriver();
    }//. . . . . . . . . . . . . . . . . . . . . . . . . 

    public String getServer() {
	return server_;
    }//. . . . . . . . . . . . . . . . . . . . . . . . . 

    //constructor
    public LGSQLNode(String longStr) {
	populateNode(longStr);
    }

    private void setDriver() {
	// A null or empty server leaves the earlier driver unchanged.
	if (!LGUtils.isNull(server_)) {
	    if (server_.indexOf("postgresql") > -1) {
		driver_ = "org.postgresql.Driver";
	    } else if (server_.indexOf("mysql") > -1) {
		driver_ = "org.gjt.mm.mysql.Driver";
	    } else {
		driver_ = "sun.jdbc.odbc.JdbcOdbcDriver";
	    }
	}
    }//. . . . . . . . . . . . . . . . . . . . . . . 

    /**
     * Blank fields keep their current values, and a blank or null input changes nothing.
     */
    public void populateNode(String longStr) {
	if (!LGUtils.isNull(longStr)) {
	    String fields[] = longStr.trim().split(LGCoreConstants.DELIM);
	    if (fields != null && fields.length > 0) {
		if (fields.length >= 0 && !LGUtils.isNull(fields[0])) {
		  setServer(fields[0]);
		}
		if (fields.length > 1 && !LGUtils.isNull(fields[1])) 
		    user_ = fields[1];
		if (fields.length > 2 && !LGUtils.isNull(fields[2])) 
		    password_ = fields[2];
	    }
	}
    }//. . . . . . . . . . . . . . . . . . . . . . . . . 

    /**
     * Compares serialized forms, so the server, user and password must all match; the driver is
     * not compared because it follows from the server.
     */
    public boolean equals(LGConnNode newNode) {
	return (this.toString().equals(newNode.toString()));
    }
    /**
     * The trailing DELIM is harmless when the string is parsed again, because split drops trailing
     * empty strings.
     */
    public String toString() {
	return server_ + LGCoreConstants.DELIM + 
	    user_ + LGCoreConstants.DELIM + 
	    password_ + LGCoreConstants.DELIM;
    }//. . . . . . . . . . . . . . . . . . . . . . . . . 

    /**
     * Example URLs, one for each branch of setDriver: MySQL, the ODBC fallback, and PostgreSQL.
     */
    public static String[] getSampleServerStrings() {
      return new String[]{
        "jdbc:mysql://dbhost.example/LexGrid",
        "jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=C:\\Temp\\LexGrid.mdb",
        "jdbc:mysql://localhost/lexgrid",
        "jdbc:postgresql://localhost/LexGrid"
      };
    }//~~getSampleServerStrings
}//~~LGSQLNode
