/*
 * Combines two answers by applying a double operator to their values and writing the result into
 * the second answer.
 */
package tw.com.branenor.formula;

import java.beans.ConstructorProperties;
import java.util.function.BinaryOperator;
import java.util.function.DoubleBinaryOperator;

import tw.com.branenor.formula.strategy.ReductionStrategy;

public class EvalAnswerAccumulator implements BinaryOperator<EvalAnswer>{
	
	/**
	 * These presets wrap ReductionStrategy constants, which must themselves be
	 * DoubleBinaryOperators.
	 */
	public static final EvalAnswerAccumulator ADD = new EvalAnswerAccumulator(ReductionStrategy.ADD);
	public static final EvalAnswerAccumulator MULTIPLY = new EvalAnswerAccumulator(ReductionStrategy.MULTIPLY);
	public static final EvalAnswerAccumulator SUBTRACT = new EvalAnswerAccumulator(ReductionStrategy.SUBTRACT);
	public static final EvalAnswerAccumulator DIVIDE = new EvalAnswerAccumulator(ReductionStrategy.DIVIDE);

	private final DoubleBinaryOperator doubleBinaryOperator;
	
	@Override
	public EvalAnswer apply(EvalAnswer lastAnswer, EvalAnswer currentAnswer) {
		// 以 overwrite 方式將 reduce 後的 value 傳遞到 currentAnswer
		currentAnswer.histories.addAll(0, lastAnswer.histories);
		// The last answer's histories were just prepended, so earlier steps stay first. The last
		// value is the left operand, so (a, b) -> a - b with 10 and then 3 gives 7.
		final double reduced = doubleBinaryOperator.applyAsDouble(lastAnswer.doubleValue(), currentAnswer.doubleValue());
		// overwrite passes a non-NaN result through the current answer's handler; the current
		// answer is mutated and returned, not a new one.
		currentAnswer.overwrite(reduced);
		return currentAnswer;
	}

	@ConstructorProperties("doubleBinaryOperator")
	public EvalAnswerAccumulator(DoubleBinaryOperator doubleBinaryOperator) {
		this.doubleBinaryOperator = doubleBinaryOperator;
	}

}
