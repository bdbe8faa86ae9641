package org.zenlevik.integration.java.ui.project.initialization;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.zenlevik.core.generation.IArtifactSet;
import org.zenlevik.core.generation.configuration.GenerationUtils;
import org.zenlevik.core.generation.initializer.InitializationUtils;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

/**
 * Project initialization page that contains a tree viewer
 * where the user can indicate which components are to be generated
 *
 */
@SuppressWarnings("javadoc")
public class TargetProjectLibrarySelectionPage extends LibrarySelectionPage {

	/**
	 * The categories to display all.
	 */
	private static final List<ArtifactCategory> ALL_CATEGORIES = new ArrayList<ArtifactCategory>();

	// initialize all categories statically
	static {
		// The list is static and shared by every instance of this page, and getCategories returns
		// it directly. Changing it from a caller changes it for all pages.
		ALL_CATEGORIES.add(new ArtifactCategory("model"));
		ALL_CATEGORIES.add(new ArtifactCategory("web"));
		ALL_CATEGORIES.add(new ArtifactCategory("domain"));
		ALL_CATEGORIES.add(new ArtifactCategory("dao"));
		ALL_CATEGORIES.add(new ArtifactCategory("service"));
	}

	/**
	 * Creates the controls that appear on this page
	 *
	 * @param parent the parent component that will host
	 * 		the controls found on this page
	 */
	@Override
	public void createControl(Composite parent) {

		setTitle(Messages.LibrarySelectionPage_pageTitle);
		setDescription(Messages.LibrarySelectionPage_pageDescription);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		final GridLayout layout = new GridLayout(1, true);
		composite.setLayout(layout);

		// The library tree is loaded lazily the first time the composite is shown. The loaded flag
		// stops reloads on later Show events. Button enablement is updated only after the tree has
		// input.
		composite.addListener(SWT.Show,
				new Listener() {
					public void handleEvent(Event e) {
						if (!loaded) {
							contentProvider.loadLibraryTree(getCategories());
							treeViewer.setInput("root");
							loaded = true;

							// Update visual state based on tree state
							doSelectionBasedButtonEnablement();
							doWholeTreeButtonEnablement();
						}
					}
		});

		// The "GENERATION_SPECIFICATIONS" value must be present and be a GenerationSpecifications,
		// or this cast or the isMaven call fails. mavenProject is set before the build methods
		// that follow.
		GenerationSpecifications genspecs = (GenerationSpecifications)
				data.getInitializationValue("GENERATION_SPECIFICATIONS");
		mavenProject = genspecs.isMaven();

		buildInstruction(composite);
		buildCheckbox(composite);
		buildLibraryFolderSelector(composite);
		buildLibraryTree(composite, 200);

		setControl(composite);
	}

	/**
	 * Gets the categories affected by this page
	 *
	 * @return categories displayed by this page
	 */
	@Override
	protected List<ArtifactCategory> getCategories() {
		return ALL_CATEGORIES;
	}

	/**
	 * Gets the artifact set on which information on this page is based
	 */
	@Override
	protected IArtifactSet getArtifactSet() {
		return GenerationUtils.getArtifactSet(InitializationUtils.getDefaultArtifactSetIds());
	}

	/**
	 * Determines whether or not the target project for the specified
	 * category is the same as the current project
	 *
	 * @param categoryId ID of the category to check
	 * @return true if the current category is targeted to the current
	 * 		project
	 */
	@Override
	protected boolean isTargetedForCurrentProject(String categoryId) {
		// On the target-project pages, every category counts as belonging to the current project.
		return true;
	}

	/**
	 * @see org.zenlevik.core.ui.initialization.wizard.IProjectInitializationPage
	 */
	@Override
	public boolean isPageNecessary() {
		return true;
	}
}
