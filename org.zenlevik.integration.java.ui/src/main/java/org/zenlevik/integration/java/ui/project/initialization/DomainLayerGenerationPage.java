package org.zenlevik.integration.java.ui.project.initialization;

import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage;

/**
 * A wizard page that allows the user to control the contents and
 * options for the domain layer artifacts that Scaffolding can
 * generate.
 * 
 *
 */
public class DomainLayerGenerationPage extends CategoryGenerationPage
												implements IProjectInitializationPage {

    /**
     * Replaced in the constructor by the GenerationCategory attribute of the category element for
     * "domain".
     */
    private String categoryDisplayName = ""; //$NON-NLS-1$
    private Map<String,String> targetFolders;
    
    /**
     * Constructor
     */
    public DomainLayerGenerationPage() {
        super("Domain Layer Generation"); //$NON-NLS-1$
        // getCategoryId is called from the constructor, so it must return a constant independent
        // of this class's fields.
        IConfigurationElement element = getCategoryElement(getCategoryId());
        // Assumes the category element is found; a null element throws here.
        categoryDisplayName = element.getAttribute("GenerationCategory"); //$NON-NLS-1$
        targetFolders = getTargetFoldersForCategory(element);
    }
    
    @Override
    public String getCategoryDisplayName() {
        return categoryDisplayName;
    }
    
    @Override
    public Map<String, String> getTargetFolderDefinitions() {
        return targetFolders;
    }
    
    /**
     * Returns the id for the category that this wizard page
     * represents.
     * 
     * @return
     */
    @Override
    public String getCategoryId() {
        return "domain"; //$NON-NLS-1$
    }
    
    public boolean isPageNecessary() {
        return true;
    }
    
    public String getBrowserTrayURL() {
    	return Messages.DomainLayerGenerationPage_browserTrayURL;
    }
    
    @Override
    public String getAnnotationsListText() {
    	return Messages.DomainLayerGenerationPage_annotationsList;
    }
}
