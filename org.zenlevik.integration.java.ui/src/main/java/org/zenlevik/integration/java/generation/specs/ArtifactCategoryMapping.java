package org.zenlevik.integration.java.generation.specs;

import org.eclipse.emf.ecore.EObject;

/**
 * Where the code of one artifact category goes: the project (by name), its root package and, with
 * Maven, the archetype of that project.
 */
public interface ArtifactCategoryMapping extends EObject {

	String getArtifactCategoryId();

	void setArtifactCategoryId(String value);

	/**
	 * Project name. During setup, an empty or null value becomes the modeling project.
	 */
	String getProject();

	void setProject(String value);

	ArchetypeSpecification getArchetype();

	void setArchetype(ArchetypeSpecification value);
}
