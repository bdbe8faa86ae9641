/*
 * Supplies the activity link that opens the category mapping page of a form editor. getLinks
 * builds a single image hyperlink, and both its activation and takeDefaultAction switch the editor
 * to the page with PAGE_ID. Each resolves the FormEditor from the model provider, and when the
 * provider is not a FormPage there is no editor and nothing happens.
 */
package org.zenlevik.integration.java.ui.editor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.zenlevik.core.ui.forms.IActivityLinkProvider;
import org.zenlevik.core.ui.images.ImageId;
import org.zenlevik.core.ui.images.SharedImages;
import org.zenlevik.eclipse.emf.ModelProvider;

/**
 * Class to provide the link to the {@link ArtifactCategoryMapping} editor page.
 * 
 */
public class CategoryMappingLinkProvider implements IActivityLinkProvider {

	/**
	 * Page id passed to setActivePage by both the link and the default action.
	 */
	private static final String PAGE_ID = "org.zenlevik.integration.java.ui.categoryMappingFormPage"; //$NON-NLS-1$

	@Override
	public List<Hyperlink> getLinks(FormToolkit toolkit, Composite parent, ModelProvider modelProvider) {
		// The returned list always holds exactly one link.
		ArrayList<Hyperlink> links = new ArrayList<Hyperlink>();
		
		ImageHyperlink categoryMappingLink = toolkit.createImageHyperlink(parent, SWT.NONE);
		
		// Each link keeps the editor of the provider it was created for.
		final FormEditor editor = getFormEditor(modelProvider);
						
		categoryMappingLink.setText(Messages.CategoryMappingLinkProvider_LinkText);
	 	categoryMappingLink.setImage(SharedImages.getInstance().getImage(ImageId.LINKS__CATEGORYMAPPING));
	 	categoryMappingLink.addHyperlinkListener(new HyperlinkAdapter(){
	 		@Override
	 		public void linkActivated(HyperlinkEvent e) {
	 			if (editor != null) {
	 				editor.setActivePage(PAGE_ID);
 				}
	 		};
	 	});
	 	links.add(categoryMappingLink);
		return links;
	}

	private FormEditor getFormEditor(ModelProvider modelProvider) {
		// Only a FormPage knows its editor; any other provider, including null, yields null, which
		// callers treat as no page switch.
		if(modelProvider instanceof FormPage){
			return ((FormPage)modelProvider).getEditor();
		} else {
			return null;
		}
	}

	/**
	 * Same page switch as the link, resolved from the given provider.
	 */
	@Override
	public void takeDefaultAction(ModelProvider modelProvider) {
		FormEditor formEditor = getFormEditor(modelProvider);
		if (formEditor != null) {
			formEditor.setActivePage(PAGE_ID);
		}
	}

}
