/*
 * Configures generation for the "web" category, reading its display name and target folder
 * definitions from the category's configuration element once, at construction. After the
 * superclass builds its controls, the "web.application" folder field and button are disabled when
 * the wizard's project is a dynamic web project. The field is also filled with the target
 * project's default web content folder. Changing the target project or toggling category
 * generation repeats the dynamic web check against the target project and updates the same
 * controls.
 */
package org.zenlevik.integration.java.ui.project.initialization;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.zenlevik.core.generation.initializer.InitializationUtils;
import org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage;
import org.zenlevik.eclipse.util.WorkspaceUtils;

/**
 * Project initialization page that contains generation options for the
 * web layer
 *
 */
@SuppressWarnings("javadoc")
public class WebLayerGenerationPage extends CategoryGenerationPage implements IProjectInitializationPage {

	private String categoryDisplayName = "";
	private Map<String, String> targetFolders;
	boolean isCurrentProjectDynamic;

	public WebLayerGenerationPage() {
		super(Messages.WebLayerGenerationPage_pageTitle);
		// getCategoryId returns a constant, so it can be used inside the constructor; the display
		// name and folder map read here stay fixed for the page's lifetime.
		final IConfigurationElement element = getCategoryElement(getCategoryId());
		categoryDisplayName = element.getAttribute("GenerationCategory");
		targetFolders = getTargetFoldersForCategory(element);
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);

		// Uses the wizard's own project, while setDefaultContentFolder below uses the selected
		// target project name, so the two may refer to different projects.
		isCurrentProjectDynamic = InitializationUtils.isDynamicWebProject(
				getData().getProject());
		setWebContentFieldEnablement(isCurrentProjectDynamic);
		// The field and button lookups are null-checked because the maps may hold no
		// "web.application" entry.
		Button button = getButtonMap().get("web.application");
		if (button != null) {
			button.setEnabled(!isCurrentProjectDynamic);
		}
		setDefaultContentFolder();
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
		return "web";
	}

	public boolean isPageNecessary() {
		return true;
	}

	public String getBrowserTrayURL() {
		return Messages.WebLayerGenerationPage_browserTrayURL;
	}

	private void setWebContentFieldEnablement(boolean isDynamicWebProject) {
		Text field = getFolderMap().get("web.application");
		if (field != null) {
			field.setEnabled(!isDynamicWebProject);
		}
	}

	@Override
	public void handleTargetProjectChange(boolean isCurrentProject) {
		// A null or empty name, or a project that does not exist, leaves the field and button as
		// they were.
		String targetProjectName = getTargetProjectName();
		if (!StringUtils.isEmpty(targetProjectName)) {
			IProject targetProject = WorkspaceUtils.getProject(targetProjectName);
			if (targetProject.exists()) {
				boolean isDynamicWebProject = InitializationUtils.isDynamicWebProject(targetProject);
				Text field = getFolderMap().get("web.application");
				if (field != null) {
					field.setEnabled(!isDynamicWebProject);
					setDefaultContentFolder(field, targetProject, isDynamicWebProject);
				}

				Button button = getButtonMap().get("web.application");
				if (button != null) {
					button.setEnabled(!isDynamicWebProject);
				}
			}
		}
	}

	private void setDefaultContentFolder() {
		Text field = getFolderMap().get("web.application");
		IProject targetProject = WorkspaceUtils.getProject(getTargetProjectName());
		boolean isDynamicWebProject = InitializationUtils.isDynamicWebProject(targetProject);
		setDefaultContentFolder(field, targetProject, isDynamicWebProject);
	}

	/**
	 * For example, a content folder whose project-relative path is "WebContent" gives
	 * "/WebContent". If there is no default folder, the field is cleared to an empty string.
	 */
	private void setDefaultContentFolder(Text field, IProject targetProject, boolean isDynamicWebProject) {
		if (field != null && targetProject != null) {
			String contentFolderName = "";
			IContainer contentFolder = InitializationUtils
					.getDefaultWebContentFolder(targetProject);
			if (contentFolder != null) {
				contentFolderName = "/"
						+ contentFolder.getProjectRelativePath().toString();
			}

			field.setText(contentFolderName);
		}
	}

	@Override
	protected void toggleCategoryCodeGeneration() {
		super.toggleCategoryCodeGeneration();
		String targetProjectName = getTargetProjectName();
		// Only null is skipped here, so an empty name still reaches the workspace lookup. A target
		// project that does not exist passes true, which disables the field, and the button is not
		// touched.
		if (targetProjectName != null) {
			IProject targetProject = WorkspaceUtils.getProject(targetProjectName);
			if (targetProject.exists()) {
				boolean isDynamicWebProject = InitializationUtils.isDynamicWebProject(targetProject);
				setWebContentFieldEnablement(isDynamicWebProject);
			} else {
				setWebContentFieldEnablement(true);
			}
		}
	}

	/**
	 * @see CategoryGenerationPage#getAnnotationsListText()
	 */
	@Override
	public String getAnnotationsListText() {
		return Messages.WebLayerGenerationPage_annotationsList;
	}
}
