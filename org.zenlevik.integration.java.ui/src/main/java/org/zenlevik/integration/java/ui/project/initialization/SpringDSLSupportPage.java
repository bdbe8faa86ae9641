package org.zenlevik.integration.java.ui.project.initialization;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.zenlevik.core.builder.UserConfigurableProjectBuilder;
import org.zenlevik.core.builder.UserConfigurableProjectBuilderExtensionPoint;
import org.zenlevik.core.generation.initializer.InitializationUtils;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.model.util.NatureUtils;
import org.zenlevik.core.ui.initialization.wizard.AddBuildersAction;
import org.zenlevik.core.ui.initialization.wizard.AddNatureAction;
import org.zenlevik.core.ui.initialization.wizard.AddSpringDSLSupportAction;
import org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage;
import org.zenlevik.core.util.ModelsFolderUtils;
import org.zenlevik.ui.util.EclipseUIUtils;
import org.zenlevik.ui.wizard.IWizardActionProvider;
import org.zenlevik.ui.wizard.WizardAction;

/**
 * <p>
 * SpringDSLSupportPage adds Spring DSL support to the project.
 * </p>
 * <p>
 * If users so choose, SpringDSLSupportPage can add the MyEclipse Spring nature and the Spring builder to the
 * project; the user configurable project builders are always added.
 * </p>
 */
public class SpringDSLSupportPage extends WizardPage implements IProjectInitializationPage, IWizardActionProvider {

    private ProjectInitializationData data;
    private Button springNatureCheckbox;
    private static final int widthHint = 400;
    private List<UserConfigurableProjectBuilder> builders;

    protected static final String MY_ECLIPSE_SPRING_NATURE = "com.genuitec.eclipse.springframework.springnature";
    
    public SpringDSLSupportPage() {
        super(Messages.SpringDSLSupportPage_pageTitle);
    }
    
    public void setProjectInitializationData(ProjectInitializationData data) {
        this.data = data;
    }

    /**
     * Defaults must be applied before the sections are built, because the later sections read
     * project state from data.
     */
    public void createControl(Composite parent) {
        
        // Apply the default initialization settings before building the page
        InitializationUtils.setDefaultInitialization(this.data);
        
        setTitle(Messages.SpringDSLSupportPage_pageTitle);
        setDescription(Messages.SpringDSLSupportPage_pageDescription);
        
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridLayout layout = new GridLayout(1, false);
        composite.setLayout(layout);

        // Order of these calls fixes the vertical order in the single-column layout: instructions,
        // checkbox, warning, then the Next prompt.
        buildInstructionComposite(composite);
        buildCheckboxComposite(composite);
        buildWarningComposite(composite);
        buildPressNextComposite(composite);
        
        setControl(composite);
    }
    
    /**
     * Builds the composite that presents the instructions about what to do on this page.
     * @param parent The composite that is the parent of this composite.
     */
    private void buildInstructionComposite(Composite parent) {
        Label instruction = new Label(parent, SWT.WRAP);
        instruction.setText(Messages.SpringDSLSupportPage_instructionParagraph1);
        // Blank label acting as vertical space; only the instruction gets a width hint, so its
        // text wraps at 400 pixels.
        Label spacer = new Label(parent, SWT.NONE);
        spacer.setText(" ");
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = widthHint;
        instruction.setLayoutData(gridData);
    }

    /**
     * Builds the composite that displays a warning if the project already has a models folder, indicating that
     * this is a ZenleVik Eclipse project.
     * @param parent The composite that is the parent of this composite.
     */
    private void buildWarningComposite(Composite parent) {
       // Shown only when the project already has an existing models folder. The two empty labels
       // add space before the warning.
       IContainer modelsFolder = ModelsFolderUtils.getModelsContainer(this.data.getProject());
       if (modelsFolder != null && modelsFolder.exists()) {
           Label warning = new Label(parent, SWT.WRAP);
           new Label(parent, SWT.NONE);
           new Label(parent, SWT.NONE);
           warning.setText(Messages.SpringDSLSupportPage_existingZenlevikProjectWarning);
           GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
           gridData.widthHint = widthHint;
           gridData.horizontalIndent = 10;
           warning.setLayoutData(gridData);
           EclipseUIUtils.makeBold(warning);
       }
    }
    
    /**
     * Builds the composite that displays the checkbox for adding the MyEclipse Spring nature.
     * @param parent The composite that is the parent of the composite to be displayed.
     */
    private void buildCheckboxComposite(Composite parent) {
        Composite generationComposite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(1, true);
        layout.marginWidth = 20;
        layout.marginTop = 10;
        generationComposite.setLayout(layout);
        generationComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
        
        // If the project already has the nature, the box is unchecked and disabled, so no
        // add-nature action is produced for it.
        boolean hasNature = NatureUtils.hasNature(this.data.getProject(), MY_ECLIPSE_SPRING_NATURE);
        
        springNatureCheckbox = new Button(generationComposite, SWT.CHECK);
        springNatureCheckbox.setText(Messages.SpringDSLSupportPage_addMyEclipseSpringNatureCBLabel);
        springNatureCheckbox.setData(Messages.SpringDSLSupportPage_myEclipseSpringNatureName);
        // Initialize MyEclipse Spring Nature checkbox based on existence of nature
        springNatureCheckbox.setSelection(!hasNature);
        springNatureCheckbox.setEnabled(!hasNature);
        EclipseUIUtils.makeBold(springNatureCheckbox);
        
        new Label(generationComposite, SWT.NONE).setText(" ");
        
        // Builders are loaded here, so getWizardActions depends on createControl having run first;
        // otherwise builders is null.
        this.builders = UserConfigurableProjectBuilderExtensionPoint.getBuilders();
        
        Label spacer = new Label(generationComposite, SWT.NONE);
        spacer.setText(" ");
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = widthHint;
    }

    /**
     * Builds the composite that instructs users to press 'Next' to proceed.
     * @param parent The composite that is the parent of the composite that is to be built.
     */
    private void buildPressNextComposite(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(3, false);
        layout.horizontalSpacing = 0;
        composite.setLayout(layout);

        String click = Messages.SpringDSLSupportPage_click;
        String next = Messages.SpringDSLSupportPage_next;
        String toProceed = Messages.SpringDSLSupportPage_toProceed;

        Label segment1 = new Label(composite, SWT.NONE);
        segment1.setText(click + " ");
        segment1.setLayoutData(new GridData(GridData.FILL_BOTH));

        Label segment2 = new Label(composite, SWT.NONE);
        segment2.setText(next + " ");
        segment2.setLayoutData(new GridData(GridData.FILL_BOTH));
        EclipseUIUtils.makeBold(segment2);

        Label segment3 = new Label(composite, SWT.NONE);
        segment3.setText(toProceed);
        segment3.setLayoutData(new GridData(GridData.FILL_BOTH));
    }
    
    /**
     * Always includes the Spring DSL support action. The user-configurable builders are added
     * every time, and the Spring builder is added only together with the nature.
     */
    public Set<WizardAction> getWizardActions() {
        Set<WizardAction> set = new HashSet<WizardAction>();
        set.add(new AddSpringDSLSupportAction(true));

        List<String> builderIds = new ArrayList<String>();
        List<String> builderNames = new ArrayList<String>();
        for (UserConfigurableProjectBuilder builder : this.builders) {
            builderIds.add(builder.getBuilderId());
            builderNames.add(builder.getName());
        }
        
        // Both enabled and selected are required, since a disabled box means the nature is already
        // present.
        if (springNatureCheckbox.getEnabled() && springNatureCheckbox.getSelection()) {
            // The checkbox data holds the nature's display name, set when the box was built.
            set.add(new AddNatureAction(MY_ECLIPSE_SPRING_NATURE, (String)springNatureCheckbox.getData()));
            builderIds.add("com.genuitec.eclipse.springframework.springbuilder");
            builderNames.add(Messages.SpringDSLSupportPage_springBuilderName);
        }

        // Avoids a builders action with empty lists when there are no user-configurable builders
        // and the nature box is off.
        if (builderIds.size() > 0) {
            set.add(new AddBuildersAction(builderIds, builderNames));
        }

        return set;
    }

    public boolean isPageNecessary() {
        return true;
    }

    /**
     * Navigation is delegated to the shared utility rather than to the wizard's default page
     * order.
     */
    public IWizardPage getNextPage() {
        return InitializationUIUtils.getNextPage(this);
    }
    
    public String getBrowserTrayURL() {
        return Messages.SpringDSLSupportPage_browserTrayURL;
    }
}
