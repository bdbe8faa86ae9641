package org.zenlevik.ui.tables;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Composite;

/**
 * Shows the value with the label provider, and a button whose dialog gives the new value.
 */
public abstract class DialogButtonCellEditor extends DialogCellEditor {

	private final ILabelProvider labelProvider;

	public DialogButtonCellEditor(ColumnViewer viewer, ILabelProvider labelProvider) {
		super((Composite) viewer.getControl());
		this.labelProvider = labelProvider;
	}

	@Override
	protected void updateContents(Object value) {
		if (getDefaultLabel() != null) {
			// A null value shows as empty text, and the label provider is never asked about null.
			getDefaultLabel().setText(value == null ? "" : labelProvider.getText(value));
		}
	}
}
