package com.zenlevik.myeclipseforspring.lib.modules;

import java.util.ArrayList;
import java.util.List;

import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.specs.ArtifactCategory;

/**
 * The Spring library modules of the product.
 */
public class ZenlevikModuleManager {

	private static List<IResourceDependency> spring2PossibleModules;

	/**
	 * The Spring 2 modules that generated code may need, those of every core category; loaded once.
	 */
	public static synchronized List<IResourceDependency> getSpring2PossibleModules() {
		if (spring2PossibleModules == null) {
			CoreArtifactSet artifactSet = CoreArtifactSet.getCoreArtifactSet();
			spring2PossibleModules = new ArrayList<IResourceDependency>(
					artifactSet.getDependencies(artifactSet.getCategories().values().toArray(new ArtifactCategory[0])));
		}
		return spring2PossibleModules;
	}
}
