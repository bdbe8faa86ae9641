/*
 * Shows a single informational page in the project initialization wizard, holding one wrapped
 * instruction label and contributing no wizard actions. Whether the wizard shows it depends on the
 * set of unique project names the owning InitializeProjectWizard reports, compared with the
 * project held in the initialization data that must be injected through
 * setProjectInitializationData before isPageNecessary runs.
 */
package org.zenlevik.integration.java.ui.project.initialization;

import java.util.Set;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage;
import org.zenlevik.core.ui.initialization.wizard.InitializeProjectWizard;
import org.zenlevik.ui.wizard.IWizardActionProvider;
import org.zenlevik.ui.wizard.WizardAction;

public class AlternateLibraryPage extends WizardPage
    implements IProjectInitializationPage, IWizardActionProvider{

  private ProjectInitializationData data;
  private Label instruction;

  public AlternateLibraryPage(){
    super(Messages.AlternateLibraryPage_pageName);
  }

  public Set<WizardAction> getWizardActions() {
    return EMPTY_ACTION_SET;
  }

  public void setProjectInitializationData(ProjectInitializationData data) {
    this.data = data;
  }

  public void createControl(Composite parent) {
    setTitle(Messages.LibrarySelectionPage_pageTitle);
    setDescription(Messages.LibrarySelectionPage_pageDescription);

    Composite composite = new Composite(parent, SWT.NONE);
    composite.setLayoutData(new GridData(GridData.FILL_BOTH));
    GridLayout layout = new GridLayout(1, true);
    composite.setLayout(layout);

    buildInstruction(composite);

    setControl(composite);
  }

  protected void buildInstruction(Composite parent) {
    instruction = new Label(parent, SWT.WRAP);
    instruction.setText(Messages.AlternateLibraryPage_instruction);
    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.widthHint = 400;
    instruction.setLayoutData(gridData);
  }

  public boolean isPageNecessary() {
    InitializeProjectWizard wiz = (InitializeProjectWizard) getWizard();
    Set<String> names = wiz.getUniqueProjectNames();
    // The page is unnecessary only when the name set is non-null and either empty or a single
    // entry equal to this project's name; for example {"app"} with project "app" gives false,
    // while {"app","lib"} or a null set gives true.
    if((names != null) && ((names.size() == 0) || (names.size() == 1 && this.data.getProject().getName().equals(names.toArray()[0])))) {
      return false;
    }
    return true;
  }

  public IWizardPage getNextPage() {
    return InitializationUIUtils.getNextPage(this);
  }

  public String getBrowserTrayURL() {
    return Messages.AlternateLibraryPage_browserTrayURL;
  }

}
