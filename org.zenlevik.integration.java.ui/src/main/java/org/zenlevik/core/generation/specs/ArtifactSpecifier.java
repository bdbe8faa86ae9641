package org.zenlevik.core.generation.specs;

/**
 * Something generated whose target folder or project the user may choose, unless it is locked.
 */
public interface ArtifactSpecifier {

	/**
	 * False when the user may not choose the target folder or project.
	 */
	boolean getCanBeMapped();
}
