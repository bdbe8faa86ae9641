package org.zenlevik.integration.java.ui.project.initialization;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.resources.IContainer;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.zenlevik.core.generation.initializer.InitializationUtils;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.ui.initialization.wizard.AddStaticWebContentAction;
import org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage;
import org.zenlevik.core.ui.initialization.wizard.InitializeProjectWizard;
import org.zenlevik.ui.wizard.IWizardActionProvider;
import org.zenlevik.ui.wizard.WizardAction;

/**
 * Project initialization page that allows the user to
 * select whether web resources such as JSP files and images
 * should be included in the generated project
 *
 */
@SuppressWarnings("javadoc")
public class StaticContentSelectionPage extends WizardPage implements
		IProjectInitializationPage, IWizardActionProvider {

	/**
	 * Data object containing the initialization information
	 */
	protected ProjectInitializationData data;

	/**
	 * Checkbox tree viewer for editing generation selections
	 */
	protected CheckboxTreeViewer treeViewer;

	/**
	 * Descriptive label
	 */
	protected Label instruction;

	/**
	 * Checkbox that allows the user to indicate whether or not
	 * static web resources should be copied
	 */
	protected Button copyStaticWebContent;

	/**
	 * Indicates whether or not current project is a Maven project
	 */
	protected boolean mavenProject = false;

	/**
	 * Field for selecting the content folder
	 */
	protected Text contentFolderField;

	/**
	 * Content folder selection button
	 */
	protected Button contentFolderButton;

	/**
	 * Listener for handling displays of the folder selection dialog
	 * to allow the user to choose the location for generated
	 * files and folders
	 */
	private SelectionListener folderSelectionListener = new SelectionAdapter() {
		// Runs when the browse button is pressed. The button's data slot holds its paired Text
		// field, so this listener works for any selector built with it. A null folder name means
		// the dialog was cancelled, and the field is left as it was.
		public void widgetSelected(SelectionEvent e) {
			String folderName = InitializationUIUtils.selectFolder(
					getShell(), data.getProject());
			if (folderName != null) {
				Button selectButton = (Button) e.getSource();
				Text textField = (Text) selectButton.getData();
				textField.setText(folderName);
				// Asks the wizard to re-check canFlipToNextPage, because filling in the folder can
				// turn the Next button on.
				getWizard().getContainer().updateButtons();
			}
		}
	};

	/**
	 * Constructs a new StaticContentSelectionPage
	 */
	public StaticContentSelectionPage() {
		super(Messages.StaticContentSelectionPage_pageTitle);
	}

	/**
	 * @see org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage
	 */
	public void setProjectInitializationData(ProjectInitializationData data) {
		// Must be called before createControl. The build methods read data.getProject() and fail
		// on a null data object.
		this.data = data;
	}

	/**
	 * Creates the controls that appear on this page
	 *
	 * @param parent the parent component that will host
	 * 		the controls found on this page
	 */
	public void createControl(Composite parent) {

		setTitle(Messages.StaticContentSelectionPage_pageTitle);
		setDescription(Messages.StaticContentSelectionPage_pageDescription);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		final GridLayout layout = new GridLayout(1, true);
		composite.setLayout(layout);

		// The checkbox is built before the folder selector, so the controls appear in that order
		// in the one-column grid.
		buildInstruction(composite);
		buildCheckbox(composite);
		buildFolderSelector(composite);

		setControl(composite);
	}

	/**
	 * Build label containing descriptive text
	 *
	 * @param parent the parent component that will host
	 * 		the controls found on this page
	 */
	protected void buildInstruction(Composite parent) {
		instruction = new Label(parent, SWT.WRAP);
		instruction.setText(Messages.StaticContentSelectionPage_instructionParagraph1);

		final GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 400;

		instruction.setLayoutData(gridData);
	}

	/**
	 * Build fields and other components allowing the
	 * user to specify the content folder
	 *
	 * @param parent the parent component that will host
	 * 		the controls found on this page
	 */
	protected void buildFolderSelector(Composite parent) {
		Composite folderGrid = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(3, false);
		layout.marginLeft = 0;
		layout.verticalSpacing = 0;
		folderGrid.setLayout(layout);
		GridData folderGridData = new GridData();
		folderGridData.horizontalIndent = 30;
		folderGrid.setLayoutData(folderGridData);

		// build content field
		String contentFolderName = "";
		// The field starts empty when the project has no default web content folder. Leaving it
		// empty keeps Next disabled while the checkbox is checked.
		IContainer contentFolder = InitializationUtils
				.getDefaultWebContentFolder(data.getProject());
		if (contentFolder != null) {
			contentFolderName = contentFolder.getProjectRelativePath()
					.toString();
		}
		contentFolderButton = InitializationUIUtils.buildFolderSelector(
				folderGrid, getWizard(), "CONTENT_FOLDER",
				Messages.LibrarySelectionPage_contentFolderLabel,
				folderSelectionListener);
		// The folder selector stores its Text field in the button's data. The same link is used
		// again by folderSelectionListener.
		contentFolderField = (Text) contentFolderButton.getData();
		contentFolderField.setText(contentFolderName);
		// Keeps the background colour the field had while editable, because setEditable(false) may
		// grey it out. The field can then only be changed through the browse dialog.
		Color enabledColor = contentFolderField.getBackground();
		contentFolderField.setEditable(false);
		contentFolderField.setBackground(enabledColor);

		// For a dynamic web project the content folder is taken as fixed, so both controls stay
		// disabled. enableFields also respects this.
		if (InitializationUtils.isDynamicWebProject(data.getProject())) {
			contentFolderField.setEnabled(false);
			contentFolderButton.setEnabled(false);
		}
	}

	/**
	 * Enables the content folder selection field and button
	 * unless the project is a dynamic web project
	 *
	 * @param enabled flag indicating whether the content folder selection
	 * 		field and button should be enabled or disabled
	 */
	protected void enableFields(boolean enabled) {
		// The dynamic web project check is repeated here so that toggling the checkbox never
		// re-enables controls that buildFolderSelector disabled.
		if (!InitializationUtils.isDynamicWebProject(data.getProject())) {
			contentFolderField.setEnabled(enabled);
			contentFolderButton.setEnabled(enabled);
		}
	}

	/**
	 * Build checkbox control allowing the user to indicate whether or not
	 * static web content will be copied
	 *
	 * @param parent the parent component that will host
	 * 		the controls contained by this composite
	 */
	protected void buildCheckbox(Composite parent) {

		copyStaticWebContent = new Button(parent, SWT.CHECK);
		copyStaticWebContent.setText(Messages.StaticContentSelectionPage_instructionParagraph2);
		// Starts checked only for dynamic web projects. Otherwise it starts unchecked while the
		// folder controls stay enabled, until the user toggles the box.
		copyStaticWebContent.setSelection(InitializationUtils
				.isDynamicWebProject(data.getProject()));
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalIndent = 20;
		gridData.verticalIndent = 20;
		copyStaticWebContent.setLayoutData(gridData);
		copyStaticWebContent.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean copyContent = copyStaticWebContent.getSelection();
				enableFields(copyContent);
				getWizard().getContainer().updateButtons();
			}
		});

	}

	/**
	 * Determines whether or not the web resources node needs to be added
	 * to the directory structure being generated
	 *
	 * @param category the category instance that is about to be generated
	 * @return true if web resources node should be added
	 */
	protected boolean shouldAddWebResourcesNode(ArtifactCategory category) {
		// Both conditions must hold: the category id must be "web", and the "web" category must be
		// targeted at this project.
		if (category.getId().equals("web")
				&& isTargetedForCurrentProject("web")) {
			return true;
		}
		return false;
	}

	/**
	 * Determines whether or not the target project for the specified
	 * category is the same as the current project
	 *
	 * @param categoryId ID of the category to check
	 * @return true if the current category is targeted to the current
	 * 		project
	 */
	protected boolean isTargetedForCurrentProject(String categoryId) {
		// getProjectForCategory must not return null here, or equals throws. isPageNecessary
		// guards against null, but this method does not.
		return ((InitializeProjectWizard) getWizard()).
					getProjectForCategory(categoryId)
			.equals(data.getProject().getName());
	}

	/**
	 * @see org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage
	 */
	public boolean canFlipToNextPage() {
		// Next is blocked only when content is to be copied and the folder is blank or whitespace.
		// Leaving the box unchecked never blocks Next.
		if (isWebLayerResourcesSelected() && contentFolderField.getText().trim().length() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Determines whether or not the checkbox indicating that web resources
	 * should be copied is checked
	 *
	 * @return true if web resources should be copied
	 */
	protected boolean isWebLayerResourcesSelected() {
		return copyStaticWebContent.getSelection();
	}

	/**
	 * @see org.zenlevik.ui.wizard.IWizardActionProvider
	 */
	@SuppressWarnings("unchecked")
	public Set<WizardAction> getWizardActions() {
		final Set<WizardAction> actions = new HashSet<WizardAction>();
		// An action is produced only when this project owns the "web" category and the box is
		// checked. Otherwise the set is empty and not null.
		if (isPageNecessary() && isWebLayerResourcesSelected()) {
			actions.add(getWebContentAction());
		}
		return actions;
	}

	/**
	 * Gets the action responsible for copying static web
	 * resources from project web folders into the project's
	 * topmost web content folder
	 *
	 * @return Action to include static web resources
	 */
	protected WizardAction getWebContentAction() {
		return new AddStaticWebContentAction(Boolean.TRUE,
				contentFolderField.getText());
	}

	/**
	 * @see org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage
	 */
	public boolean isPageNecessary() {
		InitializeProjectWizard wiz = (InitializeProjectWizard)getWizard();
		String projectName = wiz.getProjectForCategory("web");
		// The page is skipped when no project is assigned to "web", or when another project is.
		if (projectName == null || !projectName.equals(data.getProject().getName())) {
			return false;
		}
		return true;
	}

	/**
	 * @see org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage
	 */
	public IWizardPage getNextPage() {
		return InitializationUIUtils.getNextPage(this);
	}

	/**
	 * @see org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage
	 */
	public String getBrowserTrayURL() {
		return Messages.StaticContentSelectionPage_browserTrayURL;
	}
}
