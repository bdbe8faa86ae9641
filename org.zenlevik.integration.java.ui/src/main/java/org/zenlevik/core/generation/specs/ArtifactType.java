package org.zenlevik.core.generation.specs;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * A type of generated artifact, such as Java sources, as a generation facet declares it: its id,
 * name, whether its folder may be chosen, its default folder with and without Maven, and whether
 * that folder is a source folder of the build path.
 */
public class ArtifactType implements ArtifactSpecifier {

	private final IConfigurationElement element;

	public ArtifactType(IConfigurationElement element) {
		this.element = element;
	}

	public String getId() {
		return element.getAttribute("id");
	}

	@Override
	public boolean getCanBeMapped() {
		// Mappable unless the attribute is exactly "false", so a facet that leaves it out gets a
		// choosable folder.
		return !"false".equals(element.getAttribute("canBeMapped"));
	}

	public String getDefaultFolder(boolean maven) {
		// Null when the facet declares no folder for that kind of build.
		return element.getAttribute(maven ? "mavenFolder" : "folder");
	}

	public boolean isSourceFolder() {
		// A source folder only when the attribute is exactly "true"; a missing attribute means
		// not.
		return "true".equals(element.getAttribute("source"));
	}

	@Override
	public String toString() {
		return element.getAttribute("name");
	}
}
