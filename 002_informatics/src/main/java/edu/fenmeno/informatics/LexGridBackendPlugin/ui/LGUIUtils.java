/*
 * Shows a modal dialog with the shared validation title and the error icon. Nothing is shown for a
 * null message.
 */
package edu.fenmeno.informatics.LexGridBackendPlugin.ui;

import edu.fenmeno.informatics.LexBIGLayer.LGUIConstants;

import java.awt.Component;

import javax.swing.JOptionPane;

public class LGUIUtils {

	public static void showInformationPopupDialog(Component parent, String message){
		if(message != null) {
			JOptionPane.showMessageDialog(parent, message, LGUIConstants.VALIDATION_MSG_TITLE, JOptionPane.ERROR_MESSAGE);
		}
	}

}
