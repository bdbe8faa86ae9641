/*
 * Shows, in a checkbox tree, the libraries that the selected artifact categories need when the
 * wizard targets them at this page's project, and turns the user's choices into wizard actions.
 * The SWT.Show listener calls generationOptionsChanged, which compares the wizard's
 * category-to-project assignments with the snapshot in priorCategoryToProjectMap. When they differ
 * it reloads the content provider, checks every library and sets loaded. Until loaded is set, jar
 * counting and getWizardActions use every library of those categories rather than the tree's
 * checked elements. setProjectInitializationData must run before createControl, which reads the
 * project and generation specifications from data.
 */
package org.zenlevik.integration.java.ui.project.initialization;

import com.zenlevik.myeclipseforspring.lib.modules.ZenlevikModuleManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.zenlevik.core.generation.IArtifactSet;
import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.configuration.GenerationUtils;
import org.zenlevik.core.generation.initializer.InitializationUtils;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.ui.initialization.wizard.AddClasspathContainersAction;
import org.zenlevik.core.ui.initialization.wizard.AddDependentLibrariesAction;
import org.zenlevik.core.ui.initialization.wizard.CreateFolderAction;
import org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage;
import org.zenlevik.core.ui.initialization.wizard.InitializeProjectWizard;
import org.zenlevik.core.ui.initialization.wizard.SetLibraryFolderAction;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.ui.util.EclipseUIUtils;
import org.zenlevik.ui.wizard.IWizardActionProvider;
import org.zenlevik.ui.wizard.WizardAction;

@SuppressWarnings("restriction")

public class LibrarySelectionPage extends WizardPage
	implements IProjectInitializationPage, IWizardActionProvider {

	/**
	 * Set through setProjectInitializationData; createControl, buildLibraryFolderSelector and the
	 * content provider all read it, so it must not be null when the control is built.
	 */
	protected ProjectInitializationData data;

	protected CheckboxTreeViewer treeViewer;
	protected Label instruction;
	protected LibraryTreeContentProvider contentProvider;
	protected LibraryTreeLabelProvider labelProvider;
	protected Button useContainersCheckbox;
	protected Label note;
	protected GridData noteLayout;
	/**
	 * Becomes true the first time a show finds changed options and fills the tree, and is never
	 * reset afterwards.
	 */
	protected boolean loaded;
	/**
	 * Starts empty, so the first show reports a change whenever at least one category is selected.
	 * With no selected categories the sizes match at zero and the tree is never loaded.
	 */
	private Map<ArtifactCategory, String> priorCategoryToProjectMap = new HashMap<ArtifactCategory, String>();
	
	/**
	 * Once set, the folder row and the containers checkbox are disabled, and canFlipToNextPage
	 * never blocks.
	 */
	protected boolean mavenProject = false;
	
	public LibrarySelectionPage() {
		super(Messages.LibrarySelectionPage_pageName);
	}
	
	public void setProjectInitializationData(ProjectInitializationData data) {
		this.data = data;
	}

	public void createControl(Composite parent) {
		this.setTitle(Messages.LibrarySelectionPage_pageTitle);
		this.setDescription(Messages.LibrarySelectionPage_pageDescription);

		// The instruction and tree go inside their own composite.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout layout = new GridLayout(1, true);
		composite.setLayout(layout);

		// Reload the library tree when the page is shown and the generation options changed.
		composite.addListener(SWT.Show, new Listener() {
  			// The note text is reset on every show, but the tree is rebuilt only on a change.
  			// setInput must follow loadLibraryTree, and checkAll must follow setInput, because
  			// checkAll walks the tree items that setInput creates.
  			public void handleEvent(Event e) {
  				note.setText(Messages.LibrarySelectionPage_currentProjectNote);

  				boolean generationOptionsChanged = generationOptionsChanged();
  				if (generationOptionsChanged) {
					contentProvider.loadLibraryTree(getCategories());
	  				treeViewer.setInput(rootElement);
					checkAll();
	  				loaded = true;
	  				doSelectionBasedButtonEnablement();
	  				doWholeTreeButtonEnablement();
  				}
  			}
  		});

  		// The stored value is cast to GenerationSpecifications. It is read before the build
  		// methods run because buildInstruction, buildCheckbox and buildLibraryFolderSelector
  		// branch on mavenProject.
  		GenerationSpecifications genspecs = (GenerationSpecifications) data.getInitializationValue("GENERATION_SPECIFICATIONS");
  		mavenProject = genspecs.isMaven();
  		
		// Each builder adds to the one-column grid, so this call order fixes the vertical order:
		// instruction, checkbox, folder row, tree with buttons, and then note.
		buildInstruction(composite);
		buildCheckbox(composite);
		
		buildLibraryFolderSelector(composite);
		// 120 becomes the tree's height hint.
		buildLibraryTree(composite, 120);
		buildNote(composite);
		
		setControl(composite);
		
		 try {
  			ZenlevikModuleManager.getSpring2PossibleModules();
  		 } catch (Exception e) {
  			;
  		 }
	}

	protected void buildInstruction(Composite parent) {
		instruction = new Label(parent, SWT.WRAP);
		if (mavenProject) {
			instruction.setText(Messages.LibrarySelectionPage_mavenInstruction);
		} else {
			instruction.setText(Messages.LibrarySelectionPage_instruction);
		}
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 400;
		instruction.setLayoutData(gridData);
	}

	protected void buildLibraryTree(Composite parent, int desiredHeight) {
		//Creating Tree Button Composite.
		Composite treeAndButtonComposite = new Composite(parent,SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.verticalIndent = 0;
		treeAndButtonComposite.setLayoutData(gridData);
		// Column one holds the tree, and column two holds the four buttons stacked one per row.
		treeAndButtonComposite.setLayout(new GridLayout(2,false));

		// Build the tree control which displays all of the category names
		// in separate branches with libraries underneath.
		treeViewer = new CheckboxTreeViewer(treeAndButtonComposite);
		
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = desiredHeight;
		// The tree spans five rows, matching the four buttons plus the empty filler label added
		// below them.
		gridData.verticalSpan = 5;
		treeViewer.getTree().setLayoutData(gridData);
		contentProvider = new LibraryTreeContentProvider(data);
		treeViewer.setContentProvider(contentProvider);
		labelProvider = new LibraryTreeLabelProvider();
		treeViewer.setLabelProvider(labelProvider);
		treeViewer.addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {
				doCheckboxTreeSelection(event.getElement());
			}
		});
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				doSelectionBasedButtonEnablement();
			}
		});
		
		//Creation of Button Objects
		selectButton = new Button(treeAndButtonComposite, SWT.PUSH);
		deselectButton = new Button(treeAndButtonComposite, SWT.PUSH);
		selectAllButton = new Button(treeAndButtonComposite, SWT.PUSH);
		deselectAllButton = new Button(treeAndButtonComposite, SWT.PUSH);
		new Label(treeAndButtonComposite, SWT.NULL);
		//Labels and Layout info for each button
		selectButton.setText(Messages.LibrarySelectionPage_selectButtonText);
		deselectButton.setText(Messages.LibrarySelectionPage_deselectButtonText);
		selectAllButton.setText(Messages.LibrarySelectionPage_selectAllButtonText);
		deselectAllButton.setText(Messages.LibrarySelectionPage_deselectAllButtonText);
		// A single GridData instance is shared by all four buttons, so each of them gets the
		// 100-pixel width hint.
		gridData = new GridData();
		gridData.widthHint = 100;
		selectButton.setLayoutData(gridData);
		deselectButton.setLayoutData(gridData);
		selectAllButton.setLayoutData(gridData);
		deselectAllButton.setLayoutData(gridData);
		
		//Adding Button Listeners
		
		selectAllButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				doSetAllChecked(true);
			}
		});
		
		deselectAllButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				doSetAllChecked(false);
			}
		});
		
		selectButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				doSetChecked(true);
			}
		});
		
		deselectButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				doSetChecked(false);
			}
		});
	}

	protected void buildNote(Composite parent) {
		note = new Label(parent, SWT.WRAP);
		noteLayout = new GridData(GridData.FILL_HORIZONTAL);
		noteLayout.verticalIndent = 10;
		noteLayout.heightHint = 30;
		note.setLayoutData(noteLayout);
	}
	
	private Text libFolderField;
	private Button selectButton;
	private Button deselectButton;
	private Button selectAllButton;
	private Button deselectAllButton;
	private String rootElement = "root";

	private SelectionListener folderSelectionListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent event) {
			doLibraryFolderSelection(event);
		}};

	/**
	 * A three-column grid matches the label, text field and button that buildFolderSelector
	 * creates, in that order.
	 */
	protected void buildLibraryFolderSelector(Composite parent) {
		Composite folderGrid = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout(3, false);
		layout.marginLeft = 0;
		layout.verticalSpacing = 0;
		folderGrid.setLayout(layout);

		// Stays empty when the project has no default library folder, and an empty field makes
		// canFlipToNextPage refuse while any jar is selected.
		String libFolderName = "";
		IContainer libFolder = InitializationUtils.getDefaultLibraryFolder(data.getProject());
		if (libFolder != null) {
			libFolderName = libFolder.getProjectRelativePath().toString();
		}

		Button libFolderButton = InitializationUIUtils.buildFolderSelector(folderGrid, getWizard(),
			"LIBS_FOLDER", Messages.LibrarySelectionPage_libraryFolderLabel, 
			folderSelectionListener);

		// buildFolderSelector stores the text field as the button's data, which is how the field
		// is recovered here and again in doLibraryFolderSelection.
		libFolderField = (Text) libFolderButton.getData();
		libFolderField.setText(libFolderName);
		libFolderField.setToolTipText(Messages.LibrarySelectionPage_libFolderTooltip);
		
		if (mavenProject) {
			// The field's parent is folderGrid, so the whole folder row is disabled for Maven
			// projects.
			EclipseUIUtils.setAllEnabled(libFolderField.getParent(), false);
		}
	}

	protected void buildCheckbox(Composite parent) {
		useContainersCheckbox = new Button(parent, SWT.CHECK);
		useContainersCheckbox.setText(Messages.LibrarySelectionPage_useClasspathContainersCBLabel);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.verticalIndent = 10;
		useContainersCheckbox.setLayoutData(gridData);
		
		if (mavenProject) {
			useContainersCheckbox.setEnabled(false);
		} else {
			// After the controls are re-enabled, the tree-button enablement is recomputed from the
			// current selection and check state, and updateButtons runs in both branches so the
			// Next state follows the checkbox.
			useContainersCheckbox.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					boolean containers = useContainersCheckbox.getSelection();
					if (containers) {
						EclipseUIUtils.setAllEnabled(parent, false, useContainersCheckbox, instruction);
					} else {
						EclipseUIUtils.setAllEnabled(parent, true, useContainersCheckbox, instruction,
							selectAllButton, deselectAllButton, selectButton, deselectButton);
						doSelectionBasedButtonEnablement();
						doWholeTreeButtonEnablement();
					}
					getWizard().getContainer().updateButtons();
				}
			});
		}
	}

	/**
	 * Counts how many of the given elements are checked in the viewer, and returns 0 for an empty
	 * array.
	 */
	private int getCheckedCount(Object[] children) {
		int count = 0;
		for (Object child : children) {
			if (treeViewer.getChecked(child)) {
				count++;
			}
		}
		return count;
	}

	protected List<ArtifactCategory> getCategories() {
		return getSelectedCategoriesForCurrentProject();
	}

	/**
	 * What getCategories answers unless a subclass lists other categories in its tree.
	 */
	private List<ArtifactCategory> getSelectedCategoriesForCurrentProject() {
		List<ArtifactCategory> categories = new ArrayList<ArtifactCategory>();

		InitializeProjectWizard wiz = ((InitializeProjectWizard) getWizard());
		for (ArtifactCategory category : wiz.getSelectedCategories()) {
			if (isTargetedForCurrentProject(category.getId())) {
				categories.add(category);
			}
		}
		return categories;
	}

	protected IArtifactSet getArtifactSet() {
		return GenerationUtils.getArtifactSet(data.getArtifactSetIds());
	}

	/**
	 * equals is called on the project name the wizard assigns to the category, so that name must
	 * be non-null for every category checked here.
	 */
	protected boolean isTargetedForCurrentProject(String categoryId) {
		return ((InitializeProjectWizard) getWizard()).
			getProjectForCategory(categoryId).equals(data.getProject().getName());
	}

	/**
	 * This method gets the libraries for the selected categories and returns them in an array
	 */
	protected Object[] getLibrariesForCategories() {
		// Only the selected categories targeted at this project, as in the tree.
		Map<String, Set<IResourceDependency>> groupMap = contentProvider.hashDependencies(getSelectedCategoriesForCurrentProject());
		
		// Sets from different groups are appended without merging. Two groups holding 2 and 3
		// dependencies give an array of 5, and a dependency present in both groups appears twice.
		Collection<Set<IResourceDependency>> values = groupMap.values();
		List<IResourceDependency> allDependencies = new ArrayList<IResourceDependency>();
		
		for (Set<IResourceDependency> dependencySet : values) {
			allDependencies.addAll(dependencySet);
		}
		return allDependencies.toArray();
	}

	/**
	 * Three checks run in turn: map size, key-set equality through the union's size, and then each
	 * category's project name. Every path replaces the snapshot with the current map, so a second
	 * call with no change in between returns false.
	 */
	protected boolean generationOptionsChanged() {
		InitializeProjectWizard wiz = ((InitializeProjectWizard) getWizard());
		Map<ArtifactCategory, String> currentCategoryToProjectMap = new HashMap<ArtifactCategory, String>();
		List<ArtifactCategory> newCategories = wiz.getSelectedCategories();
		for (ArtifactCategory newCat : newCategories) {
			currentCategoryToProjectMap.put(newCat, wiz.getProjectForCategory(newCat.getId()));
		}
 		
		if (priorCategoryToProjectMap.size()!=currentCategoryToProjectMap.size()) {
			priorCategoryToProjectMap = currentCategoryToProjectMap;
			return true;
		}
		Set<ArtifactCategory> catSet = new HashSet<ArtifactCategory>(newCategories);
		catSet.addAll(priorCategoryToProjectMap.keySet());
		// For example, with prior {A, B} and current {A, C}, both sizes are 2, but the union {A,
		// B, C} has size 3, so the change is reported.
		if (newCategories.size()!=catSet.size()) {
			priorCategoryToProjectMap = currentCategoryToProjectMap;
			return true;
		}
		// check for change of project
		Set<ArtifactCategory> priorCategories = priorCategoryToProjectMap.keySet();
		for (ArtifactCategory cat :priorCategories) {
			String currentProjectName = currentCategoryToProjectMap.get(cat);
			String priorProjectName = priorCategoryToProjectMap.get(cat);
			// StringUtils.equals treats two nulls as equal, so a category assigned to no project
			// both times is not seen as a change.
			if (!StringUtils.equals(priorProjectName, currentProjectName)) {
				priorCategoryToProjectMap = currentCategoryToProjectMap;
				return true;
			}
		}
		priorCategoryToProjectMap = currentCategoryToProjectMap;
		return false;
	}

	protected void checkAll() {
		// Only top-level items are visited, and setSubtreeChecked checks each one's descendants.
		TreeItem[] items = treeViewer.getTree().getItems();
		for (TreeItem item : items) {
			treeViewer.setSubtreeChecked(item.getData(), true);
		}
	}

	/**
	 * Next is blocked only in one case: a non-Maven project, containers not chosen, at least one
	 * jar selected and a blank library folder field.
	 */
	public boolean canFlipToNextPage() {
		if (mavenProject)
			return true;
		if ((useContainersCheckbox.getSelection())) {
			return true;
		}
		
		if (getSelectedJarFileCount() > 0 && 
			libFolderField.getText().trim().length() == 0) {
			return false;
		} else {
			return true;
		}
	}

	private int getSelectedJarFileCount() {
		Object[] elements = null;
		int jarCount = 0;
		// Before the tree has been shown, every library of the selected categories targeted at
		// this project counts, matching the all-checked default.
		if(loaded){
			elements = treeViewer.getCheckedElements();
		}
		else
			elements = getLibrariesForCategories();
		for (Object element : elements) {
			// Only IResourceDependency elements count, so checked group labels (Strings) do not
			// add to the jar count.
			if (element instanceof IResourceDependency) {
				jarCount ++;
			}	
		}
		return jarCount;
	}

	public Set<WizardAction> getWizardActions() {
		Set<WizardAction> actions = new HashSet<WizardAction>();
		// A page that isPageNecessary rejects contributes no actions at all, not even the
		// classpath-containers action.
		if (!isPageNecessary()) {
			return actions;
		}

		Object elements[] = null;
		List<IResourceDependency> libraries = new ArrayList<IResourceDependency>();
		boolean useContainers = useContainersCheckbox.getSelection();
		if (!useContainers) {
			// A tree built for other categories or target projects gives way to the all-checked
			// default that its next show would build, so the show keeps seeing the change.
			Map<ArtifactCategory, String> shownCategoryToProjectMap = priorCategoryToProjectMap;
			if (loaded && !generationOptionsChanged()) {
				elements = treeViewer.getCheckedElements();
			} else {
				elements = getLibrariesForCategories();
			}
			// Restored because generationOptionsChanged, called just above, overwrites the
			// snapshot as a side effect.
			priorCategoryToProjectMap = shownCategoryToProjectMap;
			for (Object element : elements) {

				if (element instanceof IResourceDependency) {
					libraries.add((IResourceDependency) element);
				}
			}
			if (libraries.size() > 0) {
				// Sorting happens only when at least one library was collected, just before the
				// libraries are handed to the action.
				contentProvider.sortLibraries(libraries);
				actions.add(new AddDependentLibrariesAction(libraries, mavenProject));
			}
		} else {
			actions.add(new AddClasspathContainersAction());
		}
		
		// When containers are chosen, libraries stays empty, so no folder actions are ever added
		// for that case.
		if ((libraries.size() > 0) && (!mavenProject)) {
			String libFolderName = libFolderField.getText().trim();
			
			if (libFolderName.length() > 0) {

				// The field holds a project-relative path, as produced by selectFolder or the
				// default folder, so it is resolved against the project.
				IFolder libFolder = data.getProject().getFolder(libFolderName);
				// Mark the appropriate folder as the library folder for this new project.
				actions.add(new SetLibraryFolderAction(libFolder));
				
				// Create the folder if it doesn't already exist.
				if (!libFolder.exists()) {
					actions.add(new CreateFolderAction(libFolder));
				}
			}
		}		
		return actions;
	}

	/**
	 * The wizard's next-page search in InitializationUIUtils skips this page when this returns
	 * false. The result is true as soon as one selected category targeted at this project has a
	 * dependency in the artifact set.
	 */
	public boolean isPageNecessary() {

		InitializeProjectWizard wiz = ((InitializeProjectWizard) getWizard());
		List<ArtifactCategory> categories = wiz.getSelectedCategories();
		IArtifactSet artifactSet = getArtifactSet();
		for (ArtifactCategory category : categories) {
			if (isTargetedForCurrentProject(category.getId())) {
				if (artifactSet.getDependencies(new ArtifactCategory[] { category }).size() > 0) {
					return true;
				}
			}
		}

		return false;
	}

	private void doCheckboxTreeSelection(Object element) {
		// When library groups are checked / unchecked, all of their children get checked /
		// unchecked.  As children get checked / unchecked, the parent gets checked / unchecked
		// as appropriate.
		if (element instanceof String) {
			if (treeViewer.getChecked(element)) {
				treeViewer.setSubtreeChecked(element, true);
				treeViewer.setGrayed(element, false);
			} else {
				treeViewer.setSubtreeChecked(element, false);
				treeViewer.setGrayed(element, false);
			}
		} else if (element instanceof IResourceDependency) {
			IResourceDependency dependency = (IResourceDependency) element;
			// The group name is the String element that serves as the dependency's parent in the
			// tree, and the content provider is asked for that parent's children.
			String parentElement = dependency.getGroupName();
			Object[] children = contentProvider.getChildren(parentElement);
			int count = getCheckedCount(children);
			// For a group of three libraries: three checked makes the parent plainly checked, none
			// checked clears it, and one or two checked make it gray-checked.
			if (count == children.length) {
				treeViewer.setChecked(parentElement, true);
				treeViewer.setGrayed(parentElement, false);
			} else if (count == 0) {
				treeViewer.setGrayChecked(parentElement, false);
			} else {
				treeViewer.setGrayChecked(parentElement, true);
			}
		}
		// Each checkbox change ends by refreshing the whole-tree buttons and the wizard's Next
		// state.
		doWholeTreeButtonEnablement();
		getWizard().getContainer().updateButtons();
	}

	private void doLibraryFolderSelection(SelectionEvent event) {
		String folderName = InitializationUIUtils.selectFolder(getShell(), data.getProject());

		if (folderName != null) {
			// The event's source button carries its own text field as data, so the chosen path
			// goes into the field that belongs to that button.
			Button selectButton = (Button) event.getSource();
			Text textField = (Text) selectButton.getData();
			textField.setText(folderName);
			getWizard().getContainer().updateButtons();
		}
	}

	private void doSetAllChecked(boolean state){
		// Only top-level group elements are visited, and each subtree is set at once with its gray
		// state cleared.
		Object[] elements = contentProvider.getElements(rootElement);
		for (Object element : elements) {
			treeViewer.setSubtreeChecked(element, state);
			treeViewer.setGrayed(element,false);
		}
		doWholeTreeButtonEnablement();
		doSelectionBasedButtonEnablement();
		getWizard().getContainer().updateButtons();
	}
	
	private void doSetChecked(boolean state){
		// Only the first selected element is changed, and it is then routed through
		// doCheckboxTreeSelection so that the group and its children stay consistent.
		ITreeSelection selection = (ITreeSelection)treeViewer.getSelection();
		Object element = selection.getFirstElement();
		if(element != null){
			treeViewer.setChecked(element, state);
			this.doCheckboxTreeSelection(element);
			doSelectionBasedButtonEnablement();
			getWizard().getContainer().updateButtons();
		}
	}
	
	protected void doSelectionBasedButtonEnablement(){
		Object selectedElement = ((ITreeSelection)treeViewer.getSelection()).getFirstElement();
		// Select is enabled only for a selected unchecked element, and Deselect only for a
		// selected checked one; with nothing selected, both are disabled.
		selectButton.setEnabled(selectedElement != null && !treeViewer.getChecked(selectedElement));
		deselectButton.setEnabled(selectedElement != null && treeViewer.getChecked(selectedElement));
	}
	
	protected void doWholeTreeButtonEnablement(){
		deselectAllButton.setEnabled(treeViewer.getCheckedElements().length > 0);
		selectAllButton.setEnabled(this.anyUncheckedElements());
	}
	
	/**
	 * Only top-level groups are examined. A gray-checked group counts as incomplete, so Select All
	 * stays enabled until every group is fully checked.
	 */
	private boolean anyUncheckedElements(){
		Object[] elements = contentProvider.getElements(rootElement);
		boolean checked = false;
		for(Object element : elements){
			checked = treeViewer.getChecked(element);
			if(!checked)
				return true;
			else if(checked && treeViewer.getGrayed(element))
				return true;
		}
		return false;
	}

	/**
	 * Pages whose isPageNecessary is false are skipped, and null is returned when no necessary
	 * page follows.
	 */
	public IWizardPage getNextPage() {
		return InitializationUIUtils.getNextPage(this);
	}

	public String getBrowserTrayURL() {
		return Messages.LibrarySelectionPage_browserTrayURL;
	}
}
