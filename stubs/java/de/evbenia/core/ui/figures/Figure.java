// Headless stand-in of the platform's UI toolkit: a figure keeps its tree, bounds and flags; nothing is drawn.
package de.evbenia.core.ui.figures;

import de.evbenia.core.constants.RGB;
import de.evbenia.core.graphics.Dimension;
import de.evbenia.core.graphics.Point;
import de.evbenia.core.graphics.Rectangle;
import de.evbenia.core.ui.workbench.view.WorkbenchWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A node of the figure tree. Bounds are relative to the parent.
 */
public class Figure {

	public Rectangle bounds = new Rectangle();

	public Figure parent;

	protected boolean visible = true;

	public boolean opaque;

	public RGB bgColor;

	private final List<Figure> children = new ArrayList<>();

	public void add(Figure child) {
		add(children.size() - (children.contains(child) ? 1 : 0), child);
	}

	/**
	 * Adds the child at the index, taking it from its former parent.
	 */
	public void add(int index, Figure child) {
		if (child.parent != null) {
			child.parent.remove(child);
		}
		children.add(index, child);
		child.parent = this;
	}

	public void remove(Figure child) {
		if (children.remove(child)) {
			child.parent = null;
		}
	}

	/**
	 * The children in their order.
	 */
	public List<Figure> getChildren() {
		return Collections.unmodifiableList(children);
	}

	public void setSize(Dimension size) {
		setSize(size.width, size.height);
	}

	public void setSize(int width, int height) {
		bounds.setSize(width, height);
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds.getCopy();
	}

	public void setBounds(Point location, Dimension size) {
		setBounds(new Rectangle(location, size));
	}

	public void setBounds(int x, int y, Dimension size) {
		setBounds(new Rectangle(x, y, size.width, size.height));
	}

	public void setLocation(Point location) {
		bounds.setLocation(location);
	}

	public void setLocation(int x, int y) {
		setLocation(new Point(x, y));
	}

	public Dimension getPreferredSize() {
		return getPreferredSize(-1, -1);
	}

	/**
	 * Without children the current size; otherwise the children stacked one below the other.
	 */
	public Dimension getPreferredSize(int wHint, int hHint) {
		if (children.isEmpty()) {
			return bounds.getSize();
		}
		Dimension size = new Dimension();
		for (Figure child : children) {
			Dimension c = child.getPreferredSize();
			size.width = Math.max(size.width, c.width);
			size.height += c.height;
		}
		return size;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Nothing is painted.
	 */
	public void repaint() {
	}

	/**
	 * Lays out this figure and then its children.
	 */
	public void revalidate() {
		layout();
		for (Figure child : new ArrayList<>(children)) {
			child.revalidate();
		}
	}

	/**
	 * Translates a point given relative to this figure's parent into root coordinates.
	 */
	public void translateToRoot(Point p) {
		for (Figure f = parent; f != null; f = f.parent) {
			p.translate(f.bounds.x, f.bounds.y);
		}
	}

	/**
	 * The root pane above this figure, or null when it is not in a window.
	 */
	public Figure.RootPane getRootPane() {
		Figure f = this;
		while (f != null && !(f instanceof RootPane)) {
			f = f.parent;
		}
		return (RootPane) f;
	}

	/**
	 * Re-reads the texts of this figure and its children.
	 */
	public void refreshLabels() {
		for (Figure child : new ArrayList<>(children)) {
			child.refreshLabels();
		}
	}

	/**
	 * Places the children; a plain figure leaves them as they are.
	 */
	protected void layout() {
	}

	/**
	 * The top figure of a window.
	 */
	public static class RootPane extends Figure {
		public WorkbenchWindow window;

		public RootPane(WorkbenchWindow window) {
			this.window = window;
		}
	}
}
