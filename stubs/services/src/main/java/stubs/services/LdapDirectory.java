/*
 * Stand-in for the CTS terminology directory server: UnboundID's in-memory LDAP server, serving the sample
 * terminology LDIF (stubs/data/lexgrid-sample.ldif) under dc=cts,dc=example on 127.0.0.1. Schema checking is off,
 * so the cts* attributes and object classes need no schema definitions. Started by scripts/services.sh.
 */
package stubs.services;

import java.net.InetAddress;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

public class LdapDirectory {

	/** Arguments: port, LDIF file. */
	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=cts,dc=example");
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("default", InetAddress.getLoopbackAddress(), port, null));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.importFromLDIF(true, args[1]);
		server.startListening();
		System.out.println("LDAP directory listening on 127.0.0.1:" + port);
	}
}
