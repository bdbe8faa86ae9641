/*
 * Tests navigation between generated Java files and the model elements named in bracketed platform
 * URIs inside their comments. Each test gets a Java project nav with default generation settings
 * and a file OrderDao.java. Its type and its save method carry a reference to a category mapping,
 * and its find method refers to another model. The action tests select a file, run the action and
 * inspect the active editor. The provider test derives artifact locations for a reference and
 * checks the files, members and text markers it returns.
 */
package org.zenlevik.integration.java.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jdt.core.ILocalVariable;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zenlevik.core.generation.ArtifactLocation;
import org.zenlevik.core.model.persistence.filesystem.URICoreReference;
import org.zenlevik.core.ui.forms.ModelFormEditor;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.integration.java.generation.util.ZenlevikJavaSourceFile;
import org.zenlevik.integration.java.ui.tests.Workbench;

public class NavigationTest {

	/**
	 * The fragment selects the category mapping at index 2 of nav.genspecs; it is written into
	 * OrderDao's comments and used as the lookup key.
	 */
	private static final String MAPPING = "platform:/resource/nav/models/nav.genspecs#//@categoryMappings.2";

	private IProject project;
	private IFile generated;

	@BeforeEach
	public void setUp() throws Exception {
		project = Workbench.javaProject("nav");
		GenerationExtension.create(project, GenerationExtension.createDefaults(project));
		generated = Workbench.file(project, "src/p/OrderDao.java", "package p;\n/** [" + MAPPING + "] */\npublic class OrderDao {\n"
				+ "\t// [" + MAPPING + "]\n\tpublic void save(String order) {\n\t}\n"
				+ "\t/** [platform:/resource/nav/models/op.service#/] */\n\tpublic void find(String x) {\n\t}\n}\n");
	}

	@AfterEach
	public void tearDown() throws Exception {
		Workbench.deleteProjects();
	}

	@Test
	public void theJavaFileActionOpensTheElementTheFileNamesOrSaysItHasNone() throws Exception {
		OpenSpringArtifactFromJavaAction delegate = new OpenSpringArtifactFromJavaAction();
		Action action = new Action() {
		};
		// selectionChanged is what enables or disables the action; this file carries a reference,
		// so it is enabled.
		delegate.selectionChanged(action, new StructuredSelection(generated));
		assertTrue(action.isEnabled());
		delegate.run(action);
		ModelFormEditor editor = (ModelFormEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		assertEquals("nav.genspecs", editor.getPartName());
		// Running the action opens nav.genspecs in the form editor and switches to the page for
		// category mappings.
		assertEquals("org.zenlevik.integration.java.ui.categoryMappingFormPage", editor.getActivePageInstance().getId());

		IFile plain = Workbench.file(project, "src/p/Plain.java", "package p;\npublic class Plain {\n}\n");
		delegate.selectionChanged(action, new StructuredSelection(plain));
		// A file with no bracketed reference disables the action.
		assertFalse(action.isEnabled());
		final List<String> messages = new ArrayList<String>();
		// The handler collects the text of every label in the error dialog and closes the dialog
		// so the test can carry on.
		Workbench.onWindow(ErrorDialog.class, new Consumer<Shell>() {
			@Override
			public void accept(Shell shell) {
				for (Label label : Workbench.find(shell, Label.class)) {
					messages.add(label.getText());
				}
				shell.close();
			}
		});
		// JFace skips opening error dialogs while AUTOMATED_MODE is on, so it is switched off
		// around the call for the handler to see the dialog, then set back.
		boolean automated = ErrorDialog.AUTOMATED_MODE;
		ErrorDialog.AUTOMATED_MODE = false;
		// doAction is called directly with the file, and the message must name its workspace path.
		delegate.doAction(plain, action);
		ErrorDialog.AUTOMATED_MODE = automated;
		assertTrue(messages.contains("The Java class /nav/src/p/Plain.java is not managed by the Spring DSL."), messages.toString());
	}

	@Test
	public void aReferenceToNothingTheModelHoldsOpensTheFileOrTheErrorEditorAndLogsNothing() throws Exception {
		// Every status the platform logs during the two opens is collected and checked after the
		// listener is removed.
		final List<IStatus> logged = new ArrayList<IStatus>();
		ILogListener listener = new ILogListener() {
			@Override
			public void logging(IStatus status, String plugin) {
				logged.add(status);
			}
		};
		Platform.addLogListener(listener);
		try {
			// The reference names an input that nav.genspecs does not hold, so the editor opens on
			// its overview page instead of a mapping page.
			open(Workbench.file(project, "src/p/Input.java", "package p;\n// [platform:/resource/nav/models/nav.genspecs#//@inputs[name='code']]\npublic class Input {\n}\n"));
			assertEquals("org.zenlevik.core.ui.forms.overviewPage", ((ModelFormEditor) activeEditor()).getActivePageInstance().getId());
			// missing.genspecs does not exist, so whatever editor ends up active is not the form
			// editor.
			open(Workbench.file(project, "src/p/Missing.java", "package p;\n// [platform:/resource/nav/models/missing.genspecs#//@categoryMappings.1]\npublic class Missing {\n}\n"));
			assertFalse(activeEditor() instanceof ModelFormEditor);
		} finally {
			Platform.removeLogListener(listener);
		}
		for (IStatus status : logged) {
			// what Eclipse logs when it shows its error editor
			assertTrue(status.getException() instanceof PartInitException, status.toString());
		}
	}

	/**
	 * Runs the action on a single file with a fresh delegate, then dispatches pending UI events so
	 * the editor is open before the caller checks it.
	 */
	private static void open(IFile file) {
		OpenSpringArtifactFromJavaAction delegate = new OpenSpringArtifactFromJavaAction();
		Action action = new Action() {
		};
		delegate.selectionChanged(action, new StructuredSelection(file));
		delegate.run(action);
		Workbench.dispatch();
	}

	private static IEditorPart activeEditor() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
	}

	@Test
	public void theProviderFindsEachMemberCommentedWithTheReferenceAndTheInputsOfAMethod() throws Exception {
		ModelToJavaArtifactProvider provider = new ModelToJavaArtifactProvider();
		// There is one location, for OrderDao.java. Its children are the type and save, the two
		// members commented with MAPPING, and the file gets a text marker on each commented line.
		List<ArtifactLocation> locations = provider.deriveGeneratedArtifactLocations(new URICoreReference(URI.createURI(MAPPING)));
		assertEquals(1, locations.size());
		assertEquals(generated, locations.get(0).getFile());
		List<ArtifactLocation> places = locations.get(0).getChildren();
		assertEquals(2, places.size());
		assertEquals("OrderDao", ((IType) places.get(0).getElement()).getElementName());
		List<Integer> lines = new ArrayList<Integer>();
		// Markers are read from the file itself without subtypes, and sorted because findMarkers
		// promises no order.
		for (IMarker marker : generated.findMarkers(IMarker.TEXT, false, 0)) {
			lines.add((Integer) marker.getAttribute(IMarker.LINE_NUMBER));
		}
		lines.sort(null);
		assertEquals(List.of(2, 4), lines);
		assertEquals("save", ((IMethod) places.get(1).getElement()).getElementName());

		// A reference to a named input resolves to the parameter of that name in the method that
		// carries op.service's reference, here x of find.
		locations = provider.deriveGeneratedArtifactLocations(new URICoreReference(URI.createURI("platform:/resource/nav/models/op.service#//@inputs[name='x']")));
		ILocalVariable input = (ILocalVariable) locations.get(0).getChildren().get(0).getElement();
		assertEquals("x", input.getElementName());
		assertEquals("find", input.getParent().getElementName());

		// Both's type comment names only the model root, so for categoryMappings.1 the lookup
		// gives one file with one child, the domain method; OrderDao does not match.
		Workbench.file(project, "src/p/Both.java", "package p;\n/** [platform:/resource/nav/models/nav.genspecs#/] */\npublic class Both {\n"
				+ "\t/** [platform:/resource/nav/models/nav.genspecs#//@categoryMappings.1] */\n\tpublic void domain(String d) {\n\t}\n}\n");
		locations = provider.deriveGeneratedArtifactLocations(new URICoreReference(URI.createURI("platform:/resource/nav/models/nav.genspecs#//@categoryMappings.1")));
		assertEquals(1, locations.size());
		assertEquals(1, locations.get(0).getChildren().size());
	}

	@Test
	public void aReferenceInAJavaFileMayHoldBrackets() throws Exception {
		// The fragment holds its own square brackets, yet the whole URI must come back out of the
		// surrounding brackets in the comment.
		String input = "platform:/resource/nav/models/op.service#//@inputs[name='x']";
		IFile file = Workbench.file(project, "src/p/Finder.java", "package p;\n// see [" + input + "] here\npublic class Finder {\n}\n");
		assertEquals(input, new ZenlevikJavaSourceFile(file).getModelCoreReference().toString());
	}
}
