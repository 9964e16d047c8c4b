package de.evbenia.model.variables.process;

import de.evbenia.environment.Environment;
import de.evbenia.environment.IApplicationComponent;

/**
 * Component holding the global variable context; its validation context is what rule managers
 * check names against: the {@link de.evbenia.model.metamodel.process.MetaModelManager}.
 */
public class VariablesManager implements IApplicationComponent {

	public VariablesManager.Context globalContext = new Context();

	@Override
	public String getId() {
		return VariablesManager.class.getSimpleName();
	}

	@Override
	public double getPriorityLevel() {
		return 3;
	}

	@Override
	public void initialize(Environment env) {
		// Looked up by the id MetaModelManager returns. The result is kept untyped and cast by
		// NavRuleManager, so it must be a MetaModelManager or null.
		globalContext.validationCtx = env.getComponent("MetaModelManager");
	}

	@Override
	public void start() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * A variable context.
	 */
	public static class Context {
		/**
		 * The metamodel that rule names are checked against.
		 */
		public Object validationCtx;
	}
}
