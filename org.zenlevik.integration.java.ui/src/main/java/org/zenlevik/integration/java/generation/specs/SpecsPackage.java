/*
 * Names the specs model by its namespace and singleton and exposes some of its features as
 * metadata objects, which SpecsPackageImpl creates in its constructor.
 */
package org.zenlevik.integration.java.generation.specs;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.zenlevik.integration.java.generation.specs.impl.SpecsPackageImpl;

/**
 * The model of the Java generation settings that a project stores in its .genspecs file.
 */
public interface SpecsPackage extends EPackage {

	String eNS_URI = "http://www.zenlevik.org/integration/java/generation/specs";

	/**
	 * Built when the interface is first initialized, so every class and feature of the model
	 * exists from first use.
	 */
	SpecsPackage eINSTANCE = new SpecsPackageImpl();

	EAttribute getArtifactCategoryMapping_ArtifactCategoryId();

	EAttribute getArtifactCategoryMapping_Project();

	EAttribute getArtifactCategoryMapping_RootPackage();

	EReference getArtifactCategoryMapping_Archetype();

	EAttribute getArtifactTypeMapping_ArtifactTypeId();

	EAttribute getArtifactTypeMapping_Folder();

	EReference getGenerationSpecifications_CategoryMappings();

	EReference getGenerationSpecifications_TypeMappings();

	/**
	 * Exposed here although no accessor in GenerationSpecificationsImpl reads or writes it.
	 */
	EAttribute getGenerationSpecifications_DisableDependencyUpdates();
}
