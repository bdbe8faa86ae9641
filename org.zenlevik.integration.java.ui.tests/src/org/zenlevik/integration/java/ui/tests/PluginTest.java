/*
 * Starts the Java integration UI bundle and checks that it becomes active. It then reads every
 * public static String field of three Messages classes and fails on any whose text starts with the
 * missing-message prefix.
 */
package org.zenlevik.integration.java.ui.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;

public class PluginTest {

	@Test
	public void bundleIsActiveAndEveryMessageHasText() throws Exception {
		Bundle bundle = Platform.getBundle(JavaIntegrationUIPlugin.PLUGIN_ID);
		// The bundle is started explicitly because a lazily activated bundle may not be active
		// yet, and the next assertion expects ACTIVE.
		bundle.start();
		assertEquals(Bundle.ACTIVE, bundle.getState());
		for (Class<?> messages : new Class<?>[] { org.zenlevik.integration.java.ui.Messages.class,
				org.zenlevik.integration.java.ui.editor.Messages.class,
				org.zenlevik.integration.java.ui.project.initialization.Messages.class }) {
			// getFields returns only public fields, inherited ones included, so non-public
			// constants are not checked.
			for (Field field : messages.getFields()) {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
					// Static fields are read with a null receiver. The field name becomes the
					// failure message.
					String text = (String) field.get(null);
					assertFalse(text.startsWith("NLS missing message"), field.getName());
				}
			}
		}
	}
}
