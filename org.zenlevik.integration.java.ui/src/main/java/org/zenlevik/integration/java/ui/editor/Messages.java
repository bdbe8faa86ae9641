/*
 * Exposes the labels, titles and dialog texts of the specifications editor as static fields that
 * NLS fills once, when the class is loaded, from the bundle named by BUNDLE_NAME. Each field name
 * must equal a key of that bundle, so renaming a field without renaming its key loses the text.
 */
package org.zenlevik.integration.java.ui.editor;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties file in this package that the static block loads.
	 */
	private static final String BUNDLE_NAME = "org.zenlevik.integration.java.ui.editor.messages"; //$NON-NLS-1$
		
	/**
	 * Labels of the archetype editor, one for each Maven coordinate of ArchetypeSpecification.
	 */
	public static String ArchetypeSpecificationEditor_artifactIDLabel;
	public static String ArchetypeSpecificationEditor_groupLabel;
	public static String ArchetypeSpecificationEditor_versionLabel;
	/**
	 * Column and button labels of the categories table, which shows a category mapping's project,
	 * package and archetype.
	 */
	public static String ArtifactCategoriesTable_ArchetypeColumn_label;
	public static String ArtifactCategoriesTable_CategoryColumn_label;
	public static String ArtifactCategoriesTable_editButton_label;
	public static String ArtifactCategoriesTable_ID_LABEL;
	public static String ArtifactCategoriesTable_PackageColumn_label;
	public static String ArtifactCategoriesTable_ProjectColumn_label;
	public static String ArtifactTypesTable_LocationColumn_label;
	public static String ArtifactTypesTable_TypeColumn_label;
	/**
	 * Texts of the dialog and editor that change one category mapping.
	 */
	public static String CategoryMappingEditDialog_title;
	public static String CategoryMappingEditor_archetypeGroup_label;
	public static String CategoryMappingEditor_packageLabel;
	public static String CategoryMappingEditor_projectLabel;
	public static String CategoryMappingEditor_selectButton_label;
	public static String CategoryMappingLinkProvider_LinkText;
	/**
	 * Titles and messages of the package and project selection dialogs, including those shown when
	 * a chosen project is not a Java project.
	 */
	public static String PackageSelectionDialog_message;
	public static String PackageSelectionDialog_title;
	public static String ProjectSelectionDialog_message;
	public static String ProjectSelectionDialog_title;
	public static String ProjectSelectionDialog_nonJavaProject_message;
	public static String ProjectSelectionDialog_nonJavaProject_title;
	public static String ProjectSelectionDialog_nonJavaProjectStatusMessage;
	/**
	 * Titles and labels of the code generation page and its two sections.
	 */
	public static String ProjectCodeGenerationPage_CategoriesSection_title;
	public static String ProjectCodeGenerationPage_disableDependencyManagement_label;
	public static String ProjectCodeGenerationPage_title;
	public static String ProjectCodeGenerationPage_TypesSection_title;
	public static String ModelFormEditor_overviewPage_title;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private because only the static fields are used.
	 */
	private Messages() {
	}
}
