/*
 * Builds the wizard page through which one generation category is switched on, pointed at the
 * current or another workspace project, and given a target folder per artifact type. createControl
 * lays out three sections in order (enablement checkbox, target-project radios with a project
 * chooser, per-folder selectors), storing widgets in fields that the query methods later read.
 * Every widget listener ends by calling updateButtons, so canFlipToNextPage and isPageComplete
 * re-check the target project and folder texts after each change. getWizardActions turns the final
 * widget state into category, target-project, folder-creation and classpath actions, and
 * handleTargetProjectChange is an empty hook that fires whenever the target choice or typed
 * project name changes.
 */
package org.zenlevik.integration.java.ui.project.initialization;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.ui.InternationalizationConstants;
import org.zenlevik.core.ui.initialization.wizard.AddArtifactCategoryAction;
import org.zenlevik.core.ui.initialization.wizard.AddClasspathEntryAction;
import org.zenlevik.core.ui.initialization.wizard.CreateFolderAction;
import org.zenlevik.core.ui.initialization.wizard.ICategoryGenerationPage;
import org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage;
import org.zenlevik.core.ui.initialization.wizard.SetTargetProjectAction;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;
import org.zenlevik.ui.util.EclipseUIUtils;
import org.zenlevik.ui.wizard.IWizardActionProvider;
import org.zenlevik.ui.wizard.WizardAction;

public abstract class CategoryGenerationPage extends WizardPage
    implements IProjectInitializationPage, IWizardActionProvider, ICategoryGenerationPage, InternationalizationConstants  {

  private ProjectInitializationData data;

  private Composite targetProjectSection;
  private Composite targetProjectConfigurationSection;
  private Composite targetProjectSelectionComposite;
  private Text targetProjectTextField;
  private Button enableGenerationButton;
  private Button generateToCurrentButton;
  private Button generateToOtherButton;
  private Composite pageComposite;

  /**
   * Shared width hint in pixels for the wrapped instruction labels, so long texts wrap instead of
   * widening the dialog.
   */
  private static final int widthHint = 450;

  /**
   * Keyed by the folder ids from getTargetFolderDefinitions; filled in
   * buildTargetProjectConfigComposite and read by getTargetFolderSelectionForType, so lookups
   * return null before createControl has run.
   */
  private Map<String,Text> folderMap = new HashMap<String,Text>();
  private Map<String,Button> buttonMap = new HashMap<String,Button>();

  /**
   * Attribute names used when scanning contributions to this extension point: a category element
   * is matched on its category id attribute, and its children supply folder id and display name
   * pairs.
   */
  private String EXTENSION_POINT = "org.zenlevik.ui.ProjectInitializationWizardPage";
  protected final String CATEGORY_NAME_KEY = "GenerationCategory";
  private final String CATEGORY_ID_KEY = "GenerationCategoryId";
  private final String FOLDER_ID_KEY = "FolderId";
  private final String FOLDER_DISPLAY_NAME_KEY = "FolderDisplayName";


  /**
   * Shared by every folder Browse button; it finds the matching text field through the button's
   * data, which buildFolderSelector sets to that Text, and leaves the field unchanged when the
   * folder dialog returns null.
   */
  private SelectionListener targetFolderSelectionListener = new SelectionAdapter() {
    public void widgetSelected(SelectionEvent e) {
      String folderName = InitializationUIUtils.selectFolder(getShell(), getTargetProject());
      if(folderName != null) {
        Button selectButton = (Button)e.getSource();
        Text textField = (Text)selectButton.getData();

        textField.setText(folderName);        
        getWizard().getContainer().updateButtons();
      }
    }
  };


  protected CategoryGenerationPage(String pageName) {
    super(pageName);
  }

  public void setProjectInitializationData(ProjectInitializationData data) {
    this.data = data;
  }

  /**
   * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
   */
  public void createControl(Composite parent) {

    // The [CATEGORY] placeholder in message texts is always replaced with the lower-cased display
    // name, e.g. "Services" becomes "services".
    setTitle(getCategoryDisplayName() + Messages.CategoryGenerationPage_generationSuffix);
    String pageDescription = Messages.CategoryGenerationPage_pageDescription;
    pageDescription = StringUtils.replace(pageDescription, "[CATEGORY]", getCategoryDisplayName().toLowerCase());
    setDescription(pageDescription);

    pageComposite = new Composite(parent, SWT.NONE);
    pageComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
    GridLayout layout = new GridLayout(1, true);
    pageComposite.setLayout(layout);
    
    // Order matters: buildTargetProjectComposite creates targetProjectSelectionComposite, which
    // toggleCategoryCodeGeneration and the radio listeners later enable and disable.
    buildEnablementComposite(pageComposite);
    buildTargetProjectComposite(pageComposite);
    buildTargetProjectConfigComposite(pageComposite);

    setControl(pageComposite);
  }

  private void buildEnablementComposite(Composite parent) {
    String instructionText = Messages.CategoryGenerationPage_instructionText;
    String enablementText =  Messages.CategoryGenerationPage_enablementText;

    instructionText = StringUtils.replace(instructionText, "[CATEGORY]", getCategoryDisplayName().toLowerCase());
    instructionText = StringUtils.replace(instructionText, "[ANNOTATIONS_LIST]", getAnnotationsListText());
    enablementText = StringUtils.replace(enablementText, "[CATEGORY]", getCategoryDisplayName().toLowerCase());

    Label instruction = new Label(parent, SWT.WRAP);
    instruction.setText(instructionText);
    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.widthHint = widthHint;
    instruction.setLayoutData(gridData);

    Composite enablementComposite = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout(1, true);
    layout.marginLeft = 20;
    layout.marginTop = 10;
    layout.marginBottom = 10;
    enablementComposite.setLayout(layout);

    enableGenerationButton = new Button(enablementComposite, SWT.CHECK);
    enableGenerationButton.setText(enablementText);
    // The checkbox carries the category id as its widget data.
    enableGenerationButton.setData(this.getCategoryId());
    // Generation starts enabled, so the target sections below start active and isGenerationEnabled
    // is true until the user unchecks this box.
    enableGenerationButton.setSelection(true);
    EclipseUIUtils.makeBold(enableGenerationButton);
    enableGenerationButton.setLayoutData(new GridData(GridData.FILL_BOTH));

    enableGenerationButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        toggleCategoryCodeGeneration();
        getWizard().getContainer().updateButtons();
      }
    });
  }

  private void buildTargetProjectComposite(Composite parent) {
    String sectionTitle = Messages.CategoryGenerationPage_targetProjectSectionTitle;
    String instructionText = Messages.CategoryGenerationPage_targetProjectInstructionText;
    String generateToCurrentText = Messages.CategoryGenerationPage_generateToCurrent;
    String generateToOtherText = Messages.CategoryGenerationPage_generateToOther;

    Label titleLabel = new Label(parent, SWT.NONE);
    Label instructionLabel = new Label(parent, SWT.WRAP);
    targetProjectSection = new Composite(parent, SWT.NONE);
    targetProjectSection.setLayout(new GridLayout(1, true));    

    EclipseUIUtils.makeBold(titleLabel);
    titleLabel.setText(sectionTitle);
    instructionLabel.setText(instructionText);

    GridData gd = new GridData(GridData.FILL_HORIZONTAL);
    gd.widthHint = widthHint;
    instructionLabel.setLayoutData(gd);

    Composite targetProjectComposite = new Composite(targetProjectSection, SWT.NONE);
    GridLayout layout = new GridLayout(2, false);
    layout.marginLeft = 15;
    layout.verticalSpacing = 0;
    targetProjectComposite.setLayout(layout);

    // Both radios share one parent, so SWT makes them mutually exclusive; with two grid columns
    // the current-project radio spans both, and the other-project radio sits left of the project
    // chooser built next.
    generateToCurrentButton = new Button(targetProjectComposite, SWT.RADIO);
    generateToOtherButton = new Button(targetProjectComposite, SWT.RADIO);

    // Must run before the setAllEnabled call below, which needs targetProjectSelectionComposite to
    // exist.
    buildProjectSelectionComposite(targetProjectComposite);

    generateToCurrentButton.setSelection(true);
    // The chooser starts disabled because the current-project radio starts selected.
    EclipseUIUtils.setAllEnabled(targetProjectSelectionComposite, false);
    generateToCurrentButton.setText(generateToCurrentText);
    generateToOtherButton.setText(generateToOtherText);


    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.horizontalSpan=2;
    generateToCurrentButton.setLayoutData(gridData);
    generateToOtherButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    generateToCurrentButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        EclipseUIUtils.setAllEnabled(targetProjectSelectionComposite, false);
        handleTargetProjectChange(true);
        getWizard().getContainer().updateButtons();
      }
    });

    generateToOtherButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        EclipseUIUtils.setAllEnabled(targetProjectSelectionComposite, true);
        handleTargetProjectChange(false);
        getWizard().getContainer().updateButtons();
      }
    });
  }

  private void buildTargetProjectConfigComposite(Composite parent) {
    String sectionTitle = Messages.CategoryGenerationPage_targetProjectConfigurationSectionTitle;

    String instructionText = Messages.CategoryGenerationPage_targetProjectConfigurationInstructionText;

    targetProjectConfigurationSection = new Composite(parent, SWT.NONE);
    targetProjectConfigurationSection.setLayout(new GridLayout(1, true));
    targetProjectConfigurationSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    Label titleLabel = new Label(targetProjectConfigurationSection, SWT.NONE);
    EclipseUIUtils.makeBold(titleLabel);
    titleLabel.setText(sectionTitle);

    Label instruction = new Label(targetProjectConfigurationSection, SWT.WRAP);
    instruction.setText(instructionText);
    GridData gridData = new GridData(GridData.FILL_BOTH);
    gridData.widthHint = 400;
    instruction.setLayoutData(gridData);

    Composite targetFolderGrid = new Composite(targetProjectConfigurationSection, SWT.NONE);
    GridLayout layout = new GridLayout(3, false);
    layout.marginLeft = 15;
    layout.verticalSpacing = 0;
    targetFolderGrid.setLayout(layout);

    // Each folder definition gets one row of label, text and Browse button in the three-column
    // grid; the key becomes the lookup key in folderMap and buttonMap.
    Map<String,String> targetFolders = getTargetFolderDefinitions();
    Set<String> keys = targetFolders.keySet();
    Iterator<String> iter = keys.iterator();
    while (iter.hasNext()) {
      String key = iter.next();
      String value = targetFolders.get(key);

      Button button = InitializationUIUtils.buildFolderSelector(targetFolderGrid, getWizard(), key, value, 
          targetFolderSelectionListener);
      Text textField = (Text)button.getData();
      // Prefills the field from the generation specifications; when no type mapping exists for
      // this id the field keeps whatever buildFolderSelector put in it.
      setDefaultFolderName(textField, key);

      folderMap.put(key, textField);
      buttonMap.put(key, button);
    }  
  }

  private void setDefaultFolderName(Text textField, String attributeId) {
    // Reads the specifications stored under the "GENERATION_SPECIFICATIONS" initialization value,
    // so the initialization data must be set before createControl runs.
    GenerationSpecifications genSpecs = (GenerationSpecifications)getData().getInitializationValue("GENERATION_SPECIFICATIONS");
    ArtifactTypeMapping mapping = GenerationSpecificationUtils.getTypeMapping(genSpecs, attributeId);
    if (mapping != null) {
      textField.setText(mapping.getFolder());
    }
  }

  private void buildProjectSelectionComposite(Composite parent) {
    targetProjectSelectionComposite = new Composite(parent, SWT.NONE);
    targetProjectSelectionComposite.setLayout(new GridLayout(2, false));
    targetProjectTextField = new Text(targetProjectSelectionComposite, SWT.SINGLE | SWT.BORDER);

    GridData textFieldGridData = new GridData();
    textFieldGridData.widthHint = 150;
    targetProjectTextField.setLayoutData(textFieldGridData);

    Button button = new Button(targetProjectSelectionComposite, SWT.NONE);
    button.setText(Messages.CategoryGenerationPage_selectButtonText); 

    button.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        String projectName = selectProject();
        if (projectName != null) {
          targetProjectTextField.setText(projectName);
          handleTargetProjectChange(false);
          getWizard().getContainer().updateButtons();
        }
      }
    });

    targetProjectTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        // A blank name is not reported as an error; a non-blank name with no matching workspace
        // project opens an error dialog, but the hook and button refresh still run either way.
        if (targetProjectTextField.getText().trim().length() > 0) {
          IProject target = ResourcesPlugin.getWorkspace().getRoot().getProject(targetProjectTextField.getText());
          if(!target.exists()) {
            MessageDialog.openError(getShell(), 
                Messages.CategoryGenerationPage_invalidProjectErrorDialogTitle, 
                Messages.CategoryGenerationPage_invalidProjectErrorMessage);
          } 
        }

        handleTargetProjectChange(false);
        getWizard().getContainer().updateButtons();
      }
    });

    // Re-evaluates after every key release so the Next and Finish buttons follow the typed project
    // name.
    targetProjectTextField.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        handleTargetProjectChange(false);
        getWizard().getContainer().updateButtons();
      }
    });
  }

  private String selectProject() {
    String fileSelectionDialogText = Messages.CategoryGenerationPage_selectProjectDialogText;
    fileSelectionDialogText = StringUtils.replace(fileSelectionDialogText, "[CATEGORY]", getCategoryDisplayName().toLowerCase());

    // The dialog browses the workspace root and its validator is a ProjectSelectionValidator; the
    // chosen project name is the last segment of the returned path, e.g. "/lib" gives "lib".
    ContainerSelectionDialog dialog = new ContainerSelectionDialog(getShell(), ResourcesPlugin.getWorkspace().getRoot(), true, fileSelectionDialogText);
    dialog.setValidator(new ProjectSelectionValidator());
    if (dialog.open() == ContainerSelectionDialog.OK) {
      Object[] selections = dialog.getResult();
      if(selections != null && selections.length > 0) {
        Path result = (Path)selections[0];
        return result.lastSegment();
      }
    }
    return null;
  }

  /**
   * Scans every configuration element of every extension on the extension point and returns the
   * first whose category id attribute equals the given category, or null when none matches.
   */
  protected IConfigurationElement getCategoryElement(String category) {
    IExtensionRegistry registry = Platform.getExtensionRegistry();
    IExtensionPoint extensionPoint = registry.getExtensionPoint(EXTENSION_POINT);
    IExtension[] extensions = extensionPoint.getExtensions();
    for (IExtension extension : extensions) {
      for (IConfigurationElement element : extension.getConfigurationElements()) {
        String categoryId = element.getAttribute(CATEGORY_ID_KEY);
        if (category.equals(categoryId)) {
          return element;
        }
      }
    }
    return null;
  }

  /**
   * A LinkedHashMap keeps the contribution order, which decides row order on the page; children
   * lacking either attribute are skipped, and a repeated id keeps its first position but takes the
   * later display name.
   */
  protected Map<String, String> getTargetFoldersForCategory(IConfigurationElement element) {
    LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();

    for (IConfigurationElement child : element.getChildren()) {
      String id = child.getAttribute(FOLDER_ID_KEY);
      String displayName = child.getAttribute(FOLDER_DISPLAY_NAME_KEY);
      if (id != null && displayName != null) {
        map.put(id, displayName);
      }

    }

    return map;
  }

  /**
   * Unchecking disables both target sections; re-checking enables them but then restores the
   * chooser only when the other-project radio is selected, so it stays locked while the current
   * project is chosen.
   */
  protected void toggleCategoryCodeGeneration() {
    boolean isEnabled = isGenerationEnabled();
    EclipseUIUtils.setAllEnabled(targetProjectSection, isEnabled);
    EclipseUIUtils.setAllEnabled(targetProjectConfigurationSection, isEnabled);
    if(isEnabled) {
      EclipseUIUtils.setAllEnabled(targetProjectSelectionComposite, generateToOtherButton.getSelection());
    }
  }

  protected ProjectInitializationData getData() {
    return data;
  }

  /**
   * Returns the text of the first given type that has a folder field, so callers can pass
   * fallbacks in priority order; returns null when generation is off or no type matches.
   */
  public String getTargetFolderSelectionForType(String... types) {
    if(isGenerationEnabled()) {
      for (String type : types) {
        Text textField = folderMap.get(type);
        if (textField != null) {
          return textField.getText(); 
        }
      }
      return null;
    } else {
      return null;
    }
  }

  protected boolean isGenerationEnabled() {
    return enableGenerationButton.getSelection();
  }

  /**
   * Returns null when another project is chosen but its name field is empty; a non-empty name
   * yields a workspace handle whether or not that project exists.
   */
  private IProject getTargetProject() {
    IProject target = null;

    if (generateToCurrentButton.getSelection()) {
      target = data.getProject();
    } else if (targetProjectTextField.getText().length() > 0){
      target = ResourcesPlugin.getWorkspace().getRoot().getProject(targetProjectTextField.getText());
    }

    return target;
  }

  /**
   * A disabled category never blocks navigation; otherwise the target must resolve to an existing
   * project and every defined folder field must be non-blank, e.g. one folder left as "  " makes
   * this false.
   */
  public boolean canFlipToNextPage() {
    boolean canFlip = true;

    if(!isGenerationEnabled()) {
      return canFlip;
    }

    IProject target = getTargetProject();

    if (target == null) {
      canFlip = false;
    } else if (!target.exists()) {
      canFlip = false;
    } else {
      Map<String,String> folderDefs = getTargetFolderDefinitions();
      Set<String> keys = folderDefs.keySet();
      Iterator<String> iter = keys.iterator();

      while (iter.hasNext()) {
        String key = iter.next();
        String path = getTargetFolderSelectionForType(key);
        if(path.trim().length() == 0) {
          canFlip = false;
          break;
        }
      }        
    }    

    return canFlip;
  }

  /**
   * Completion follows the same checks as moving forward, so the wizard cannot finish while this
   * page would block Next.
   */
  public boolean isPageComplete() {
    return canFlipToNextPage();
  }

  /**
   * A category object is produced only while generation is enabled; null means the category was
   * switched off.
   */
  public ArtifactCategory getSelectedCategory() {
    return isGenerationEnabled() ? new ArtifactCategory(getCategoryId()) : null;
  }

  /**
   * With the other-project radio chosen, the raw field text is returned even when it is empty;
   * null only when generation is off.
   */
  public String getTargetProjectName() {
    String target = null;
    if(isGenerationEnabled()) {
      if (generateToCurrentButton.getSelection()) {
        target = data.getProject().getName();
      } else {
        target = targetProjectTextField.getText();
      }
    }
    return target;
  }

  public IWizardPage getNextPage() {
    return InitializationUIUtils.getNextPage(this);
  }

  /**
   * The category action is always added and carries the enabled flag; only when enabled are the
   * target project, missing folders and classpath entries added.
   */
  public Set<WizardAction> getWizardActions() {
    Set<WizardAction> initializationActions = new HashSet<WizardAction>();   
  
    initializationActions.add(new AddArtifactCategoryAction(getCategoryId(), getCategoryDisplayName(), isGenerationEnabled() ));

    if (isGenerationEnabled()) {
      initializationActions.add(new SetTargetProjectAction(data.getProject(), getTargetProject(), getCategoryDisplayName(), getCategoryId()));

      Map<String,String> folderDefs = getTargetFolderDefinitions();
      Set<String> keys = folderDefs.keySet();
      Iterator<String> iter = keys.iterator();

      while (iter.hasNext()) {
        String key = iter.next();
        String path = getTargetFolderSelectionForType(key);
        if(path != null) {
          try {
            // The folder path is resolved relative to the target project; a folder that does not
            // yet exist gets a creation action.
            IFolder folder = getTargetProject().getFolder(path);
            IJavaProject javaProject = JavaCore.create(getTargetProject());

            if (!folder.exists()) {
              CreateFolderAction action = new CreateFolderAction(folder);
              initializationActions.add(action);
            }

            // Folders already on the Java classpath are left alone, and the "web.application"
            // folder is never added to the classpath.
            if (!JavaUtils.isClasspathEntry(javaProject, folder.getFullPath()) 
                && !key.equals("web.application")) {
              AddClasspathEntryAction action = new AddClasspathEntryAction(folder.getFullPath());
              initializationActions.add(action);

            }
          } catch (JavaModelException exc) {
            JavaIntegrationUIPlugin.getDefault().logError(Messages.CategoryGenerationPage_classpathErrorMessage, exc);
          }
        }
      }
      return initializationActions;    
    } else {
      return initializationActions;
    }
  }

  public Map<String,Text> getFolderMap() {
    return folderMap;
  }

  public Map<String,Button> getButtonMap() {
    return buttonMap;
  }

  /**
   * Called with true when the current-project radio is picked and false on every other-project
   * change, including each key release.
   */
  public void handleTargetProjectChange(boolean isCurrentProject) {
    // Hook for subclasses; does nothing by default.
  }

  public Composite getPageComposite() {
    return this.pageComposite;
  }
}
