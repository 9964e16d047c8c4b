// Headless stand-in of the platform's UI toolkit: an image figure that keeps which of its images is shown.
package de.evbenia.core.ui.figures;

/**
 * Shows one of several images.
 */
public class SwitchableImageFigure extends Figure {

	private final String[] images;

	private int activeImage;

	public SwitchableImageFigure(String[] images) {
		this.images = images;
	}

	public void setActiveImage(int index) {
		activeImage = index;
	}

	/**
	 * Told before the image switches; returns whether the next listeners are told as well.
	 */
	public interface ISwitchImageListener {
		boolean imageAboutToSwitch();

		/**
		 * A listener that lets the switch go on.
		 */
		public static class Stub implements ISwitchImageListener {
			@Override
			public boolean imageAboutToSwitch() {
				return true;
			}
		}
	}
}
