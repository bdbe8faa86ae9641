/*
 * Builds the initialization wizard around one ProjectInitializationData that every page and every
 * action shares. The constructor picks the mode. A project with its own specifications gets the
 * normal pages and those specifications. A project with none that no other project names gets the
 * normal pages and default specifications. A project with none that another project's mappings
 * name gets the target pages and that other project's specifications, so saves in this mode write
 * to the other project's model. Finish gathers the actions from the pages, sorts them and runs
 * them in one workspace operation.
 */
package org.zenlevik.core.ui.initialization.wizard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;
import org.zenlevik.integration.java.ui.project.initialization.Messages;
import org.zenlevik.ui.util.DialogUtil;
import org.zenlevik.ui.wizard.IWizardActionProvider;
import org.zenlevik.ui.wizard.WizardAction;

/**
 * Adds Spring DSL capabilities to a project. Its pages are the "page" elements of the extension
 * point, in order, or, for a project that another project's specifications name as a target and
 * that has no model of its own, the "targetProjectPage" elements. Finish performs the actions of
 * every page.
 */
public class InitializeProjectWizard extends Wizard implements IWizardActionProvider {

	public static final String EXTENSION_POINT = "org.zenlevik.ui.ProjectInitializationWizardPage";

	/**
	 * Shared by all pages and actions; actions change its specifications in place, so later
	 * actions see the changes made by earlier ones.
	 */
	private final ProjectInitializationData data;
	private final boolean targetProject;

	public InitializeProjectWizard(IProject project) {
		setWindowTitle(Messages.InitializeProjectWizard_title);
		setNeedsProgressMonitor(true);
		GenerationSpecifications specifications = GenerationExtension.load(project);
		// The search runs only when this project has no specifications, so a project with its own
		// model is never treated as a target.
		GenerationSpecifications namingSpecifications = specifications == null ? findNamingSpecifications(project) : null;
		targetProject = namingSpecifications != null;
		if (targetProject) {
			specifications = namingSpecifications;
		} else if (specifications == null) {
			specifications = GenerationExtension.createDefaults(project);
		}
		data = new ProjectInitializationData(project, specifications);
	}

	/**
	 * The specifications of another project that map a category to this project, or null.
	 */
	private static GenerationSpecifications findNamingSpecifications(IProject project) {
		for (IProject other : WorkspaceUtils.getProjects(false)) {
			// The project's own entry is skipped, and a null result means the other project has no
			// model.
			GenerationSpecifications specifications = other.equals(project) ? null : GenerationExtension.load(other);
			if (specifications != null) {
				for (ArtifactCategoryMapping mapping : specifications.getCategoryMappings()) {
					// The first project whose mappings name this one wins, in the order
					// getProjects returns them.
					if (project.getName().equals(mapping.getProject())) {
						return specifications;
					}
				}
			}
		}
		return null;
	}

	@Override
	public void addPages() {
		String pageElement = targetProject ? "targetProjectPage" : "page";
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
			if (element.getName().equals(pageElement)) {
				try {
					// createExecutableExtension instantiates the element's class attribute; the
					// cast throws ClassCastException, not CoreException, if that class is not a
					// page of this kind.
					IProjectInitializationPage page = (IProjectInitializationPage) element.createExecutableExtension("class");
					// The data is handed over before addPage, so it is in place before the page's
					// controls are created.
					page.setProjectInitializationData(data);
					addPage(page);
				} catch (CoreException e) {
					// A page that fails to load is logged and left out, and the wizard still opens
					// with the other pages.
					JavaIntegrationUIPlugin.getDefault().logError(e.getMessage(), e);
				}
			}
		}
	}

	private List<ICategoryGenerationPage> getCategoryPages() {
		List<ICategoryGenerationPage> categoryPages = new ArrayList<ICategoryGenerationPage>();
		for (IWizardPage page : getPages()) {
			if (page instanceof ICategoryGenerationPage) {
				categoryPages.add((ICategoryGenerationPage) page);
			}
		}
		return categoryPages;
	}

	/**
	 * The categories that the category pages generate.
	 */
	public List<ArtifactCategory> getSelectedCategories() {
		List<ArtifactCategory> categories = new ArrayList<ArtifactCategory>();
		for (ICategoryGenerationPage page : getCategoryPages()) {
			if (page.getSelectedCategory() != null) {
				categories.add(page.getSelectedCategory());
			}
		}
		return categories;
	}

	/**
	 * The project that receives the category's code, or null when no page generates it.
	 */
	public String getProjectForCategory(String categoryId) {
		for (ICategoryGenerationPage page : getCategoryPages()) {
			if (page.getCategoryId().equals(categoryId)) {
				// Returns the first matching page's answer, which is itself null when that page
				// does not generate the category.
				return page.getTargetProjectName();
			}
		}
		return null;
	}

	/**
	 * The projects that receive generated code.
	 */
	public Set<String> getUniqueProjectNames() {
		// A set, so a project that receives two categories is counted once.
		Set<String> names = new HashSet<String>();
		for (ICategoryGenerationPage page : getCategoryPages()) {
			if (page.getTargetProjectName() != null) {
				names.add(page.getTargetProjectName());
			}
		}
		return names;
	}

	@Override
	public Set<WizardAction> getWizardActions() {
		// The action sets of the pages are merged in a HashSet, so their order here means nothing
		// until performFinish sorts them.
		Set<WizardAction> actions = new HashSet<WizardAction>();
		for (IWizardPage page : getPages()) {
			if (page instanceof IWizardActionProvider) {
				actions.addAll(((IWizardActionProvider) page).getWizardActions());
			}
		}
		return actions;
	}

	@Override
	public boolean performFinish() {
		final List<WizardAction> actions = new ArrayList<WizardAction>(getWizardActions());
		// Sorting uses WizardAction's natural order, and that order decides which action runs
		// first.
		Collections.sort(actions);
		return DialogUtil.runInWorkspace(getContainer(), new WorkspaceModifyOperation() {
			@Override
			protected void execute(IProgressMonitor monitor) throws CoreException {
				// One unit of work per action; split hands each action its share.
				SubMonitor subMonitor = SubMonitor.convert(monitor, actions.size());
				for (WizardAction action : actions) {
					subMonitor.subTask(action.getLabel());
					// A CoreException from any action leaves the loop, so the actions after it do
					// not run.
					action.perform(data, subMonitor.split(1));
				}
			}
		}, Messages.InitializeProjectWizard_errorMessage);
	}
}
