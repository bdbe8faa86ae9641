/*
 * Wraps the Maven archetype selection page in a one-page wizard. On finish, it turns the chosen
 * catalog archetype into an ArchetypeSpecification model object. The page is created in addPages
 * and read in performFinish. getSelectedArchetype returns null until a finish succeeds.
 */
package org.zenlevik.integration.java.ui;

import org.apache.maven.archetype.catalog.Archetype;
import org.eclipse.jface.wizard.Wizard;
import org.maven.ide.eclipse.wizards.MavenProjectWizardArchetypePage;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.integration.java.generation.specs.ArchetypeSpecification;

public class ArchetypeSelectionWizard extends Wizard
{
	private MavenProjectWizardArchetypePage page;
	
	private ArchetypeSpecification selectedArchetype;

	public ArchetypeSelectionWizard()
    {
    	super();
    }

    @Override
    public void addPages()
    {
    	page = new MavenProjectWizardArchetypePage(null);
    	addPage(page);
    }

    @Override
    public boolean performFinish()
    {
    	Archetype selection = page.getArchetype();
    	// Returning false when nothing is selected refuses the finish and keeps the dialog open.
    	if (selection == null) {
    		return false;
    	}
    	
    	// Only the group, artifact and version coordinates are copied from the catalog entry.
    	selectedArchetype = ZenlevikModelFactory.createInstance(ArchetypeSpecification.class);
    	selectedArchetype.setArtifactID(selection.getArtifactId());
    	selectedArchetype.setGroupID(selection.getGroupId());
    	selectedArchetype.setVersion(selection.getVersion());
    	
    	return true;
    }
    
    public ArchetypeSpecification getSelectedArchetype()
    {
	    return selectedArchetype;
    }
}
