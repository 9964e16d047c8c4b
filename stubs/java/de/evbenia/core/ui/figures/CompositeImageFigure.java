// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.figures;

public class CompositeImageFigure extends Figure {

	public CompositeImageFigure() {
	}

	public void setImages(String left, String middle, String right) {
	}
}
