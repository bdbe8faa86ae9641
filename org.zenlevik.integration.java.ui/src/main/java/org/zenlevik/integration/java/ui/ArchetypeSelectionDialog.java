/*
 * Shows an ArchetypeSelectionWizard in a wizard dialog, relabels its Finish button as OK, and
 * passes on the archetype the wizard picked. That value is null until the wizard finishes
 * successfully.
 */
package org.zenlevik.integration.java.ui;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.zenlevik.integration.java.generation.specs.ArchetypeSpecification;

public class ArchetypeSelectionDialog extends WizardDialog
{
	private ArchetypeSelectionWizard wizard;

	/**
	 * Create dialog instance
	 * 
	 * @param parentShell
	 */
	public ArchetypeSelectionDialog(Shell parentShell)
	{
		super(parentShell, new ArchetypeSelectionWizard());
        // The wizard passed to super is kept with its own type, so getSelectedArchetype can reach
        // it without casting.
        wizard = (ArchetypeSelectionWizard)getWizard();	
	}
	
	public ArchetypeSpecification getSelectedArchetype()
    {
	    return wizard.getSelectedArchetype();
    }
	
    @Override
    protected void createButtonsForButtonBar(Composite parent)
    {
    	super.createButtonsForButtonBar(parent);
    	// This runs after the superclass has created the standard buttons, so the Finish button
    	// already exists.
    	Button okButton = getButton(IDialogConstants.FINISH_ID);
    	okButton.setText(IDialogConstants.OK_LABEL);
    }
}
