/*
 * Backs a category mapping with features read and written by name through ModelObjectImpl; every
 * string key here must equal a feature declared for ArtifactCategoryMapping in SpecsPackageImpl,
 * or the pairing is lost. The rootPackage feature declared there has no accessor in this class.
 */
package org.zenlevik.integration.java.generation.specs.impl;

import org.eclipse.emf.ecore.EClass;
import org.zenlevik.core.model.impl.ModelObjectImpl;
import org.zenlevik.integration.java.generation.specs.ArchetypeSpecification;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;

public class ArtifactCategoryMappingImpl extends ModelObjectImpl implements ArtifactCategoryMapping {

	public ArtifactCategoryMappingImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public String getArtifactCategoryId() {
		return (String) get("artifactCategoryId");
	}

	@Override
	public void setArtifactCategoryId(String value) {
		set("artifactCategoryId", value);
	}

	@Override
	public String getProject() {
		// Null or empty until set; JavaGenerationSetupManager.setup fills such a mapping with the
		// modeling project's name.
		return (String) get("project");
	}

	@Override
	public void setProject(String value) {
		set("project", value);
	}

	@Override
	public ArchetypeSpecification getArchetype() {
		// Answers whatever ArchetypeSpecification was last set, or null when none was.
		return (ArchetypeSpecification) get("archetype");
	}

	@Override
	public void setArchetype(ArchetypeSpecification value) {
		set("archetype", value);
	}
}
