/*
 * Creates a model object from its interface by finding the classifier of the core or
 * specifications package whose instance class is exactly that interface, then letting that
 * package's own factory build it.
 */
package org.zenlevik.core.model;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.zenlevik.core.model.impl.CorePackageImpl;
import org.zenlevik.integration.java.generation.specs.SpecsPackage;

public class ZenlevikModelFactory {

	private static final EPackage[] PACKAGES = { CorePackageImpl.INSTANCE, SpecsPackage.eINSTANCE };

	/**
	 * Creates the model object whose class has the given interface.
	 */
	public static <T> T createInstance(Class<T> type) {
		for (EPackage ePackage : PACKAGES) {
			for (EClassifier classifier : ePackage.getEClassifiers()) {
				// An exact match, so a subinterface or an implementation class does not count, and
				// the first package in the array wins.
				if (classifier.getInstanceClass() == type) {
					return type.cast(EcoreUtil.create((EClass) classifier));
				}
			}
		}
		throw new IllegalArgumentException(type.getName());
	}
}
