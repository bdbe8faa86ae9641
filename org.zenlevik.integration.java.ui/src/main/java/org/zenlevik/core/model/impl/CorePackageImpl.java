package org.zenlevik.core.model.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.zenlevik.core.model.Project;

/**
 * The core model: named elements, the project and the extensions that other plug-ins add to it.
 * An extension is contained by its project and is at the same time the root of its own file.
 */
public class CorePackageImpl extends ModelPackageImpl {

	/**
	 * Built when the class loads; the constructor registers the package under its namespace URI.
	 */
	public static final CorePackageImpl INSTANCE = new CorePackageImpl();

	/** name (0) and description (1) */
	public final EClass modelElement;
	/** adds extendedCore (2) */
	public final EClass modelExtension;

	private CorePackageImpl() {
		super("core", "http://www.zenlevik.org/core/model");
		modelElement = createEClass("ModelElement", null, null);
		createEAttribute(modelElement, "name", EcorePackage.Literals.ESTRING);
		createEAttribute(modelElement, "description", EcorePackage.Literals.ESTRING);
		// Abstract: it has no implementation, so the factory never creates one.
		modelExtension = createEClass("ModelExtension", null, null, modelElement);
		EClass project = createEClass("Project", Project.class, ProjectImpl.class, modelElement);
		// Transient, so the link back to the project is never written into the extension's own
		// file.
		createEReference(modelExtension, "extendedCore", project, false, false).setTransient(true);
		EReference extensions = createEReference(project, "extensions", modelExtension, true, true);
		// Resolving proxies lets the project load each extension from its separate file when the
		// list is read.
		extensions.setResolveProxies(true);
	}
}
