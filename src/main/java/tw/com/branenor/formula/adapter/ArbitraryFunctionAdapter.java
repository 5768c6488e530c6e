package tw.com.branenor.formula.adapter;

import java.util.Objects;
import java.util.function.ToDoubleFunction;

import pelredex.eval.ArbitraryFunction;

/**
 * Adapts a {@link ToDoubleFunction} to an {@link ArbitraryFunction}
 */
public class ArbitraryFunctionAdapter extends ArbitraryFunction {

	private final ToDoubleFunction<double[]> toDoubleFunction;

	public ArbitraryFunctionAdapter(ToDoubleFunction<double[]> toDoubleFunction) {
		this.toDoubleFunction = Objects.requireNonNull(toDoubleFunction);
	}

	@Override
	protected double eval(double... args) {
		try {
			return toDoubleFunction.applyAsDouble(args);
		} catch (ClassCastException e) {
			throw new IllegalStateException(String.format("Function '%s' expected implements %s<%s[]>, but: %s",
					toDoubleFunction.getClass().getSimpleName(), ToDoubleFunction.class.getName(), double.class.getName(), e.getMessage()), e);
		}
	}

}
