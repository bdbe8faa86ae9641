package org.zenlevik.core.generation.specs;

/**
 * A category of generated artifacts, such as the web layer. Categories are equal when their ids
 * are.
 */
public class ArtifactCategory {

	private final String id;
	private final String name;
	private final boolean canBeMapped;

	public ArtifactCategory(String id) {
		// The name is the id, and the category is mappable. Such bare categories serve as lookup
		// keys.
		this(id, id, true);
	}

	/**
	 * @param canBeMapped whether the category's code may be generated into another project
	 */
	public ArtifactCategory(String id, String name, boolean canBeMapped) {
		this.id = id;
		this.name = name;
		this.canBeMapped = canBeMapped;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean getCanBeMapped() {
		return canBeMapped;
	}

	@Override
	public boolean equals(Object other) {
		// Only ids are compared; name and canBeMapped are ignored. The id must not be null.
		return other instanceof ArtifactCategory && id.equals(((ArtifactCategory) other).id);
	}

	@Override
	public int hashCode() {
		// Uses the id alone, matching equals.
		return id.hashCode();
	}
}
