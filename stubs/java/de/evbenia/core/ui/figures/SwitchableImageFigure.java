// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.figures;

public class SwitchableImageFigure extends Figure {

	public SwitchableImageFigure(String[] images) {
	}

	public void setActiveImage(int index) {
	}

	public interface ISwitchImageListener {
		boolean imageAboutToSwitch();

		public static class Stub implements SwitchableImageFigure.ISwitchImageListener {
			public boolean imageAboutToSwitch() {
				return false;
			}
		}
	}
}
