package org.zenlevik.ui.util;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

public class DialogUtil {

	/**
	 * Opens an error dialog whose message is the pattern with the arguments in place of {0}, {1}...
	 * 
	 * @param exception the cause, or null
	 */
	public static void openErrorDialog(String pluginId, Throwable exception, String messagePattern, Object[] args) {
		IStatus status = new Status(IStatus.ERROR, pluginId, NLS.bind(messagePattern, args), exception);
		ErrorDialog.openError(Display.getCurrent().getActiveShell(), null, null, status);
	}
}
