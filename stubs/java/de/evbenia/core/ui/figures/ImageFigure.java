// Headless stand-in of the platform's UI toolkit: an image, kept by name.
package de.evbenia.core.ui.figures;

/**
 * Shows an image.
 */
public class ImageFigure extends Figure {

	private final String image;

	public ImageFigure(String image) {
		this.image = image;
	}
}
