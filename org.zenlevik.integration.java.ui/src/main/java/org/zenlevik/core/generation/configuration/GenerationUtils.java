/*
 * Merges the artifact sets of several generation ids into one IArtifactSet. Its dependencies for
 * given categories are those of each resolved set, appended in the order the ids are iterated.
 */
package org.zenlevik.core.generation.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.zenlevik.core.generation.IArtifactSet;
import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;

public class GenerationUtils {

	/**
	 * The artifact sets of the given generations as one. An id without a facet is logged and left
	 * out.
	 */
	public static IArtifactSet getArtifactSet(Set<String> artifactSetIds) {
		// The sets are resolved once, when getArtifactSet runs, not on each getDependencies call.
		final List<CoreArtifactSet> artifactSets = new ArrayList<CoreArtifactSet>();
		for (String id : artifactSetIds) {
			try {
				artifactSets.add(CoreArtifactSet.getArtifactSet(id));
			} catch (CoreException e) {
				// An unknown id is logged and skipped. With no id resolved, getDependencies
				// returns an empty list.
				JavaIntegrationUIPlugin.getDefault().logError(e.getMessage(), e);
			}
		}
		return new IArtifactSet() {
			@Override
			public List<IResourceDependency> getDependencies(ArtifactCategory... categories) {
				List<IResourceDependency> dependencies = new ArrayList<IResourceDependency>();
				for (CoreArtifactSet artifactSet : artifactSets) {
					// Duplicates are kept: a dependency declared by two sets appears twice.
					dependencies.addAll(artifactSet.getDependencies(categories));
				}
				return dependencies;
			}
		};
	}
}
