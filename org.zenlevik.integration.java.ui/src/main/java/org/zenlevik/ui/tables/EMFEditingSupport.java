/*
 * Edits one feature of the table rows with a given cell editor: the current value is read straight
 * from the EObject, and a new value is written as a SetCommand executed on the table's command
 * stack. An optional policy decides row by row whether the cell can be edited.
 */
package org.zenlevik.ui.tables;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.zenlevik.core.ui.tables.EditableTable;

/**
 * Edits a feature of the rows, as a command on the table's command stack.
 */
public class EMFEditingSupport extends EditingSupport {

	private final CellEditor editor;
	private final EditableTable table;
	private final EStructuralFeature feature;
	private CellEditablePolicy cellEditablePolicy;

	public EMFEditingSupport(ColumnViewer viewer, CellEditor editor, EditableTable table, EStructuralFeature feature) {
		super(viewer);
		this.editor = editor;
		this.table = table;
		this.feature = feature;
	}

	public void setCellEditablePolicy(CellEditablePolicy cellEditablePolicy) {
		this.cellEditablePolicy = cellEditablePolicy;
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		return editor;
	}

	@Override
	protected boolean canEdit(Object element) {
		return cellEditablePolicy == null || cellEditablePolicy.isEditable(editor, element);
	}

	@Override
	protected Object getValue(Object element) {
		return ((EObject) element).eGet(feature);
	}

	@Override
	protected void setValue(Object element, Object value) {
		Object oldValue = getValue(element);
		// Only a real change runs a command: old "a" and new "a" give none, null to null gives
		// none, while null to "a" or "a" to null give one.
		if (value == null ? oldValue != null : !value.equals(oldValue)) {
			table.getCommandStack().execute(SetCommand.create(table.getEditingDomain(), element, feature, value));
		}
	}
}
