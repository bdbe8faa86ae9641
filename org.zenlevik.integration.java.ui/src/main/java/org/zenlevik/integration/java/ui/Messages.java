/*
 * Exposes the localized strings of this package as static fields: the static block has NLS fill
 * each public static String field from the properties bundle named by BUNDLE_NAME, matching field
 * names to keys.
 */
package org.zenlevik.integration.java.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the bundle, looked up relative to the classpath as messages.properties in this
	 * package.
	 */
	private static final String BUNDLE_NAME = "org.zenlevik.integration.java.ui.messages";

	public static String ArtifactCategoriesWizardPage_mavenDisabledLabel;
	public static String ArtifactCategoriesWizardPage_CreateProjectsTask_name;
	public static String ArtifactCategoriesWizardPage_description;
	public static String ArtifactCategoriesWizardPage_title;
	public static String ArtifactCategoriesWizardPage_useMaven_label;
	public static String NewZenlevikProjectWizard_title;
	public static String NewZenlevikProjectWizard_description;
	public static String NewZenlevikProjectWizard_errorMessage;
	public static String OpenGeneratedArtifactsAction_title;
	public static String OpenGeneratedArtifactsAction_elementMessage;
	public static String OpenGeneratedArtifactsAction_locationMessage;
	public static String OpenGeneratedArtifactsAction_noCode;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private because the class is used only through its static fields.
	 */
	private Messages() {
	}
}
