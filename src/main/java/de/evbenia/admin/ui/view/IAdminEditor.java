package de.evbenia.admin.ui.view;

import de.evbenia.core.ui.tabbedviews.view.IViewArea;

/**
 * Common interface for all dynamic views within the admin application.
 * 
 *
 */
public interface IAdminEditor extends IViewArea { }
