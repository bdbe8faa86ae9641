package org.zenlevik.ui.util;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;

public class DialogUtil {

	/**
	 * Opens an error dialog whose message is the pattern with the arguments in place of {0}, {1}...
	 * 
	 * @param exception the cause, or null
	 */
	public static void openErrorDialog(String pluginId, Throwable exception, String messagePattern, Object[] args) {
		IStatus status = new Status(IStatus.ERROR, pluginId, NLS.bind(messagePattern, args), exception);
		// Display.getCurrent() is null off the UI thread, so this must be called on it.
		ErrorDialog.openError(Display.getCurrent().getActiveShell(), null, null, status);
	}

	/**
	 * Runs the workspace change in the context, showing its progress; a failure is logged and shown
	 * in an error dialog whose message is the pattern with the failure's message in place of {0}.
	 * 
	 * @return whether the change was made
	 */
	public static boolean runInWorkspace(IRunnableContext context, WorkspaceModifyOperation operation, String errorPattern) {
		try {
			// Runs on the UI thread (fork false) and cannot be cancelled (cancelable false).
			context.run(false, false, operation);
			return true;
		} catch (InvocationTargetException e) {
			// The operation's own failure is the cause. Its message, which may be null, fills {0}.
			Throwable cause = e.getCause();
			JavaIntegrationUIPlugin.getDefault().logError(cause.getMessage(), cause);
			openErrorDialog(JavaIntegrationUIPlugin.PLUGIN_ID, cause, errorPattern, new Object[] { cause.getMessage() });
			return false;
		} catch (InterruptedException e) {
			// An interrupted run reports false without a dialog or a log entry.
			return false;
		}
	}
}
