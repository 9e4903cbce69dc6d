/* Stand-in for the HL7 CTS vocabulary API (org.hl7.CTSVAPI.sql.refImpl), written from its callers in part 002: the
 * reads of a SQL terminology database (tables coding_scheme, concept, designation, property, relationship; see
 * stubs/data/lexgrid-schema.sql), every value bound as a parameter. */
package org.hl7.CTSVAPI.sql.refImpl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.hl7.CTSVAPI.CodeSystemIdAndVersions;
import org.hl7.CTSVAPI.CodeSystemInfo;
import org.hl7.CTSVAPI.ConceptDesignation;
import org.hl7.CTSVAPI.ConceptId;
import org.hl7.CTSVAPI.ConceptProperty;
import org.hl7.CTSVAPI.ConceptRelationship;
import org.hl7.CTSVAPI.UnexpectedError;
import org.hl7.CTSVAPI.store.TerminologyStore;

class SqlStore implements TerminologyStore {

	private static final String RELATIONSHIP = "SELECT scheme_id, source_code, relationship_code, target_scheme_id, target_code FROM relationship WHERE ";

	private final String user_, password_, url_;
	private Connection connection_;

	/** Connects now. A driver class that cannot be loaded is passed over: DriverManager may know one for the URL. */
	SqlStore(String user, String password, String url, String driver) throws UnexpectedError {
		user_ = user;
		password_ = password;
		url_ = url;
		try {
			if (driver != null && !driver.isEmpty()) Class.forName(driver);
		} catch (ClassNotFoundException | LinkageError e) {
			// left to DriverManager
		}
		try {
			connection_ = DriverManager.getConnection(url, user, password);
		} catch (SQLException e) {
			throw new UnexpectedError("Cannot connect to " + url + ": " + e.getMessage());
		}
	}

	public List<CodeSystemIdAndVersions> codeSystems() throws SQLException {
		List<CodeSystemIdAndVersions> all = new ArrayList<>();
		for (String[] r : query("SELECT scheme_id, scheme_name, version, copyright FROM coding_scheme"))
			all.add(new CodeSystemIdAndVersions(r[0], r[1], r[2] == null ? null : new String[] {r[2]}, r[3]));
		return all;
	}

	public CodeSystemInfo codeSystemInfo(String csId) throws SQLException {
		List<String[]> rows = query("SELECT formal_name, description, default_language FROM coding_scheme WHERE scheme_id = ?", csId);
		if (rows.isEmpty()) return null;
		String[] cs = rows.get(0);
		List<String> languages = new ArrayList<>(), properties = new ArrayList<>();
		languages.add(cs[2]);
		languages.addAll(column(query("SELECT DISTINCT language_code FROM designation WHERE scheme_id = ?", csId)));
		if (languages.size() > 1) properties.add("textualPresentation");
		properties.addAll(column(query("SELECT DISTINCT property_code FROM property WHERE scheme_id = ?", csId)));
		List<String> relations = column(query("SELECT DISTINCT relationship_code FROM relationship WHERE scheme_id = ?", csId));
		return new CodeSystemInfo(cs[0], cs[1], languages.toArray(new String[0]), properties.toArray(new String[0]), relations.toArray(new String[0]));
	}

	public boolean hasConcept(String csId, String code) throws SQLException {
		return !query("SELECT concept_code FROM concept WHERE scheme_id = ? AND concept_code = ?", csId, code).isEmpty();
	}

	public List<ConceptDesignation> designations(String csId, String code) throws SQLException {
		List<ConceptDesignation> all = new ArrayList<>();
		for (String[] r : query("SELECT designation, language_code, is_preferred FROM designation WHERE scheme_id = ? AND concept_code = ?", csId, code))
			all.add(new ConceptDesignation(r[0], r[1], "1".equals(r[2]) || "t".equalsIgnoreCase(r[2]) || "true".equalsIgnoreCase(r[2])));
		return all;
	}

	public List<ConceptProperty> properties(String csId, String code) throws SQLException {
		List<ConceptProperty> all = new ArrayList<>();
		for (String[] r : query("SELECT property_code, property_value, language_code FROM property WHERE scheme_id = ? AND concept_code = ?", csId, code))
			all.add(new ConceptProperty(r[0], r[1], r[2]));
		return all;
	}

	public List<ConceptRelationship> relationships(String csId, String code, boolean asSource) throws SQLException {
		List<ConceptRelationship> all = new ArrayList<>();
		for (String[] r : query(RELATIONSHIP + (asSource ? "scheme_id = ? AND source_code = ?" : "target_scheme_id = ? AND target_code = ?"), csId, code))
			all.add(new ConceptRelationship(r[2], new ConceptId(r[0], r[1]), new ConceptId(r[3], r[4])));
		return all;
	}

	public List<String> roots(String csId, String relationshipCode) throws SQLException {
		return column(query("SELECT c.concept_code FROM concept c WHERE c.scheme_id = ? AND NOT EXISTS (SELECT 1 FROM relationship r"
				+ " WHERE r.scheme_id = c.scheme_id AND r.target_scheme_id = c.scheme_id AND r.target_code = c.concept_code"
				+ " AND r.relationship_code = ?)", csId, relationshipCode));
	}

	private static List<String> column(List<String[]> rows) {
		List<String> values = new ArrayList<>();
		for (String[] r : rows) values.add(r[0]);
		return values;
	}

	private synchronized List<String[]> query(String sql, String... values) throws SQLException {
		try (PreparedStatement statement = connection().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) statement.setString(i + 1, values[i]);
			try (ResultSet rs = statement.executeQuery()) {
				List<String[]> rows = new ArrayList<>();
				int columns = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					String[] row = new String[columns];
					for (int c = 0; c < columns; c++) row[c] = rs.getString(c + 1);
					rows.add(row);
				}
				return rows;
			}
		}
	}

	/** The connection, opened again when the server has dropped it (a long session outlives its idle timeout). */
	private Connection connection() throws SQLException {
		if (!connection_.isValid(5)) {
			try {
				connection_.close();
			} catch (SQLException e) {
				// already gone
			}
			connection_ = DriverManager.getConnection(url_, user_, password_);
		}
		return connection_;
	}
}
