package tw.com.branenor.formula;

import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.DoubleBinaryOperator;

/**
 * A {@link BiFunction} for reducing the given {@code current} expression and the {@code lastAnswer}
 * by applying the given {@link DoubleBinaryOperator}. The {@code current} expression will be
 * evaluated by applying the given {@link EvalSession} to produce the {@link EvalAnswer} that later
 * will be used to applying the reduction.
 */
public class ReduceOperator implements BiFunction<EvalAnswer, Expr, EvalAnswer> {
  private final DoubleBinaryOperator doubleBinaryOperator;
  private final EvalSession session;

  /**
   * @param session              The given {@link EvalSession} to be applied to all sub-expression
   *                             evaluations
   * @param doubleBinaryOperator how to reduce the {@code current} and {@code lastAnswer} evaluated
   *                             answer
   */
  public ReduceOperator(EvalSession session, DoubleBinaryOperator doubleBinaryOperator) {
    // session may be null here, but current.eval then throws NullPointerException.
    this.session = session;
    this.doubleBinaryOperator = Objects.requireNonNull(doubleBinaryOperator);
  }

  @Override
  public EvalAnswer apply(EvalAnswer lastAnswer, Expr current) {
    // The NaN base keeps current's own reduceStrategy out of the result, so only
    // doubleBinaryOperator combines the two answers.
    EvalAnswer currentAnswer = current.eval(session, Double.NaN);
    return new EvalAnswerAccumulator(doubleBinaryOperator).apply(lastAnswer, currentAnswer);
  }

}
