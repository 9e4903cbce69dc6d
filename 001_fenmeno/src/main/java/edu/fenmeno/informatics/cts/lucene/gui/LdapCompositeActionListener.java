package edu.fenmeno.informatics.cts.lucene.gui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/** Handles the buttons of the 'Lucene Index From LDAP' tab, looking the widgets up at event time. */
class LdapCompositeActionListener implements Listener {
	private final LDAPComposite c_;

	LdapCompositeActionListener(LDAPComposite composite) {
		c_ = composite;
	}

	public void handleEvent(Event e) {
		// Fetch and Index disable the same two buttons, so neither can start while a worker from
		// the other is running.
		if (e.widget == c_.fetchTerminologies)
			IndexTabActions.fetch(opener(), c_.terminologies, c_.md_,
					c_.fetchTerminologies, c_.index);
		else if (e.widget == c_.browseIndexLocation)
			IndexTabActions.browse(c_.llg_, c_.indexLocation, true);
		else if (e.widget == c_.browseNormConfig)
			IndexTabActions.browse(c_.llg_, c_.normConfigFileLocation, false);
		else if (e.widget == c_.index)
			IndexTabActions.index(c_.llg_, opener(), c_.terminologies,
					c_.indexLocation, c_.indexName, c_.normConfigFileLocation, c_.md_,
					c_.fetchTerminologies, c_.index);
	}

	/** Reads the connection fields now; the source connects later, off the UI thread. */
	private TerminologySource.Opener opener() {
		final String host = c_.host.getText().trim();
		final String port = c_.port.getText().trim();
		final String service = c_.service.getText().trim();
		final String user = c_.userName.getText().trim();
		// Not trimmed, since spaces can be part of a password.
		final String password = c_.password.getText();
		return () -> new LdapTerminologySource(host, port, service, user, password);
	}
}
