/*
 * Checks two behaviours against a live MySQL-protocol database. The first test runs TestMe.main
 * with standard output captured and checks the printed statements, unbound and bound, and the
 * matching rows. The second test prepares a statement through a WrappedConnection and ends its
 * server session from a separate connection. It then checks that the same statement returns the
 * same rows on a new connection id.
 */
package edu.fenmeno.mir.utility.sqlReconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** TestMe's job on the local MariaDB that scripts/services.sh starts. */
public class WrappedConnectionTest {

	static final String URL = "jdbc:mysql://db-host.example/UMLS2005AA";

	static final String SQL = "Select * from MRSAB where RSAB like ? AND SF LIKE ?";

	@Test
	public void testMePrintsBoundStatementsAndMatchingRows() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			TestMe.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = buffer.toString();
		assertTrue(printed, printed.contains("like ** NOT SPECIFIED ** AND SF LIKE ** NOT SPECIFIED **"));
		assertTrue(printed, printed.contains("like 'R%' AND SF LIKE 'R%'"));
		// With limit -1 trailing empty pieces are kept, so the piece count minus one equals the
		// number of matches. For example, "a\nRXNORM\nb\nRXNORM\n" gives 3 pieces, which is 2
		// matches.
		assertEquals(2, printed.split("\nRXNORM\n", -1).length - 1);
	}

	@Test
	public void statementRunsAgainAfterTheServerEndsTheConnection() throws Exception {
		Connection wrapped = new WrappedConnection("dbuser", "PASSWORD_PLACEHOLDER", "org.gjt.mm.mysql.Driver", URL);
		PreparedStatement statement = wrapped.prepareStatement(SQL);
		statement.setString(1, "R%");
		statement.setString(2, "R%");
		List<String> before = rsab(statement);
		assertEquals(4, before.size());

		long id = connectionId(wrapped);
		try (Connection admin = DriverManager.getConnection(URL, "dbuser", "PASSWORD_PLACEHOLDER")) {
			// KILL with the session's own id ends the wrapped connection's server session, while
			// the admin connection stays open.
			admin.createStatement().execute("KILL " + id);
		}
		// The same PreparedStatement is executed again with its bound values, so this passes only
		// if the wrapper reconnects and re-prepares.
		assertEquals(before, rsab(statement));
		assertNotEquals(id, connectionId(wrapped));
		// The statement's text must show the bound values in place of its placeholders.
		assertTrue(statement.toString().endsWith("RSAB like 'R%' AND SF LIKE 'R%'"));
	}

	private static long connectionId(Connection c) throws Exception {
		ResultSet id = c.createStatement().executeQuery("SELECT CONNECTION_ID()");
		id.next();
		return id.getLong(1);
	}

	private static List<String> rsab(PreparedStatement statement) throws Exception {
		List<String> values = new ArrayList<String>();
		ResultSet results = statement.executeQuery();
		while (results.next())
			values.add(results.getString(1));
		return values;
	}
}
