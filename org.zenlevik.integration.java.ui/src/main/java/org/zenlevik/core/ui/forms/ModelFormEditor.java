/*
 * Opens a model file in an EMF editing domain, finds its project model and builds the pages: the
 * overview first, then the pages of each provider registered for the file's extension. Pages reach
 * the shared domain and model through the editor. Changes to the domain's command stack drive the
 * dirty state and the enablement of Undo and Redo, which the nested contributor hands to the
 * workbench; saving writes every resource in the domain's resource set.
 */
package org.zenlevik.core.ui.forms;

import java.io.IOException;
import java.util.EventObject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.part.EditorActionBarContributor;
import org.zenlevik.core.model.Project;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.integration.java.ui.JavaIntegrationUIPlugin;
import org.zenlevik.integration.java.ui.editor.Messages;

/**
 * The editor of a project's model file. An overview page holds the links of the activity link
 * providers; the other pages come from the page providers for the file's extension. Every edit is
 * a command on the editor's command stack, which Undo and Redo walk and Save marks.
 */
public class ModelFormEditor extends FormEditor {

	public static final String ID = "org.zenlevik.core.ui.forms.modelEditor";
	public static final String PAGE_PROVIDERS = "org.zenlevik.core.ui.modelFormPages";
	public static final String LINK_PROVIDERS = "org.zenlevik.core.ui.activityLinks";

	/**
	 * The editing domain runs its commands on this one stack, so undo and the dirty flag cover
	 * edits made on any page.
	 */
	private final BasicCommandStack commandStack = new BasicCommandStack();
	private final EditingDomain editingDomain = new AdapterFactoryEditingDomain(
			new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE), commandStack);
	private final Action undoAction = new Action() {
		@Override
		public void run() {
			commandStack.undo();
		}
	};
	private final Action redoAction = new Action() {
		@Override
		public void run() {
			commandStack.redo();
		}
	};
	private IFile file;
	private Resource resource;
	private Project projectModel;

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		// The editor only works on inputs that adapt to a workspace file.
		file = input.getAdapter(IFile.class);
		setPartName(file.getName());
		// Loads the file into the domain's resource set, so resources pulled in while resolving
		// references share that set and are written by doSave.
		resource = editingDomain.getResourceSet().getResource(URI.createPlatformResourceURI(file.getFullPath().toString(), true), true);
		projectModel = GenerationExtension.getProjectModel(resource);
		// After each execute, undo, redo or flush, the actions follow what the stack allows and
		// the editor asks isDirty again.
		commandStack.addCommandStackListener(new CommandStackListener() {
			@Override
			public void commandStackChanged(EventObject event) {
				undoAction.setEnabled(commandStack.canUndo());
				redoAction.setEnabled(commandStack.canRedo());
				editorDirtyStateChanged();
			}
		});
		undoAction.setEnabled(false);
		redoAction.setEnabled(false);
	}

	@Override
	protected void addPages() {
		try {
			// The overview page keeps the whole project model as its model, so the link providers
			// reach that model through it.
			addPage(new ModelObjectFormPage(this, "org.zenlevik.core.ui.forms.overviewPage", Messages.ModelFormEditor_overviewPage_title) {
				@Override
				protected void createFormContent(IManagedForm managedForm) {
					managedForm.getForm().setText(file.getName());
					managedForm.getForm().getBody().setLayout(new GridLayout());
					for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(LINK_PROVIDERS)) {
						// Each provider is created anew, and a failing one is logged and skipped,
						// so the other links stay.
						try {
							((IActivityLinkProvider) element.createExecutableExtension("class")).getLinks(managedForm.getToolkit(), managedForm.getForm().getBody(), this);
						} catch (CoreException e) {
							JavaIntegrationUIPlugin.getDefault().logError(e.getMessage(), e);
						}
					}
				}
			});
			// A page provider that fails to load or a page that fails to build ends this loop
			// through the outer catch, so the pages after it are not added.
			for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(PAGE_PROVIDERS)) {
				AbstractModelformPageProvider provider = (AbstractModelformPageProvider) element.createExecutableExtension("class");
				// Compares the extension without its dot, such as genspecs, case-sensitively.
				if (provider.getFileExtension().equals(file.getFileExtension())) {
					for (IConfigurationElement page : element.getChildren("page")) {
						addPage(provider.createFormPage(this, page.getAttribute("class"), page.getAttribute("id"), page.getAttribute("title")));
					}
				}
			}
		} catch (Exception e) {
			JavaIntegrationUIPlugin.getDefault().logError(e.getMessage(), e);
		}
	}

	public EditingDomain getEditingDomain() {
		return editingDomain;
	}

	public Project getProjectModel() {
		return projectModel;
	}

	/**
	 * Shows the page whose model holds the element that the fragment of the file's URI names; the
	 * page stays when the model holds no such element.
	 */
	public void selectReveal(String uriFragment) {
		EObject element;
		try {
			// A fragment that cannot be resolved makes getEObject throw, and the active page then
			// stays.
			element = resource.getEObject(uriFragment);
		} catch (IllegalArgumentException e) {
			return;
		}
		// Walks from the last page down and stops before index 0, so the overview is never chosen;
		// the first page found whose model is the element or contains it wins, and a null element
		// skips the loop.
		for (int i = getPageCount() - 1; i > 0 && element != null; i--) {
			IFormPage page = (IFormPage) pages.get(i);
			if (page instanceof ModelObjectFormPage && EcoreUtil.isAncestor(((ModelObjectFormPage) page).getModel(), element)) {
				setActivePage(page.getId());
				return;
			}
		}
	}

	@Override
	public boolean isDirty() {
		// Dirty while the stack's top differs from the point marked at the last save, so undoing
		// back to that point clears the flag.
		return commandStack.isSaveNeeded();
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		try {
			for (Resource resource : editingDomain.getResourceSet().getResources()) {
				resource.save(null);
			}
			// Marked only after every resource was written, so an IOException leaves the editor
			// dirty.
			commandStack.saveIsDone();
			editorDirtyStateChanged();
		} catch (IOException e) {
			JavaIntegrationUIPlugin.getDefault().logError(e.getMessage(), e);
		}
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	/**
	 * Hands Undo and Redo to the active model editor; none to the editor that Eclipse shows in its
	 * place when the model editor cannot open.
	 */
	public static class ActionBarContributor extends EditorActionBarContributor {

		@Override
		public void setActiveEditor(IEditorPart part) {
			IActionBars bars = getActionBars();
			ModelFormEditor editor = part instanceof ModelFormEditor ? (ModelFormEditor) part : null;
			// Null handlers clear the global Undo and Redo, so no actions of a previous model
			// editor stay bound.
			bars.setGlobalActionHandler(ActionFactory.UNDO.getId(), editor == null ? null : editor.undoAction);
			bars.setGlobalActionHandler(ActionFactory.REDO.getId(), editor == null ? null : editor.redoAction);
			bars.updateActionBars();
		}
	}
}
