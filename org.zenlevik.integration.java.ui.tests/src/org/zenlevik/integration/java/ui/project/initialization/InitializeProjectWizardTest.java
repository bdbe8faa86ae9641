/*
 * Drives the project initialization wizard through its pages and checks what finishing does to the
 * projects: natures, builders, classpath folders, copied libraries, static content and the
 * recorded category mappings. nextUntil presses Next until a page of the given type is current.
 * target switches a category page to generate into a named project. The tests create Java projects
 * through Workbench and delete them afterwards. The last test hosts a single page in a minimal
 * wizard to check that each edit is written into the initialization data.
 */
package org.zenlevik.integration.java.ui.project.initialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zenlevik.integration.java.ui.tests.Workbench.button;
import static org.zenlevik.integration.java.ui.tests.Workbench.click;
import static org.zenlevik.integration.java.ui.tests.Workbench.find;

import java.util.List;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zenlevik.core.generation.initializer.InitializationUtils;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.ui.initialization.wizard.InitializeProjectWizard;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.ui.tests.Workbench;

public class InitializeProjectWizardTest {

	/**
	 * The project nature expected on every project the wizard has initialized.
	 */
	private static final String SPRING_NATURE = "com.genuitec.eclipse.springframework.springnature";

	@AfterEach
	public void tearDown() throws Exception {
		Workbench.deleteProjects();
	}

	/**
	 * A page of pageType must come later in the wizard, since the loop stops only when one is
	 * current.
	 */
	private static Workbench.Dialog nextUntil(Workbench.Dialog dialog, Class<?> pageType) {
		while (!pageType.isInstance(dialog.getCurrentPage())) {
			dialog.next();
		}
		return dialog;
	}

	/**
	 * Generates into the project the text names, or the current one when the text is null.
	 */
	private static void target(IWizardPage page, String project) {
		if (project != null) {
			// Clicks the option to generate into another project, types the name into the page's
			// first text field, then sends KeyUp, which setText does not raise, so the page reads
			// the name.
			click(button(page.getControl(), Messages.CategoryGenerationPage_generateToOther));
			Text text = find(page.getControl(), Text.class).get(0);
			text.setText(project);
			text.notifyListeners(SWT.KeyUp, new Event());
		}
	}

	/**
	 * Compares builder names exactly against each command in the project's build spec.
	 */
	private static boolean hasBuilder(IProject project, String builderId) throws Exception {
		for (ICommand command : project.getDescription().getBuildSpec()) {
			if (command.getBuilderName().equals(builderId)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void finishGivesTheProjectAndItsTargetTheirNaturesFoldersLibrariesContentAndRecordsThem() throws Exception {
		IProject app = Workbench.javaProject("app");
		IProject data = Workbench.javaProject("appdata");
		Workbench.Dialog dialog = new Workbench.Dialog(new InitializeProjectWizard(app));
		// dao goes to appdata, and the button labelled by
		// StaticContentSelectionPage_instructionParagraph2 turns on copying of the static content.
		target(nextUntil(dialog, DAOLayerGenerationPage.class).getCurrentPage(), "appdata");
		nextUntil(dialog, StaticContentSelectionPage.class);
		click(button(dialog.getCurrentPage().getControl(), Messages.StaticContentSelectionPage_instructionParagraph2));
		nextUntil(dialog, InitializationSummaryPage.class);
		assertTrue(dialog.finish());

		assertTrue(app.hasNature(SPRING_NATURE));
		assertTrue(hasBuilder(app, "com.genuitec.eclipse.springframework.springbuilder"));
		IJavaProject javaApp = JavaCore.create(app);
		// Both app and appdata get a resources folder on their classpath.
		assertTrue(JavaUtils.isClasspathEntry(javaApp, app.getFolder("resources").getFullPath()));
		assertTrue(JavaUtils.isClasspathEntry(JavaCore.create(data), data.getFolder("resources").getFullPath()));
		// app gets webmvc but not orm, since the category needing orm was sent to appdata; the
		// copied core jar is also put on the classpath.
		assertTrue(app.getFile("lib/spring-webmvc-2.5.6.jar").exists());
		assertFalse(app.getFile("lib/spring-orm-2.5.6.jar").exists());
		assertTrue(JavaUtils.isClasspathEntry(javaApp, app.getFile("lib/spring-core-2.5.6.jar").getFullPath()));
		assertTrue(app.getFile("WebContent/css/springdsl.css").exists());
		GenerationSpecifications specifications = GenerationExtension.load(app);
		// The choices are recorded in app's settings: dao in appdata, web in app.
		assertEquals("appdata", GenerationSpecificationUtils.getMapping(specifications, "dao").getProject());
		assertEquals("app", GenerationSpecificationUtils.getMapping(specifications, "web").getProject());
	}

	@Test
	public void finishAddsOnlyTheLibrariesOfTheCategoriesGeneratedIntoTheProject() throws Exception {
		Workbench.javaProject("appdata");
		// the library page was shown while the data access layer was still generated into app
		IProject app = Workbench.javaProject("app");
		InitializeProjectWizard wizard = new InitializeProjectWizard(app);
		Workbench.Dialog dialog = new Workbench.Dialog(wizard);
		// The test goes on to the summary and back to the dao page before retargeting, so
		// finishing must follow the later choice.
		IWizardPage dao = nextUntil(dialog, DAOLayerGenerationPage.class).getCurrentPage();
		nextUntil(dialog, InitializationSummaryPage.class).showPage(dao);
		target(dao, "appdata");
		// a finish that failed has gathered the actions once before
		wizard.getWizardActions();
		// Even with the actions gathered once already, the finish leaves out orm.
		assertTrue(dialog.finish());
		assertTrue(app.getFile("lib/spring-webmvc-2.5.6.jar").exists());
		assertFalse(app.getFile("lib/spring-orm-2.5.6.jar").exists());

		// the library page was never shown: every layer went to appdata, then the web layer came back
		IProject web = Workbench.javaProject("web");
		dialog = new Workbench.Dialog(new InitializeProjectWizard(web));
		dialog.next();
		IWizardPage layer = null;
		// Each category page in turn is sent to appdata; layer ends up as the last of them.
		while (dialog.getCurrentPage() instanceof CategoryGenerationPage) {
			layer = dialog.getCurrentPage();
			target(layer, "appdata");
			dialog.next();
		}
		nextUntil(dialog, InitializationSummaryPage.class).showPage(layer);
		// Only that last layer comes back to web, which is expected to bring webmvc into web but
		// not orm.
		click(button(layer.getControl(), Messages.CategoryGenerationPage_generateToCurrent));
		assertTrue(dialog.finish());
		assertTrue(web.getFile("lib/spring-webmvc-2.5.6.jar").exists());
		assertFalse(web.getFile("lib/spring-orm-2.5.6.jar").exists());
	}

	@Test
	public void aTargetProjectGetsTheTargetPagesWhoseFinishGeneratesTheWebLayerIntoIt() throws Exception {
		IProject app = Workbench.javaProject("app");
		IProject data = Workbench.javaProject("appdata");
		GenerationSpecifications specifications = GenerationExtension.createDefaults(app);
		GenerationSpecificationUtils.getMapping(specifications, "dao").setProject("appdata");
		GenerationExtension.create(app, specifications);

		// app's settings already send dao to appdata, so a wizard opened on appdata starts on the
		// target project pages.
		Workbench.Dialog dialog = new Workbench.Dialog(new InitializeProjectWizard(data));
		assertTrue(dialog.getCurrentPage() instanceof TargetProjectInstructionPage);
		nextUntil(dialog, TargetProjectStaticContentSelectionPage.class);
		click(button(dialog.getCurrentPage().getControl(), Messages.StaticContentSelectionPage_instructionParagraph2));
		nextUntil(dialog, InitializationSummaryPage.class);
		assertTrue(dialog.finish());

		assertTrue(data.hasNature(SPRING_NATURE));
		assertTrue(data.getFile("WebContent/css/springdsl.css").exists());
		// Finishing records in app's settings that web is generated into appdata.
		assertEquals("appdata", GenerationSpecificationUtils.getMapping(GenerationExtension.load(app), "web").getProject());
	}

	@Test
	public void theCategoryAndStaticContentPagesBlockNextUntilTheirProjectAndFolderAreGiven() throws Exception {
		Workbench.Dialog dialog = new Workbench.Dialog(new InitializeProjectWizard(Workbench.javaProject("app")));
		IWizardPage page = nextUntil(dialog, ServiceLayerGenerationPage.class).getCurrentPage();
		// A name with no workspace project behind it blocks Next on the page and on the dialog's
		// button.
		target(page, "nosuchproject");
		assertFalse(page.canFlipToNextPage());
		assertFalse(dialog.getNextButton().isEnabled());

		target(page, "app");
		assertTrue(dialog.getNextButton().isEnabled());

		page = nextUntil(dialog, StaticContentSelectionPage.class).getCurrentPage();
		// With the folder text empty, turning the copy option on blocks Next, and turning it off
		// again allows it.
		find(page.getControl(), Text.class).get(0).setText("");
		Button copy = button(page.getControl(), Messages.StaticContentSelectionPage_instructionParagraph2);
		click(copy);
		assertFalse(dialog.getNextButton().isEnabled());
		click(copy);
		assertTrue(dialog.getNextButton().isEnabled());
		dialog.close();
	}

	@Test
	public void theTargetFoldersPageWritesEachEditIntoTheData() throws Exception {
		IProject app = Workbench.javaProject("app");
		GenerationSpecifications specifications = GenerationExtension.createDefaults(app);
		// The page is built on data that already holds the default initialization values.
		ProjectInitializationData data = new ProjectInitializationData(app, specifications);
		InitializationUtils.setDefaultInitialization(data);
		final CondensedProjectInitializationWizardPage page = new CondensedProjectInitializationWizardPage(data);
		// A minimal wizard that holds only this page, so its controls can be driven alone.
		Workbench.Dialog dialog = new Workbench.Dialog(new Wizard() {
			@Override
			public void addPages() {
				addPage(page);
			}

			@Override
			public boolean performFinish() {
				return true;
			}
		});
		List<Text> folders = find(page.getControl(), Text.class);
		// Text 0 is the Java source folder, whose edit lands in the second type mapping, and text
		// 2 is the content folder.
		folders.get(0).setText("src/main/java");
		folders.get(2).setText("WebContent");
		click(button(page.getControl(), "Use Eclipse classpath containers instead of copying libraries into the project"));
		click(button(page.getControl(), "Spring 3.0"));
		// the button that lost the selection is notified after the other one
		button(page.getControl(), "Spring 2.5").notifyListeners(SWT.Selection, new Event());
		click(button(page.getControl(), "Add Spring Nature"));

		// Every edit is already in specifications or data without finishing, and with both radio
		// events delivered Spring 3.0 is kept.
		assertEquals("src/main/java", specifications.getTypeMappings().get(1).getFolder());
		assertEquals("WebContent", data.getInitializationValue("CONTENT_FOLDER"));
		assertEquals(Boolean.TRUE, data.getInitializationValue("CLASSPATH_CONTAINERS"));
		assertEquals("Spring3", data.getInitializationValue("SPRING_VERSION"));
		assertTrue(((List<?>) data.getInitializationValue("NATURE_IDS")).contains(SPRING_NATURE));
		assertTrue(page.isPageComplete());
		// A folder given only as whitespace makes the page incomplete.
		folders.get(1).setText(" ");
		assertFalse(page.isPageComplete());
		dialog.close();
	}
}
