/*
 * Lets a table column edit a feature of its rows in a text cell through data binding: the
 * superclass binds the editor's text to the row's feature, observed through the table's editing
 * domain, while the editor is open. One text cell editor, made on the table's control, serves
 * every row, and an optional policy can refuse editing row by row.
 */
package org.zenlevik.ui.tables;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.emf.databinding.edit.EMFEditProperties;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.databinding.viewers.ObservableValueEditingSupport;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.zenlevik.core.ui.tables.EditableTable;

/**
 * Edits a text feature of the rows in place, bound through the table's editing domain.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class DataBindingTextEditSupport extends ObservableValueEditingSupport {

	private final EditableTable table;
	private final EStructuralFeature feature;
	private final CellEditor editor;
	private CellEditablePolicy cellEditablePolicy;

	public DataBindingTextEditSupport(EditableTable table, EStructuralFeature feature) {
		// Each instance binds in its own context.
		super(table.getTableViewer(), new DataBindingContext());
		this.table = table;
		this.feature = feature;
		this.editor = new TextCellEditor((Composite) table.getTableViewer().getControl());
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
		// Without a policy every cell of this column is editable.
		return cellEditablePolicy == null || cellEditablePolicy.isEditable(editor, element);
	}

	@Override
	protected IObservableValue doCreateCellEditorObservable(CellEditor cellEditor) {
		// Observing on SWT.Modify makes the editor's value follow each keystroke, not only focus
		// loss.
		return WidgetProperties.text(SWT.Modify).observe(cellEditor.getControl());
	}

	@Override
	protected IObservableValue doCreateElementObservable(Object element, ViewerCell cell) {
		// EMF edit properties apply the change as a command through the table's editing domain
		// rather than setting the feature directly.
		return EMFEditProperties.value(table.getEditingDomain(), feature).observe(element);
	}
}
