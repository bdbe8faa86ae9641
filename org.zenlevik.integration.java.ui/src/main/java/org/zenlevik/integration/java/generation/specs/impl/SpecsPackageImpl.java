/*
 * Builds the whole metadata of the specs model in its constructor: five classes, their attributes
 * and references, under the "specs" prefix and the namespace from SpecsPackage. The Impl classes
 * read and write features by the names given here, so a name changed in only one place breaks that
 * pairing. Classes are created before any reference that targets them, and
 * GenerationSpecifications comes last because its references need three of the others. Only the
 * features that SpecsPackage exposes are kept in fields; the rest stay reachable only by name.
 */
package org.zenlevik.integration.java.generation.specs.impl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.zenlevik.core.model.impl.CorePackageImpl;
import org.zenlevik.core.model.impl.ModelPackageImpl;
import org.zenlevik.integration.java.generation.specs.ArchetypeSpecification;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.Generation;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.generation.specs.SpecsPackage;

/**
 * Feature ids follow from the order below: ArtifactCategoryMapping has name (0), description (1),
 * artifactCategoryId (2), project (3), rootPackage (4), archetype (5); ArchetypeSpecification has
 * name (0), description (1), groupID (2), artifactID (3), version (4).
 */
public class SpecsPackageImpl extends ModelPackageImpl implements SpecsPackage {

	/**
	 * Each field is assigned once in the constructor and answered as is by its getter, so every
	 * call answers the same metadata object.
	 */
	private final EAttribute categoryMappingId;
	private final EAttribute categoryMappingProject;
	private final EAttribute categoryMappingRootPackage;
	private final EReference categoryMappingArchetype;
	private final EAttribute typeMappingId;
	private final EAttribute typeMappingFolder;
	private final EReference categoryMappings;
	private final EReference typeMappings;
	private final EAttribute disableDependencyUpdates;

	public SpecsPackageImpl() {
		super("specs", eNS_URI);
		// The core package supplies the modelElement and modelExtension classes; as the ids in the
		// class comment show, a class built on modelElement starts with name and description ahead
		// of its own features.
		CorePackageImpl core = CorePackageImpl.INSTANCE;
		// Created first because the archetype reference of ArtifactCategoryMapping targets this
		// class.
		EClass archetype = createEClass("ArchetypeSpecification", ArchetypeSpecification.class, ArchetypeSpecificationImpl.class, core.modelElement);
		createEAttribute(archetype, "groupID", EcorePackage.Literals.ESTRING);
		createEAttribute(archetype, "artifactID", EcorePackage.Literals.ESTRING);
		createEAttribute(archetype, "version", EcorePackage.Literals.ESTRING);

		EClass categoryMapping = createEClass("ArtifactCategoryMapping", ArtifactCategoryMapping.class, ArtifactCategoryMappingImpl.class, core.modelElement);
		// Declaration order sets the feature ids, so inserting a feature here shifts the id of
		// every feature declared after it.
		categoryMappingId = createEAttribute(categoryMapping, "artifactCategoryId", EcorePackage.Literals.ESTRING);
		categoryMappingProject = createEAttribute(categoryMapping, "project", EcorePackage.Literals.ESTRING);
		categoryMappingRootPackage = createEAttribute(categoryMapping, "rootPackage", EcorePackage.Literals.ESTRING);
		categoryMappingArchetype = createEReference(categoryMapping, "archetype", archetype, true, false);

		// Unlike the classes above, no core class is passed for this class or for Generation.
		EClass typeMapping = createEClass("ArtifactTypeMapping", ArtifactTypeMapping.class, ArtifactTypeMappingImpl.class);
		typeMappingId = createEAttribute(typeMapping, "artifactTypeId", EcorePackage.Literals.ESTRING);
		typeMappingFolder = createEAttribute(typeMapping, "folder", EcorePackage.Literals.ESTRING);

		// Declared before GenerationSpecifications, whose generation reference targets it.
		EClass generation = createEClass("Generation", Generation.class, GenerationImpl.class);
		createEAttribute(generation, "id", EcorePackage.Literals.ESTRING);

		// Built on core.modelExtension, which is where the name and description read by
		// GenerationSpecificationsImpl come from.
		EClass specifications = createEClass("GenerationSpecifications", GenerationSpecifications.class, GenerationSpecificationsImpl.class, core.modelExtension);
		// Read and written by name through isMaven and setMaven in GenerationSpecificationsImpl.
		createEAttribute(specifications, "maven", EcorePackage.Literals.EBOOLEAN);
		// Kept in a field only for getGenerationSpecifications_DisableDependencyUpdates; no
		// accessor in GenerationSpecificationsImpl touches it.
		disableDependencyUpdates = createEAttribute(specifications, "disableDependencyUpdates", EcorePackage.Literals.EBOOLEAN);
		createEReference(specifications, "generation", generation, true, false);
		// Both list features are read by their names, categoryMappings and typeMappings, in
		// GenerationSpecificationsImpl.
		categoryMappings = createEReference(specifications, "categoryMappings", categoryMapping, true, true);
		typeMappings = createEReference(specifications, "typeMappings", typeMapping, true, true);
	}

	@Override
	public EAttribute getArtifactCategoryMapping_ArtifactCategoryId() {
		return categoryMappingId;
	}

	@Override
	public EAttribute getArtifactCategoryMapping_Project() {
		return categoryMappingProject;
	}

	@Override
	public EAttribute getArtifactCategoryMapping_RootPackage() {
		return categoryMappingRootPackage;
	}

	@Override
	public EReference getArtifactCategoryMapping_Archetype() {
		return categoryMappingArchetype;
	}

	@Override
	public EAttribute getArtifactTypeMapping_ArtifactTypeId() {
		return typeMappingId;
	}

	@Override
	public EAttribute getArtifactTypeMapping_Folder() {
		return typeMappingFolder;
	}

	@Override
	public EReference getGenerationSpecifications_CategoryMappings() {
		return categoryMappings;
	}

	@Override
	public EReference getGenerationSpecifications_TypeMappings() {
		return typeMappings;
	}

	@Override
	public EAttribute getGenerationSpecifications_DisableDependencyUpdates() {
		return disableDependencyUpdates;
	}
}
