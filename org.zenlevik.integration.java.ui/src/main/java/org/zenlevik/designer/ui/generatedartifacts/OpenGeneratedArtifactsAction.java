/*
 * Loads a model file into a fresh EMF resource set and lists every element in it for the user to
 * pick. It then asks each provider registered at the extension point where code was generated from
 * that element. The children of the returned locations go into a second pick list, and the chosen
 * place opens. Both picks use the same selection dialog, and cancelling either one ends the action
 * quietly.
 */
package org.zenlevik.designer.ui.generatedartifacts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.ui.JavaElementLabels;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.zenlevik.core.generation.ArtifactLocation;
import org.zenlevik.core.model.persistence.filesystem.URICoreReference;
import org.zenlevik.core.ui.providers.ZenlevikElementLabelProvider;
import org.zenlevik.designer.ui.BaseActionDelegate;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;
import org.zenlevik.integration.java.ui.Messages;
import org.zenlevik.ui.util.SelectionUtils;

/**
 * On a model file: the user picks an element of the model, the registered providers find the code
 * generated from it, and the place the user picks in that code opens.
 */
public class OpenGeneratedArtifactsAction extends BaseActionDelegate {

	@Override
	protected boolean isEnabledForSelection(IStructuredSelection selection) {
		// The action is enabled only when the first item adapts to a file, which is what lets
		// doAction use the adapted file without checking it.
		return Platform.getAdapterManager().getAdapter(SelectionUtils.getFirstItem(selection), IFile.class) != null;
	}

	@Override
	protected void doAction(Object selectedObject, IAction action) {
		IFile file = Platform.getAdapterManager().getAdapter(selectedObject, IFile.class);
		Shell shell = Display.getCurrent().getActiveShell();
		// A new resource set is made on each run, so the model is read from the file as saved, not
		// from an editor's unsaved changes.
		Resource resource = new ResourceSetImpl().getResource(URI.createPlatformResourceURI(file.getFullPath().toString(), true), true);
		List<EObject> elements = new ArrayList<EObject>();
		// getAllContents walks the whole containment tree, so nested elements are offered as well
		// as top-level ones.
		for (Iterator<EObject> contents = resource.getAllContents(); contents.hasNext();) {
			elements.add(contents.next());
		}
		Object element = select(shell, Messages.OpenGeneratedArtifactsAction_elementMessage, elements, new LabelProvider() {
			@Override
			public String getText(Object element) {
				// Shows the element's class name before its label, for example "Entity Customer".
				return ((EObject) element).eClass().getName() + " " + ZenlevikElementLabelProvider.DEFAULT_INSTANCE.getText(element);
			}
		});
		if (element == null) {
			return;
		}
		// The URI is the file's URI plus a fragment that identifies the element, and the providers
		// look for that reference in generated code.
		URICoreReference reference = new URICoreReference(EcoreUtil.getURI((EObject) element));
		List<ArtifactLocation> locations = new ArrayList<ArtifactLocation>();
		try {
			// Each provider's "class" must be a UIModelToArtifactProvider, because the cast fails
			// otherwise.
			for (IConfigurationElement provider : Platform.getExtensionRegistry().getConfigurationElementsFor(UIModelToArtifactProvider.EXTENSION_POINT)) {
				// A new provider instance is created on each run, so its set of files already
				// found starts empty. The alias is passed as null, and only the children of each
				// returned location are offered.
				for (ArtifactLocation location : ((UIModelToArtifactProvider) provider.createExecutableExtension("class")).deriveGeneratedArtifactLocations(reference, null)) {
					locations.addAll(location.getChildren());
				}
			}
			if (locations.isEmpty()) {
				MessageDialog.openInformation(shell, Messages.OpenGeneratedArtifactsAction_title, NLS.bind(Messages.OpenGeneratedArtifactsAction_noCode, reference));
				return;
			}
			// The cast holds because the list contains only artifact locations.
			ArtifactLocation location = (ArtifactLocation) select(shell, Messages.OpenGeneratedArtifactsAction_locationMessage, locations, new LabelProvider() {
				@Override
				public String getText(Object element) {
					ArtifactLocation location = (ArtifactLocation) element;
					// Expects each location's element to be a Java element, giving labels such as
					// "Customer.java - " followed by the element's label.
					return location.getFile().getName() + " - " + JavaElementLabels.getElementLabel((IJavaElement) location.getElement(), JavaElementLabels.ALL_DEFAULT);
				}
			});
			if (location != null) {
				location.open();
			}
		} catch (CoreException e) {
			// A failure to create a provider, search the code or open the location is logged, and
			// the action ends.
			JavaIntegrationUIPlugin.getDefault().logError(e.getMessage(), e);
		}
	}

	private static Object select(Shell shell, String message, List<?> elements, LabelProvider labelProvider) {
		ElementListSelectionDialog dialog = new ElementListSelectionDialog(shell, labelProvider);
		dialog.setTitle(Messages.OpenGeneratedArtifactsAction_title);
		dialog.setMessage(message);
		dialog.setElements(elements.toArray());
		// Cancelling or closing the dialog gives null; otherwise the result is the first selected
		// entry.
		return dialog.open() == Window.OK ? dialog.getFirstResult() : null;
	}
}
