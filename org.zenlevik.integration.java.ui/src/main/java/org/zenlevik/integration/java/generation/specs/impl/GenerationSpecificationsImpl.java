/*
 * Backs the root object of a .genspecs file, keeping every value as a named feature of
 * ModelObjectImpl that SpecsPackageImpl declares, with name and description among those it gets
 * from the core model extension class. The mapping lists are answered as stored, so
 * GenerationExtension fills them by adding to them directly. save writes the resource the object
 * sits in, which GenerationExtension.create supplies before calling it.
 */
package org.zenlevik.integration.java.generation.specs.impl;

import java.io.IOException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.impl.ModelObjectImpl;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.Generation;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;

public class GenerationSpecificationsImpl extends ModelObjectImpl implements GenerationSpecifications {

	public GenerationSpecificationsImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public String getName() {
		return (String) get("name");
	}

	@Override
	public void setName(String value) {
		set("name", value);
	}

	@Override
	public String getDescription() {
		return (String) get("description");
	}

	@Override
	public void setDescription(String value) {
		set("description", value);
	}

	/**
	 * Links back to the project model; GenerationExtension.getProjectModel sets it and also adds
	 * this object to that project's extensions.
	 */
	@Override
	public void setExtendedCore(Project value) {
		set("extendedCore", value);
	}

	@Override
	public boolean isMaven() {
		// The stored value is a Boolean, since the feature is declared as an EBOOLEAN, and the
		// cast unboxes it.
		return (Boolean) get("maven");
	}

	@Override
	public void setMaven(boolean value) {
		set("maven", value);
	}

	@Override
	public Generation getGeneration() {
		return (Generation) get("generation");
	}

	@Override
	public void setGeneration(Generation value) {
		set("generation", value);
	}

	@SuppressWarnings("unchecked")
	@Override
	public EList<ArtifactCategoryMapping> getCategoryMappings() {
		// GenerationExtension.fillDefaults adds its category mappings straight to the list
		// answered here.
		return (EList<ArtifactCategoryMapping>) get("categoryMappings");
	}

	@SuppressWarnings("unchecked")
	@Override
	public EList<ArtifactTypeMapping> getTypeMappings() {
		// fillArtifactLocations searches this list through GenerationSpecificationUtils and adds a
		// mapping for each type it lacks.
		return (EList<ArtifactTypeMapping>) get("typeMappings");
	}

	@Override
	public void save() throws CoreException {
		try {
			// eResource() is null until this object is added to a resource, which
			// GenerationExtension.create does first; a null options map saves with the resource's
			// defaults.
			eResource().save(null);
		} catch (IOException e) {
			// The IOException becomes a CoreException with this plugin's id, so callers handle the
			// single exception type that save declares.
			throw new CoreException(new Status(IStatus.ERROR, JavaIntegrationUIPlugin.PLUGIN_ID, e.getMessage(), e));
		}
	}
}
