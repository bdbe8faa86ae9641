/*
 * Builds the SWT columns of an EditableTable's viewer and registers each column's weight with the
 * shared TableColumnLayout, so column widths split by weight. It can also make a column's header
 * sort the rows by the column's text, and it can wrap a column in a viewer column that edits text
 * through data binding. A caller first gets the column from createWeightedColumn, then passes that
 * same column to the sorter and editing methods.
 */
package org.zenlevik.core.ui.tables;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.zenlevik.ui.providers.CompositeTableLabelProvider;
import org.zenlevik.ui.tables.DataBindingTextEditSupport;

/**
 * Makes the columns of an editable table.
 */
public class TableColumnFactory {

	private final EditableTable table;
	private final TableColumnLayout layout;

	public TableColumnFactory(EditableTable table, TableColumnLayout layout) {
		this.table = table;
		this.layout = layout;
	}

	public TableColumn createWeightedColumn(String label, int weight) {
		TableColumn column = new TableColumn(table.getTableViewer().getTable(), SWT.LEFT);
		column.setText(label);
		// Weights are relative to the other columns under the same layout: a column of weight 1
		// beside one of weight 3 gets a quarter of the width.
		layout.setColumnData(column, new ColumnWeightData(weight));
		return column;
	}

	/**
	 * Clicking the column's header sorts the rows by the column's text, then the other way round.
	 */
	public void createColumnSorter(final TableColumn column, final int columnIndex, final CompositeTableLabelProvider labelProvider) {
		column.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				Table swtTable = column.getParent();
				// The first click, or a click on a different column, sorts up. A second click on
				// the same column switches to down, and a third switches back to up.
				final int direction = swtTable.getSortColumn() == column && swtTable.getSortDirection() == SWT.UP ? SWT.DOWN : SWT.UP;
				swtTable.setSortColumn(column);
				swtTable.setSortDirection(direction);
				// Each click installs a new comparator holding the direction of that click, and
				// setting a comparator makes the viewer re-sort its rows.
				table.getTableViewer().setComparator(new ViewerComparator() {
					@Override
					public int compare(Viewer viewer, Object row1, Object row2) {
						// The comparison ignores case, so "apple" comes before "Banana" going up;
						// going down the result is negated, which reverses the order.
						int order = labelProvider.getColumnText(row1, columnIndex).compareToIgnoreCase(labelProvider.getColumnText(row2, columnIndex));
						return direction == SWT.UP ? order : -order;
					}
				});
			}
		});
	}

	public TableViewerColumn createViewerColumn(TableColumn column) {
		return new TableViewerColumn(table.getTableViewer(), column);
	}

	/**
	 * Makes the column's text editable in place.
	 */
	public DataBindingTextEditSupport createEditableTextColumn(TableColumn column, EStructuralFeature feature) {
		DataBindingTextEditSupport editingSupport = new DataBindingTextEditSupport(table, feature);
		// The editing support is attached to a new viewer column built around the given SWT
		// column. It is returned so the caller can configure it further.
		createViewerColumn(column).setEditingSupport(editingSupport);
		return editingSupport;
	}
}
