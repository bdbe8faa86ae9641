package org.zenlevik.core.generation.facet;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Reads the generation facets. Each "facet" element has an id, a priority, the classes of its setup
 * manager and generation context, and its artifact set: categories, types and dependencies.
 */
public class GenerationFacetExtensionPointReader {

	public static final String EXTENSION_POINT = "org.zenlevik.core.generationFacets";

	public Facet[] getGenerationFacets() {
		IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT);
		// One facet per element, in registry order. The array is empty when there are none.
		Facet[] facets = new Facet[elements.length];
		for (int i = 0; i < elements.length; i++) {
			facets[i] = new Facet(elements[i]);
		}
		return facets;
	}

	/**
	 * Null when no facet is contributed.
	 */
	public Facet getHighestPriorityGenerationFacet() {
		Facet highest = null;
		for (Facet facet : getGenerationFacets()) {
			// Strictly greater, so on a tie the facet that comes first keeps its place.
			if (highest == null || facet.getPriority() > highest.getPriority()) {
				highest = facet;
			}
		}
		return highest;
	}
}
