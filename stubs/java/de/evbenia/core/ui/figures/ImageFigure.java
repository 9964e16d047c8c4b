// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.figures;

public class ImageFigure extends Figure {

	public ImageFigure(String image) {
	}
}
