/*
 * Checks that the archetype dialog fills its table from a catalog file in a local repository, and
 * that OK closes it only once a row is selected. The test writes a three-entry catalog into a
 * temporary directory and points the maven.repo.local system property at it. It opens the dialog
 * without blocking and drives the table and the OK button through the Workbench helpers. The
 * property is restored and the dialog closed in a finally block, and the chosen archetype is read
 * only after that.
 */
package org.zenlevik.integration.java.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.zenlevik.integration.java.ui.tests.Workbench.button;
import static org.zenlevik.integration.java.ui.tests.Workbench.click;
import static org.zenlevik.integration.java.ui.tests.Workbench.find;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.zenlevik.integration.java.generation.specs.ArchetypeSpecification;
import org.zenlevik.integration.java.ui.tests.Workbench;

public class ArchetypeSelectionDialogTest {

	@Test
	public void finishAnswersTheChosenArchetypeAndWaitsForAChoice() throws Exception {
		Path repository = Files.createTempDirectory("repository");
		StringBuilder catalog = new StringBuilder("<archetype-catalog><archetypes>");
		// Entry i gets group org.example.gi, artifact ai and version i.0, so selecting row 1, the
		// second row, should give org.example.g2, a2 and 2.0.
		for (int i = 1; i <= 3; i++) {
			catalog.append("<archetype><groupId>org.example.g").append(i).append("</groupId><artifactId>a").append(i)
					.append("</artifactId><version>").append(i).append(".0</version></archetype>");
		}
		Files.writeString(repository.resolve("archetype-catalog.xml"), catalog.append("</archetypes></archetype-catalog>"));
		// setProperty returns the earlier value, or null, so the finally block can put it back or
		// clear it.
		String previous = System.setProperty("maven.repo.local", repository.toString());
		ArchetypeSelectionDialog dialog = new ArchetypeSelectionDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		try {
			// Without this, open would block the test thread in the dialog's event loop.
			dialog.setBlockOnOpen(false);
			dialog.open();
			Table archetypes = find(dialog.getShell(), Table.class).get(0);
			archetypes.deselectAll();
			click(button(dialog.getShell(), IDialogConstants.OK_LABEL));
			// With nothing selected, OK leaves the shell open and the selection stays null.
			assertFalse(dialog.getShell().isDisposed());
			assertNull(dialog.getSelectedArchetype());

			assertEquals(3, archetypes.getItemCount());
			archetypes.select(1);
			click(button(dialog.getShell(), IDialogConstants.OK_LABEL));
		} finally {
			if (previous == null) {
				System.clearProperty("maven.repo.local");
			} else {
				System.setProperty("maven.repo.local", previous);
			}
			dialog.close();
		}
		ArchetypeSpecification archetype = dialog.getSelectedArchetype();
		// Features are read by index, and the three values must match the second catalog entry in
		// order.
		assertEquals("org.example.g2", archetype.eGet(archetype.eClass().getEStructuralFeature(2)));
		assertEquals("a2", archetype.eGet(archetype.eClass().getEStructuralFeature(3)));
		assertEquals("2.0", archetype.eGet(archetype.eClass().getEStructuralFeature(4)));
	}
}
