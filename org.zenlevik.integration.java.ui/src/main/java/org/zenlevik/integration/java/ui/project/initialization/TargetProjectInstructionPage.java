package org.zenlevik.integration.java.ui.project.initialization;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.zenlevik.core.generation.initializer.InitializationUtils;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.model.util.NatureUtils;
import org.zenlevik.core.ui.initialization.wizard.AddBuildersAction;
import org.zenlevik.core.ui.initialization.wizard.AddNatureAction;
import org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage;
import org.zenlevik.ui.util.EclipseUIUtils;
import org.zenlevik.ui.wizard.IWizardActionProvider;
import org.zenlevik.ui.wizard.WizardAction;

/**
 * Project initialization page containing instructions, generation option checkbox,
 * and button to proceed
 *
 */
@SuppressWarnings("javadoc")
public class TargetProjectInstructionPage extends WizardPage implements IProjectInitializationPage, IWizardActionProvider {

	/**
	 * Data object containing the initialization information
	 */
	private ProjectInitializationData data;

	/**
	 * Nature checkboxes
	 */
	private Button springNatureCheckbox;

	/**
	 * Constructs a new TargetProjectInstructionPage
	 */
	public TargetProjectInstructionPage() {
		super(Messages.TargetProjectInstructionPage_pageTitle);
	}

	/**
	 * @see org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage
	 */
	public void setProjectInitializationData(ProjectInitializationData data) {
		this.data = data;
	}

	/**
	 * Creates the controls that appear on this page
	 *
	 * @param parent the parent component that will host
	 * 		the controls found on this page
	 */
	public void createControl(Composite parent) {

		// Sets default target-project values on data before any controls read them. This relies on
		// setProjectInitializationData having been called first.
		InitializationUtils.setDefaultTargetProjectInitialization(data);

		setTitle(Messages.TargetProjectInstructionPage_pageTitle);
		setDescription(Messages.TargetProjectInstructionPage_pageDescription);

		Composite composite = new Composite(parent, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);

		final GridLayout layout = new GridLayout(1, false);
		composite.setLayout(layout);

		buildInstructionComposite(composite);
		buildCheckboxComposite(composite);
		buildSpacingComposite(composite);
		buildPressNextComposite(composite);

		setControl(composite);
	}

	/**
	 * Build label containing descriptive text
	 *
	 * @param parent the parent component that will host
	 * 		the controls contained by this composite
	 */
	private void buildInstructionComposite(Composite parent) {
		final Label instruction = new Label(parent, SWT.WRAP);
		final StringBuffer sb = new StringBuffer();
		final String text1 = Messages.TargetProjectInstructionPage_instructionParagraphOne;
		final String text2 = Messages.TargetProjectInstructionPage_instructionParagraph2;

		sb.append(text1)
		  .append("\n\n")
		  .append(text2);

		instruction.setText(sb.toString());

		final GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 450;

		instruction.setLayoutData(gridData);
	}

	/**
	 * Build checkbox control allowing the user to indicate whether or not the
	 * MyEclipse Spring nature will be added
	 *
	 * @param parent the parent component that will host
	 * 		the controls contained by this composite
	 */
	private void buildCheckboxComposite(Composite parent) {

		Composite generationComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, true);
		layout.marginWidth = 20;
		layout.marginTop = 20;
		generationComposite.setLayout(layout);
		generationComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

			// Note existing natures
		boolean hasNature;

			// Check for My Eclipse Spring support
		hasNature = NatureUtils.hasNature(
				data.getProject(), "com.genuitec.eclipse.springframework.springnature");
		springNatureCheckbox = new Button(generationComposite, SWT.CHECK);
		springNatureCheckbox.setText(Messages.SpringDSLSupportPage_addMyEclipseSpringNatureCBLabel);
		// The display name is kept in the button's data and is passed to AddNatureAction when the
		// nature is added.
		springNatureCheckbox.setData(Messages.SpringDSLSupportPage_myEclipseSpringNatureName);
		// If the project already has the nature, the box is shown unchecked and disabled, so no
		// action is produced for it.
		springNatureCheckbox.setSelection(!hasNature);
		springNatureCheckbox.setEnabled(!hasNature);
		EclipseUIUtils.makeBold(springNatureCheckbox);
	}

	/**
	 * Generate spacing composite use to add blank margin between
	 * two sets of components
	 *
	 * @param parent the parent component that will host
	 * 		the controls contained by this composite
	 */
	private void buildSpacingComposite(Composite parent) {
		Composite generationComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, true);
		layout.marginWidth = 20;
		generationComposite.setLayout(layout);
		generationComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
	}

	/**
	 * Build composite providing instruction to explain the functionality of
	 * the Next button by putting "Next" in bold
	 *
	 * @param parent the parent component that will host
	 * 		the controls contained by this composite
	 */
	private void buildPressNextComposite(Composite parent) {
			// build composite components
		final Composite composite = new Composite(parent, SWT.NONE);
		// The three columns keep the "Click", "Next" and "to proceed" labels on one row. Zero
		// horizontal spacing makes them read as one sentence. The trailing spaces in the first two
		// labels provide the gaps between words.
		final GridLayout layout = new GridLayout(3, false);
		layout.horizontalSpacing = 0;
		composite.setLayout(layout);
		final String click = Messages.TargetProjectInstructionPage_click;
		final String next = Messages.TargetProjectInstructionPage_next;
		final String toProceed = Messages.TargetProjectInstructionPage_toProceed;

			// build first segment, "Click"
		final Label segment1 = new Label(composite, SWT.NONE);
		segment1.setText(click + " ");
		segment1.setLayoutData(new GridData(GridData.FILL_BOTH));

			// build second segment, "Next", and make it bold
		final Label segment2 = new Label(composite, SWT.NONE);
		segment2.setText(next + " ");
		segment2.setLayoutData(new GridData(GridData.FILL_BOTH));
		EclipseUIUtils.makeBold(segment2);

			// build last segment
		final Label segment3 = new Label(composite, SWT.NONE);
		segment3.setText(toProceed);
		segment3.setLayoutData(new GridData(GridData.FILL_BOTH));
	}

	/**
	 * @see org.zenlevik.ui.wizard.IWizardActionProvider
	 */
	@SuppressWarnings("unchecked")
	public Set<WizardAction> getWizardActions() {
		// Checking the enabled flag stops a disabled box from producing actions, which covers
		// projects that already have the nature. The nature and its builder are always added
		// together.
		if (springNatureCheckbox.getEnabled() && springNatureCheckbox.getSelection()) {
			final Set<WizardAction> set = new HashSet<WizardAction>();
			final List<String> builderIds = new ArrayList<String>();
			final List<String> builderNames = new ArrayList<String>();

			set.add(new AddNatureAction(
					"com.genuitec.eclipse.springframework.springnature",
					(String)springNatureCheckbox.getData()));
			builderIds.add("com.genuitec.eclipse.springframework.springbuilder");
			builderNames.add(Messages.SpringDSLSupportPage_springBuilderName);
			set.add(new AddBuildersAction(builderIds, builderNames));
			return set;
		} else {
			// EMPTY_ACTION_SET comes from the implemented interfaces. The page returns it instead
			// of building a new empty set.
			return EMPTY_ACTION_SET;
		}
	}

	/**
	 * @see org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage
	 */
	public boolean isPageNecessary() {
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
		return Messages.TargetProjectInstructionPage_browserTrayURL;
	}
}
