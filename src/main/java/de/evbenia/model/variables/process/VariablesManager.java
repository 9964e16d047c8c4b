package de.evbenia.model.variables.process;

public class VariablesManager {

	public VariablesManager.Context globalContext;

	public static class Context {
		public Object validationCtx;
	}
}
