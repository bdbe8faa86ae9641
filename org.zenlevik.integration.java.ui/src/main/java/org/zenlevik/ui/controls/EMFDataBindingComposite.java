package org.zenlevik.ui.controls;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.emf.databinding.edit.EMFEditProperties;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Controls bound to the features of a model object through an editing domain. A text reaches the
 * model when it loses the focus.
 */
public abstract class EMFDataBindingComposite extends Composite {

	private EditingDomain editingDomain;
	private EObject model;
	/**
	 * Each composite has its own context. disposeBindings swaps it for a new one.
	 */
	private DataBindingContext bindingContext = new DataBindingContext();

	/**
	 * Builds the contents at once.
	 */
	public EMFDataBindingComposite(Composite parent, int style) {
		this(parent, style, true);
	}

	/**
	 * @param initNow false when the subclass builds its contents itself
	 */
	public EMFDataBindingComposite(Composite parent, int style, boolean initNow) {
		super(parent, style);
		// The listener reads the field when the dispose happens, so it disposes whichever context
		// is current at that time.
		addListener(SWT.Dispose, new Listener() {
			@Override
			public void handleEvent(Event event) {
				bindingContext.dispose();
			}
		});
		if (initNow) {
			// This runs inside the constructor, before subclass field initializers. Subclasses
			// whose contents need their own fields pass false.
			initContents();
		}
	}

	protected abstract void initContents();

	public void init(EditingDomain editingDomain) {
		// Both init and setModel must be called before bindTextControlToModel, which uses the
		// domain and the model.
		this.editingDomain = editingDomain;
	}

	public EObject getModel() {
		return model;
	}

	public void setModel(EObject model) {
		this.model = model;
	}

	protected void disposeBindings() {
		// Disposing the context removes every binding in it. Later binds go into the new context.
		bindingContext.dispose();
		bindingContext = new DataBindingContext();
	}

	/**
	 * Binds the text to the feature of the model that has the given id.
	 */
	@SuppressWarnings("unchecked")
	protected Binding bindTextControlToModel(Text text, int featureId) {
		EStructuralFeature feature = model.eClass().getEStructuralFeature(featureId);
		// With FocusOut, the model is updated when the text loses focus, not on every keystroke.
		// The change goes through the editing domain as a command.
		return bindingContext.bindValue(WidgetProperties.text(SWT.FocusOut).observe(text),
				EMFEditProperties.value(editingDomain, feature).observe(model));
	}
}
