// Headless stand-in of the platform's UI toolkit: image names of the workbench (none are used).
package de.evbenia.workbench;

/**
 * Image names of the workbench.
 */
public interface IImageNames {
}
