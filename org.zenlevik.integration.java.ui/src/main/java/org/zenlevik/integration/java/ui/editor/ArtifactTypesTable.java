/*
 * Shows the artifact type mappings of a Java generation specification as a read-only type column
 * and an editable folder column. setModel looks up the artifact set for the specification's
 * generation id and records every type in the types map by id. It then adds an empty mapping for
 * each type not yet mapped before handing the model to the superclass. The types map drives the
 * type labels, the lock icon and the editable policy. A mapping whose id is not in the current set
 * therefore shows its raw id, locked and read-only.
 */
package org.zenlevik.integration.java.ui.editor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.specs.ArtifactSpecifier;
import org.zenlevik.core.generation.specs.ArtifactType;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.ui.tables.EditableTable;
import org.zenlevik.core.ui.tables.TableColumnFactory;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.generation.specs.SpecsPackage;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;
import org.zenlevik.ui.images.ImageId;
import org.zenlevik.ui.images.SharedImages;
import org.zenlevik.ui.providers.CompositeTableLabelProvider;
import org.zenlevik.ui.tables.CellEditablePolicy;
import org.zenlevik.ui.tables.DataBindingTextEditSupport;

public class ArtifactTypesTable extends EditableTable {
	
	private static final SpecsPackage PACKAGE = SpecsPackage.eINSTANCE;
	
	/**
	 * Column 0 is the type id and column 1 is the folder, the same indices the sorters and the
	 * label provider use in initColumnEditors.
	 */
	public static final EStructuralFeature[] COLUMN_FEATURES = new EStructuralFeature[] { 
		PACKAGE.getArtifactTypeMapping_ArtifactTypeId(), 
		PACKAGE.getArtifactTypeMapping_Folder()
	};

	private TableColumn typeColumn;
	private TableColumn folderColumn;
	
	/**
	 * Maps each type id to its ArtifactType. It is rebuilt on each successful setModel and stays
	 * empty until the first one.
	 */
	private Map<String, ArtifactSpecifier> types = new HashMap<String, ArtifactSpecifier>();
	
	private CellEditablePolicy editablePolicy;

	public ArtifactTypesTable(Composite parent,
			int style) {
		super(parent, style, SWT.NONE);
	}

	/**
	 * Folder cells are editable only when the row's id is a known type whose getCanBeMapped is
	 * true. The containsKey check keeps get from returning null for an unknown id.
	 */
	protected CellEditablePolicy getEditablePolicy() {
		if (editablePolicy == null) {
			editablePolicy = new CellEditablePolicy() {
				@Override
				public boolean isEditable(CellEditor editor, Object selectedObject) {
					// An id outside the current artifact set is not editable.
					String typeID = ((ArtifactTypeMapping)selectedObject).getArtifactTypeId();
					return types.containsKey(typeID) && types.get(typeID).getCanBeMapped();
				}
			};
		}
		return editablePolicy;
	}
	
	@Override
	protected void createColumns(Table table, TableColumnFactory factory) {
		typeColumn = factory.createWeightedColumn(Messages.ArtifactTypesTable_TypeColumn_label, 1);
		folderColumn = factory.createWeightedColumn(Messages.ArtifactTypesTable_LocationColumn_label, 1);
	}
	
	@Override
	protected EStructuralFeature[] getColumnLabelFeatures() {
		return COLUMN_FEATURES;
	}
	
	@Override
	protected void initColumnEditors(TableColumnFactory factory, CompositeTableLabelProvider labelProvider) {
		factory.createColumnSorter(typeColumn, 0, labelProvider);
		setColumnLabelProvider(0, null, new LabelProvider() {
			@Override
			public String getText(Object element) {
				// An unknown id shows the id text, and getImage shows it locked.
				ArtifactSpecifier type = types.get(element);
				// ObjectUtils.toString returns the second argument when type is null, and
				// type.toString() otherwise.
				return ObjectUtils.toString(type, element.toString());
			};
			@Override
			public Image getImage(Object element) {
				ArtifactSpecifier type = types.get(element);
				if (type != null && type.getCanBeMapped()) {
					return null;
				} else {
					return SharedImages.getInstance().getImage(ImageId.ACTIONS_SMALL__LOCK);
				}
			};
		});
		// Folder edits go through a text editor bound to the Folder feature and gated by the same
		// policy.
		DataBindingTextEditSupport columnEditor = factory.createEditableTextColumn(folderColumn, PACKAGE.getArtifactTypeMapping_Folder());
		columnEditor.setCellEditablePolicy(getEditablePolicy());
		factory.createColumnSorter(folderColumn, 1, labelProvider);
	}
	
	@Override
	public void setModel(EObject model) {
		GenerationSpecifications generationSpec = (GenerationSpecifications) model;
		//retrieve all artifact types for the generation
		CoreArtifactSet artifactSet = null;
		// If the artifact set cannot be loaded, the error is logged and setModel returns before
		// types is cleared or super.setModel runs. The table then keeps its previous model and
		// types.
		try {
			artifactSet = CoreArtifactSet.getArtifactSet(generationSpec.getGeneration().getId());
		} catch (CoreException ex) {
			JavaIntegrationUIPlugin.getDefault().logError("Error getting artifact set from facet org.zenlevik.integration.java.spring.webfacet", ex);
			return;
		}
		Collection<ArtifactType> allTypes = artifactSet.getTypes();
		// Cleared before refilling, so types from a previous generation do not linger.
		types.clear();
		//add any missing mapping types
		for (ArtifactType aType : allTypes) {
			types.put(aType.getId(), aType);
			// Matched by id. A type that already has a mapping gets none added, so repeated
			// setModel calls do not duplicate rows.
			boolean typeIsMapped = false;
			for (ArtifactTypeMapping aMapping : generationSpec.getTypeMappings()) {
				if (aMapping.getArtifactTypeId().equals(aType.getId())) {
					typeIsMapped = true;
					break;
				}
			}
			if (!typeIsMapped) {
				ArtifactTypeMapping mapping = ZenlevikModelFactory.createInstance(ArtifactTypeMapping.class);
				mapping.setArtifactTypeId(aType.getId());
				generationSpec.getTypeMappings().add(mapping);
			}
		}
		super.setModel(model);
	}
	
	@Override
	protected int[] getNonFocusableColumns() {
		// The type column is non-focusable.
		return new int[] { 0 };
	}
	
	@Override
	protected Object createNewItem() {
		return null;
	}
	
	@Override
	protected EStructuralFeature getItemsContainerFeature() {
		// Names the list that setModel fills in with missing type mappings.
		return PACKAGE.getGenerationSpecifications_TypeMappings();
	}
}
