package org.zenlevik.core.model.persistence.filesystem;

import org.eclipse.emf.common.util.URI;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.util.ICoreVisitor;

/**
 * A reference to a model element stored in a file, by its EMF URI, such as
 * platform:/resource/p/models/p.genspecs#//@categoryMappings.1.
 */
public class URICoreReference implements ICoreReference {

	private final URI uri;

	public URICoreReference(URI uri) {
		this.uri = uri;
	}

	public URI getURI() {
		return uri;
	}

	/**
	 * The parents follow from the fragment: each "/@feature.index" segment names a contained
	 * element, and "/" is the root.
	 */
	@Override
	public void visitParents(ICoreVisitor visitor) {
		// A URI with no fragment is treated as the root.
		String fragment = uri.fragment() == null ? "/" : uri.fragment();
		URICoreReference reference = this;
		while (visitor.visit(reference) && fragment.length() > 1) {
			// "//@a.1/@b.2" becomes "//@a.1", then "/"; Math.max keeps "/" when "/@" starts at
			// index 0 or is absent, and the loop ends after the root is visited.
			fragment = fragment.substring(0, Math.max(1, fragment.lastIndexOf("/@")));
			reference = new URICoreReference(uri.trimFragment().appendFragment(fragment));
		}
	}

	@Override
	public String toString() {
		return uri.toString();
	}
}
