package org.zenlevik.core.builder;

/**
 * A project builder that the user may configure, contributed to the extension point
 * org.zenlevik.core.userConfigurableProjectBuilders.
 */
public class UserConfigurableProjectBuilder {

	private final String builderId;
	private final String name;

	/**
	 * Both values are kept as given, null included.
	 */
	public UserConfigurableProjectBuilder(String builderId, String name) {
		this.builderId = builderId;
		this.name = name;
	}

	public String getBuilderId() {
		return builderId;
	}

	public String getName() {
		return name;
	}
}
