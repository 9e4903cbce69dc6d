package edu.fenmeno.informatics.cts.lucene.gui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Handles the buttons of the 'Lucene Index From SQL' tab. Created before the widgets exist, so
 * they are looked up when an event arrives.
 */
class SqlCompositeActionListener implements Listener {
	private final SQLComposite c_;

	SqlCompositeActionListener(SQLComposite composite) {
		c_ = composite;
	}

	public void handleEvent(Event e) {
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

	/** Reads the connection fields now; an empty driver is taken from the chosen sample URL. */
	private TerminologySource.Opener opener() {
		final String url = c_.serverName.getText().trim();
		String driver = c_.serverDriver.getText().trim();
		int i = c_.serverName.getSelectionIndex();
		// A typed URL leaves the selection index at -1, so the driver stays empty. The bounds
		// check covers lists of different lengths.
		if (driver.length() == 0 && i >= 0 && i < SQLComposite.SQL_DRIVERS.length)
			driver = SQLComposite.SQL_DRIVERS[i];
		// A final copy, because the lambda cannot capture the reassigned driver.
		final String d = driver;
		// User and password are not trimmed, unlike the URL.
		final String user = c_.serverUserName.getText();
		final String password = c_.serverPassword.getText();
		return () -> new SqlTerminologySource(url, d, user, password);
	}
}
