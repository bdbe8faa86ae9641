/*
 * A singleton that finds core editor images by the bundle path each ImageId holds, through the
 * inherited lookup by path.
 */
package org.zenlevik.core.ui.images;

import org.eclipse.swt.graphics.Image;

public class SharedImages extends org.zenlevik.ui.images.SharedImages {

	private static final SharedImages INSTANCE = new SharedImages();

	public static SharedImages getInstance() {
		return INSTANCE;
	}

	public Image getImage(ImageId id) {
		return getImage(id.getPath());
	}
}
