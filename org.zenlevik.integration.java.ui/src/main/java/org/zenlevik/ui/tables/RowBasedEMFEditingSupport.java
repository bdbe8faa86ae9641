/*
 * Passes the row to an editor that implements RowBasedCellEditor each time the editor is fetched
 * for a cell, before it is shown.
 */
package org.zenlevik.ui.tables;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.zenlevik.core.ui.tables.EditableTable;

/**
 * Hands the row to an editor that needs it before the editor opens.
 */
public class RowBasedEMFEditingSupport extends EMFEditingSupport {

	public RowBasedEMFEditingSupport(ColumnViewer viewer, CellEditor editor, EditableTable table, EStructuralFeature feature) {
		super(viewer, editor, table, feature);
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		CellEditor editor = super.getCellEditor(element);
		// Other editors are returned unchanged.
		if (editor instanceof RowBasedCellEditor) {
			((RowBasedCellEditor) editor).setInput(element);
		}
		return editor;
	}
}
