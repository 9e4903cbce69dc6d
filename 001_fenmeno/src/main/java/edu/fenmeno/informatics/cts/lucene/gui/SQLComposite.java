/*
 * Lays out the SQL tab as four stacked groups: connection parameters, a multi-select terminology
 * list, index parameters and a read-only output area. Each push button registers the single
 * SqlCompositeActionListener built from this composite, and the widgets are package-visible
 * fields. Output goes through a MessageDirector in GUI mode that writes into the output StyledText
 * on the shell's UI thread. The norm config label, field and button start disabled and change
 * state together only through enableNorm.
 */
package edu.fenmeno.informatics.cts.lucene.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/**
 * Handles the constructing of GUI elements for the 'Lucene Index From SQL'
 * TabItem.
 * 
 * 
 */

public class SQLComposite extends Composite {

	SqlCompositeActionListener actionListener_;

	List terminologies;

	Combo serverName;

	Combo serverDriver;

	Text serverUserName;

	Text serverPassword;

	Button fetchTerminologies;

	Button browseIndexLocation;

	Button browseNormConfig;

	Text indexLocation;

	Button index;

	Text indexName;

	StyledText output;

	Text normConfigFileLocation;

	Label normLocationLabel;

	/**
	 * Offered as suggestions for serverName; the combo is DROP_DOWN, so any other JDBC URL can be
	 * typed.
	 */
	public static final String[] SQL_SERVER_NAMES = {
			"jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=C:\\Temp\\LexGrid.mdb",
			"jdbc:hsqldb:file:C:/temp/LexGrid-hsqldbs/LexGrid",
			"jdbc:mysql://localhost/LexGrid",
			"jdbc:postgresql://localhost/LexGrid",
			"jdbc:db2://localhost:50000/LexGrid",
			"jdbc:microsoft:sqlserver://localhost:1433;DatabaseName=LexGrid" };

	/**
	 * Listed in the same order as SQL_SERVER_NAMES, but the two combos are filled independently
	 * and choosing in one does not change the other.
	 */
	public static final String[] SQL_DRIVERS = {
			"sun.jdbc.odbc.JdbcOdbcDriver", "org.hsqldb.jdbcDriver",
			"org.gjt.mm.mysql.Driver", "org.postgresql.Driver",
			"com.ibm.db2.jcc.DB2Driver",
			"com.microsoft.jdbc.sqlserver.SQLServerDriver" };

	protected MessageDirectorIf md_;

	protected LuceneLoadGui llg_;

	/**
	 * Creates the TabItem content for the 'Lucene Index From SQL' TabItem.
	 * 
	 * @param tabFolder the TabFolder containing this TabItems TabItem.
	 * @param llg the master LuceneLoadGui.
	 */
	SQLComposite(Composite tabFolder, LuceneLoadGui llg) {
		super(tabFolder, SWT.NONE);
		llg_ = llg;

		GridLayout layout = new GridLayout(1, false);
		setLayout(layout);

		// The listener is created before the buttons because fetchTerminologies,
		// browseIndexLocation, browseNormConfig and index all register this single shared instance.
		actionListener_ = new SqlCompositeActionListener(this);

		Group sqlGroup = new Group(this, SWT.NONE);
		sqlGroup.setText("SQL Connection Parameters");
		// Three columns: a label, then either a field spanning two columns or a field followed by
		// a button.
		GridLayout sgLayout = new GridLayout(3, false);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		sqlGroup.setLayoutData(gd);
		sqlGroup.setLayout(sgLayout);

		Label serverNameLabel = new Label(sqlGroup, SWT.NONE);
		serverNameLabel.setText("Server Address");
		serverNameLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING
				| GridData.VERTICAL_ALIGN_CENTER));

		serverName = new Combo(sqlGroup, SWT.DROP_DOWN);
		serverName.setItems(SQL_SERVER_NAMES);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		// Spans the field and button columns so the row is full width.
		gd.horizontalSpan = 2;
		serverName.setLayoutData(gd);

		Label serverDriverLabel = new Label(sqlGroup, SWT.NONE);
		serverDriverLabel.setText("Server Driver");
		serverDriverLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING
				| GridData.VERTICAL_ALIGN_CENTER));

		serverDriver = new Combo(sqlGroup, SWT.DROP_DOWN);
		serverDriver.setItems(SQL_DRIVERS);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		serverDriver.setLayoutData(gd);

		Label serverUsernameLabel = new Label(sqlGroup, SWT.NONE);
		serverUsernameLabel.setText("Server User Name");
		serverUsernameLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING
				| GridData.VERTICAL_ALIGN_CENTER));

		serverUserName = new Text(sqlGroup, SWT.LEFT);
		gd = new GridData(GridData.FILL_HORIZONTAL
				| GridData.HORIZONTAL_ALIGN_CENTER);
		gd.horizontalSpan = 1;
		// Fixes the height of the single-line text field; each Text in this tab uses the same
		// value.
		gd.heightHint = 18;
		serverUserName.setLayoutData(gd);

		// Empty filler for the third column, so the password row starts in the first column;
		// without it every later cell in the group shifts by one.
		new Label(sqlGroup, SWT.NONE);

		Label serverPasswordLabel = new Label(sqlGroup, SWT.NONE);
		serverPasswordLabel.setText("Server Password");
		serverPasswordLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING
				| GridData.VERTICAL_ALIGN_CENTER));

		serverPassword = new Text(sqlGroup, SWT.PASSWORD | SWT.LEFT);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.heightHint = 18;
		serverPassword.setLayoutData(gd);

		// Sits in the third column, beside the password field.
		fetchTerminologies = new Button(sqlGroup, SWT.PUSH);
		fetchTerminologies.setText("Get Terminologies");
		fetchTerminologies.addListener(SWT.Selection, actionListener_);

		gd = new GridData(GridData.HORIZONTAL_ALIGN_END
				| GridData.VERTICAL_ALIGN_CENTER);
		// The same width hint is used on every button in this tab, so they line up with equal
		// widths.
		gd.widthHint = 110;
		fetchTerminologies.setLayoutData(gd);

		Group terminologyGroup = new Group(this, SWT.NONE);
		terminologyGroup.setText("Available Terminologies");
		GridLayout tgLayout = new GridLayout(1, false);
		terminologyGroup.setLayout(tgLayout);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		terminologyGroup.setLayoutData(gd);

		// SWT.MULTI allows several terminologies to be selected at once; heightHint 100 fixes its
		// preferred height, and the vertical scroll bar covers longer lists.
		terminologies = new List(terminologyGroup, SWT.MULTI | SWT.V_SCROLL);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 1;
		gd.heightHint = 100;
		terminologies.setLayoutData(gd);

		Group luceneGroup = new Group(this, SWT.NONE);
		luceneGroup.setText("Lucene Index Parameters");
		// Three columns of label, text field and button; the Index button takes the third cell of
		// the Index Name row.
		GridLayout lgLayout = new GridLayout(3, false);
		luceneGroup.setLayout(lgLayout);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		luceneGroup.setLayoutData(gd);

		normLocationLabel = new Label(luceneGroup, SWT.NONE);
		normLocationLabel.setText("Norm Config File");
		// The label, field and browseNormConfig start disabled and are only switched on through
		// enableNorm, driven by the Build Normalized Index menu item.
		normLocationLabel.setEnabled(false);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING
				| GridData.VERTICAL_ALIGN_CENTER);
		normLocationLabel.setLayoutData(gd);

		normConfigFileLocation = new Text(luceneGroup, SWT.LEFT);
		gd = new GridData(GridData.FILL_HORIZONTAL
				| GridData.VERTICAL_ALIGN_CENTER);
		gd.heightHint = 18;
		// Prefilled with a default path, which is kept while the field is disabled.
		normConfigFileLocation
				.setText("\\\\fileserver.example\\LargeData\\LargeInstallers\\lvg2005Portable\\lvg2005\\data\\config\\lvg.properties");
		normConfigFileLocation.setEnabled(false);
		normConfigFileLocation.setLayoutData(gd);

		browseNormConfig = new Button(luceneGroup, SWT.PUSH);
		browseNormConfig.setText("Browse...");
		browseNormConfig.addListener(SWT.Selection, actionListener_);
		browseNormConfig.setEnabled(false);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gd.widthHint = 110;
		browseNormConfig.setLayoutData(gd);

		Label indexLocationLabel = new Label(luceneGroup, SWT.NONE);
		indexLocationLabel.setText("Index Location");
		indexLocationLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING
				| GridData.VERTICAL_ALIGN_CENTER));

		indexLocation = new Text(luceneGroup, SWT.LEFT);
		gd = new GridData(GridData.FILL_HORIZONTAL
				| GridData.VERTICAL_ALIGN_CENTER);
		gd.heightHint = 18;
		indexLocation.setLayoutData(gd);

		browseIndexLocation = new Button(luceneGroup, SWT.PUSH);
		browseIndexLocation.setText("Browse...");
		browseIndexLocation.addListener(SWT.Selection, actionListener_);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gd.widthHint = 110;
		browseIndexLocation.setLayoutData(gd);

		Label indexNameLabel = new Label(luceneGroup, SWT.NONE);
		indexNameLabel.setText("Index Name");
		gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING
				| GridData.VERTICAL_ALIGN_CENTER);
		indexNameLabel.setLayoutData(gd);

		indexName = new Text(luceneGroup, SWT.LEFT);
		gd = new GridData(GridData.FILL_HORIZONTAL
				| GridData.VERTICAL_ALIGN_CENTER);
		gd.heightHint = 18;
		indexName.setLayoutData(gd);

		index = new Button(luceneGroup, SWT.PUSH);
		index.setText("Index");
		index.addListener(SWT.Selection, actionListener_);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_CENTER
				| GridData.VERTICAL_ALIGN_CENTER);
		gd.widthHint = 110;
		index.setLayoutData(gd);

		Group outputGroup = new Group(this, SWT.NONE);
		outputGroup.setText("Indexing Output");
		GridLayout ogLayout = new GridLayout(1, false);
		outputGroup.setLayout(ogLayout);
		// FILL_BOTH makes the output group take the remaining space when the tab grows, unlike the
		// three groups above, which fill only horizontally.
		gd = new GridData(GridData.FILL_BOTH);
		outputGroup.setLayoutData(gd);

		output = new StyledText(outputGroup, SWT.LEFT | SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.READ_ONLY | SWT.MULTI);
		// Display.getCurrent returns the display of the calling thread, so this constructor must
		// run on the UI thread, as it does from LuceneLoadGui.init.
		output.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));
		gd = new GridData(GridData.FILL_BOTH);
		output.setLayoutData(gd);

		// Created last, after output exists; commandLine false routes messages into output through
		// syncExec on the display of llg's shell.
		md_ = new MessageDirector(false, output, llg);
	}

	/**
	 * Enable the normalized index, controlling screen element state.
	 * 
	 * @param enableNorm enable normalized index if true, otherwise disabled.
	 */
	public void enableNorm(boolean enableNorm) {
		// Only the enabled state changes; the text in normConfigFileLocation is kept, so enabling
		// it again shows the previous path.
		normConfigFileLocation.setEnabled(enableNorm);
		browseNormConfig.setEnabled(enableNorm);
		normLocationLabel.setEnabled(enableNorm);
	}
}
