package com.zenlevik.myeclipseforspring.lib.modules;

import java.util.Collection;

import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.specs.ArtifactCategory;

/**
 * The Spring library modules of the product.
 */
public class ZenlevikModuleManager {

	/**
	 * The Spring 2 modules that generated code may need, those of every core category.
	 */
	public static Collection<IResourceDependency> getSpring2PossibleModules() {
		CoreArtifactSet artifactSet = CoreArtifactSet.getCoreArtifactSet();
		// Takes the jars of every declared category of the highest priority facet.
		return artifactSet.getDependencies(artifactSet.getCategories().values().toArray(new ArtifactCategory[0]));
	}
}
