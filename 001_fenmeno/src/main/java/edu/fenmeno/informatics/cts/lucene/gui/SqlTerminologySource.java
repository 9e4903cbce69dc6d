/*
 * Reads coding schemes and designations from a database with coding_scheme and designation tables,
 * over one JDBC connection. The constructor opens that connection and close releases it.
 * getCodingSchemes lists the scheme names, and read streams every designation row of one scheme
 * into the indexer.
 */
package edu.fenmeno.informatics.cts.lucene.gui;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/** Reads the coding schemes and designations of a terminology database over JDBC. */
class SqlTerminologySource implements TerminologySource {
	private final Connection connection_;

	SqlTerminologySource(String url, String driver, String user,
			String password) throws SQLException {
		try {
			// An empty driver name skips class loading and leaves the choice of driver to
			// DriverManager.
			if (driver.length() > 0)
				Class.forName(driver);
		} catch (ClassNotFoundException e) {
			// Not fatal: DriverManager may still find a driver for the URL.
		}
		connection_ = DriverManager.getConnection(url, user, password);
	}

	public String[] getCodingSchemes() throws SQLException {
		ArrayList<String> names = new ArrayList<String>();
		try (PreparedStatement ps = connection_
				.prepareStatement("SELECT scheme_name FROM coding_scheme ORDER BY scheme_name");
				ResultSet rs = ps.executeQuery()) {
			while (rs.next())
				names.add(rs.getString(1));
		}
		return names.toArray(new String[0]);
	}

	public void read(String codingScheme, TerminologyIndexer indexer)
			throws Exception {
		try (PreparedStatement ps = connection_
				.prepareStatement("SELECT s.scheme_id, d.concept_code, d.designation, d.language_code, d.is_preferred"
						+ " FROM coding_scheme s JOIN designation d ON d.scheme_id = s.scheme_id"
						+ " WHERE s.scheme_name = ? ORDER BY d.concept_code")) {
			// The name is bound as a parameter, so it needs no quoting.
			ps.setString(1, codingScheme);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					indexer.add(codingScheme, rs.getString(1), rs.getString(2),
							rs.getString(3), rs.getString(4), rs.getBoolean(5));
			}
		}
	}

	public void close() throws SQLException {
		connection_.close();
	}
}
