// Headless stand-in of the platform's UI toolkit: nothing is drawn, state is kept.
package de.evbenia.core.ui.figures;

import de.evbenia.core.constants.RGB;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;

public class Figure {

	public Rectangle bounds;

	public Figure parent;

	protected boolean visible;

	public boolean opaque;

	public RGB bgColor;

	public void add(Figure child) {
	}

	public void add(int index, Figure child) {
	}

	public void remove(Figure child) {
	}

	public void setSize(Dimension size) {
	}

	public void setSize(int width, int height) {
	}

	public void setBounds(Rectangle bounds) {
	}

	public void setBounds(Point location, Dimension size) {
	}

	public void setBounds(int x, int y, Dimension size) {
	}

	public void setLocation(Point location) {
	}

	public void setLocation(int x, int y) {
	}

	public Dimension getPreferredSize() {
		return null;
	}

	public Dimension getPreferredSize(int wHint, int hHint) {
		return null;
	}

	public void setVisible(boolean visible) {
	}

	public void repaint() {
	}

	public void revalidate() {
	}

	public void translateToRoot(Point p) {
	}

	public Figure.RootPane getRootPane() {
		return null;
	}

	public void refreshLabels() {
	}

	protected void layout() {
	}

	public static class RootPane extends Figure {
		public WorkbenchWindow window;
	}
}
