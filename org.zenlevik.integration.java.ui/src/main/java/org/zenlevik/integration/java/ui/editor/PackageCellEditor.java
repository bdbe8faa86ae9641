/*
 * Table cell editor that lets a row's Java package be typed or picked from a dialog. The viewer
 * hands the row's mapping in through setInput, and buildDialog opens a package chooser scoped to
 * that mapping's project. getDialogResult then turns the chooser's selection into the package
 * name.
 */
package org.zenlevik.integration.java.ui.editor;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.SelectionDialog;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.ui.tables.RowBasedCellEditor;
import org.zenlevik.ui.tables.TextAndDialogCellEditor;

/**
 * Cell editor specific for selecting Java packages.
 *
 */
class PackageCellEditor extends TextAndDialogCellEditor implements RowBasedCellEditor {

	private Object rowObject;

	public PackageCellEditor(ColumnViewer parent) {
		super(parent, new LabelProvider());
	}

	@Override
	protected SelectionDialog buildDialog(Shell shell) {
		// With no row set, no dialog is built.
		if(this.rowObject == null){
			return null;			
		} else {
			ArtifactCategoryMapping mapping = (ArtifactCategoryMapping) this.rowObject;
			return new PackageSelectionDialog(shell, mapping);
		}
	}

	@Override
	protected Object getDialogResult(SelectionDialog dialog) {
		return ((PackageSelectionDialog)dialog).getSelectedPackage();
	}

	@Override
	public void setInput(Object input) {
		this.rowObject = input;
	}
}
