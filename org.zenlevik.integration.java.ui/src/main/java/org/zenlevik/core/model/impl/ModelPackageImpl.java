/*
 * Builds an EMF metamodel in code: a subclass constructor calls createEClass, createEAttribute and
 * createEReference to add classes and features, and the package's own factory instantiates each
 * class by reflection from the implementation recorded for it. The package puts itself in the
 * global registry under its namespace URI during this constructor, so it is registered before the
 * subclass constructor has added any class.
 */
package org.zenlevik.core.model.impl;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An EMF package built in code. Features are numbered in the order they are added, after those of
 * the super types, and its factory creates each class with the EClass constructor of the
 * implementation given for it.
 */
public class ModelPackageImpl extends EPackageImpl {

	/**
	 * The Java class that create instantiates for each EClass; an abstract class maps to null.
	 */
	private final Map<EClass, Class<? extends EObject>> implementations = new HashMap<EClass, Class<? extends EObject>>();

	protected ModelPackageImpl(String name, String nsURI) {
		setName(name);
		setNsPrefix(name);
		setNsURI(nsURI);
		setEFactoryInstance(new EFactoryImpl() {
			@Override
			public EObject create(EClass eClass) {
				try {
					// The implementation needs a public constructor taking the EClass, as the
					// ModelObjectImpl subclasses have.
					return implementations.get(eClass).getConstructor(EClass.class).newInstance(eClass);
				} catch (ReflectiveOperationException e) {
					throw new IllegalArgumentException(eClass.getName(), e);
				}
			}
		});
		EPackage.Registry.INSTANCE.put(nsURI, this);
	}

	/**
	 * An abstract class when implementation is null.
	 */
	protected EClass createEClass(String name, Class<?> type, Class<? extends EObject> implementation, EClass... superTypes) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setInstanceClass(type);
		eClass.setAbstract(implementation == null);
		for (EClass superType : superTypes) {
			eClass.getESuperTypes().add(superType);
		}
		getEClassifiers().add(eClass);
		// Recorded even when null, so every class of the package has an entry.
		implementations.put(eClass, implementation);
		return eClass;
	}

	protected EAttribute createEAttribute(EClass owner, String name, EDataType type) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		owner.getEStructuralFeatures().add(attribute);
		return attribute;
	}

	protected EReference createEReference(EClass owner, String name, EClass type, boolean containment, boolean many) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(containment);
		// A many reference is unbounded, otherwise it holds at most one value; the lower bound
		// keeps its default.
		reference.setUpperBound(many ? EReference.UNBOUNDED_MULTIPLICITY : 1);
		owner.getEStructuralFeatures().add(reference);
		return reference;
	}
}
