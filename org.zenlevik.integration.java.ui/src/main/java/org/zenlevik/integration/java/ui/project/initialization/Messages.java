/*
 * Exposes the texts of the project initialization wizard, its pages and its actions as static
 * fields. When the class is loaded, the static block has NLS fill each public static String field
 * from the properties bundle named by BUNDLE_NAME, matching field names to keys. The fields are
 * grouped by the page or action that shows them; a field with no key in the bundle gets a message
 * from NLS that names the missing key rather than staying null.
 */
package org.zenlevik.integration.java.ui.project.initialization;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
        
    /**
     * Texts of the category generation page, which picks the target project and folders and
     * reports invalid choices in its dialogs.
     */
    public static String CategoryGenerationPage_instructionText;
    public static String CategoryGenerationPage_targetProjectSectionTitle;
    public static String CategoryGenerationPage_targetProjectConfigurationSectionTitle;
    public static String CategoryGenerationPage_targetProjectInstructionText;
    public static String CategoryGenerationPage_targetProjectConfigurationInstructionText;
    public static String CategoryGenerationPage_invalidProjectErrorMessage;
    public static String CategoryGenerationPage_invalidProjectErrorDialogTitle;
    public static String CategoryGenerationPage_classpathErrorMessage;
    public static String CategoryGenerationPage_errorDialogTitle;
    public static String CategoryGenerationPage_enablementText;
    public static String CategoryGenerationPage_createNewButtonText;
    public static String CategoryGenerationPage_generateToCurrent;
    public static String CategoryGenerationPage_generateToOther;
    public static String CategoryGenerationPage_generationSuffix;
    public static String CategoryGenerationPage_pageDescription;
    public static String CategoryGenerationPage_selectFolderDialogText;
    public static String CategoryGenerationPage_selectFolderDialogTitle;
    public static String CategoryGenerationPage_selectProjectDialogText;
    public static String CategoryGenerationPage_selectButtonText;
    public static String CategoryGenerationPage_selectTargetProjectErrorMessage;
    
    /**
     * Each layer page has its own annotations list text and browser tray link, looked up by the
     * same key pattern.
     */
    public static String DAOLayerGenerationPage_annotationsList;
    public static String DAOLayerGenerationPage_browserTrayURL;
    
    public static String DomainLayerGenerationPage_annotationsList;
    public static String DomainLayerGenerationPage_browserTrayURL;
    
    public static String ServiceLayerGenerationPage_annotationsList;
    public static String ServiceLayerGenerationPage_browserTrayURL;
    
    public static String WebLayerGenerationPage_annotationsList;
    public static String WebLayerGenerationPage_browserTrayURL;
    /**
     * Only the web layer page has a title of its own here.
     */
    public static String WebLayerGenerationPage_pageTitle;
    
    /**
     * Texts used when the web resources are added, including the message shown for a malformed
     * URL.
     */
    public static String WebLayerResourcesAdapter_staticWebContentSpoofedURL;
    public static String WebLayerResourcesAdapter_malformedURLMessage;
    public static String WebLayerResourcesAdapter_webLayerResourcesLabel;
    
    public static String InitializationSummaryPage_browserTrayURL;
    
    /**
     * Texts of the library selection page, with a separate instruction used when Maven is on.
     */
    public static String LibrarySelectionPage_pageName;
    public static String LibrarySelectionPage_pageTitle;
    public static String LibrarySelectionPage_pageDescription;
    public static String LibrarySelectionPage_browserTrayURL;
    public static String LibrarySelectionPage_instruction;
    public static String LibrarySelectionPage_selectButtonText;
    public static String LibrarySelectionPage_deselectButtonText;
    public static String LibrarySelectionPage_selectAllButtonText;
    public static String LibrarySelectionPage_deselectAllButtonText;
    public static String LibrarySelectionPage_libraryFolderLabel;
    public static String LibrarySelectionPage_contentFolderLabel;
    public static String LibrarySelectionPage_useClasspathContainersCBLabel;
    public static String LibrarySelectionPage_libFolderTooltip;
    public static String LibrarySelectionPage_currentProjectNote;
    public static String LibrarySelectionPage_mavenInstruction;
    
    /**
     * Validation message shown when no project has been selected.
     */
    public static String ProjectSelectionValidator_mustSelectProjectValidationError;
    
    public static String AlternateLibraryPage_browserTrayURL;
    public static String AlternateLibraryPage_instruction;
    public static String AlternateLibraryPage_pageName;
    
    /**
     * Texts of the page that offers DSL support for the project, with its check box labels and the
     * warning shown for a project that is already set up.
     */
    public static String SpringDSLSupportPage_pageTitle;
    public static String SpringDSLSupportPage_pageDescription;
    public static String SpringDSLSupportPage_instructionParagraph1;
    public static String SpringDSLSupportPage_checkboxLabel;
    public static String SpringDSLSupportPage_showDSLCheckboxLabel;
    public static String SpringDSLSupportPage_addMyEclipseSpringNatureCBLabel;
    public static String SpringDSLSupportPage_springBuilderName;
    public static String SpringDSLSupportPage_myEclipseSpringNatureName;
    public static String SpringDSLSupportPage_enableAutomatedCodeGenerationCheckbox;
    public static String SpringDSLSupportPage_click;
    public static String SpringDSLSupportPage_toProceed;
    public static String SpringDSLSupportPage_next;
    public static String SpringDSLSupportPage_browserTrayURL;
    public static String SpringDSLSupportPage_addSpringBuilderCBLabel;
    public static String SpringDSLSupportPage_existingZenlevikProjectWarning;
    
    /**
     * Texts of the page that explains the target project before the user proceeds.
     */
    public static String TargetProjectInstructionPage_pageTitle;
    public static String TargetProjectInstructionPage_pageDescription;
    public static String TargetProjectInstructionPage_instructionParagraphOne;
    public static String TargetProjectInstructionPage_instructionParagraph2;
    public static String TargetProjectInstructionPage_next;
    public static String TargetProjectInstructionPage_click;
    public static String TargetProjectInstructionPage_toProceed;
    public static String TargetProjectInstructionPage_browserTrayURL;
    
    /**
     * Texts of the page that selects static content.
     */
    public static String StaticContentSelectionPage_pageTitle;
    public static String StaticContentSelectionPage_pageDescription;
    public static String StaticContentSelectionPage_instructionParagraph1;
    public static String StaticContentSelectionPage_instructionParagraph2;
    public static String StaticContentSelectionPage_browserTrayURL;
    
    /**
     * Titles and messages of the wizard and of its summary page.
     */
    public static String InitializeProjectWizard_title;
    public static String InitializeProjectWizard_errorMessage;
    public static String SummaryWizardPage_title;
    public static String SummaryWizardPage_description;
    /**
     * Labels of the actions that initialization performs, with separate enabled and disabled
     * labels for adding an artifact category.
     */
    public static String AddSpringDSLSupportAction_label;
    public static String AddNatureAction_label;
    public static String AddBuildersAction_label;
    public static String CreateFolderAction_label;
    public static String AddClasspathEntryAction_label;
    public static String SetLibraryFolderAction_label;
    public static String AddDependentLibrariesAction_label;
    public static String AddDependentLibrariesAction_mavenLabel;
    public static String AddClasspathContainersAction_label;
    public static String AddStaticWebContentAction_label;
    public static String AddWebContentAndCategoryAction_label;
    public static String AddWebContentAndCategoryAction_copyLabel;
    public static String AddArtifactCategoryAction_enabledLabel;
    public static String AddArtifactCategoryAction_disabledLabel;
    public static String SetTargetProjectAction_label;
    /**
     * Description of the libraries container initializer.
     */
    public static String LibrariesContainerInitializer_description;
    
    /**
     * A compile-time constant, so it already holds its value when the static block below runs,
     * even though it is declared after the fields.
     */
    private static final String BUNDLE_NAME = "org.zenlevik.integration.java.ui.project.initialization.messages";

    /**
     * Private because only the static fields are used.
     */
    private Messages() {}

    static {
        // Runs once, on first use of the class, and fills every field declared above.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
