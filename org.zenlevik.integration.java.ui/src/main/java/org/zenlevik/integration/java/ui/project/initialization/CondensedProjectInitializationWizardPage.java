package org.zenlevik.integration.java.ui.project.initialization;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.zenlevik.core.generation.initializer.InitializationUtils;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.model.util.NatureUtils;
import org.zenlevik.core.ui.dialogs.FolderSelectionDialog;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.ui.wizard.BrowserTrayContentProvider;

/**
 * Wizard page that holds controls for configuring the target folders and
 * libraries that generated code will be added to.
 * 
 */
public class CondensedProjectInitializationWizardPage extends WizardPage
		implements BrowserTrayContentProvider {
	
	private ProjectInitializationData data;
	private Text sourceFolderControl;
	private Button sourceFolderSelectionButton;
	private Text resourcesFolderControl;
	private Button resourcesFolderSelectionButton;
	private Text webContentFolderControl;
	private Button webContentFolderSelectionButton;
	private Button useClasspathContainersCheckbox;
	private Text libraryFolderControl;
	private Button libraryFolderSelectionButton;
	private Button spring2Button;
	private Button spring3Button;
	private Button addSpringNatureCheckbox;
	/**
	 * While true, folder edits made by populate() do not reach the data object;
	 * handleFolderChange() returns without calling updateFolders or setPageComplete.
	 */
	private boolean ignoreEvents = false;
	private boolean isMavenProject;
	private boolean isInitialized;
	private String browserTrayURL = "scaffolding8GenConfig.html"; //$NON-NLS-1$
	
	/**
	 * Constructor
	 * @param data
	 */
	public CondensedProjectInitializationWizardPage(ProjectInitializationData data) {
		// Chains to the no-argument constructor first so the title and message are set before data
		// is applied; controls do not exist yet, so population waits for createControl.
		this();
		setProjectInitializationData(data);
	}
	
	/**
	 * Constructor
	 */
	public CondensedProjectInitializationWizardPage() {
		super("Select Target Folders"); //$NON-NLS-1$
		setTitle("Select Target Folders"); //$NON-NLS-1$
		setMessage("Select the target folders for generated source code and configuration files, and dependent libraries."); //$NON-NLS-1$
		setPageComplete(true);
	}
	
	/**
	 * Sets the ProjectInitializationData object that is used to configure the target
	 * folders and libraries.
	 * @param data
	 */
	public void setProjectInitializationData(ProjectInitializationData data) {
		this.data = data;
		// Both flags are captured once here and later drive updateControlEnablement; they are not
		// refreshed if the project changes after this call.
		isInitialized = InitializationUtils.isInitializedProject(data.getProject());
		// Assumes the data holds a GenerationSpecifications under this key; a missing value throws
		// NullPointerException here.
		isMavenProject = ((GenerationSpecifications)data.getInitializationValue(
				"GENERATION_SPECIFICATIONS")).isMaven(); //$NON-NLS-1$
		// The page may receive its data before or after its controls are built; populating only
		// when the control exists avoids touching null widgets, and createControl covers the other
		// order.
		if (getControl() != null) {
			populate();
			updateControlEnablement();
		}
	}
	
	/**
	 * 
	 * @return  The ProjectInitializationData object used by this page of the wizard.
	 */
	public ProjectInitializationData getProjectInitializationData() {
		return data;
	}
	
	@Override
	public void createControl(Composite parent) {
		Composite mainComposite = new Composite(parent, SWT.NONE);
		// Three columns per row: label, text field, and Select button; full-width rows span all
		// three.
		mainComposite.setLayout(new GridLayout(3, false));
		
		// The folder selection area
		Label label = new Label(mainComposite, SWT.WRAP);
		label.setText("Scaffolding will generate source code and configuration files to the following folders in the current project.  If the folders don't exist, they will be automatically created for you.  The target folders can be customized."); //$NON-NLS-1$
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.horizontalSpan = 3;
		// A width hint lets the wrapping label break lines instead of widening the dialog to the
		// full text length.
		gridData.widthHint = 300;
		label.setLayoutData(gridData);
		
        label = new Label(mainComposite, SWT.NONE);
        label.setText("Source Folder:"); //$NON-NLS-1$
        label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
        
		sourceFolderControl = new Text(mainComposite, SWT.BORDER);
		sourceFolderControl.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		sourceFolderControl.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				handleSourceFolderChange();
			}
		});
		
		sourceFolderSelectionButton = new Button(mainComposite, SWT.PUSH);
		sourceFolderSelectionButton.setText("Select..."); //$NON-NLS-1$
		sourceFolderSelectionButton.setLayoutData(new GridData());
		sourceFolderSelectionButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			public void widgetSelected(SelectionEvent e) {
				handleFolderSelection(sourceFolderControl);
			}
		});
		
		label = new Label(mainComposite, SWT.NONE);
        label.setText("Resources Folder:"); //$NON-NLS-1$
        label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
        
        resourcesFolderControl = new Text(mainComposite, SWT.BORDER);
        resourcesFolderControl.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        resourcesFolderControl.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				handleResourcesFolderChange();
			}
		});
        
        resourcesFolderSelectionButton = new Button(mainComposite, SWT.PUSH);
		resourcesFolderSelectionButton.setText("Select..."); //$NON-NLS-1$
		resourcesFolderSelectionButton.setLayoutData(new GridData());
		resourcesFolderSelectionButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			public void widgetSelected(SelectionEvent e) {
				handleFolderSelection(resourcesFolderControl);
			}
		});
		
		label = new Label(mainComposite, SWT.NONE);
        label.setText("Web Content Folder:"); //$NON-NLS-1$
        label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
        
        webContentFolderControl = new Text(mainComposite, SWT.BORDER);
        webContentFolderControl.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        webContentFolderControl.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				handleWebContentFolderChange();
			}
		});
        
        webContentFolderSelectionButton = new Button(mainComposite, SWT.PUSH);
        webContentFolderSelectionButton.setText("Select..."); //$NON-NLS-1$
        webContentFolderSelectionButton.setLayoutData(new GridData());
        webContentFolderSelectionButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			public void widgetSelected(SelectionEvent e) {
				handleFolderSelection(webContentFolderControl);
			}
		});

        // Library selection area
		label = new Label(mainComposite, SWT.WRAP);
		label.setText("Scaffolding will add required libraries (i.e. Spring, Hibernate) to the current project.  For Eclipse-based projects the libraries can be copied into the project or added using classpath containers.  For Maven-based projects the libraries will be added as Maven dependencies."); //$NON-NLS-1$
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.verticalIndent = 10;
		gridData.horizontalSpan = 3;
		gridData.widthHint = 300;
		label.setLayoutData(gridData);
		
		useClasspathContainersCheckbox = new Button(mainComposite, SWT.CHECK);
		useClasspathContainersCheckbox.setText("Use Eclipse classpath containers instead of copying libraries into the project"); //$NON-NLS-1$
		gridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
		useClasspathContainersCheckbox.setLayoutData(gridData);
		useClasspathContainersCheckbox.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			public void widgetSelected(SelectionEvent e) {
				handleUseClasspathContainersSelection(e);
			}
		});
		
		label = new Label(mainComposite, SWT.NONE);
		label.setText("Library Folder:"); //$NON-NLS-1$
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
        
        libraryFolderControl = new Text(mainComposite, SWT.BORDER);
        libraryFolderControl.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        libraryFolderControl.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				handleLibraryFolderChange();
			}
		});
        libraryFolderSelectionButton = new Button(mainComposite, SWT.PUSH);
        libraryFolderSelectionButton.setText("Select..."); //$NON-NLS-1$
        libraryFolderSelectionButton.setLayoutData(new GridData());
        libraryFolderSelectionButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			public void widgetSelected(SelectionEvent e) {
				handleFolderSelection(libraryFolderControl);
			}
		});
        
        createSpringButtonComposite(mainComposite);
        
        addSpringNatureCheckbox = new Button(mainComposite, SWT.CHECK);
        addSpringNatureCheckbox.setText("Add Spring Nature"); //$NON-NLS-1$
		gridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
		addSpringNatureCheckbox.setLayoutData(gridData);
		addSpringNatureCheckbox.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			public void widgetSelected(SelectionEvent e) {
				handleAddSpringNatureSelection(e);
			}
		});
        
		label = new Label(mainComposite, SWT.WRAP);
		label.setText("You are being prompted for these settings because the current project hasn't been configured with Spring DSL support. Spring DSL support isn't required, but it provides you with many additional functions and configuration options. If you want to add Spring DSL support to the current project, use the 'Add Spring DSL Capabilities...' right-click menu option on the project."); //$NON-NLS-1$
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.verticalIndent = 10;
		gridData.horizontalSpan = 3;
		gridData.widthHint = 300;
		label.setLayoutData(gridData);
		
		setControl(mainComposite);
		
		// Covers the case where data was set before the controls existed, which skipped population
		// in setProjectInitializationData.
		if (data != null) {
			populate();
			updateControlEnablement();
		}
	}
	
	/**
	 * Builds the Spring version radio pair; Spring 2.5 is preselected in the UI, but the data
	 * receives a SPRING_VERSION value only when a button is selected by the user.
	 */
	public void createSpringButtonComposite(Composite parent) {
		Composite buttonComposite = new Composite(parent, SWT.NONE);
		buttonComposite.setLayout(new GridLayout(2, false));
		GridData gridData= new GridData(GridData.FILL_HORIZONTAL);
        gridData.verticalIndent = 0;
        gridData.heightHint = 20;
        gridData.horizontalAlignment = GridData.CENTER;
        gridData.horizontalSpan = 3;
        buttonComposite.setLayoutData(gridData);
        
        spring2Button = new Button(buttonComposite, SWT.RADIO);
        spring2Button.setSelection(true);
        spring2Button.setText("Spring 2.5"); //$NON-NLS-1$
        spring2Button.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			public void widgetSelected(SelectionEvent e) {
				// Relies on data being set; a click before setProjectInitializationData would
				// throw NullPointerException. The button that loses the selection is notified too.
				if (spring2Button.getSelection()) {
					data.setInitializationValue("SPRING_VERSION", "Spring2"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
        });
        
        spring3Button = new Button(buttonComposite, SWT.RADIO);
        spring3Button.setText("Spring 3.0"); //$NON-NLS-1$
        spring3Button.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			public void widgetSelected(SelectionEvent e) {
				if (spring3Button.getSelection()) {
					data.setInitializationValue("SPRING_VERSION", "Spring3"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
        });
	}
	
	/**
	 * Sets the UI controls values based on the ProjectInitializationData
	 * object.
	 */
	public void populate() {
		// Suppresses the modify listeners while fields are filled, so each setText does not push
		// partial folder values into the data one at a time.
		ignoreEvents = true;
		String folderName;
		
		folderName = getProjectInitializationValue("java"); //$NON-NLS-1$
		// Blank values leave the field's current text unchanged rather than clearing it.
		if (!StringUtils.isBlank(folderName)) {
			sourceFolderControl.setText(folderName);
		}
		
		folderName = getProjectInitializationValue("resource"); //$NON-NLS-1$
		if (!StringUtils.isBlank(folderName)) {
			resourcesFolderControl.setText(folderName);
		}
		
		folderName = (String)data.getInitializationValue("CONTENT_FOLDER"); //$NON-NLS-1$
		if (!StringUtils.isBlank(folderName)) {
			// A web content folder already recorded in the data is fixed: its field and button are
			// disabled so it cannot be changed here.
			webContentFolderControl.setEnabled(false);
			webContentFolderSelectionButton.setEnabled(false);
			webContentFolderControl.setText(folderName);
		}
		
		folderName = (String)data.getInitializationValue("LOCATION"); //$NON-NLS-1$
		if (!StringUtils.isBlank(folderName)) {
			libraryFolderControl.setText(folderName);
		}
		
		useClasspathContainersCheckbox.setSelection(InitializationUtils.useClasspathContainers(data));
		
		// A project that already has the Spring nature gets the checkbox disabled and cleared,
		// since there is nothing to add.
		if (hasSpringNature()) {
			addSpringNatureCheckbox.setEnabled(false);
			addSpringNatureCheckbox.setSelection(false);
		} else {
			addSpringNatureCheckbox.setEnabled(true);
			addSpringNatureCheckbox.setSelection(isAddSpringNatureSelected());
		}
		
		// Re-enable events, then push all fields to the data once and recompute page completion.
		ignoreEvents = false;
		handleFolderChange();
	}
	
	/**
	 * Queries the ProjectInitializationData object for a target folder
	 * name associated with an artifact type.
	 * @param artifactTypeId
	 * @return
	 */
	protected String getProjectInitializationValue(String artifactTypeId) {
		// Returns the folder of the first mapping whose artifact type id matches, or null when
		// none matches.
		GenerationSpecifications genSpecs = (GenerationSpecifications)data.getInitializationValue(
				"GENERATION_SPECIFICATIONS"); //$NON-NLS-1$
		ArtifactTypeMapping mapping = GenerationSpecificationUtils.getTypeMapping(genSpecs, artifactTypeId);
		return mapping == null ? null : mapping.getFolder();
	}
	
	/**
	 * Handles changes to the source folder value by updating the
	 * ProjectInitialization data object with the selected folder.
	 */
	protected void handleSourceFolderChange() {
		handleFolderChange();
	}
	
	/**
	 * Handles changes to the resources folder value by updating the
	 * ProjectInitialization data object with the selected folder.
	 */
	protected void handleResourcesFolderChange() {
		handleFolderChange();
	}
	
	/**
	 * Handles changes to the web content folder value by updating the
	 * ProjectInitialization data object with the selected folder.
	 */
	protected void handleWebContentFolderChange() {
		handleFolderChange();
	}

	/**
	 * Handles selection/clearing of the "Use Eclipse classpath containers instead of
	 * copying libraries into the project" checkbox by updating the ProjectInitializationdata
	 * object associated with the page.
	 * @param e
	 */
	protected void handleUseClasspathContainersSelection(SelectionEvent e) {
		// Enablement is updated first so the library folder field reflects the new checkbox state
		// before its text is set below.
		updateControlEnablement();
		data.setInitializationValue("CLASSPATH_CONTAINERS", useClasspathContainersCheckbox.getSelection()); //$NON-NLS-1$
		// When libraries are copied into the project a folder is needed, so a blank LOCATION falls
		// back to the project's default library folder name.
		if (!useClasspathContainersCheckbox.getSelection()) {
			// if no library folder is specified, use a default one
			String folderName = (String)data.getInitializationValue("LOCATION"); //$NON-NLS-1$
			if (StringUtils.isBlank(folderName)) {
				folderName = InitializationUtils.getDefaultLibraryFolderName(data.getProject());
			}
			// This setText fires the modify listener, which already calls handleFolderChange; the
			// call below repeats it for the checked case too.
			libraryFolderControl.setText(folderName);
		}
		
		handleFolderChange();
	}
	
	/**
	 * @return  <code>true</code> if the project already has the Spring nature, 
	 *          <code>false</code> otherwise.
	 */
	protected boolean hasSpringNature() {
		// Checks the Spring nature id directly on the project, not the NATURE_IDS list chosen in
		// this wizard.
		return NatureUtils.hasNature(data.getProject(), "com.genuitec.eclipse.springframework.springnature"); //$NON-NLS-1$
	}
	
	/**
	 * @return  <code>true</code> if the Spring nature is selected to be added, <code>false</code> otherwise
	 */
	@SuppressWarnings("unchecked")
	protected boolean isAddSpringNatureSelected() {
		List<String> ids = (List<String>)data.getInitializationValue("NATURE_IDS"); //$NON-NLS-1$
		boolean result = false;
		if (ids != null) {
			result = ids.contains("com.genuitec.eclipse.springframework.springnature"); //$NON-NLS-1$
		}
		return result;
	}
	
	/**
	 * Handles selection/un-selection of the "Add Spring Nature" checkbox
	 * 
	 * @param e
	 */
	@SuppressWarnings("unchecked")
	protected void handleAddSpringNatureSelection(SelectionEvent e) {
		// Mutates the stored list in place when present, and stores a new list when absent; adding
		// is not guarded against duplicates, and remove drops only one occurrence.
		List<String> ids = (List<String>)data.getInitializationValue("NATURE_IDS"); //$NON-NLS-1$
		if (ids == null) {
			ids = new ArrayList<String>();
		}
		if (addSpringNatureCheckbox.getSelection()) {
			ids.add("com.genuitec.eclipse.springframework.springnature"); //$NON-NLS-1$
		} else {
			ids.remove("com.genuitec.eclipse.springframework.springnature"); //$NON-NLS-1$
		}
		data.setInitializationValue("NATURE_IDS", ids); //$NON-NLS-1$
	}
	
	/**
	 * Enables/disables the select buttons, the text fields, and related text values based
	 * upon other selections made by the user.
	 */
	protected void updateControlEnablement() {
		// Maven and already-initialized projects manage libraries elsewhere, so the classpath
		// container option and library folder are disabled for both.
		boolean mavenOrInitializedProject = isMavenProject || isInitialized;
		boolean libraryControlsEnabled = !mavenOrInitializedProject;
		useClasspathContainersCheckbox.setEnabled(!mavenOrInitializedProject);
		if (libraryControlsEnabled) {
			// With classpath containers chosen, no library folder is copied into, so the folder
			// controls are disabled.
			libraryControlsEnabled = !useClasspathContainersCheckbox.getSelection();
		}
		
		libraryFolderControl.setEnabled(libraryControlsEnabled);
		libraryFolderSelectionButton.setEnabled(libraryControlsEnabled);
		
		// The Spring version can only be picked for projects that are not yet initialized.
		spring2Button.setEnabled(!isInitialized);
		spring3Button.setEnabled(!isInitialized);
	}
	
	/**
	 * Handles changes to the library folder value by updating the
	 * ProjectInitialization data object with the selected folder.
	 */
	protected void handleLibraryFolderChange() {
		handleFolderChange();
	}
	
	/**
	 * Updates the ProjectInitializationData object with the currently 
	 * set configuration values for selected folders and libraries.
	 */
	protected void handleFolderChange() {
		if (!ignoreEvents) {
			// Sends all four folder texts on every keystroke in any field; page completion is
			// decided by InitializationUtils, not by this page.
			InitializationUtils.updateFolders(data,	sourceFolderControl.getText(), 
					resourcesFolderControl.getText(), webContentFolderControl.getText(),
					libraryFolderControl.getText());
			setPageComplete(InitializationUtils.isProjectInitializationDataComplete(data));
		}
	}
	
	/**
	 * Collects folders to create and build path entries from the current field texts and stores
	 * them under NEW_FOLDERS and NEW_BUILD_PATH_FOLDERS; fields naming the same folder add it
	 * once.
	 */
	protected void updateNewFoldersValues() {
		
		Set<IPath> newBuildPathEntries = new HashSet<IPath>();
		Set<IFolder> newFolders = new HashSet<IFolder>();
		
		String folderName = sourceFolderControl.getText();
		
		if (!StringUtils.isBlank(folderName)) {
			IFolder folder = getSourceFolder(folderName);
			if (folder != null) {
				newFolders.add(folder);
				newBuildPathEntries.add(getSourceFolderPath(folderName));
			}
		}
		
		folderName = resourcesFolderControl.getText();
		if (!StringUtils.isBlank(folderName)) {
			IFolder folder = getSourceFolder(folderName);
			if (folder != null) {
				newFolders.add(folder);
				newBuildPathEntries.add(getSourceFolderPath(folderName));
			}
		}
		
		// The web content folder is created if needed but never added to the build path, unlike
		// source and resources.
		folderName = webContentFolderControl.getText();
		if (!StringUtils.isBlank(folderName)) {
			IFolder folder = getSourceFolder(folderName);
			if (folder != null) {
				newFolders.add(folder);
				data.setInitializationValue("CONTENT_FOLDER", folderName); //$NON-NLS-1$
			}
		}
		
		// Library location applies only to non-Maven projects copying libraries; otherwise any
		// stale LOCATION is removed.
		if (!isMavenProject && !useClasspathContainersCheckbox.getSelection()) {
			folderName = libraryFolderControl.getText().trim();
			if (!StringUtils.isBlank(folderName)) {
				IFolder libFolder = getSourceFolder(folderName);
				// Only a library folder that does not exist yet is scheduled for creation;
				// LOCATION is stored in either case, project relative.
				if (libFolder != null && libFolder.exists() == false) {
					newFolders.add(libFolder);
				}
				if (libFolder != null) {
					data.setInitializationValue("LOCATION", //$NON-NLS-1$
							libFolder.getProjectRelativePath().toString());
				}
			}
		} else {
			data.removeInitializationValue("LOCATION"); //$NON-NLS-1$
		}
		
		data.setInitializationValue("NEW_FOLDERS", newFolders); //$NON-NLS-1$
		data.setInitializationValue("NEW_BUILD_PATH_FOLDERS", newBuildPathEntries); //$NON-NLS-1$
	}
	
	/**
	 * @param folderName
	 * @return  The folder in the current project, or <code>null</code> if it
	 *          could not be resolved
	 */
	protected IFolder getSourceFolder(String folderName) {
		// Returns null when the project cannot resolve the name, as the catch swallows any
		// exception from getFolder.
		IFolder folder = null;
		try {
			folder = data.getProject().getFolder(folderName);
		} catch (Exception e) {
		}
		return folder;
	}
	
	protected IPath getSourceFolderPath(String folderName) {
		// Dereferences getSourceFolder without a null check; callers above only invoke it after
		// confirming the folder is non-null.
		return getSourceFolder(folderName).getFullPath();
	}
	
	/**
	 * Handles selection of the "Select" buttons.
	 * @param folderControl
	 */
	protected void handleFolderSelection(Text folderControl) {
		String folderName = selectFolder();
		// Cancel or an empty selection leaves the field untouched.
		if (!StringUtils.isBlank(folderName)) {
			folderControl.setText(folderName);
		}
	}
	
	/**
	 * Displays a dialog that allows the user to select a folder from the
	 * current project.
	 * @return  The path of the selected folder, or <code>null</code> if no
	 *          selection was made
	 */
	private String selectFolder() {
		IContainer root = data.getProject();
		String relativePath = null;
		String fileSelectionDialogText = "Select a folder."; //$NON-NLS-1$
		FolderSelectionDialog dialog = new FolderSelectionDialog(getShell(), root);
		dialog.setMessage(fileSelectionDialogText);
		dialog.setTitle("Select Folder"); //$NON-NLS-1$
		if (dialog.open() == Window.OK) {
			Object[] selections = dialog.getResult();
			if (selections != null && selections.length > 0) {
				IContainer folder = (IContainer)selections[0];
				// Prefixes a slash to the project-relative path, so a folder src/main becomes
				// /src/main.
				relativePath = new StringBuilder("/") //$NON-NLS-1$
							.append(folder.getProjectRelativePath().toString()).toString();
			}
		}
		
		return relativePath;
	}

	public String getBrowserTrayURL() {
		return browserTrayURL;
	}
	
	public void setBrowserTrayURL(String browserTrayURL) {
		this.browserTrayURL = browserTrayURL;
	}
}
