package org.zenlevik.core.generation;

import java.util.Collection;

import org.zenlevik.core.generation.specs.ArtifactCategory;

/**
 * The artifacts of a code generation.
 */
public interface IArtifactSet {

	/**
	 * The libraries that the generated code of the given categories needs.
	 */
	Collection<? extends IResourceDependency> getDependencies(ArtifactCategory... categories);
}
