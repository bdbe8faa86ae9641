package org.zenlevik.ui.tables;

/**
 * A cell editor that needs the row it edits.
 */
public interface RowBasedCellEditor {

	/**
	 * Called with the row each time the cell editor is requested.
	 */
	void setInput(Object row);
}
