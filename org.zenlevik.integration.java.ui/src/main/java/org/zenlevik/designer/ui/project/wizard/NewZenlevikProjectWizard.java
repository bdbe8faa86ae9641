/*
 * A new-project wizard whose first page asks for the project name and location, followed by any
 * pages contributed at the extension point. On Finish, inside one workspace operation, it creates
 * and opens the project, gives it the Java nature with output in "bin", and builds the model from
 * the generation defaults. It then calls performFinish, in page order, on each contributed page
 * that implements ZenlevikProjectWizardPage. Before Finish, the pages exchange values by key
 * through the shared map and make their edits through the single editing domain.
 */
package org.zenlevik.designer.ui.project.wizard;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;
import org.zenlevik.integration.java.ui.Messages;
import org.zenlevik.ui.util.DialogUtil;

/**
 * Creates a Spring DSL project: a Java project with a models folder and its model. The pages
 * after the project name are those of the extension point, which share model data through the
 * wizard and edit it through its editing domain; each finishes its part once the project exists.
 */
public class NewZenlevikProjectWizard extends Wizard implements INewWizard {

	/**
	 * Each contribution's "class" must create a wizard page.
	 */
	public static final String PAGES_EXTENSION_POINT = "org.zenlevik.designer.ui.projectWizardPages";

	/**
	 * The composed factory draws on the global registry, so item providers for every registered
	 * EMF model are available. The command stack records the pages' edits as commands.
	 */
	private final EditingDomain editingDomain = new AdapterFactoryEditingDomain(
			new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE), new BasicCommandStack());
	/**
	 * Keys are strings the pages agree on among themselves. Putting a value under an existing key
	 * replaces the old value, and an unknown key reads as null.
	 */
	private final Map<String, Object> sharedModelData = new HashMap<String, Object>();
	private WizardNewProjectCreationPage projectPage;

	public NewZenlevikProjectWizard() {
		setWindowTitle(Messages.NewZenlevikProjectWizard_title);
		// Needed so the container shows a progress bar while the project is created.
		setNeedsProgressMonitor(true);
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	@Override
	public void addPages() {
		projectPage = new WizardNewProjectCreationPage("projectPage");
		projectPage.setTitle(Messages.NewZenlevikProjectWizard_title);
		projectPage.setDescription(Messages.NewZenlevikProjectWizard_description);
		addPage(projectPage);
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(PAGES_EXTENSION_POINT)) {
			try {
				// A page that fails to be created is logged and left out, and the wizard still
				// opens with the other pages.
				addPage((IWizardPage) element.createExecutableExtension("class"));
			} catch (CoreException e) {
				JavaIntegrationUIPlugin.getDefault().logError(e.getMessage(), e);
			}
		}
	}

	public EditingDomain getEditingDomain() {
		return editingDomain;
	}

	public void putSharedModelData(String key, Object value) {
		sharedModelData.put(key, value);
	}

	public Object getSharedModelData(String key) {
		return sharedModelData.get(key);
	}

	@Override
	public boolean performFinish() {
		final IProject project = projectPage.getProjectHandle();
		final IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(project.getName());
		// A null location URI places the project at its default place in the workspace; otherwise
		// the location the user chose is used.
		description.setLocationURI(projectPage.useDefaults() ? null : projectPage.getLocationURI());
		// The boolean returned here decides whether the wizard closes.
		return DialogUtil.runInWorkspace(getContainer(), new WorkspaceModifyOperation() {
			@Override
			protected void execute(IProgressMonitor monitor) throws CoreException {
				// Three ticks cover creating the project, opening it and adding the Java nature,
				// plus one tick per page. With two contributed pages that is 3 + 3 = 6, since the
				// name page is counted too even though it takes no tick.
				SubMonitor subMonitor = SubMonitor.convert(monitor, 3 + getPageCount());
				project.create(description, subMonitor.split(1));
				project.open(subMonitor.split(1));
				// Adds the JRE container to the build path and sets the output folder to "bin",
				// but only if the project is not already a Java project.
				JavaUtils.makeJavaProject(project, "bin", subMonitor.split(1));
				// The model exists before any page finishes, so every page receives the same
				// Project instance.
				Project model = GenerationExtension.create(project, GenerationExtension.createDefaults(project));
				for (IWizardPage page : getPages()) {
					// Pages that do not implement the interface are skipped.
					if (page instanceof ZenlevikProjectWizardPage) {
						((ZenlevikProjectWizardPage) page).performFinish(project, model, subMonitor.split(1));
					}
				}
			}
		}, Messages.NewZenlevikProjectWizard_errorMessage);
	}
}
