package org.zenlevik.integration.java.ui.project.initialization;

import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage;

/**
 * A wizard page that allows the user to control the contents and
 * options for the data access layer artifacts that Scaffolding
 * can generate.
 * 
 *
 */
public class DAOLayerGenerationPage extends CategoryGenerationPage implements IProjectInitializationPage {

    /**
     * Replaced in the constructor by the GenerationCategory attribute of the category element for
     * "dao".
     */
    private String categoryDisplayName = ""; //$NON-NLS-1$
    private Map<String,String> targetFolders;
    
    /**
     * Constructor
     */
    public DAOLayerGenerationPage() {
        super("Data Access Layer Generation"); //$NON-NLS-1$
        // getCategoryId is called from the constructor, so it must not depend on fields of this
        // class, which are not yet initialized then.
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
        return "dao"; //$NON-NLS-1$
    }
    
    public boolean isPageNecessary() {
        return true;
    }
    
    public String getBrowserTrayURL() {
    	return Messages.DAOLayerGenerationPage_browserTrayURL;
    }
    
    @Override
    public String getAnnotationsListText() {
    	return Messages.DAOLayerGenerationPage_annotationsList;
    }
}
