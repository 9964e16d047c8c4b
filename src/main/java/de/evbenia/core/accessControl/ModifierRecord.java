package de.evbenia.core.accessControl;

public class ModifierRecord {


}
