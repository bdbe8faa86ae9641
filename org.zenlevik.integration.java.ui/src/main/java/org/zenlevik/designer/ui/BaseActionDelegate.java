/*
 * Keeps the latest selection the workbench reports and enables the action through the subclass's
 * test. Running the action hands the first item of that stored selection to the subclass.
 */
package org.zenlevik.designer.ui;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.zenlevik.ui.util.SelectionUtils;

/**
 * A context menu action on the selected element: enabled as the subclass decides, it runs on the
 * first selected element.
 */
public abstract class BaseActionDelegate implements IObjectActionDelegate {

	private IStructuredSelection selection = StructuredSelection.EMPTY;

	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// A selection that is not structured, such as a text selection, is treated as empty.
		this.selection = selection instanceof IStructuredSelection ? (IStructuredSelection) selection : StructuredSelection.EMPTY;
		// The subclass test runs only on a non-empty selection, so it can count on there being a
		// first item.
		action.setEnabled(!this.selection.isEmpty() && isEnabledForSelection(this.selection));
	}

	@Override
	public void run(IAction action) {
		// Uses the selection recorded by the most recent selectionChanged call.
		doAction(SelectionUtils.getFirstItem(selection), action);
	}

	protected abstract boolean isEnabledForSelection(IStructuredSelection selection);

	protected abstract void doAction(Object selectedObject, IAction action);
}
