package org.zenlevik.core.ui.images;

/**
 * The images of the core model editor, by their path in this bundle.
 */
public enum ImageId {

	/**
	 * Path relative to the root of this bundle.
	 */
	LINKS__CATEGORYMAPPING("icons/categorymapping.png");

	private final String path;

	private ImageId(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
