/*
 * Tests the category mappings table on a bare shell, with an EMF editing domain and default
 * generation settings but no workbench editor. setUp builds the table and gives it the domain
 * before the model. Each test edits through applyMappingChanges or the selection, then checks the
 * model and the domain's command stack. Disposing the shell after each test disposes the table
 * with it.
 */
package org.zenlevik.integration.java.ui.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zenlevik.integration.java.ui.tests.Workbench.button;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.integration.java.generation.specs.ArchetypeSpecification;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.ui.tests.Workbench;

public class ArtifactCategoriesTableTest {

	private Shell shell;
	private EditingDomain domain;
	private GenerationSpecifications specifications;
	private ArtifactCategoriesTable table;

	@BeforeEach
	public void setUp() {
		shell = new Shell();
		// Undo in the tests runs on this command stack, so it shows which edits the table ran as
		// commands.
		domain = new AdapterFactoryEditingDomain(new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE), new BasicCommandStack());
		specifications = ZenlevikModelFactory.createInstance(GenerationSpecifications.class);
		GenerationExtension.fillDefaults(specifications);
		table = new ArtifactCategoriesTable(shell, SWT.NONE, true, true);
		table.init(domain);
		table.setModel(specifications);
	}

	@AfterEach
	public void tearDown() {
		shell.dispose();
	}

	/**
	 * Looks up the current mapping object for a category id, which after an edit may be a
	 * different object than before.
	 */
	private ArtifactCategoryMapping mapping(String categoryId) {
		return GenerationSpecificationUtils.getMapping(specifications, categoryId);
	}

	@Test
	public void withoutMavenAnEditIsOneCommandThatMovesEveryMappableCategoryAndUndoRevertsIt() {
		ArtifactCategoryMapping dao = mapping("dao");
		// The edit works on a copy, and applyMappingChanges puts that very copy in place of the
		// original, as assertSame checks.
		ArtifactCategoryMapping edited = EcoreUtil.copy(dao);
		edited.setProject("other");
		table.applyMappingChanges(dao, edited);

		assertSame(edited, mapping("dao"));
		// Without Maven the new project spreads to web and domain too, but model keeps its null
		// project.
		assertEquals("other", mapping("web").getProject());
		assertEquals("other", mapping("domain").getProject());
		assertNull(mapping("model").getProject());

		domain.getCommandStack().undo();
		assertSame(dao, mapping("dao"));
		assertNull(mapping("web").getProject());
		// One undo restores everything and leaves nothing more to undo, so the whole edit was one
		// command.
		assertFalse(domain.getCommandStack().canUndo());
	}

	@Test
	public void withMavenAnEditGivesItsArchetypeToTheCategoriesOfTheSameProjectOnly() {
		specifications.setMaven(true);
		// web is given its own project, so it no longer shares dao's project.
		mapping("web").setProject("web");
		ArtifactCategoryMapping dao = mapping("dao");
		ArtifactCategoryMapping edited = EcoreUtil.copy(dao);
		ArchetypeSpecification archetype = ZenlevikModelFactory.createInstance(ArchetypeSpecification.class);
		archetype.setArtifactID("quickstart");
		edited.setArchetype(archetype);
		table.applyMappingChanges(dao, edited);

		// service shares dao's project and gets the archetype; feature 3 is compared with the
		// value set through setArtifactID.
		assertEquals("quickstart", mapping("service").getArchetype().eGet(archetype.eClass().getEStructuralFeature(3)));
		assertNull(mapping("web").getArchetype());
		domain.getCommandStack().undo();
		// The archetype changes are undone with the same single undo.
		assertNull(mapping("service").getArchetype());
	}

	@Test
	public void aLockedCategoryIsNotEditable() {
		table.setEnableInlineEditing(true);
		// The policy refuses the model category and allows web.
		assertFalse(table.getEditablePolicy().isEditable(null, mapping("model")));
		assertTrue(table.getEditablePolicy().isEditable(null, mapping("web")));

		table.getTableViewer().setSelection(new StructuredSelection(mapping("model")));
		// dispatch lets the selection listeners update the edit button before its state is read.
		Workbench.dispatch();
		assertFalse(button(table, Messages.ArtifactCategoriesTable_editButton_label).getEnabled());
		table.getTableViewer().setSelection(new StructuredSelection(mapping("web")));
		Workbench.dispatch();
		assertTrue(button(table, Messages.ArtifactCategoriesTable_editButton_label).getEnabled());
	}
}
