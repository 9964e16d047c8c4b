package de.evbenia.core.logging;

public class CompositeProblemException extends Exception {


}
