/*
 * Menu action delegate that is enabled only when the first selected item adapts to an open
 * project. When run, it opens the initialization wizard for that project in a modal dialog.
 */
package org.zenlevik.core.ui.initialization.wizard;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.zenlevik.designer.ui.BaseActionDelegate;
import org.zenlevik.ui.util.SelectionUtils;

/**
 * Add Spring DSL Capabilities... on a project: opens the initialization wizard on it.
 */
public class InitializeProjectAction extends BaseActionDelegate {

	@Override
	protected boolean isEnabledForSelection(IStructuredSelection selection) {
		// Only the first item counts, and any items after it have no effect on enablement.
		IProject project = Platform.getAdapterManager().getAdapter(SelectionUtils.getFirstItem(selection), IProject.class);
		return project != null && project.isOpen();
	}

	@Override
	protected void doAction(Object selectedObject, IAction action) {
		IProject project = Platform.getAdapterManager().getAdapter(selectedObject, IProject.class);
		// Display.getCurrent is non-null only on the UI thread, which is where action delegates
		// run.
		new WizardDialog(Display.getCurrent().getActiveShell(), new InitializeProjectWizard(project)).open();
	}
}
