/*
 * Runs a console check of WrappedConnection: it sends DEBUG logging to the console, prepares two
 * identical parameterized queries on one connection, binds both placeholders of each to the prefix
 * pattern "R%", and prints the statement after each bind and the first column of every row.
 */
package edu.fenmeno.mir.utility.sqlReconnect;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class TestMe {

	public static void main(String[] args) throws SQLException, ClassNotFoundException, IOException {
		Logger logger = LogManager.getLogger("sqlReconnect");
		// The pattern prints the level, the logger name in brackets and the message.
		logger.addAppender(new ConsoleAppender(new PatternLayout("%p [%c] - %m%n")));
		logger.setLevel(Level.DEBUG);
		Connection connection = new WrappedConnection("dbuser", "PASSWORD_PLACEHOLDER", "org.gjt.mm.mysql.Driver", "jdbc:mysql://db-host.example/UMLS2005AA");
		PreparedStatement statement = connection.prepareStatement("Select * from MRSAB where RSAB like ? AND SF LIKE ?");
		PreparedStatement statement2 = connection.prepareStatement("Select * from MRSAB where RSAB like ? AND SF LIKE ?");
		try {
			System.out.println(statement);
			statement.setString(1, "R%");
			System.out.println(statement);
			statement.setString(2, "R%");
			System.out.println(statement);
			ResultSet results = statement.executeQuery();		
			while (results.next()){
				// JDBC columns count from 1, so this is the first column.
				System.out.println(results.getString(1));
			}
			System.out.println(statement2);
			statement2.setString(1, "R%");
			System.out.println(statement2);
			statement2.setString(2, "R%");
			System.out.println(statement2);
			results = statement2.executeQuery();		
			while (results.next()){
				System.out.println(results.getString(1));
			}		

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
