/*
 * Wizard page for the service category of the shared category generation flow. The constructor
 * looks up the category's configuration element and caches its display name and target folder map,
 * which the overridden getters then return. The browser tray URL and annotation list text come
 * from message constants.
 */
package org.zenlevik.integration.java.ui.project.initialization;

import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage;

public class ServiceLayerGenerationPage extends CategoryGenerationPage implements IProjectInitializationPage {

    private String categoryDisplayName = "";
    private Map<String, String> targetFolders;
    
    public ServiceLayerGenerationPage() {
        super("Service Layer Generation");
        
        // getCategoryId returns a literal, so calling it here during construction does not depend
        // on any field of this class being set.
        IConfigurationElement element = getCategoryElement(getCategoryId());
        // The display name is read from the element's "GenerationCategory" attribute.
        categoryDisplayName = element.getAttribute("GenerationCategory");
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
    
    @Override
    public String getCategoryId() {
        return "service";
    }

    public boolean isPageNecessary() {
        return true;
    }
    
    public String getBrowserTrayURL() {
        return Messages.ServiceLayerGenerationPage_browserTrayURL;
    }

    @Override
    public String getAnnotationsListText() {
        return Messages.ServiceLayerGenerationPage_annotationsList;
    }
}
