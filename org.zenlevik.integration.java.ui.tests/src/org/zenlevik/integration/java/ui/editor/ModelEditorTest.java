/*
 * Tests the model form editor for generation settings: the overview link to the code generation
 * page, the dependency checkbox as an undoable and saved edit, links bound to their own editor,
 * and the types table. Most tests open editors with IDE.openEditor on the settings file that
 * GenerationExtension.create writes into a fresh Java project. The types table test instead builds
 * a table on a bare shell and listens to the platform log. Projects are deleted after each test.
 */
package org.zenlevik.integration.java.ui.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zenlevik.integration.java.ui.tests.Workbench.button;
import static org.zenlevik.integration.java.ui.tests.Workbench.click;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.ui.forms.ModelFormEditor;
import org.zenlevik.eclipse.emf.ModelProvider;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.generation.specs.SpecsPackage;
import org.zenlevik.integration.java.ui.tests.Workbench;

public class ModelEditorTest {

	private static final String PAGE_ID = "org.zenlevik.integration.java.ui.categoryMappingFormPage";

	@AfterEach
	public void tearDown() throws Exception {
		Workbench.deleteProjects();
	}

	@Test
	public void theOverviewLinkLeadsToTheCodeGenerationPageWhoseCheckboxIsAnUndoableSavedEdit() throws Exception {
		IProject project = Workbench.javaProject("edited");
		GenerationExtension.create(project, GenerationExtension.createDefaults(project));
		ModelFormEditor editor = (ModelFormEditor) IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(),
				GenerationExtension.getFile(project));

		// takeDefaultAction on the page found by PAGE_ID is what the overview link runs, and it
		// should make that page active.
		new CategoryMappingLinkProvider().takeDefaultAction((ProjectCodeGenerationPage) editor.findPage(PAGE_ID));
		assertEquals(PAGE_ID, editor.getActivePageInstance().getId());
		GenerationSpecifications model = ((ProjectCodeGenerationPage) editor.getActivePageInstance()).getModel();
		Button checkbox = button(editor.getActivePageInstance().getPartControl(), Messages.ProjectCodeGenerationPage_disableDependencyManagement_label);
		// The click sets the flag through a command, so the editor turns dirty and undo clears
		// both the flag and the checkbox.
		click(checkbox);
		assertTrue(editor.isDirty());
		assertEquals(Boolean.TRUE, model.eGet(SpecsPackage.eINSTANCE.getGenerationSpecifications_DisableDependencyUpdates()));

		editor.getEditingDomain().getCommandStack().undo();
		assertFalse(editor.isDirty());
		assertFalse(checkbox.getSelection());

		click(checkbox);
		// After a second click and a save, the settings loaded back from the project have the flag
		// TRUE, so the edit reached the file.
		editor.doSave(null);
		assertFalse(editor.isDirty());
		assertTrue((Boolean) GenerationExtension.load(project).eGet(SpecsPackage.eINSTANCE.getGenerationSpecifications_DisableDependencyUpdates()));
	}

	@Test
	public void eachOverviewLinkSwitchesThePageOfItsOwnEditor() throws Exception {
		List<ModelFormEditor> editors = new ArrayList<ModelFormEditor>();
		// Two projects each get their own open editor.
		for (String name : new String[] { "first", "second" }) {
			IProject project = Workbench.javaProject(name);
			GenerationExtension.create(project, GenerationExtension.createDefaults(project));
			editors.add((ModelFormEditor) IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(),
					GenerationExtension.getFile(project)));
		}
		Shell shell = new Shell();
		FormToolkit toolkit = new FormToolkit(shell.getDisplay());
		CategoryMappingLinkProvider provider = new CategoryMappingLinkProvider();
		Hyperlink link = provider.getLinks(toolkit, shell, (ModelProvider) editors.get(0).getActivePageInstance()).get(0);
		// Links are built for the second editor too, after the first, and the first editor's link
		// must still act on its own editor.
		provider.getLinks(toolkit, shell, (ModelProvider) editors.get(1).getActivePageInstance());
		Event enter = new Event();
		// A KeyDown carrying a carriage return activates a forms Hyperlink the same way a click
		// does.
		enter.character = '\r';
		link.notifyListeners(SWT.KeyDown, enter);
		shell.dispose();
		toolkit.dispose();

		// Only the first editor switched pages; the second stays where it was.
		assertEquals(PAGE_ID, editors.get(0).getActivePageInstance().getId());
		assertNotEquals(PAGE_ID, editors.get(1).getActivePageInstance().getId());
	}

	@Test
	public void theTypesTableHasARowPerTypeOfTheGenerationAndKeepsThemForAnUnknownGeneration() {
		final List<IStatus> logged = new ArrayList<IStatus>();
		ILogListener listener = new ILogListener() {
			@Override
			public void logging(IStatus status, String plugin) {
				logged.add(status);
			}
		};
		Platform.addLogListener(listener);
		Shell shell = new Shell();
		ArtifactTypesTable table = new ArtifactTypesTable(shell, SWT.NONE);
		GenerationSpecifications specifications = ZenlevikModelFactory.createInstance(GenerationSpecifications.class);
		GenerationExtension.fillDefaults(specifications);
		// The model starts with a single mapping whose id, removed, is not a type of the
		// generation; setModel is expected to show five rows without logging.
		specifications.getTypeMappings().clear();
		ArtifactTypeMapping removed = ZenlevikModelFactory.createInstance(ArtifactTypeMapping.class);
		removed.setArtifactTypeId("removed");
		specifications.getTypeMappings().add(removed);
		table.setModel(specifications);

		assertEquals(5, table.getTableViewer().getTable().getItemCount());
		assertTrue(logged.isEmpty());
		for (ArtifactTypeMapping mapping : specifications.getTypeMappings()) {
			// Every mapping is editable except the model type and the unknown removed mapping.
			assertEquals(!mapping.getArtifactTypeId().equals("model") && mapping != removed, table.getEditablePolicy().isEditable(null, mapping));
		}

		GenerationSpecifications unknown = ZenlevikModelFactory.createInstance(GenerationSpecifications.class);
		GenerationExtension.fillDefaults(unknown);
		// For a generation id that is not known, setModel logs an error and the table keeps the
		// previous model.
		unknown.getGeneration().setId("unknown.generation");
		table.setModel(unknown);
		Platform.removeLogListener(listener);
		shell.dispose();

		assertEquals(specifications, table.getModel());
		assertEquals(IStatus.ERROR, logged.get(0).getSeverity());
	}
}
