package org.zenlevik.core.generation.jet;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.zenlevik.core.generation.IArtifactSet;
import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.facet.Facet;
import org.zenlevik.core.generation.facet.GenerationFacetExtensionPointReader;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.generation.specs.ArtifactType;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;

/**
 * The artifact set of a generation facet, read from its extension: the categories, the artifact
 * types and the library jars that the generated code of each category needs. A dependency names
 * its jar by Maven coordinates; the jar itself is lib/artifactId-version.jar inside the bundle that
 * contributes the facet.
 */
public class CoreArtifactSet implements IArtifactSet {

	/**
	 * Every query reads the registry element afresh; nothing is cached.
	 */
	private final IConfigurationElement facet;

	public CoreArtifactSet(IConfigurationElement facet) {
		this.facet = facet;
	}

	/**
	 * @throws CoreException when no facet has that id
	 */
	public static CoreArtifactSet getArtifactSet(String generationId) throws CoreException {
		for (Facet facet : new GenerationFacetExtensionPointReader().getGenerationFacets()) {
			// The first facet with that id wins. Every facet must declare an id, or equals is
			// called on null.
			if (facet.getId().equals(generationId)) {
				return new CoreArtifactSet(facet.getElement());
			}
		}
		throw new CoreException(new Status(IStatus.ERROR, JavaIntegrationUIPlugin.PLUGIN_ID, "There is no generation facet " + generationId));
	}

	/**
	 * The artifact set of the generation that the project's specifications name, or of the highest
	 * priority facet when the project has none.
	 */
	public static CoreArtifactSet getArtifactSet(IProject project) throws CoreException {
		GenerationSpecifications specifications = GenerationExtension.load(project);
		// A project with no specifications, or none naming a generation, falls back to the highest
		// priority facet.
		if (specifications == null || specifications.getGeneration() == null) {
			return getCoreArtifactSet();
		}
		return getArtifactSet(specifications.getGeneration().getId());
	}

	/**
	 * The artifact set of the highest priority facet.
	 */
	public static CoreArtifactSet getCoreArtifactSet() {
		// Needs at least one contributed facet; with none this throws NullPointerException.
		return new CoreArtifactSet(new GenerationFacetExtensionPointReader().getHighestPriorityGenerationFacet().getElement());
	}

	/**
	 * The categories by id, in the order they are declared.
	 */
	public Map<String, ArtifactCategory> getCategories() {
		// A repeated id keeps its first position and takes the later element's values.
		Map<String, ArtifactCategory> categories = new LinkedHashMap<String, ArtifactCategory>();
		for (IConfigurationElement element : facet.getChildren("category")) {
			String id = element.getAttribute("id");
			// Mappable unless the attribute is exactly "false"; an absent attribute means
			// mappable.
			categories.put(id, new ArtifactCategory(id, element.getAttribute("name"), !"false".equals(element.getAttribute("canBeMapped"))));
		}
		return categories;
	}

	public Collection<ArtifactType> getTypes() {
		List<ArtifactType> types = new ArrayList<ArtifactType>();
		for (IConfigurationElement element : facet.getChildren("type")) {
			types.add(new ArtifactType(element));
		}
		return types;
	}

	@Override
	public Collection<IResourceDependency> getDependencies(ArtifactCategory... categories) {
		List<IResourceDependency> dependencies = new ArrayList<IResourceDependency>();
		for (IConfigurationElement element : facet.getChildren("dependency")) {
			// Matched by category id only. An empty argument yields an empty list. Each dependency
			// element needs a category when categories are given.
			if (Arrays.asList(categories).contains(new ArtifactCategory(element.getAttribute("category")))) {
				dependencies.add(new Dependency(element));
			}
		}
		return dependencies;
	}

	/**
	 * Attributes are read from the element on every call.
	 */
	private static class Dependency implements IResourceDependency {

		private final IConfigurationElement element;

		Dependency(IConfigurationElement element) {
			this.element = element;
		}

		@Override
		public String getGroupName() {
			return element.getAttribute("group");
		}

		@Override
		public String getMavenCoordinates() {
			// As declared, e.g. g:a:1.0.
			return element.getAttribute("artifact");
		}

		@Override
		public URL getJARLocation() {
			// g:a:1.0 gives lib/a-1.0.jar. Parts past the third are ignored; fewer than three
			// throws ArrayIndexOutOfBoundsException.
			String[] coordinates = getMavenCoordinates().split(":");
			// The contributor name is the symbolic name of the contributing bundle. getEntry
			// returns null when the jar is not there.
			return Platform.getBundle(element.getContributor().getName()).getEntry("lib/" + coordinates[1] + "-" + coordinates[2] + ".jar");
		}
	}
}
