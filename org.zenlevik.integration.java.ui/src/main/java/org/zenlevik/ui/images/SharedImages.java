/*
 * Loads images from this bundle by path on first request and caches them in the plugin's image
 * registry; getInstance gives the single shared instance.
 */
package org.zenlevik.ui.images;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;

/**
 * Images loaded once from this bundle and kept in its registry, which disposes them.
 */
public class SharedImages {

	private static final SharedImages INSTANCE = new SharedImages();

	public static SharedImages getInstance() {
		return INSTANCE;
	}

	public Image getImage(ImageId id) {
		return getImage(id.getPath());
	}

	protected Image getImage(String path) {
		ImageRegistry registry = JavaIntegrationUIPlugin.getDefault().getImageRegistry();
		// A descriptor is registered only on the first request for a path, so later calls return
		// the cached image.
		if (registry.getDescriptor(path) == null) {
			registry.put(path, AbstractUIPlugin.imageDescriptorFromPlugin(JavaIntegrationUIPlugin.PLUGIN_ID, path));
		}
		return registry.get(path);
	}
}
