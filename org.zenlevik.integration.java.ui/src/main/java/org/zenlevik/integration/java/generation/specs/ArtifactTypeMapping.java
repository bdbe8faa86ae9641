package org.zenlevik.integration.java.generation.specs;

import org.eclipse.emf.ecore.EObject;

/**
 * The project folder that receives the artifacts of one type.
 */
public interface ArtifactTypeMapping extends EObject {

	String getArtifactTypeId();

	void setArtifactTypeId(String value);

	/**
	 * Relative to the project; a blank value means no folder is created.
	 */
	String getFolder();

	void setFolder(String value);
}
