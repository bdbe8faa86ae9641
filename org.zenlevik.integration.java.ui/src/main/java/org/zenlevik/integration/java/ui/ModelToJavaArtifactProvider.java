/*
 * Finds the places in generated Java sources that carry a marker comment for a model reference, so
 * each place can be opened in the editor. deriveGeneratedArtifactLocations turns the reference
 * into a ModelReferenceToken, then visits the reference's parents. For each parent it asks the
 * base provider for generated files. It scans each file's comments for the token's reference text.
 * Each comment that resolves to a Java element and a usable line becomes a child location backed
 * by a transient text marker. ModelReferenceToken splits off a trailing "inputs" suffix, so a
 * comment on a method can point at one of its parameters.
 */
package org.zenlevik.integration.java.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IMember;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.IMethodBinding;
import org.eclipse.jdt.core.dom.ITypeBinding;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.zenlevik.core.ZenlevikCorePlugin;
import org.zenlevik.core.generation.ArtifactLocation;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.util.ICoreVisitor;
import org.zenlevik.core.util.StringUtils;
import org.zenlevik.designer.ui.generatedartifacts.UIModelToArtifactProvider;
import org.zenlevik.eclipse.util.ASTNodeFinder;
import org.zenlevik.eclipse.util.jdt.JavaSourceFile;

/**
 * Specific implementation for this plugin that is used to open the proper 
 * class in Java Editor and go to a marker if necessary.
 *
 */

public class ModelToJavaArtifactProvider extends UIModelToArtifactProvider {

	public ModelReferenceToken getModelReference(IReference reference) {
		// Wraps the reference's text in square brackets, so "a/b" becomes "[a/b]". That bracketed
		// form is the text searched for in comments.
		return new ModelReferenceToken('[' + reference.toString() + ']');
		
	}
	
	public List<ArtifactLocation> deriveGeneratedArtifactLocations(IReference reference) throws CoreException {
		// Same lookup with a null alias.
		return deriveGeneratedArtifactLocations(reference, null);
	}

	@Override
	public List<ArtifactLocation> deriveGeneratedArtifactLocations(IReference reference, final String alias) throws CoreException {
		// Uses a plain base-class instance so that parent lookups get the generic locations
		// instead of re-entering this override.
		final UIModelToArtifactProvider baseProvider = new UIModelToArtifactProvider();

		final ModelReferenceToken token = getModelReference(reference);

		final List<ArtifactLocation> list = new ArrayList<ArtifactLocation>();

		reference.visitParents(new ICoreVisitor() {

			public boolean visit(ICoreReference parent) {
				try {
					for (ArtifactLocation al : baseProvider.deriveGeneratedArtifactLocations(parent, alias)) {
						JavaSourceFile cuw = new JavaSourceFile(al.getFile());
						// Skips files that no longer exist or that have no compilation unit,
						// because comments can only be searched in a compilation unit.
						if (cuw.getICompilationUnit() == null || !cuw.getFile().exists()) {
							continue;
						}
						
						List<ASTNodeFinder.CommentNode> nodes = ASTNodeFinder.getCommentNodes(cuw, token.getReference());
						for (final ASTNodeFinder.CommentNode cn : nodes) {
							final IJavaElement element = token.getElement(cn);
							final int lineNumber = token.getLineNumber(cn);

							// Comments with no resolvable element, or with a negative line,
							// produce no child. For "inputs" suffixes, this includes comments not
							// attached to a method.
							if (element == null || lineNumber < 0)
								continue;
							
							// work around to redefine ArtifactLocation#open()
							IMarker marker = al.getFile().createMarker(IMarker.TEXT);
							// A transient marker is not saved with the workspace, so these
							// navigation markers do not outlive the session.
							marker.setAttribute(IMarker.TRANSIENT, true);
							marker.setAttribute(IMarker.LINE_NUMBER, lineNumber);

							// The child overrides open() to open the file's editor and jump to the
							// marker's line. Its getElement returns the resolved Java element.
							al.addChild(new ArtifactLocation(al.getFile(), marker) {

								public boolean open() throws PartInitException {
									IEditorPart part = UIModelToArtifactProvider.openInIDE(file);
									IDE.gotoMarker(part, this.marker);
									return true;
								}

								public Object getElement() {
									return element;
								}

							});
						}

						// Only locations that end up with children are returned, so files with no
						// matching comment are dropped.
						if (al.hasChildren())
							list.add(al);
					}
					// Exceptions are logged as warnings, and the visitor still returns true, so
					// one failing parent does not stop the rest.
					return true;
				} catch (JavaModelException e) {
					ZenlevikCorePlugin.logger().warn(e);
				} catch (CoreException e) {
					ZenlevikCorePlugin.logger().warn(e);
				}
				return true;
			}

		});

		return list;
	}
	
	/**
	 * Splits a bracketed reference into the part matched against comments and an optional suffix
	 * naming a sub-element.
	 */
	public class ModelReferenceToken {

		private String reference;
		private String suffix;
		
		private String INPUTS = "inputs";
		/**
		 * Field initialisers run before the constructor body, so this array is already filled when
		 * store is called.
		 */
		private String[] UNREACHABLE_SUFFIX = {INPUTS};
		
		private String SUFFIX_SEPARATOR = "#//@";

		public ModelReferenceToken(String token) {
			store(token);
		}
		
		protected void store(String token) {
			for (String suffix : getUnreachableSuffix()) {
				if (token.contains(SUFFIX_SEPARATOR + suffix)) {
					setReference(token.substring(0, token.indexOf(SUFFIX_SEPARATOR)));
					setSuffix(token.substring(token.indexOf(SUFFIX_SEPARATOR) + SUFFIX_SEPARATOR.length()));
				} else {
					setReference(token);
				}
			}
		}
		
		protected String[] getUnreachableSuffix() {
			return UNREACHABLE_SUFFIX;
		}

		public void setReference(String reference) {
			this.reference = reference;
		}
		public String getReference() {
			return reference;
		}

		public void setSuffix(String suffix) {
			this.suffix = suffix;
		}
		public String getSuffix() {
			return suffix;
		}

		/**
		 * @return a IMember from code that matches with this element
		 * @throws JavaModelException
		 */
		public IJavaElement getElement(ASTNodeFinder.CommentNode commentNode) throws JavaModelException {
			// A null suffix means the comment itself marks the element, so the member the comment
			// is attached to is returned.
			if (getSuffix() == null)
				return commentNode.getAssociatedMember();

			if (getSuffix().startsWith(INPUTS))
				return getInput(commentNode.getAssociatedMember(), getInputName(getSuffix()));

			// Any other suffix resolves to nothing, and the caller skips that comment.
			return null;
		}
		
		/**
		 * @return the name of a parameter given as an annotation 
		 */
		protected String getInputName(String inputs) {
			// Hands the suffix to StringUtils with the key "name" and a single quote as the quote
			// character.
			return StringUtils.getQuotedParameter(inputs, "name", '\'');
		}

		/**
		 * @return the position where the comment was created according to this element
		 * @throws JavaModelException
		 */
		public int getLineNumber(ASTNodeFinder.CommentNode commentNode) throws JavaModelException {			
			return commentNode.getLineNumber(); // basic implementation
		}
		
		/**
		 * @return the local variable of the commented method that matches the given parameter name
		 * @throws JavaModelException 
		 */
		protected IJavaElement getInput(final IMember commentedMember, final String name) throws JavaModelException {
			IMethod method = null;
			JavaSourceFile jsf = null;

			if (commentedMember != null && commentedMember instanceof IMethod) {
				method = (IMethod) commentedMember;
				// The method's compilation-unit resource is cast to IFile to build the source
				// wrapper that finds local variables.
				jsf = new JavaSourceFile((IFile)method.getCompilationUnit().getUnderlyingResource());
			}
			else {
				return null;
			}

			return jsf.getInputAsLocalVariable(method, name);

		}
		
	}

	/**
	 * Scans the primary type's declared method bindings and returns the one whose Java element
	 * equals the given method, or null when none matches.
	 */
	protected IMethodBinding getMethodBinding(IMethod method, JavaSourceFile jsf) throws JavaModelException {
		ITypeBinding binding = jsf.getPrimaryTypeBinding();
		for (IMethodBinding mbinding : binding.getDeclaredMethods()) {
			if (mbinding.getJavaElement().equals(method)) {
				return mbinding;
			}
		}
		return null;
	}
	
}
