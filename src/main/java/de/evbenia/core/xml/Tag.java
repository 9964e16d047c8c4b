package de.evbenia.core.xml;

public class Tag {


}
