package org.zenlevik.ui.tables;

import org.eclipse.jface.viewers.CellEditor;

/**
 * Decides whether a cell of a row may be edited.
 */
public interface CellEditablePolicy {

	/**
	 * editor is the one cell editor shared by all rows, and rowObject is the row's element.
	 */
	boolean isEditable(CellEditor editor, Object rowObject);
}
