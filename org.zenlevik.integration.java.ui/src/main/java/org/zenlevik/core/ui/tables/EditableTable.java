package org.zenlevik.core.ui.tables;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.databinding.viewers.typed.ViewerProperties;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellNavigationStrategy;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.FocusCellOwnerDrawHighlighter;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerEditor;
import org.eclipse.jface.viewers.TableViewerFocusCellManager;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.zenlevik.ui.providers.CompositeTableLabelProvider;

/**
 * A table of the model objects held by one many-valued feature of a model, one row each, whose
 * cells are edited through an editing domain. It is refreshed whenever anything in the model
 * changes. Subclasses give the columns; buttons may stand on the right of the table.
 */
public abstract class EditableTable extends Composite {

	private final int buttonsSide;
	private final DataBindingContext bindingContext = new DataBindingContext();
	private Composite tableContainer;
	private TableViewer tableViewer;
	private CompositeTableLabelProvider labelProvider;
	private EditingDomain editingDomain;
	private EObject model;

	/**
	 * An EContentAdapter attaches itself to every object the model contains, so a change to any
	 * row also refreshes the table.
	 */
	private final EContentAdapter refresher = new EContentAdapter() {
		@Override
		public void notifyChanged(Notification notification) {
			// The super call attaches the adapter to newly added objects; without it, new rows
			// would not be watched.
			super.notifyChanged(notification);
			// Touch notifications change nothing, and a disposed table must not be refreshed.
			if (!notification.isTouch() && !tableViewer.getTable().isDisposed()) {
				tableViewer.refresh();
			}
		}
	};

	/**
	 * Builds the contents at once.
	 */
	public EditableTable(Composite parent, int style, int buttonsSide) {
		this(parent, style, buttonsSide, true);
	}

	/**
	 * @param buttonsSide SWT.RIGHT for buttons on the right, SWT.NONE for none
	 * @param initNow false when the subclass calls initContents itself
	 */
	public EditableTable(Composite parent, int style, int buttonsSide, boolean initNow) {
		super(parent, style);
		this.buttonsSide = buttonsSide;
		addListener(SWT.Dispose, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Removing the adapter stops the model from notifying, and keeping a reference to,
				// a disposed table.
				bindingContext.dispose();
				if (model != null) {
					model.eAdapters().remove(refresher);
				}
			}
		});
		// initContents calls the abstract methods. A subclass constructor's fields are set only
		// after this constructor returns, so a subclass whose methods need them passes false and
		// calls initContents itself.
		if (initNow) {
			initContents();
		}
	}

	protected void initContents() {
		// Two columns when buttons are on the right: the table, then the buttons.
		GridLayout layout = new GridLayout(buttonsSide == SWT.RIGHT ? 2 : 1, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		// TableColumnLayout must lay out a composite whose only child is the table, hence this
		// container.
		tableContainer = new Composite(this, SWT.NONE);
		tableContainer.setLayoutData(new GridData(GridData.FILL_BOTH));
		TableColumnLayout columnLayout = new TableColumnLayout();
		tableContainer.setLayout(columnLayout);
		// An override of createViewer must return a TableViewer.
		tableViewer = (TableViewer) createViewer();
		TableColumnFactory factory = new TableColumnFactory(this, columnLayout);
		createColumns(tableViewer.getTable(), factory);
		// The label provider is built after the columns and before their editors, which receive
		// it.
		labelProvider = new CompositeTableLabelProvider(getColumnLabelFeatures());
		initColumnEditors(factory, labelProvider);
		tableViewer.setLabelProvider(labelProvider);
		initKeyboardTraversal(tableViewer);
		if (buttonsSide == SWT.RIGHT) {
			createButtonsOnRight(this, layout);
		}
	}

	protected StructuredViewer createViewer() {
		TableViewer viewer = new TableViewer(tableContainer, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLinesVisible(true);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		return viewer;
	}

	/**
	 * A new row, or null when rows are not added here.
	 */
	protected abstract Object createNewItem();

	protected abstract void createColumns(Table table, TableColumnFactory factory);

	/**
	 * The feature each column shows, in column order.
	 */
	protected abstract EStructuralFeature[] getColumnLabelFeatures();

	protected abstract void initColumnEditors(TableColumnFactory factory, CompositeTableLabelProvider labelProvider);

	/**
	 * The many-valued feature of the model that holds the rows.
	 */
	protected abstract EStructuralFeature getItemsContainerFeature();

	/**
	 * The columns that the keyboard passes over.
	 */
	protected int[] getNonFocusableColumns() {
		return new int[0];
	}

	/**
	 * The arrow keys move between the focusable cells, and Tab between the editors.
	 */
	protected void initKeyboardTraversal(TableViewer viewer) {
		final int[] nonFocusable = getNonFocusableColumns();
		TableViewerFocusCellManager focusCellManager = new TableViewerFocusCellManager(viewer, new FocusCellOwnerDrawHighlighter(viewer),
				new CellNavigationStrategy() {
					@Override
					public ViewerCell findSelectedCell(ColumnViewer columnViewer, ViewerCell currentCell, Event event) {
						ViewerCell cell = super.findSelectedCell(columnViewer, currentCell, event);
						// Moving onto a non-focusable cell continues to the right: with column 1
						// non-focusable, moving onto it lands on column 2. If no focusable cell
						// lies to its right, the result is null.
						while (cell != null && isNonFocusable(cell.getColumnIndex())) {
							cell = cell.getNeighbor(ViewerCell.RIGHT, false);
						}
						return cell;
					}

					private boolean isNonFocusable(int column) {
						for (int nonFocusableColumn : nonFocusable) {
							if (nonFocusableColumn == column) {
								return true;
							}
						}
						return false;
					}
				});
		TableViewerEditor.create(viewer, focusCellManager, new ColumnViewerEditorActivationStrategy(viewer),
				ColumnViewerEditor.TABBING_HORIZONTAL | ColumnViewerEditor.TABBING_MOVE_TO_ROW_NEIGHBOR | ColumnViewerEditor.KEYBOARD_ACTIVATION);
	}

	protected Composite createButtonsOnRight(Composite parent, GridLayout parentLayout) {
		return createRightSideButtonsContainer(parent, parentLayout);
	}

	protected Composite createRightSideButtonsContainer(Composite parent, GridLayout parentLayout) {
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		container.setLayout(layout);
		container.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false));
		return container;
	}

	/**
	 * The strategy gets the selected row, or null, and sets whether the control is enabled.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void bindEnablementToListSelection(Control control, UpdateValueStrategy strategy) {
		// POLICY_NEVER keeps the control's enablement from ever being written back to the
		// selection; only selection changes drive enablement.
		bindingContext.bindValue(WidgetProperties.enabled().observe(control), ViewerProperties.singleSelection().observe(tableViewer),
				new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), strategy);
	}

	/**
	 * @param feature not used: the column is labelled with its own feature
	 * @param labelProvider gets the feature's value, not the row
	 */
	protected void setColumnLabelProvider(int column, EStructuralFeature feature, ILabelProvider labelProvider) {
		this.labelProvider.setColumnLabelProvider(column, labelProvider);
	}

	protected Object getSelectedObject() {
		// Null when nothing is selected.
		return ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}

	/**
	 * To be called before setModel.
	 */
	public void init(EditingDomain editingDomain) {
		// The editing domain is needed by getCommandStack.
		this.editingDomain = editingDomain;
	}

	public EditingDomain getEditingDomain() {
		return editingDomain;
	}

	public CommandStack getCommandStack() {
		// Requires init to have been called.
		return editingDomain.getCommandStack();
	}

	public void setModel(EObject model) {
		// The old model stops refreshing this table.
		if (this.model != null) {
			this.model.eAdapters().remove(refresher);
		}
		this.model = model;
		// The model must not be null, and initContents must already have run.
		model.eAdapters().add(refresher);
		// The input is the feature's list, which ArrayContentProvider accepts as a collection; the
		// feature must be many-valued.
		tableViewer.setInput(model.eGet(getItemsContainerFeature()));
	}

	public EObject getModel() {
		return model;
	}

	/**
	 * Gives the table and its buttons the look of the form they are in.
	 */
	public void adaptWith(FormToolkit toolkit) {
		adapt(this, toolkit);
		// Paints a form border around the table, which is the container's child.
		toolkit.paintBordersFor(tableContainer);
	}

	private static void adapt(Control control, FormToolkit toolkit) {
		// A Table is adapted as a single control and its items are not visited; the two flags make
		// it track focus and keyboard input.
		if (control instanceof Composite && !(control instanceof Table)) {
			toolkit.adapt((Composite) control);
			for (Control child : ((Composite) control).getChildren()) {
				adapt(child, toolkit);
			}
		} else {
			toolkit.adapt(control, true, true);
		}
	}
}
