package org.zenlevik.ui.images;

/**
 * The images of the product's user interface, by their path in this bundle.
 */
public enum ImageId {

	/**
	 * The path is relative to the bundle root, and SharedImages uses it as the registry key.
	 */
	ACTIONS_SMALL__LOCK("icons/lock.png");

	private final String path;

	private ImageId(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
