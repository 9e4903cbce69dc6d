/*
 * Switches a connection settings area among four kinds of form (LDAP, SOAP, SQL and LexBIG
 * install). Each form's LGAbstractConnectionPanel and its JPanel are built only on first request
 * and reused afterwards. createPanel and getPanel change the shown form and record its type in
 * currentConnectionType_. setEditable, getCurrentPanel and isReadyToProcess use that type to
 * forward to the one shown form, while getPanelByType builds a form without showing it.
 * setNotePanel should be called before a form is first built, because note_ is handed to each form
 * only when it is created.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import edu.fenmeno.informatics.LexBIGLayer.LGUIConstants;
import edu.fenmeno.informatics.LexBIGLayer.LGUtils;

import javax.swing.JPanel;

/**
 * Holds one lazily built panel per connection type and keeps exactly one of them, panel_, shown.
 * The type names must match the LGUIConstants connection types used in every method below.
 */
public class LGConnectionPanel {
	
	/**
	 * Points at one of the four JPanels below, or is null until a known type is first shown;
	 * isPanelReady reports only on this.
	 */
	private JPanel panel_ = null;
	private LGExplanationPanel note_ = null;
	/**
	 * Each form object and its JPanel are set together, and createPanel and getPanelByType both
	 * treat a non-null JPanel as proof that the form was already built.
	 */
	private LGAbstractConnectionPanel ldapPanelCls_ = null;
	private LGAbstractConnectionPanel soapPanelCls_ = null;
	private LGAbstractConnectionPanel sqlPanelCls_ = null;
	private LGAbstractConnectionPanel lbPanelCls_ = null;
	private JPanel ldapPanel_ = null;
	private JPanel soapPanel_ = null;
	private JPanel sqlPanel_ = null;
	private JPanel lbPanel_ = null;
	private String currentConnectionType_ = null;
	
	
	/**
	 * An absent type, the type already shown, or a type matching none of the four constants leaves
	 * the display unchanged, but registration with LGCrossPanelCommunication still happens on
	 * every call.
	 */
	public void createPanel(String connType) {
		if (!LGUtils.isNull(connType)) {
			if (!connType.equals(this.currentConnectionType_)) {
				if (LGUIConstants.CONNECTION_TYPE_LDAP.equals(connType)) {
					if (ldapPanel_ == null) {
						ldapPanelCls_ = new LGLDAPConnectionPanel();
						ldapPanelCls_.setNotePanel(note_);
						ldapPanel_ = ldapPanelCls_.createPanel();
					}
					// The old form is hidden before panel_ moves on, or both forms would stay
					// visible; on the first switch there is nothing to hide.
					if (panel_ != null) panel_.setVisible(false);
					panel_ = ldapPanel_;
					this.currentConnectionType_ = LGUIConstants.CONNECTION_TYPE_LDAP;
					panel_.setVisible(true);
				}
				else if (LGUIConstants.CONNECTION_TYPE_SOAP.equals(connType)) {
					if (soapPanel_ == null) {
						soapPanelCls_ = new LGSOAPConnectionPanel();
						soapPanelCls_.setNotePanel(note_);
						soapPanel_ = soapPanelCls_.createPanel();
					}
					if (panel_ != null) panel_.setVisible(false);
					panel_ = soapPanel_;
					this.currentConnectionType_ = LGUIConstants.CONNECTION_TYPE_SOAP;
					panel_.setVisible(true);
				}
				else if (LGUIConstants.CONNECTION_TYPE_SQL.equals(connType)) {
					if (sqlPanel_ == null) {
						sqlPanelCls_ = new LGSQLConnectionPanel();
						sqlPanelCls_.setNotePanel(note_);
						sqlPanel_ = sqlPanelCls_.createPanel();
					}
					if (panel_ != null) panel_.setVisible(false);
					panel_ = sqlPanel_;
					this.currentConnectionType_ = LGUIConstants.CONNECTION_TYPE_SQL;
					panel_.setVisible(true);
				}
				else if (LGUIConstants.CONNECTION_TYPE_LGINSTALL.equals(connType)) {
					if (lbPanel_ == null) {
						lbPanelCls_ = new LGLexBIGInstallPanel();
						lbPanelCls_.setNotePanel(note_);
						lbPanel_ = lbPanelCls_.createPanel();
					}
					if (panel_ != null) panel_.setVisible(false);
					panel_ = lbPanel_;
					this.currentConnectionType_ = LGUIConstants.CONNECTION_TYPE_LGINSTALL;
					panel_.setVisible(true);
				}
				
			}
		} 
		
		LGCrossPanelCommunication.register4Dialog(this);
	}
	
	/**
	 * An absent type falls back to the install form, so getPanel(null) while SQL is shown switches
	 * to install; with an unknown type the previous panel_, possibly null, is returned.
	 */
	public JPanel getPanel(String connType) {
		if (LGUtils.isNull(connType))
			this.createPanel(LGUIConstants.CONNECTION_TYPE_LGINSTALL);
		else // depend on the connection type, show the correct panel
			this.createPanel(connType);
		return panel_;
	}
	
	public boolean isPanelReady() {
		if (panel_!= null) return true;
		return false;
	}
	
	public void setNotePanel(LGExplanationPanel notePanel) {
		note_ = notePanel;
	}

	/**
	 * Only the shown form is changed; before any form is shown currentConnectionType_ is null and
	 * nothing happens.
	 */
	public void setEditable(boolean flag) {
		if (LGUIConstants.CONNECTION_TYPE_LDAP.equals(currentConnectionType_)) {
			ldapPanelCls_.setEditable(flag);
		}
		else if (LGUIConstants.CONNECTION_TYPE_SOAP.equals(currentConnectionType_)) {
			soapPanelCls_.setEditable(flag);
		}
		else if (LGUIConstants.CONNECTION_TYPE_SQL.equals(currentConnectionType_)) {
			sqlPanelCls_.setEditable(flag);
		}
		else if (LGUIConstants.CONNECTION_TYPE_LGINSTALL.equals(currentConnectionType_)) {
			lbPanelCls_.setEditable(flag);
		}
	}
	
	public String getConnectionType() {
		return this.currentConnectionType_;
	}
	
	public LGAbstractConnectionPanel getCurrentPanel() {
		if (LGUIConstants.CONNECTION_TYPE_LDAP.equals(currentConnectionType_)) {
			return this.ldapPanelCls_;
		}
		else if (LGUIConstants.CONNECTION_TYPE_SOAP.equals(currentConnectionType_)) {
			return this.soapPanelCls_;
		}
		else if (LGUIConstants.CONNECTION_TYPE_SQL.equals(currentConnectionType_)) {
			return this.sqlPanelCls_;
		}
		else if (LGUIConstants.CONNECTION_TYPE_LGINSTALL.equals(currentConnectionType_)) {
			return this.lbPanelCls_;
		}
		// Reached when no form has been shown yet.
		return null;
	}
	
	/**
	 * Builds the form if needed but neither shows it nor changes currentConnectionType_, so
	 * setEditable and isReadyToProcess keep acting on the shown form; absent or unknown types give
	 * null.
	 */
	public LGAbstractConnectionPanel getPanelByType(String connType) {
		if (!LGUtils.isNull(connType)) {
			if (LGUIConstants.CONNECTION_TYPE_LDAP.equals(connType)) {
				if (ldapPanel_ == null) {
					ldapPanelCls_ = new LGLDAPConnectionPanel();
					ldapPanelCls_.setNotePanel(note_);
					ldapPanel_ = ldapPanelCls_.createPanel();
				}
				return this.ldapPanelCls_;
			}
			else if (LGUIConstants.CONNECTION_TYPE_SOAP.equals(connType)) {
				if (soapPanel_ == null) {
					soapPanelCls_ = new LGSOAPConnectionPanel();
					soapPanelCls_.setNotePanel(note_);
					soapPanel_ = soapPanelCls_.createPanel();
				}
				return this.soapPanelCls_;
			}
			else if (LGUIConstants.CONNECTION_TYPE_SQL.equals(connType)) {
				if (sqlPanel_ == null) {
					sqlPanelCls_ = new LGSQLConnectionPanel();
					sqlPanelCls_.setNotePanel(note_);
					sqlPanel_ = sqlPanelCls_.createPanel();
				}
				return this.sqlPanelCls_;
			}
			else if (LGUIConstants.CONNECTION_TYPE_LGINSTALL.equals(connType)) {
				if (lbPanel_ == null) {
					lbPanelCls_ = new LGLexBIGInstallPanel();
					lbPanelCls_.setNotePanel(note_);
					lbPanel_ = lbPanelCls_.createPanel();
				}
				return this.lbPanelCls_;
			}
		}
		return null;
	}
	
	/**
	 * Passes the check, and whether to show a message, to the shown form; gives false when no form
	 * is shown.
	 */
	public boolean isReadyToProcess(boolean showMessage) {
		if (this.getCurrentPanel() != null)
			return this.getCurrentPanel().isReadyToProcess(showMessage);
		return false;
	}
	

}
