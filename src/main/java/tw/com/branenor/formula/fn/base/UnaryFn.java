/*
 * Fixes an Fn at one argument: apply rejects other counts and passes the value to applyUnary.
 */
package tw.com.branenor.formula.fn.base;

public abstract class UnaryFn<R> extends Fn<R> {

	@Override
	public final R apply(Object[] args) {
		if (args.length != 1)
			throw numberOfArgsNotMatchException(1, args);
		return this.applyUnary(args[0]);
	}

	protected abstract R applyUnary(Object operand);
	
}
