/*
 * Gives table column text and images for EMF rows: column i reads features[i] from the row, then
 * renders that value with the provider set for column i, or with the default element label
 * provider when none is set. Images come only from column providers, so a column without one shows
 * no image.
 */
package org.zenlevik.ui.providers;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.zenlevik.core.ui.providers.ZenlevikElementLabelProvider;

/**
 * Labels each column of a row with the value of the column's feature, through the label provider
 * set for that column, if any.
 */
public class CompositeTableLabelProvider extends LabelProvider implements ITableLabelProvider {

	private final EStructuralFeature[] features;
	private final Map<Integer, ILabelProvider> columnLabelProviders = new HashMap<Integer, ILabelProvider>();

	public CompositeTableLabelProvider(EStructuralFeature[] features) {
		// The array is kept as given; its length must cover every column index the table asks for,
		// or getValue throws.
		this.features = features;
	}

	/**
	 * @param labelProvider gets the feature's value, not the row
	 */
	public void setColumnLabelProvider(int column, ILabelProvider labelProvider) {
		columnLabelProviders.put(column, labelProvider);
	}

	@Override
	public Image getColumnImage(Object element, int column) {
		ILabelProvider labelProvider = columnLabelProviders.get(column);
		return labelProvider == null ? null : labelProvider.getImage(getValue(element, column));
	}

	@Override
	public String getColumnText(Object element, int column) {
		Object value = getValue(element, column);
		ILabelProvider labelProvider = columnLabelProviders.get(column);
		if (labelProvider != null) {
			return labelProvider.getText(value);
		}
		// A null value shows as empty text only in columns without their own provider; a column
		// provider receives the null itself.
		return value == null ? "" : ZenlevikElementLabelProvider.DEFAULT_INSTANCE.getText(value);
	}

	private Object getValue(Object element, int column) {
		// Rows must be EObjects, or the cast fails.
		return ((EObject) element).eGet(features[column]);
	}
}
