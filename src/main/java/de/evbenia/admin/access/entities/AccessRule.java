package de.evbenia.admin.access.entities;

import de.evbenia.core.logging.II18nMsg;

public class AccessRule {

	public Object unit;

	public int key;

	public int privilege;

	public int type;

	public AccessRule() {
	}

	public boolean matchUnit(Object element) {
		return false;
	}

	public II18nMsg getPrivilegeMsg() {
		return null;
	}

	public void setPropertyKey(int typeId, int propertyId) {
	}
}
