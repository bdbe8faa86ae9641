/*
 * Provides a project-wizard page that builds a GenerationSpecifications model with defaults and
 * shares it with the wizard under a fixed key. The user edits that model in one of two
 * artifact-category tables, depending on the Maven checkbox. setWizard must run before
 * createControl, because the controls read the shared model and the wizard's editing domain. On
 * finish, the model replaces the new project's existing specifications and is handed to the
 * highest-priority generation facet's setup manager. Setup then runs, followed by a full build.
 */
package org.zenlevik.integration.java.ui;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.zenlevik.core.generation.IGenerationSetupManager;
import org.zenlevik.core.generation.facet.Facet;
import org.zenlevik.core.generation.facet.GenerationFacetExtensionPointReader;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.designer.ui.project.wizard.NewZenlevikProjectWizard;
import org.zenlevik.designer.ui.project.wizard.ZenlevikProjectWizardPage;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.maven.MavenUtils;
import org.zenlevik.integration.java.ui.editor.ArtifactCategoriesTable;
import org.zenlevik.ui.wizard.BaseWizardPage;

/**
 * Wizard page where the user configures the artifact category mappings
 * of the new project.
 */
public class ArtifactCategoriesWizardPage extends BaseWizardPage implements ZenlevikProjectWizardPage
{
	/**
	 * Key under which the specifications model is stored in, and read back from, the wizard's
	 * shared model data.
	 */
	protected static final String MODEL_DATA_KEY = "GEN_SPECS";
	
	private NewZenlevikProjectWizard wizard;
	
	private ArtifactCategoriesTable mavenTable;
	private ArtifactCategoriesTable nonMavenTable;
	
	/**
	 * Both tables sit in tablesContainer; this stack layout shows only one of them at a time,
	 * chosen from the model's Maven flag.
	 */
	private StackLayout tablesStack;
	private Composite tablesContainer;

	public ArtifactCategoriesWizardPage()
	{
		super("artifactCategoryMappingsPage");
		
		setTitle(Messages.ArtifactCategoriesWizardPage_title);
		setDescription(Messages.ArtifactCategoriesWizardPage_description);
    }
	
	@Override
	public void createControl(Composite parent)
	{
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout mainLayout = new GridLayout();
		mainLayout.marginWidth = 0;
		container.setLayout(mainLayout);
		
		final Button useMavenOption = new Button(container, SWT.CHECK);
		useMavenOption.setText(Messages.ArtifactCategoriesWizardPage_useMaven_label);
		useMavenOption.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent event) 
			{
				mavenSelected(useMavenOption.getSelection());
			}
		});
		
		// Without a valid Maven environment, the model is forced to non-Maven and the checkbox
		// disabled; the blank label after the hint adds an empty row in the one-column grid.
		if (!MavenUtils.isEnvironmentValid()) {
			getModel().setMaven(false);
			useMavenOption.setEnabled(false);
			Label label = new Label(container, SWT.NONE);
			label.setText(Messages.ArtifactCategoriesWizardPage_mavenDisabledLabel);
			GridDataFactory.swtDefaults().indent(15, 0).applyTo(label);
			new Label(container, SWT.NONE);
		}
		
		tablesContainer = new Composite(container, SWT.NONE);
		
		tablesStack = new StackLayout();
		tablesContainer.setLayout(tablesStack);
		tablesContainer.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// Both tables are bound to the same shared model and editing domain; only their
		// constructor flags differ.
		mavenTable = new ArtifactCategoriesTable(
				tablesContainer, SWT.NONE, true, true);
		mavenTable.init(wizard.getEditingDomain());
		mavenTable.setModel(getModel());
		
		nonMavenTable = new ArtifactCategoriesTable(
				tablesContainer, SWT.NONE, false, false);
		nonMavenTable.init(wizard.getEditingDomain());
		nonMavenTable.setModel(getModel());
		
		// The checkbox and the visible table start from the model's Maven flag, which may have
		// been forced to false above.
		useMavenOption.setSelection(getModel().isMaven());
		showTable(getModel().isMaven());
		
		setControl(container);
	}
	
	/**
	 * Runs on each checkbox toggle: artifact locations are refilled for the new mode, and turning
	 * Maven off also homogenizes the project mappings with "web" before the matching table is
	 * shown.
	 */
	protected void mavenSelected(boolean useMaven)
	{
		getModel().setMaven(useMaven);
		GenerationExtension.fillArtifactLocations(getModel());
		if (!useMaven) {
			GenerationSpecificationUtils.homogenizeProjectMappings(
					getModel(), "web");
		}
		showTable(useMaven);
	}

	protected void showTable(boolean maven)
	{
		if (maven) {
			tablesStack.topControl = mavenTable;
		}
		else {
			tablesStack.topControl = nonMavenTable;
		}
		// Calling layout is needed for the stack layout to apply the changed topControl.
		tablesContainer.layout();
	}

	@Override
    public void setWizard(IWizard newWizard)
    {
		super.setWizard(newWizard);
		// The cast requires this page to be placed in a NewZenlevikProjectWizard; any other wizard
		// raises ClassCastException.
		wizard = (NewZenlevikProjectWizard)newWizard;
		
		// Create model
		GenerationSpecifications model = ZenlevikModelFactory.createInstance(
				GenerationSpecifications.class);
		// A fresh default model is created each time a wizard is assigned, replacing whatever was
		// shared under the key before.
		GenerationExtension.fillDefaults(model);
		
		// Add to model data
		wizard.putSharedModelData(MODEL_DATA_KEY, model);
    }
	
	protected GenerationSpecifications getModel()
	{
		// Before setWizard has run, wizard is null and this call throws NullPointerException.
		return (GenerationSpecifications) wizard.getSharedModelData(MODEL_DATA_KEY);
	}

	@Override
	public void performFinish(IProject newProject, Project zenlevikProject, IProgressMonitor progress) 
			throws CoreException
	{
		// Add specs to project
		GenerationSpecifications existingGenSpec = zenlevikProject.getExtension(
				GenerationSpecifications.class);
		GenerationSpecifications wizardGenSpecs = getModel();
		wizardGenSpecs.setName(existingGenSpec.getName());
		wizardGenSpecs.setDescription(existingGenSpec.getDescription());
		wizardGenSpecs.setExtendedCore(zenlevikProject);
		EcoreUtil.replace(existingGenSpec, wizardGenSpecs);
		wizardGenSpecs.save();
		
		// Set the specifications in the generation setup manager
		Facet facet = new GenerationFacetExtensionPointReader().getHighestPriorityGenerationFacet();
		IGenerationSetupManager setupManager = facet.getSetupManager();
		ConfigurableGenerationContext generationContext = 
				(ConfigurableGenerationContext)facet.getGenerationContext();
		generationContext.setModelingProject(newProject);
		generationContext.setArtifactSet(CoreArtifactSet.getArtifactSet(newProject));
		generationContext.setSpecifications(wizardGenSpecs);
		setupManager.setGenerationContext(generationContext);
		
		// Setup the projects
		SubMonitor monitor = SubMonitor.convert(progress, 10);
		monitor.subTask(Messages.ArtifactCategoriesWizardPage_CreateProjectsTask_name);
		setupManager.setup(monitor);
		// The default web folder is configured only after setup, and the second save persists that
		// change before the full build.
		GenerationSpecificationUtils.configureDefaultWebFolder(wizardGenSpecs);
		wizardGenSpecs.save();
		newProject.build(IncrementalProjectBuilder.FULL_BUILD, monitor);
	}
	
}
