/*
 * Pins the lookup order of a lazy NumberVariable, how ExprStack applies a base, how answer
 * handlers and the accumulator combine answers, and the escaping of EL paths.
 */
package tw.com.branenor.formula;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;

import tw.com.branenor.formula.strategy.ReductionStrategy;

class EvaluationRulesTest {

  // started before Expr is first loaded, whichever test class runs first
  static final ApplicationContext CONTEXT = FormulaContext.CONTEXT;

  @Test
  void lazyVariableReadsOwnValueThenSessionThenSupplier() {
    AtomicInteger supplied = new AtomicInteger();
    NumberVariable x = new NumberVariable("x", () -> supplied.incrementAndGet());
    EvalSession session = EvalSession.create();
    NumberVariable cached = new NumberVariable("x", 7);
    session.variables.put("x", cached);
    x.session = session;
    // With a session holding x, the session's 7 wins, the supplier is never called and the entry
    // stays.
    assertEquals(7.0, x.getValue());
    assertTrue(session.variables.containsKey("x"));
    assertEquals(0, supplied.get());

    NumberVariable own = new NumberVariable("x", false, 9);
    own.setValue(5);
    own.session = session;
    // A value set on the variable itself wins over the session and leaves the entry in place.
    assertEquals(5.0, own.getValue());
    assertTrue(session.variables.containsKey("x"));

    NumberVariable once = new NumberVariable("x", false, 9);
    once.session = session;
    // Without its own value, the variable takes the session's entry and removes it, so the next
    // such variable falls back to the 9 given to its constructor.
    assertEquals(7.0, once.getValue());
    assertFalse(session.variables.containsKey("x"));
    NumberVariable after = new NumberVariable("x", false, 9);
    after.session = session;
    assertEquals(9.0, after.getValue());
  }

  @Test
  void stackAppliesBaseToTheFirstStepOnly() {
    Expr times = new Expr("3");
    times.setReduceStrategy(ReductionStrategy.MULTIPLY);
    // Only the first step combines with the base: 10 + 2 = 12, then the MULTIPLY step gives 12 * 3
    // = 36, and the history starts with the base.
    EvalAnswer answer = new ExprStack("total", List.of(new Expr("2"), times)).eval(10);
    assertEquals(36.0, answer.doubleValue());
    assertEquals("total", answer.getName());
    assertEquals(List.of(10.0, 2.0, 3.0), answer.stream().map(EvalHistory::getAnswer).toList());
    assertEquals(List.of("base", "2", "3"), answer.stream().map(EvalHistory::getExpression).toList());
    assertThrows(IllegalArgumentException.class, () -> new ExprStack().eval());
  }

  @Test
  void answerHandlerSkipsNaNAndAccumulatorKeepsOrder() {
    AtomicInteger handled = new AtomicInteger();
    // The handler is skipped for a NaN value, so the counter stays 0.
    EvalAnswer nan = new EvalAnswer(d -> handled.incrementAndGet(), () -> Double.NaN);
    assertTrue(Double.isNaN(nan.doubleValue()));
    assertEquals(0, handled.get());

    EvalAnswer last = new Expr("10").eval();
    EvalAnswer current = new EvalAnswer(d -> d * 100, () -> 4);
    assertEquals(400.0, current.doubleValue());
    EvalAnswer reduced = EvalAnswerAccumulator.SUBTRACT.apply(last, current);
    // (10 - 400), then through the current answer's handler
    assertEquals(-39000.0, reduced.doubleValue());
    // The reduced answer keeps the last answer's histories first.
    assertEquals("10", reduced.get(0).getExpression());
  }

  @Test
  void escapedElRoundTrip() {
    // Both the #{...} and EL(...) forms become el(...) calls on an escaped name, and reverse
    // restores the original path.
    String escaped = new EscapeEL().apply(new EscapeHashtag().apply("#{a.b c} + EL(x.y['k'])"));
    assertEquals("el(ela_1_b_0_c) + el(elx_1_y_10__2_k_2__11_)", escaped);
    assertEquals("a.b c", new EscapeEL().reverse("ela_1_b_0_c"));
    assertEquals("x.y['k']", new EscapeEL().reverse("elx_1_y_10__2_k_2__11_"));

    EvalAnswer answer = new SimpleFormulaBuilder().formula("el(m.inner['rate']) + #{m.inner.rate}")
        .elVariable("m", Map.of("inner", Map.of("rate", 2))).buildAndEval();
    // Both path forms read the same map entry: 2 + 2 = 4.
    assertEquals(4.0, answer.doubleValue());
  }

}
