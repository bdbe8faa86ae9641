/*
 * Shows the artifact category mappings of a Java generation specification as a table with
 * category, optional archetype, project and root package columns. setModel first adds an empty
 * mapping for each core category that has none, so every core category has a mapping. Rows are
 * mainly edited in CategoryMappingEditDialog, opened by double-click or the Edit button. The
 * dialog edits a copy, and applyMappingChanges swaps that copy into the list and chains follow-up
 * steps, all through the command stack. Inline cell editing stays off until
 * setEnableInlineEditing(true). Both the inline and the dialog path refuse categories that
 * GenerationSpecificationUtils says cannot be mapped.
 */
package org.zenlevik.integration.java.ui.editor;

import java.util.Collections;

import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.ChangeCommand;
import org.eclipse.emf.edit.command.ReplaceCommand;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.dialogs.SelectionDialog;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.ui.providers.ZenlevikElementLabelProvider;
import org.zenlevik.core.ui.tables.EditableTable;
import org.zenlevik.core.ui.tables.TableColumnFactory;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.generation.specs.SpecsPackage;
import org.zenlevik.ui.images.ImageId;
import org.zenlevik.ui.images.SharedImages;
import org.zenlevik.ui.providers.CompositeTableLabelProvider;
import org.zenlevik.ui.tables.CellEditablePolicy;
import org.zenlevik.ui.tables.DialogButtonCellEditor;
import org.zenlevik.ui.tables.EMFEditingSupport;
import org.zenlevik.ui.tables.RowBasedEMFEditingSupport;
import org.zenlevik.ui.tables.TextAndDialogCellEditor;

public class ArtifactCategoriesTable extends EditableTable {
	
	private static final SpecsPackage PACKAGE = SpecsPackage.eINSTANCE;
	
	/**
	 * Assigned before initContents runs. createColumns, getColumnLabelFeatures and
	 * initColumnEditors each branch on it, so the three must keep the same column order.
	 */
	private boolean includeArchetype;
	/**
	 * Used only to pass on to the dialog, together with the specification's Maven flag.
	 */
	private boolean enableArchetypeEditing;
	/**
	 * Read by the editable policy each time a cell edit is asked for, so a later
	 * setEnableInlineEditing call takes effect without rebuilding the editors. It starts false.
	 */
	private boolean enableInlineEditing;

	private TableColumn categoryColumn;
	private TableColumn archetypeColumn;
	private TableColumn projectColumn;
	private TableColumn packageColumn;
	
	private Button editButton;
	
	private CellEditablePolicy editablePolicy;

	public ArtifactCategoriesTable(Composite parent,
			int style, boolean includeArchetype, boolean enableArchetypeEditing) {
		super(parent, style, SWT.RIGHT, false);
		this.includeArchetype = includeArchetype;
		this.enableArchetypeEditing = enableArchetypeEditing;
		this.enableInlineEditing = false;
		initContents();
	}
	
	/**
	 * A row can be edited only if its category id is one that GenerationSpecificationUtils allows
	 * to be mapped. The Edit button enablement, editSelectedRow and the inline policy all use this
	 * test.
	 */
	protected boolean isEditable(ArtifactCategoryMapping aCategoryMapping) {
		String categoryID = aCategoryMapping.getArtifactCategoryId();
		return GenerationSpecificationUtils.canArtifactCategoryBeMapped(categoryID);
	}
	
	protected CellEditablePolicy getEditablePolicy() {
		// Created once and shared by the archetype, project and package editors. It lets a cell
		// edit proceed only when inline editing is on and isEditable accepts the row.
		if (editablePolicy == null) {
			editablePolicy = new CellEditablePolicy() {
				@Override
				public boolean isEditable(CellEditor editor, Object selectedObject) {
					if (enableInlineEditing &&
							ArtifactCategoriesTable.this.isEditable((ArtifactCategoryMapping)selectedObject)) {
						return true;
					}
					return false;
				}
			};
		}
		return editablePolicy;
	}
	
	public void setEnableInlineEditing(boolean enableInlineEditing) {
		this.enableInlineEditing = enableInlineEditing;
	}
	
	@Override
	public void setModel(EObject model) {
		GenerationSpecifications generationSpec = (GenerationSpecifications) model;
		//add any missing mapping types
		for (ArtifactCategory aCategory : GenerationSpecificationUtils.getCoreArtifactCategories().values()) {
			boolean categoryIsMapped = false;
			for (ArtifactCategoryMapping aMapping : generationSpec.getCategoryMappings()) {
				if (aMapping.getArtifactCategoryId().equals(aCategory.getId())) {
					categoryIsMapped = true;
					break;
				}
			}
			if (!categoryIsMapped) {
				ArtifactCategoryMapping mapping = ZenlevikModelFactory.createInstance(ArtifactCategoryMapping.class);
				mapping.setArtifactCategoryId(aCategory.getId());
				generationSpec.getCategoryMappings().add(mapping);
			}
		}
		// Called after the fill-in, so the superclass receives the model with the added mappings
		// already in place.
		super.setModel(model);
	}
	
	@Override
	public GenerationSpecifications getModel() {
		return (GenerationSpecifications) super.getModel();
	}

	@Override
	protected StructuredViewer createViewer() {
		StructuredViewer viewer = super.createViewer();
		//do editing in a dialog
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				editSelectedRow();
			}
		});
		return viewer;
	}
	
	@Override
	protected Object createNewItem() {
		return null;
	}

	@Override
	protected Composite createButtonsOnRight(Composite parent,
			GridLayout parentLayout) {
		
		Composite buttonsContainer = createRightSideButtonsContainer(parent, parentLayout);
		
		editButton = new Button(buttonsContainer, SWT.PUSH);
		editButton.setText(Messages.ArtifactCategoriesTable_editButton_label);
		editButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				editSelectedRow();
			}
		});
		// The selected value is turned into a boolean before it reaches the button. Null, or a
		// category that cannot be mapped, gives false and disables the button for that row.
		bindEnablementToListSelection(editButton, new UpdateValueStrategy() {
			@Override
			protected IStatus doSet(IObservableValue observableValue, Object value) {
				boolean newValue = (value != null && 
						ArtifactCategoriesTable.this.isEditable((ArtifactCategoryMapping)value));
				return super.doSet(observableValue, newValue);
			};
		});
		
		return buttonsContainer;
	}
	
	/**
	 * Opens the dialog on a copy of the selected mapping. The model changes only when the user
	 * presses OK, and then only through applyMappingChanges. Locked categories open nothing.
	 */
	protected void editSelectedRow() {
		ArtifactCategoryMapping selectedMapping = (ArtifactCategoryMapping) getSelectedObject();
		if (isEditable(selectedMapping)) {
			CategoryMappingEditDialog dialog = new CategoryMappingEditDialog(getShell(), selectedMapping);
			// Passes the specification's Maven flag and the archetype-editing flag before open,
			// since the dialog builds its editor from them.
			dialog.setUsingMaven(getModel().isMaven(), enableArchetypeEditing);
			if (dialog.open() == Window.OK) {
				applyMappingChanges(selectedMapping, dialog.getEditedMapping());
			}
		}
	}
	
	protected void applyMappingChanges(final ArtifactCategoryMapping selectedMapping, 
			final ArtifactCategoryMapping editedMapping) {
		// Replaces the original mapping object in the category list with the dialog's edited copy.
		// The follow-up steps are chained onto this command, so the stack runs them, and undoes
		// them, as one entry.
		Command command = ReplaceCommand.create(getEditingDomain(), getModel(), 
												SpecsPackage.eINSTANCE.getGenerationSpecifications_CategoryMappings(), 
												selectedMapping, 
												Collections.singleton(editedMapping));
		
		// Maven specifications get homogenizeArchetypes for the edited category id. Others get
		// homogenizeProjectMappings for it and then configureDefaultWebFolder. Both run after the
		// replace, so they see the edited mapping already in the list.
		if (getModel().isMaven()) {
			command = command.chain(new ChangeCommand(getModel()) {
				@Override
				protected void doExecute() {
					GenerationSpecificationUtils.homogenizeArchetypes(getModel(), editedMapping.getArtifactCategoryId());
				}
			});
		} else {
			command = command.chain(new ChangeCommand(getModel()) {
				@Override
				protected void doExecute() {
					GenerationSpecificationUtils.homogenizeProjectMappings(getModel(), editedMapping.getArtifactCategoryId());
				}
			});
			command = command.chain(new ChangeCommand(getModel()) {
				@Override
				protected void doExecute() {
					GenerationSpecificationUtils.configureDefaultWebFolder(getModel());
				}
			});
		}
		getCommandStack().execute(command);
	}
	
	@Override
	protected void createColumns(Table table, TableColumnFactory factory) {
		// Column order here must match getColumnLabelFeatures and the sorter indices used in
		// initColumnEditors.
		categoryColumn = factory.createWeightedColumn(Messages.ArtifactCategoriesTable_CategoryColumn_label, 1);
		if (includeArchetype) {
			archetypeColumn = factory.createWeightedColumn(Messages.ArtifactCategoriesTable_ArchetypeColumn_label, 1);
		}
		projectColumn = factory.createWeightedColumn(Messages.ArtifactCategoriesTable_ProjectColumn_label, 1);
		packageColumn = factory.createWeightedColumn(Messages.ArtifactCategoriesTable_PackageColumn_label, 1);
	}
	
	@Override
	protected EStructuralFeature[] getColumnLabelFeatures() {
		if (includeArchetype) {
			// The last column shows the root package, which its editor edits.
			return new EStructuralFeature[] { 
				PACKAGE.getArtifactCategoryMapping_ArtifactCategoryId(), 
				PACKAGE.getArtifactCategoryMapping_Archetype(), 
				PACKAGE.getArtifactCategoryMapping_Project(),
				PACKAGE.getArtifactCategoryMapping_RootPackage()
			};
		} else {
			return new EStructuralFeature[] { 
					PACKAGE.getArtifactCategoryMapping_ArtifactCategoryId(), 
					PACKAGE.getArtifactCategoryMapping_Project(),
					PACKAGE.getArtifactCategoryMapping_RootPackage()
				};
			
		}
	}
	
	/**
	 * columnIndex advances only past columns that exist, so sorter indices stay in line when the
	 * archetype column is left out. For example, with no archetype column, project is index 1 and
	 * package is index 2.
	 */
	@Override
	protected void initColumnEditors(TableColumnFactory factory, CompositeTableLabelProvider labelProvider) {
		int columnIndex = 0;
		factory.createColumnSorter(categoryColumn, columnIndex, labelProvider);
		// Category cells hold the raw id. This provider shows the category name when
		// GenerationSpecificationUtils returns one, and otherwise falls back to the id's own text.
		// Ids that cannot be mapped get a lock icon.
		setColumnLabelProvider(columnIndex, null, new LabelProvider() {
			@Override
			public String getText(Object element) {
				String categoryName = GenerationSpecificationUtils.getArtifactCategoryName((String) element);
				if (categoryName != null) {
					return categoryName;
				} else {
					return super.getText(element);
				}
			}
			@Override
			public Image getImage(Object element) {
				if (GenerationSpecificationUtils.canArtifactCategoryBeMapped((String) element)) {
					return null;
				} else {
					return SharedImages.getInstance().getImage(ImageId.ACTIONS_SMALL__LOCK);
				}
			}
		});
		columnIndex ++;
		// With the archetype column present, the indices run category 0, archetype 1, project 2
		// and package 3.
		if (includeArchetype) {
			createArchetypeColumnEditor(factory, archetypeColumn);
			factory.createColumnSorter(archetypeColumn, columnIndex, labelProvider);
			columnIndex++;
		}
		createProjectColumnEditor(factory, projectColumn);
		factory.createColumnSorter(projectColumn, columnIndex, labelProvider);
		columnIndex++;
		createPackageColumnEditor(factory, packageColumn);
		factory.createColumnSorter(packageColumn, columnIndex, labelProvider);
		columnIndex++;
	}
	

	/**
	 * Uses plain EMFEditingSupport, while the project and package columns use the row-based
	 * variant. Like them, it is gated by the shared editable policy.
	 */
	protected TableViewerColumn createArchetypeColumnEditor(TableColumnFactory factory, TableColumn tableColumn) {
		TableViewerColumn columnViewer = factory.createViewerColumn(tableColumn);
		CellEditor editor = new DialogButtonCellEditor(getTableViewer(), ZenlevikElementLabelProvider.DEFAULT_INSTANCE) {
			@Override
			protected Object openDialogBox(Control cellEditorWindow) {
				return null;
			}
		};
		EMFEditingSupport editingSupport = new EMFEditingSupport(getTableViewer(), editor,
				this, PACKAGE.getArtifactCategoryMapping_Archetype());
		editingSupport.setCellEditablePolicy(getEditablePolicy());
		columnViewer.setEditingSupport(editingSupport);
		return columnViewer;
	}
	protected TableViewerColumn createProjectColumnEditor(TableColumnFactory factory, TableColumn tableColumn) {
		TableViewerColumn columnViewer = factory.createViewerColumn(tableColumn);
		TextAndDialogCellEditor editor = new TextAndDialogCellEditor(getTableViewer(), new LabelProvider()) {
			@Override
			protected SelectionDialog buildDialog(Shell shell) {
				return new ProjectSelectionDialog(shell);
			}
			@Override
			protected Object getDialogResult(SelectionDialog dialog) {
				IProject selectedProject = ((ProjectSelectionDialog)dialog).getSelectedProject();
				if (selectedProject == null) {
					return null;
				} else {
					return selectedProject.getName();
				}
			}
		};
		EMFEditingSupport editingSupport = new RowBasedEMFEditingSupport(getTableViewer(), editor,
				this, PACKAGE.getArtifactCategoryMapping_Project());
		editingSupport.setCellEditablePolicy(getEditablePolicy());
		columnViewer.setEditingSupport(editingSupport);
		return columnViewer;
	}
	protected TableViewerColumn createPackageColumnEditor(TableColumnFactory factory, TableColumn tableColumn) {
		TableViewerColumn columnViewer = factory.createViewerColumn(tableColumn);
		// Root package edits go through PackageCellEditor, with the same row-based support and
		// policy as the project column.
		CellEditor editor = new PackageCellEditor(getTableViewer());
		EMFEditingSupport editingSupport = new RowBasedEMFEditingSupport(getTableViewer(), editor,
				this, PACKAGE.getArtifactCategoryMapping_RootPackage());
		editingSupport.setCellEditablePolicy(getEditablePolicy());
		columnViewer.setEditingSupport(editingSupport);
		return columnViewer;
	}
	
	@Override
	protected int[] getNonFocusableColumns() {
		// Only the first (category) column is non-focusable.
		return new int[] { 0 };
	}
	
	@Override
	protected void initKeyboardTraversal(TableViewer viewer) {
		// no keyboard traversal
	}
	
	@Override
	protected EStructuralFeature getItemsContainerFeature() {
		// Names the list whose entries setModel fills in and applyMappingChanges replaces.
		return PACKAGE.getGenerationSpecifications_CategoryMappings();
	}
	
}
