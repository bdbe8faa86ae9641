/*
 * Drives the new-project wizard to its artifact categories page and checks how the Maven option
 * and mapping edits reach the created projects. openOnCategoriesPage types the project name into
 * the first text field and moves one page on. shownTable picks the visible category table among
 * those on the page. The first test edits the dao mapping through the edit dialog and finishes.
 * The second turns Maven on and off and checks the in-memory model.
 */
package org.zenlevik.integration.java.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zenlevik.integration.java.ui.tests.Workbench.button;
import static org.zenlevik.integration.java.ui.tests.Workbench.click;
import static org.zenlevik.integration.java.ui.tests.Workbench.find;

import java.util.function.Consumer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.designer.ui.project.wizard.NewZenlevikProjectWizard;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.ui.editor.ArtifactCategoriesTable;
import org.zenlevik.integration.java.ui.editor.CategoryMappingEditDialog;
import org.zenlevik.integration.java.ui.tests.Workbench;

public class NewProjectWizardTest {

	@AfterEach
	public void tearDown() throws Exception {
		Workbench.deleteProjects();
	}

	private Workbench.Dialog openOnCategoriesPage(String projectName) {
		Workbench.Dialog dialog = new Workbench.Dialog(new NewZenlevikProjectWizard());
		find(dialog.getCurrentPage().getControl(), Text.class).get(0).setText(projectName);
		dialog.next();
		return dialog;
	}

	private static ArtifactCategoriesTable shownTable(Workbench.Dialog dialog) {
		// The page may hold several tables; only the visible one is driven, and an AssertionError
		// is raised if none is shown.
		for (ArtifactCategoriesTable table : find(dialog.getCurrentPage().getControl(), ArtifactCategoriesTable.class)) {
			if (table.isVisible()) {
				return table;
			}
		}
		throw new AssertionError("no table shown");
	}

	@Test
	public void finishCreatesTheProjectWithTheEditedMappingAndSetsUpTheMappedProject() throws Exception {
		Workbench.Dialog dialog = openOnCategoriesPage("store");
		// This click turns Maven on, which the loaded settings are later expected to keep.
		click(button(dialog.getCurrentPage().getControl(), Messages.ArtifactCategoriesWizardPage_useMaven_label));
		ArtifactCategoriesTable table = shownTable(dialog);
		// The edit button acts on the selected mapping, here dao.
		table.getTableViewer().setSelection(new StructuredSelection(GenerationSpecificationUtils.getMapping(table.getModel(), "dao")));
		// The handler must be registered before the edit button is clicked. It types the new
		// project name, sends FocusOut so the text is committed, then presses OK.
		Workbench.onWindow(CategoryMappingEditDialog.class, new Consumer<Shell>() {
			@Override
			public void accept(Shell shell) {
				Text project = find(shell, Text.class).get(0);
				project.setText("storedata");
				project.notifyListeners(SWT.FocusOut, new Event());
				click(button(shell, IDialogConstants.OK_LABEL));
			}
		});
		click(button(table, org.zenlevik.integration.java.ui.editor.Messages.ArtifactCategoriesTable_editButton_label));

		// Finishing sends dao to storedata while web stays in store. It also creates storedata as
		// a Java project with a pom and a src/main/java folder.
		assertTrue(dialog.finish());
		IProject store = ResourcesPlugin.getWorkspace().getRoot().getProject("store");
		GenerationSpecifications specifications = GenerationExtension.load(store);
		assertTrue(specifications.isMaven());
		assertEquals("storedata", GenerationSpecificationUtils.getMapping(specifications, "dao").getProject());
		assertEquals("store", GenerationSpecificationUtils.getMapping(specifications, "web").getProject());
		IProject storeData = ResourcesPlugin.getWorkspace().getRoot().getProject("storedata");
		assertTrue(storeData.hasNature(JavaCore.NATURE_ID));
		assertTrue(storeData.getFile("pom.xml").exists());
		assertTrue(storeData.getFolder("src/main/java").exists());
	}

	@Test
	public void switchingMavenOffGeneratesEveryMappableCategoryIntoTheWebProject() {
		Workbench.Dialog dialog = openOnCategoriesPage("store");
		// The first click turns Maven on, so each category may be given its own project.
		click(button(dialog.getCurrentPage().getControl(), Messages.ArtifactCategoriesWizardPage_useMaven_label));
		GenerationSpecifications specifications = shownTable(dialog).getModel();
		for (ArtifactCategoryMapping mapping : specifications.getCategoryMappings()) {
			// Every category gets a distinct project, for example daoProject, so the effect of the
			// second click can be seen.
			mapping.setProject(mapping.getArtifactCategoryId() + "Project");
		}
		// Turning Maven off moves every category to webProject, the web category's project, except
		// model, which keeps modelProject.
		click(button(dialog.getCurrentPage().getControl(), Messages.ArtifactCategoriesWizardPage_useMaven_label));

		assertFalse(specifications.isMaven());
		for (ArtifactCategoryMapping mapping : specifications.getCategoryMappings()) {
			boolean locked = mapping.getArtifactCategoryId().equals("model");
			assertEquals(locked ? "modelProject" : "webProject", mapping.getProject());
		}
		// After the toggle, the second type mapping's folder is expected to be src.
		assertEquals("src", specifications.getTypeMappings().get(1).getFolder());
		dialog.close();
	}
}
