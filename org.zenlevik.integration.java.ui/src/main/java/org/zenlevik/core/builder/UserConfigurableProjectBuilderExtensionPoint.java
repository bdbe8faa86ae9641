package org.zenlevik.core.builder;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Reads the builders that Spring DSL projects get, each element naming a builder by its "id" and
 * "name".
 */
public class UserConfigurableProjectBuilderExtensionPoint {

	public static final String ID = "org.zenlevik.core.userConfigurableProjectBuilders";

	public static List<UserConfigurableProjectBuilder> getBuilders() {
		List<UserConfigurableProjectBuilder> builders = new ArrayList<UserConfigurableProjectBuilder>();
		// Contributions come in registry order. The list is empty when nothing is contributed.
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(ID)) {
			// getAttribute returns null for an absent attribute, so a builder may have a null id
			// or name.
			builders.add(new UserConfigurableProjectBuilder(element.getAttribute("id"), element.getAttribute("name")));
		}
		return builders;
	}
}
