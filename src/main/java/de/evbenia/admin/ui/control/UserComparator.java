/*
 * Sorts user lines by last login when the sort column is the one stored in lastLoginColumn, and
 * defers to LineComparator for any other column.
 */
package de.evbenia.admin.ui.control;

import de.evbenia.core.ui.treetable.control.LineComparator;
import de.evbenia.core.ui.treetable.control.TreeColumn;
import de.evbenia.core.ui.treetable.control.TreeLine;

/**
 * Special sorter for users.
 *
 */
public class UserComparator extends LineComparator {

	/** Adds last login to default functionality of LineComparator.*/
	public TreeColumn lastLoginColumn;
	
	
	@Override
	protected int internalCompare(TreeLine line1, TreeLine line2) {
		if(sortColumn == lastLoginColumn){
			UserFacade user1 = (UserFacade) line1.data.getData();
			UserFacade user2 = (UserFacade) line2.data.getData();
			// Lines without a user sort after lines that have one.
			if(user1 == null)
				return user2 == null ? 0 : 1;
			if(user2 == null)
				return -1;
			// With user1 at 100 and user2 at 200, diff is 100 and the result 1, so the more recent
			// login sorts first. The long is reduced to its sign rather than cast to int.
			long diff = user2.lastLogin- user1.lastLogin;
			if(diff == 0)
				return 0;
			return (diff > 0) ? 1 : -1;
		}
		return super.internalCompare(line1, line2);
	}

}
