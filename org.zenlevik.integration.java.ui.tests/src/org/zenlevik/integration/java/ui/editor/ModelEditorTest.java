package org.zenlevik.integration.java.ui.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.ui.forms.ModelFormEditor;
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

		new CategoryMappingLinkProvider().takeDefaultAction((ProjectCodeGenerationPage) editor.findPage(PAGE_ID));
		assertEquals(PAGE_ID, editor.getActivePageInstance().getId());
		GenerationSpecifications model = ((ProjectCodeGenerationPage) editor.getActivePageInstance()).getModel();
		Button checkbox = button(editor.getActivePageInstance().getPartControl(), Messages.ProjectCodeGenerationPage_disableDependencyManagement_label);
		click(checkbox);
		assertTrue(editor.isDirty());
		assertEquals(Boolean.TRUE, model.eGet(SpecsPackage.eINSTANCE.getGenerationSpecifications_DisableDependencyUpdates()));

		editor.getEditingDomain().getCommandStack().undo();
		assertFalse(editor.isDirty());
		assertFalse(checkbox.getSelection());

		click(checkbox);
		editor.doSave(null);
		assertFalse(editor.isDirty());
		assertTrue((Boolean) GenerationExtension.load(project).eGet(SpecsPackage.eINSTANCE.getGenerationSpecifications_DisableDependencyUpdates()));
	}

	@Test
	public void theTypesTableHasARowPerTypeOfTheGenerationAndKeepsThemForAnUnknownGeneration() {
		Shell shell = new Shell();
		ArtifactTypesTable table = new ArtifactTypesTable(shell, SWT.NONE);
		GenerationSpecifications specifications = ZenlevikModelFactory.createInstance(GenerationSpecifications.class);
		GenerationExtension.fillDefaults(specifications);
		specifications.getTypeMappings().clear();
		table.setModel(specifications);

		assertEquals(4, table.getTableViewer().getTable().getItemCount());
		for (ArtifactTypeMapping mapping : specifications.getTypeMappings()) {
			assertEquals(!mapping.getArtifactTypeId().equals("model"), table.getEditablePolicy().isEditable(null, mapping));
		}

		List<IStatus> logged = new ArrayList<IStatus>();
		ILogListener listener = (status, plugin) -> logged.add(status);
		Platform.addLogListener(listener);
		GenerationSpecifications unknown = ZenlevikModelFactory.createInstance(GenerationSpecifications.class);
		GenerationExtension.fillDefaults(unknown);
		unknown.getGeneration().setId("unknown.generation");
		table.setModel(unknown);
		Platform.removeLogListener(listener);
		shell.dispose();

		assertEquals(specifications, table.getModel());
		assertEquals(IStatus.ERROR, logged.get(0).getSeverity());
	}
}
