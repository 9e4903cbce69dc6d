// Stand-in for the org.LexGrid terminology service: its store, the terminology database (tables of
// stubs/data/lexgrid-schema.sql) reached over JDBC as config.props says.
package org.LexGrid.LexBIG.Impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.LexGrid.LexBIG.DataModel.Collections.AssociationList;
import org.LexGrid.LexBIG.DataModel.Core.AssociatedConcept;
import org.LexGrid.LexBIG.DataModel.Core.Association;
import org.LexGrid.LexBIG.DataModel.Core.CodingSchemeVersionOrTag;
import org.LexGrid.LexBIG.DataModel.Core.ResolvedConceptReference;
import org.LexGrid.LexBIG.Exceptions.LBInvocationException;
import org.LexGrid.LexBIG.Exceptions.LBParameterException;
import org.LexGrid.commonTypes.EntityDescription;
import org.LexGrid.commonTypes.Property;
import org.LexGrid.concepts.Entity;

/**
 * The configuration is the file named by the system property LG_CONFIG_FILE, else the resource config.props of the
 * class path (context class loader, then this class's); its keys db.url, db.user, db.password name the database.
 * It is looked for at every use, so a configuration chosen later takes effect; one connection is kept per file.
 */
final class Store {
	static final String HIERARCHY_ID = "is_a", HIERARCHY_ASSOCIATION = "hasSubtype", PRESENTATION = "presentation";
	private static final Map<String, Connection> connections = new HashMap<String, Connection>();

	/** One row of coding_scheme. */
	static final class Scheme {
		final String id, name, uri, formalName, version, description, copyright, language;
		final long count;

		Scheme(String[] row) {
			id = row[0];
			name = row[1];
			uri = row[2];
			formalName = row[3];
			version = row[4];
			description = row[5];
			copyright = row[6];
			language = row[7];
			count = row[8] == null ? 0 : Long.parseLong(row[8]);
		}
	}

	static URL configuration() {
		String file = System.getProperty("LG_CONFIG_FILE");
		if (file != null && new File(file).isFile()) {
			try {
				return new File(file).getAbsoluteFile().toURI().toURL();
			} catch (MalformedURLException e) {
				return null;
			}
		}
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		URL found = context == null ? null : context.getResource("config.props");
		return found != null ? found : Store.class.getClassLoader().getResource("config.props");
	}

	private static synchronized Connection connection() throws LBInvocationException {
		URL config = configuration();
		if (config == null)
			throw new LBInvocationException("No LexBIG configuration: set LG_CONFIG_FILE or put config.props on the class path", null);
		try {
			Connection connection = connections.get(config.toString());
			if (connection == null || !connection.isValid(5)) {
				Properties props = new Properties();
				try (InputStream in = config.openStream()) {
					props.load(in);
				}
				connection = DriverManager.getConnection(props.getProperty("db.url"), props.getProperty("db.user"),
						props.getProperty("db.password"));
				connections.put(config.toString(), connection);
			}
			return connection;
		} catch (IOException | SQLException e) {
			throw new LBInvocationException("Cannot reach the terminology database configured in " + config + ": " + e.getMessage(), e);
		}
	}

	/** The rows of the query, every column as text. */
	static List<String[]> query(String sql, String... parameters) throws LBInvocationException {
		List<String[]> rows = new ArrayList<String[]>();
		try (PreparedStatement statement = connection().prepareStatement(sql)) {
			for (int i = 0; i < parameters.length; i++)
				statement.setString(i + 1, parameters[i]);
			try (ResultSet result = statement.executeQuery()) {
				int columns = result.getMetaData().getColumnCount();
				while (result.next()) {
					String[] row = new String[columns];
					for (int i = 0; i < columns; i++)
						row[i] = result.getString(i + 1);
					rows.add(row);
				}
			}
		} catch (SQLException e) {
			throw new LBInvocationException("Terminology query failed: " + e.getMessage(), e);
		}
		return rows;
	}

	static void refuseNonNull(Object... arguments) throws LBParameterException {
		for (Object argument : arguments)
			if (argument != null)
				throw new LBParameterException("Not supported by this service (null only): " + argument);
	}

	private static final String SCHEME_COLUMNS = "SELECT scheme_id, scheme_name, scheme_uri, formal_name, version, description, copyright, "
			+ "default_language, concept_count FROM coding_scheme ";

	static List<Scheme> schemes() throws LBInvocationException {
		List<Scheme> schemes = new ArrayList<Scheme>();
		for (String[] row : query(SCHEME_COLUMNS + "ORDER BY scheme_name"))
			schemes.add(new Scheme(row));
		return schemes;
	}

	/** The coding scheme of that name, URI or id, in the version asked for (null: any). */
	static Scheme scheme(String key, CodingSchemeVersionOrTag versionOrTag) throws LBParameterException, LBInvocationException {
		// Only the version is read, so a tag alone counts as no version here, unlike LexBIG, which
		// resolves a tag to the version it marks.
		String version = versionOrTag == null ? null : versionOrTag.getVersion();
		List<String[]> rows = query(SCHEME_COLUMNS + "WHERE (scheme_name = ? OR scheme_uri = ? OR scheme_id = ?) AND (? IS NULL OR version = ?)",
				key, key, key, version, version);
		if (rows.isEmpty())
			throw new LBParameterException("No coding scheme " + key + (version == null ? "" : " in version " + version));
		return new Scheme(rows.get(0));
	}

	/** The association a hierarchy id stands for. */
	static String hierarchyAssociation(String hierarchyId) {
		return hierarchyId == null || HIERARCHY_ID.equalsIgnoreCase(hierarchyId) ? HIERARCHY_ASSOCIATION : hierarchyId;
	}

	/**
	 * The concept with its presentations (those in the scheme's default language first, preferred ones first),
	 * definitions (the first one preferred), comments and plain properties; null when the scheme has no such concept.
	 */
	static Entity entity(Scheme scheme, String code) throws LBInvocationException {
		if (query("SELECT 1 FROM concept WHERE scheme_id = ? AND concept_code = ?", scheme.id, code).isEmpty())
			return null;
		int n = 0;
		List<Property> presentations = new ArrayList<Property>(), definitions = new ArrayList<Property>(),
				comments = new ArrayList<Property>(), properties = new ArrayList<Property>();
		for (String[] r : query("SELECT designation, language_code, is_preferred, source FROM designation WHERE scheme_id = ? AND concept_code = ? "
				+ "ORDER BY language_code <> ?, language_code, is_preferred DESC, designation", scheme.id, code, scheme.language))
			presentations.add(new Property("P" + ++n, PRESENTATION, r[0], r[1], "1".equals(r[2]), sources(r[3])));
		for (String[] r : query("SELECT property_code, property_value, language_code, source FROM property WHERE scheme_id = ? AND concept_code = ? "
				+ "ORDER BY property_code, property_value", scheme.id, code)) {
			List<Property> kind = "definition".equals(r[0]) ? definitions : "comment".equals(r[0]) ? comments : properties;
			kind.add(new Property("P" + ++n, r[0], r[1], r[2], kind == definitions && kind.isEmpty(), sources(r[3])));
		}
		Property described = null;
		for (Property p : presentations)
			if (described == null || p.getIsPreferred() && !described.getIsPreferred())
				described = p;
		return new Entity(described == null ? null : new EntityDescription(described.getValue()),
				presentations.toArray(new Property[0]), definitions.toArray(new Property[0]), comments.toArray(new Property[0]),
				properties.toArray(new Property[0]));
	}

	private static String[] sources(String source) {
		return source == null ? new String[0] : new String[] { source };
	}

	/**
	 * Fills the reference with the concept's scheme, code, namespace (the scheme name), description and, when
	 * withEntry, entity. Returns false (leaving only scheme and code) when there is no such concept.
	 */
	static boolean fill(ResolvedConceptReference ref, Scheme scheme, String code, boolean withEntry) throws LBInvocationException {
		ref.setCodingSchemeName(scheme.name);
		ref.setConceptCode(code);
		ref.setCodeNamespace(scheme.name);
		Entity entity = entity(scheme, code);
		if (entity == null)
			return false;
		ref.setEntityDescription(entity.getEntityDescription());
		if (withEntry)
			ref.setReferencedEntry(entity);
		return true;
	}

	/**
	 * The links stored in the scheme from the concept (forward), or stored anywhere and pointing at the concept of
	 * the scheme (backward), of the association (null: all), one Association per association name.
	 */
	static AssociationList associations(Scheme scheme, String code, String association, boolean forward, boolean withEntries)
			throws LBParameterException, LBInvocationException {
		String sql = forward
				? "SELECT relationship_code, target_scheme_id, target_code FROM relationship WHERE scheme_id = ? AND source_code = ?"
				: "SELECT relationship_code, scheme_id, source_code FROM relationship WHERE target_scheme_id = ? AND target_code = ?";
		AssociationList list = new AssociationList();
		Association current = null;
		for (String[] r : query(sql + " AND (? IS NULL OR relationship_code = ?) ORDER BY 1, 2, 3", scheme.id, code, association, association)) {
			if (current == null || !current.getAssociationName().equals(r[0]))
				list.addAssociation(current = new Association(r[0]));
			AssociatedConcept concept = new AssociatedConcept();
			fill(concept, r[1].equals(scheme.id) ? scheme : scheme(r[1], null), r[2], withEntries);
			current.getAssociatedConcepts().addAssociatedConcept(concept);
		}
		return list;
	}
}
