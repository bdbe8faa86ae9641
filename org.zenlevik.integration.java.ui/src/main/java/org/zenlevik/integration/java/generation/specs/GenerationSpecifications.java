package org.zenlevik.integration.java.generation.specs;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.zenlevik.core.model.Project;

/**
 * The Java generation extension of a project model, stored in the project's .genspecs file.
 */
public interface GenerationSpecifications extends EObject {

	String getName();

	void setName(String value);

	String getDescription();

	void setDescription(String value);

	/**
	 * Points back to the project model that holds these as its extension.
	 */
	void setExtendedCore(Project value);

	/**
	 * Also decides the output folder, the pom.xml and the default artifact folders.
	 */
	boolean isMaven();

	void setMaven(boolean value);

	Generation getGeneration();

	void setGeneration(Generation value);

	/**
	 * By default there is one mapping per core category; setup fills in their projects.
	 */
	EList<ArtifactCategoryMapping> getCategoryMappings();

	EList<ArtifactTypeMapping> getTypeMappings();

	/**
	 * Writes the file these specifications are the root of.
	 */
	void save() throws CoreException;
}
