/*
 * Opens a single-selection tree of the workspace below a given container, built from the workbench
 * content and label providers.
 */
package org.zenlevik.core.ui.dialogs;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Selects a folder under a root container; the result holds IContainers.
 */
public class FolderSelectionDialog extends ElementTreeSelectionDialog {

	public FolderSelectionDialog(Shell parent, IContainer root) {
		super(parent, new WorkbenchLabelProvider(), new WorkbenchContentProvider());
		setInput(root);
		setAllowMultiple(false);
		addFilter(new ViewerFilter() {
			@Override
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				// Only folders pass, so files are hidden; the root itself is the viewer input, not
				// a row that can be chosen.
				return element instanceof IFolder;
			}
		});
	}
}
