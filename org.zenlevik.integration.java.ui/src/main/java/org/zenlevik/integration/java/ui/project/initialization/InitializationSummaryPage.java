/*
 * Shows a summary page whose content comes from the hosting wizard's actions, and keeps the
 * project initialization data passed to it through setProjectInitializationData.
 */
package org.zenlevik.integration.java.ui.project.initialization;

import org.eclipse.swt.widgets.Composite;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage;
import org.zenlevik.ui.wizard.ActionContentProvider;
import org.zenlevik.ui.wizard.IWizardActionProvider;
import org.zenlevik.ui.wizard.SummaryWizardPage;

/**
 * The final page in the project initialization wizard that displays
 * a summary of the options the user selected.
 * 
 *
 */
public class InitializationSummaryPage extends SummaryWizardPage
														implements IProjectInitializationPage {

    private ProjectInitializationData data;
    
    public InitializationSummaryPage() {
        super(true);
    }
    
    @Override
    public void createControl(Composite parent) {
    	// The hosting wizard must implement IWizardActionProvider, or this cast throws
    	// ClassCastException; the provider is set before the call to super.createControl, not
    	// after it.
    	setProvider(new ActionContentProvider((IWizardActionProvider)getWizard()));
        super.createControl(parent);
    }
    
    public void setProjectInitializationData(ProjectInitializationData data) {
        this.data = data;
    }
    
    public String getBrowserTrayURL() {
    	return Messages.InitializationSummaryPage_browserTrayURL;
    }
    
    /**
     * Always returns true, whatever data has been set.
     */
    public boolean isPageNecessary() {
        return true;
    }
}
