package de.evbenia.admin.access.entities;

import de.evbenia.admin.I18NKeys;
import de.evbenia.core.logging.II18nMsg;
import de.evbenia.model.metamodel.entities.PropertyDefinition;
import de.evbenia.model.metamodel.entities.TypeDefinition;
import de.evbenia.model.ui.metamodel.control.PropertyFacade;
import de.evbenia.model.ui.metamodel.control.TypeFacade;
import de.evbenia.tableview.entities.IViewDescription;

/**
 * An access rule of a group: the privilege the group grants on one unit. The unit is a view
 * (type 1, key the view id), a user type (type 2, key the type id) or a property (type 3, key the
 * property id, {@link #typeKey} the id of its type).
 */
public class AccessRule {

	/** rule type of a view */
	public static final int VIEW = 1;
	/** rule type of a user type */
	public static final int USER_TYPE = 2;
	/** rule type of a property of a user type */
	public static final int PROPERTY = 3;

	/** the protected unit: an {@link IViewDescription}, a {@link TypeDefinition} or a {@link PropertyDefinition} */
	public Object unit;

	/** the id of the unit */
	public int key;

	/** for a property rule the id of the type owning the property, else 0 */
	public int typeKey;

	/** 1 no read, 2 read only, 3 read/write, 4 delete */
	public int privilege;

	/** the rule type: {@link #VIEW}, {@link #USER_TYPE} or {@link #PROPERTY} */
	public int type;

	/**
	 * Tells whether the rule is about the given element: its unit, a facade of the unit, or a unit or key
	 * naming the same thing.
	 */
	public boolean matchUnit(Object element) {
		// Unwrapped in this order, so a rule whose unit is a facade still reaches the definition
		// behind it.
		if (element instanceof AccessRule)
			element = ((AccessRule)element).unit;
		if (element instanceof TypeFacade)
			element = ((TypeFacade)element).td;
		if (element instanceof PropertyFacade)
			element = ((PropertyFacade)element).pd;
		if (element == null)
			return false;
		// The same object matches whatever the type; the id checks below apply only otherwise.
		if (element == unit)
			return true;
		// An Integer counts as the key for view and type rules only; a property matches only a
		// definition whose own id and owner id both agree.
		switch (type) {
		case VIEW:
			return element instanceof IViewDescription && ((IViewDescription)element).getID() == key
					|| element instanceof Integer && (Integer)element == key;
		case USER_TYPE:
			return element instanceof TypeDefinition && ((TypeDefinition)element).id == key
					|| element instanceof Integer && (Integer)element == key;
		case PROPERTY:
			return element instanceof PropertyDefinition && ((PropertyDefinition)element).id == key
					&& ((PropertyDefinition)element).getOwner().id == typeKey;
		default:
			return false;
		}
	}

	/**
	 * The label of the privilege, null for an unknown level.
	 */
	public II18nMsg getPrivilegeMsg() {
		return getPrivilegeMsg(privilege);
	}

	/**
	 * The label of the given privilege level, null for an unknown level.
	 */
	public static II18nMsg getPrivilegeMsg(int privilege) {
		// Levels outside 1 to 4 give null, so callers must allow for it.
		switch (privilege) {
		case 1: return I18NKeys.ruleNoRead;
		case 2: return I18NKeys.ruleReadOnly;
		case 3: return I18NKeys.ruleReadWrite;
		case 4: return I18NKeys.ruleDelete;
		default: return null;
		}
	}

	/**
	 * Sets the keys of a property rule.
	 */
	public void setPropertyKey(int typeId, int propertyId) {
		// Leaves type as it is; matchUnit compares both ids only when type is PROPERTY.
		typeKey = typeId;
		key = propertyId;
	}

	/**
	 * The name of the unit as export files use it: the table name, the type name or "Type.property";
	 * null without a unit.
	 */
	public String getUnitName() {
		// The export name is whatever the unit's toString gives.
		return unit != null ? unit.toString() : null;
	}
}
