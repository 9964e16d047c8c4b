// Headless stand-in of the platform's UI toolkit: a background made of a left, middle and right image.
package de.evbenia.core.ui.figures;

/**
 * A background of three images.
 */
public class CompositeImageFigure extends Figure {

	private String[] images;

	public void setImages(String left, String middle, String right) {
		images = new String[] {left, middle, right};
	}
}
