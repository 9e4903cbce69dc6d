/*
 * Wraps a JDBC Connection that it opens itself from a driver, URL and credentials, and replaces
 * that connection when a call fails because the link is gone. Most Connection methods go through
 * retry, which runs the call on conn_ and, if the connection was lost, reconnects and runs it once
 * more. Transaction, warning, savepoint, validity, client-info setter and timeout calls go
 * straight to conn_. prepareStatement returns a dynamic proxy whose StatementHandler records
 * bindings, so that an execute can be replayed on a fresh statement. All handlers share conn_, and
 * each compares it with the connection it was prepared on to avoid reconnecting twice.
 */
package edu.fenmeno.mir.utility.sqlReconnect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import org.apache.log4j.Logger;

/**
 * A JDBC connection that opens the real connection itself and, when a call fails because the
 * connection was lost (the server closed it, a communication link failure), connects again and
 * runs the call once more. The prepared statements it hands out keep their SQL and bound
 * parameters, so they are prepared again on the new connection; printing one shows its SQL with
 * the values bound so far.
 */
public class WrappedConnection implements Connection {

	/**
	 * Logs each connect, each lost connection and each executed statement with its bound values,
	 * all at debug level.
	 */
	private static final Logger log = Logger.getLogger("sqlReconnect.WrappedConnection");

	private final String user_;

	private final String password_;

	private final String url_;

	/**
	 * The live connection. connect() replaces it, and every statement handler reads it when
	 * preparing again.
	 */
	private Connection conn_;

	/** A call on the real connection. */
	private interface Call<T> {
		T run(Connection c) throws SQLException;
	}

	public WrappedConnection(String user, String password, String driverClassName, String url)
			throws ClassNotFoundException, SQLException {
		// Loads the driver class so DriverManager can find it; a missing class throws
		// ClassNotFoundException before any connection is tried.
		Class.forName(driverClassName);
		user_ = user;
		password_ = password;
		url_ = url;
		// The first connection is opened here, so construction fails with the SQLException if the
		// server cannot be reached.
		connect();
	}

	private void connect() throws SQLException {
		log.debug("Connecting to " + url_ + " as " + user_);
		// Replaces conn_; the previous Connection object is left as it is.
		conn_ = DriverManager.getConnection(url_, user_, password_);
	}

	/** True when e says that the connection itself is gone. */
	private boolean isConnectionLost(SQLException e) {
		String state = e.getSQLState();
		// SQLState class "08" is the standard class for connection exceptions, so a state such as
		// "08S01" counts as lost without asking the connection.
		if (state != null && state.startsWith("08"))
			return true;
		try {
			// Otherwise the connection itself is asked, with five seconds allowed for isValid; if
			// that check throws, the connection is also taken as lost.
			return conn_.isClosed() || !conn_.isValid(5);
		} catch (SQLException e2) {
			return true;
		}
	}

	/** Runs call, reconnecting and running it again once when the connection was lost. */
	private <T> T retry(Call<T> call) throws SQLException {
		try {
			return call.run(conn_);
		} catch (SQLException e) {
			// Other errors, such as a syntax error, are rethrown unchanged.
			if (!isConnectionLost(e))
				throw e;
			log.debug("Connection lost (" + e.getMessage() + "), reconnecting");
			connect();
			// There is only one more attempt: a second failure, or a failing connect(), propagates
			// to the caller.
			return call.run(conn_);
		}
	}

	/**
	 * A prepared statement that remembers its SQL and its bindings, prepares itself again on a
	 * new connection after a reconnect and prints its SQL with the values bound so far.
	 */
	private class StatementHandler implements InvocationHandler {

		private final String sql_;

		private final Call<PreparedStatement> prepare_;

		/**
		 * Maps each parameter index to its setter Method and that call's arguments. The TreeMap
		 * keeps the indexes sorted, so replay and boundSql walk them in order.
		 */
		private final Map<Integer, Object[]> bindings_ = new TreeMap<Integer, Object[]>();

		private PreparedStatement stmt_;

		/**
		 * The connection stmt_ came from; after a failure it is compared with conn_.
		 */
		private Connection preparedOn_;

		StatementHandler(String sql, Call<PreparedStatement> prepare) throws SQLException {
			sql_ = sql;
			prepare_ = prepare;
			// Prepares at once on conn_, so a lost connection here reaches the retry in wrap.
			prepare();
		}

		private void prepare() throws SQLException {
			stmt_ = prepare_.run(conn_);
			preparedOn_ = conn_;
		}

		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
			String name = m.getName();
			// toString takes no arguments, so args is null; the proxy prints the SQL with its
			// bindings instead of the driver's text.
			if (name.equals("toString") && args == null)
				return "WrappedPreparedStatement: " + boundSql();
			// Returns the wrapper, so callers never get the raw connection that a reconnect would
			// leave behind.
			if (name.equals("getConnection"))
				return WrappedConnection.this;
			// Any setXxx(int, value, ...) call is recorded, and a later call on the same index
			// replaces the earlier one; for example, setString(2, "a") stores index 2 with that
			// Method and its arguments.
			if (name.startsWith("set") && args != null && args.length >= 2 && args[0] instanceof Integer)
				bindings_.put((Integer) args[0], new Object[] { m, args });
			else if (name.equals("clearParameters"))
				bindings_.clear();
			// Only the execute methods (execute, executeQuery, executeUpdate, executeBatch and the
			// like) are logged and retried; a lost connection during any other call propagates.
			boolean execute = name.startsWith("execute");
			if (execute)
				log.debug(boundSql());
			try {
				// Reflection wraps the driver's exception in InvocationTargetException, which is
				// handled below.
				return m.invoke(stmt_, args);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				// The driver's own exception is rethrown unless an execute failed on a lost
				// connection.
				if (!execute || !(cause instanceof SQLException) || !isConnectionLost((SQLException) cause))
					throw cause;
				log.debug("Connection lost (" + cause.getMessage() + "), reconnecting");
				// If another statement or retry has reconnected since this statement was prepared,
				// conn_ is already new, so only the statement is prepared again.
				if (preparedOn_ == conn_)
					connect();
				prepare();
				// Replays the recorded setters on the new statement in index order, then runs the
				// failed execute once more; a failure now propagates without another retry.
				for (Object[] binding : bindings_.values())
					invokeOn((Method) binding[0], (Object[]) binding[1]);
				return invokeOn(m, args);
			}
		}

		private Object invokeOn(Method m, Object[] args) throws Throwable {
			try {
				return m.invoke(stmt_, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}

		/** The SQL with each '?' replaced by the value bound to it, or ** NOT SPECIFIED **. */
		private String boundSql() {
			// Example: "WHERE a = ? AND b = '?' AND c = ?" with only setString(1, "O'Hara") bound
			// gives "WHERE a = 'O''Hara' AND b = '?' AND c = ** NOT SPECIFIED **".
			StringBuilder sb = new StringBuilder();
			int param = 0;
			boolean quoted = false;
			for (char c : sql_.toCharArray()) {
				// A single quote toggles quoted mode, so a '?' inside a string literal is copied
				// as it is and does not use up a parameter.
				if (c == '\'')
					quoted = !quoted;
				if (c != '?' || quoted) {
					sb.append(c);
					continue;
				}
				// Parameters count from 1, matching the JDBC index the setter was called with.
				Object[] binding = bindings_.get(++param);
				Object value = binding == null ? null : ((Object[]) binding[1])[1];
				// Strings are wrapped in quotes with inner quotes doubled; other values print
				// through StringBuilder.append, so null prints as "null".
				if (binding == null)
					sb.append("** NOT SPECIFIED **");
				else if (value instanceof String)
					sb.append('\'').append(((String) value).replace("'", "''")).append('\'');
				else
					sb.append(value);
			}
			return sb.toString();
		}
	}

	private PreparedStatement wrap(String sql, Call<PreparedStatement> prepare) throws SQLException {
		// The lambda ignores its argument because StatementHandler prepares on conn_, which
		// connect() has already replaced by the time retry runs it a second time.
		StatementHandler handler = retry(c -> new StatementHandler(sql, prepare));
		// The proxy implements only PreparedStatement, and every call on it goes through
		// StatementHandler.invoke.
		return (PreparedStatement) Proxy.newProxyInstance(PreparedStatement.class.getClassLoader(),
				new Class<?>[] { PreparedStatement.class }, handler);
	}

	/**
	 * Each overload passes a lambda that repeats the same prepare call, so a reconnect prepares
	 * the statement again with the same options.
	 */
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return wrap(sql, c -> c.prepareStatement(sql));
	}

	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		return wrap(sql, c -> c.prepareStatement(sql, autoGeneratedKeys));
	}

	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		return wrap(sql, c -> c.prepareStatement(sql, columnIndexes));
	}

	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		return wrap(sql, c -> c.prepareStatement(sql, columnNames));
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
			throws SQLException {
		return wrap(sql, c -> c.prepareStatement(sql, resultSetType, resultSetConcurrency));
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException {
		return wrap(sql, c -> c.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability));
	}

	public Statement createStatement() throws SQLException {
		// Plain and callable statements come straight from the current connection and are not
		// proxied, so later calls on them are not retried.
		return retry(c -> c.createStatement());
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		return retry(c -> c.createStatement(resultSetType, resultSetConcurrency));
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		return retry(c -> c.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability));
	}

	public CallableStatement prepareCall(String sql) throws SQLException {
		return retry(c -> c.prepareCall(sql));
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
			throws SQLException {
		return retry(c -> c.prepareCall(sql, resultSetType, resultSetConcurrency));
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException {
		return retry(c -> c.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability));
	}

	public String nativeSQL(String sql) throws SQLException {
		return retry(c -> c.nativeSQL(sql));
	}

	public void setAutoCommit(boolean autoCommit) throws SQLException {
		retry(c -> { c.setAutoCommit(autoCommit); return null; });
	}

	public boolean getAutoCommit() throws SQLException {
		return retry(c -> c.getAutoCommit());
	}

	public void commit() throws SQLException {
		// Goes to the current connection with no retry, so a lost connection reaches the caller as
		// the SQLException.
		conn_.commit();
	}

	public void rollback() throws SQLException {
		conn_.rollback();
	}

	public void close() throws SQLException {
		conn_.close();
	}

	public boolean isClosed() throws SQLException {
		return conn_.isClosed();
	}

	public DatabaseMetaData getMetaData() throws SQLException {
		return retry(c -> c.getMetaData());
	}

	public void setReadOnly(boolean readOnly) throws SQLException {
		retry(c -> { c.setReadOnly(readOnly); return null; });
	}

	public boolean isReadOnly() throws SQLException {
		return retry(c -> c.isReadOnly());
	}

	public void setCatalog(String catalog) throws SQLException {
		retry(c -> { c.setCatalog(catalog); return null; });
	}

	public String getCatalog() throws SQLException {
		return retry(c -> c.getCatalog());
	}

	public void setTransactionIsolation(int level) throws SQLException {
		retry(c -> { c.setTransactionIsolation(level); return null; });
	}

	public int getTransactionIsolation() throws SQLException {
		return retry(c -> c.getTransactionIsolation());
	}

	public SQLWarning getWarnings() throws SQLException {
		return conn_.getWarnings();
	}

	public void clearWarnings() throws SQLException {
		conn_.clearWarnings();
	}

	public Map<String, Class<?>> getTypeMap() throws SQLException {
		return retry(c -> c.getTypeMap());
	}

	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
		retry(c -> { c.setTypeMap(map); return null; });
	}

	public void setHoldability(int holdability) throws SQLException {
		retry(c -> { c.setHoldability(holdability); return null; });
	}

	public int getHoldability() throws SQLException {
		return retry(c -> c.getHoldability());
	}

	public Savepoint setSavepoint() throws SQLException {
		return conn_.setSavepoint();
	}

	public Savepoint setSavepoint(String name) throws SQLException {
		return conn_.setSavepoint(name);
	}

	public void rollback(Savepoint savepoint) throws SQLException {
		conn_.rollback(savepoint);
	}

	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		conn_.releaseSavepoint(savepoint);
	}

	public Clob createClob() throws SQLException {
		return retry(c -> c.createClob());
	}

	public Blob createBlob() throws SQLException {
		return retry(c -> c.createBlob());
	}

	public NClob createNClob() throws SQLException {
		return retry(c -> c.createNClob());
	}

	public SQLXML createSQLXML() throws SQLException {
		return retry(c -> c.createSQLXML());
	}

	public boolean isValid(int timeout) throws SQLException {
		return conn_.isValid(timeout);
	}

	public void setClientInfo(String name, String value) throws SQLClientInfoException {
		conn_.setClientInfo(name, value);
	}

	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		conn_.setClientInfo(properties);
	}

	public String getClientInfo(String name) throws SQLException {
		return retry(c -> c.getClientInfo(name));
	}

	public Properties getClientInfo() throws SQLException {
		return retry(c -> c.getClientInfo());
	}

	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		return retry(c -> c.createArrayOf(typeName, elements));
	}

	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		return retry(c -> c.createStruct(typeName, attributes));
	}

	public void setSchema(String schema) throws SQLException {
		retry(c -> { c.setSchema(schema); return null; });
	}

	public String getSchema() throws SQLException {
		return retry(c -> c.getSchema());
	}

	public void abort(Executor executor) throws SQLException {
		conn_.abort(executor);
	}

	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		conn_.setNetworkTimeout(executor, milliseconds);
	}

	public int getNetworkTimeout() throws SQLException {
		return conn_.getNetworkTimeout();
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		// unwrap(Connection.class) or unwrap(WrappedConnection.class) returns this wrapper; any
		// other interface is asked of the live connection.
		return iface.isInstance(this) ? iface.cast(this) : conn_.unwrap(iface);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this) || conn_.isWrapperFor(iface);
	}
}
