/*
 * Builds the widgets of the LDAP tab in four stacked groups: connection fields with the Get
 * Terminologies button, the list of coding schemes, the index parameters with the Index button,
 * and a read-only output pane. All buttons share one LdapCompositeActionListener, which reads the
 * package-visible fields below only when a click arrives. The widgets, llg_ and md_ must therefore
 * be set before any event. Messages sent through md_ appear in the output pane.
 */
package edu.fenmeno.informatics.cts.lucene.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/**
 * Handles the constructing of GUI elements for the 'Lucene Index From LDAP'
 * TabItem; laid out like SQLComposite.
 */
public class LDAPComposite extends Composite {

	/**
	 * Created before any button, because button() registers it on each one.
	 */
	LdapCompositeActionListener actionListener_;

	/**
	 * Multi-selection; the Index action indexes every selected scheme in turn.
	 */
	List terminologies;

	Text host;

	/**
	 * Defaults to "389"; LdapTerminologySource also treats a blank port as 389.
	 */
	Text port;

	Text service;

	Text userName;

	Text password;

	Button fetchTerminologies;

	Button browseIndexLocation;

	Button browseNormConfig;

	Text indexLocation;

	Button index;

	Text indexName;

	StyledText output;

	Text normConfigFileLocation;

	Label normLocationLabel;

	protected MessageDirectorIf md_;

	protected LuceneLoadGui llg_;

	/**
	 * Creates the TabItem content for the 'Lucene Index From LDAP' TabItem.
	 * 
	 * @param tabFolder the TabFolder containing this TabItems TabItem.
	 * @param llg the master LuceneLoadGui.
	 */
	LDAPComposite(Composite tabFolder, LuceneLoadGui llg) {
		super(tabFolder, SWT.NONE);
		llg_ = llg;
		setLayout(new GridLayout(1, false));
		// Must come before the button() calls below, which attach this listener to each button
		// they create.
		actionListener_ = new LdapCompositeActionListener(this);

		Group ldapGroup = group("LDAP Connection Parameters", 3);
		host = field(ldapGroup, "Host", "localhost", SWT.LEFT, 2);
		port = field(ldapGroup, "Port", "389", SWT.LEFT, 2);
		service = field(ldapGroup, "Service Base DN", "", SWT.LEFT, 2);
		userName = field(ldapGroup, "User (empty: anonymous)", "", SWT.LEFT, 1);
		// The group has three columns. Host, Port and Service each fill a row with a label and a
		// two-column field. User and Password each take only two cells, so this empty label
		// completes the user row and the Get Terminologies button completes the password row.
		new Label(ldapGroup, SWT.NONE);
		password = field(ldapGroup, "Password", "", SWT.PASSWORD | SWT.LEFT, 1);
		fetchTerminologies = button(ldapGroup, "Get Terminologies", GridData.HORIZONTAL_ALIGN_END
				| GridData.VERTICAL_ALIGN_CENTER);

		Group terminologyGroup = group("Available Terminologies", 1);
		// SWT.MULTI lets several schemes be chosen for one index.
		terminologies = new List(terminologyGroup, SWT.MULTI | SWT.V_SCROLL);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.heightHint = 100;
		terminologies.setLayoutData(gd);

		Group luceneGroup = group("Lucene Index Parameters", 3);
		// As on the SQL tab, the norm controls stay disabled until enableNorm(true).
		normLocationLabel = label(luceneGroup, "Norm Config File");
		// No label is passed because normLocationLabel was placed just before as its own field, so
		// that enableNorm can grey it out too.
		normConfigFileLocation = field(luceneGroup, null,
				"\\\\fileserver.example\\LargeData\\LargeInstallers\\lvg2005Portable\\lvg2005\\data\\config\\lvg.properties",
				SWT.LEFT, 1);
		browseNormConfig = button(luceneGroup, "Browse...", GridData.HORIZONTAL_ALIGN_END);
		// Must follow the creation of browseNormConfig, because enableNorm touches the label, the
		// text field and that button.
		enableNorm(false);
		indexLocation = field(luceneGroup, "Index Location", "", SWT.LEFT, 1);
		browseIndexLocation = button(luceneGroup, "Browse...", GridData.HORIZONTAL_ALIGN_END);
		indexName = field(luceneGroup, "Index Name", "", SWT.LEFT, 1);
		index = button(luceneGroup, "Index", GridData.HORIZONTAL_ALIGN_CENTER
				| GridData.VERTICAL_ALIGN_CENTER);

		Group outputGroup = group("Indexing Output", 1);
		outputGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
		output = new StyledText(outputGroup, SWT.LEFT | SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.READ_ONLY | SWT.MULTI);
		// Display.getCurrent() is non-null only on the UI thread, which is where this constructor
		// runs.
		output.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));
		output.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Built last, once the output pane exists; the listener hands it to the worker thread for
		// progress and error messages.
		md_ = new MessageDirector(false, output, llg);
	}

	private Group group(String title, int columns) {
		Group group = new Group(this, SWT.NONE);
		group.setText(title);
		group.setLayout(new GridLayout(columns, false));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return group;
	}

	private Label label(Group group, String text) {
		Label label = new Label(group, SWT.NONE);
		label.setText(text);
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING
				| GridData.VERTICAL_ALIGN_CENTER));
		return label;
	}

	/** Adds a text field spanning span columns, after a label unless label is null. */
	private Text field(Group group, String label, String text, int style, int span) {
		if (label != null)
			label(group, label);
		Text field = new Text(group, style);
		field.setText(text);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL
				| GridData.VERTICAL_ALIGN_CENTER);
		gd.horizontalSpan = span;
		gd.heightHint = 18;
		field.setLayoutData(gd);
		return field;
	}

	private Button button(Group group, String text, int alignment) {
		Button button = new Button(group, SWT.PUSH);
		button.setText(text);
		// Every button gets the same listener, which tells them apart by comparing e.widget with
		// these fields.
		button.addListener(SWT.Selection, actionListener_);
		GridData gd = new GridData(alignment);
		// The same 110-pixel width is used for every button, so the Browse buttons line up.
		gd.widthHint = 110;
		button.setLayoutData(gd);
		return button;
	}

	/**
	 * Enable the normalized index, controlling screen element state.
	 * 
	 * @param enableNorm enable normalized index if true, otherwise disabled.
	 */
	public void enableNorm(boolean enableNorm) {
		// Only greys the controls out. Whether the path is used is decided in
		// IndexTabActions.index, which reads the Options menu item buildNormItem.
		normConfigFileLocation.setEnabled(enableNorm);
		browseNormConfig.setEnabled(enableNorm);
		normLocationLabel.setEnabled(enableNorm);
	}
}
