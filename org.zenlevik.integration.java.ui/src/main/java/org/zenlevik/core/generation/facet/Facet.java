/*
 * Wraps one configuration element of the generation facet extension point. Each getter reads an
 * attribute from it anew on every call, and the setup manager and context are instantiated from
 * the classes that their attributes name.
 */
package org.zenlevik.core.generation.facet;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.zenlevik.core.generation.IGenerationSetupManager;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;

/**
 * A code generation, as its extension declares it. The setup manager and the context are created
 * from the classes the extension names.
 */
public class Facet {

	private final IConfigurationElement element;

	public Facet(IConfigurationElement element) {
		this.element = element;
	}

	public String getId() {
		return element.getAttribute("id");
	}

	public int getPriority() {
		// An absent or non-integer priority makes parseInt throw NumberFormatException. For
		// example, "10" gives 10.
		return Integer.parseInt(element.getAttribute("priority"));
	}

	public IConfigurationElement getElement() {
		return element;
	}

	public IGenerationSetupManager getSetupManager() {
		// Each call creates a new instance, or returns null when creation failed.
		return (IGenerationSetupManager) createExecutableExtension("setupManager");
	}

	public ConfigurableGenerationContext getGenerationContext() {
		return (ConfigurableGenerationContext) createExecutableExtension("generationContext");
	}

	private Object createExecutableExtension(String attribute) {
		try {
			// On CoreException the error is logged and null is returned instead, so callers must
			// check for null.
			return element.createExecutableExtension(attribute);
		} catch (CoreException e) {
			JavaIntegrationUIPlugin.getDefault().logError(e.getMessage(), e);
			return null;
		}
	}
}
