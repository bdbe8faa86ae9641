package org.zenlevik.integration.java.generation.specs;

import org.eclipse.emf.ecore.EObject;

/**
 * The Maven archetype that the project of a category mapping is created from.
 */
public interface ArchetypeSpecification extends EObject {

	/**
	 * Writes the groupID feature; there are no getters.
	 */
	void setGroupID(String value);

	void setArtifactID(String value);

	void setVersion(String value);
}
