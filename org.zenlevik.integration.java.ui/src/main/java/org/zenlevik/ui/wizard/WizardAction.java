package org.zenlevik.ui.wizard;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.zenlevik.core.generation.initializer.ProjectInitializationData;

/**
 * A change that a wizard makes on Finish. Actions run in the order of their rank, so that, say, a
 * folder exists before it goes on the build path. Actions of one kind with the same label make the
 * same change, so they are equal.
 */
public abstract class WizardAction implements Comparable<WizardAction> {

	private final int rank;

	protected WizardAction(int rank) {
		this.rank = rank;
	}

	/**
	 * What the action does, for the summary.
	 */
	public abstract String getLabel();

	public abstract void perform(ProjectInitializationData data, IProgressMonitor monitor) throws CoreException;

	@Override
	public int compareTo(WizardAction other) {
		// Rank decides first, so rank 1 runs before rank 2 whatever the labels. Equal ranks fall
		// back to the label.
		return rank != other.rank ? Integer.compare(rank, other.rank) : getLabel().compareTo(other.getLabel());
	}

	@Override
	public boolean equals(Object other) {
		// The classes must match exactly, so a subclass with the same label is not equal.
		return other != null && other.getClass() == getClass() && ((WizardAction) other).getLabel().equals(getLabel());
	}

	@Override
	public int hashCode() {
		// Matches equals, since equal actions share a label. A label must not change while the
		// action is in a set.
		return getLabel().hashCode();
	}

	@Override
	public String toString() {
		return getLabel();
	}
}
