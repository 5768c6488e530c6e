/*
 * Exercises each job of the library end to end: building and evaluating formulas, builtin and
 * custom functions, EL paths, formula-valued variables, bases and reductions, stacked formulas
 * sharing a session, answer handlers, failures, direct function calls, date functions, JSON output
 * and the bare parser. Tests that need Spring beans fetch them from the shared context.
 */
package tw.com.branenor.formula;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.chrono.MinguoDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import pelredex.eval.FunctionTable;
import pelredex.eval.Parser;
import pelredex.eval.Scope;
import pelredex.tokenizer.ParseException;
import tw.com.branenor.formula.fn.BuiltinFns;
import tw.com.branenor.formula.fn.FnCaller;
import tw.com.branenor.formula.fn.base.MathUnaryFn;
import tw.com.branenor.formula.json.jackson.ExprAnswerModule;
import tw.com.branenor.formula.strategy.ReductionStrategy;

/**
 * One test for each job of the library, through its classes as a caller joins them.
 */
class JobsTest {

  static final ApplicationContext CONTEXT = FormulaContext.CONTEXT;

  /**
   * Set.of rejects duplicate elements, so passing two equal variables fails before the build.
   */
  static Expr build(String formula, LazyVariable... variables) {
    SimpleFormulaBuilder builder = new SimpleFormulaBuilder();
    builder.formula(formula).variables(Set.of(variables));
    return builder.build();
  }

  @Test
  void formulaWithNumberVariables() {
    EvalAnswer answer = new SimpleFormulaBuilder().formula("(a + b) * 2")
        .numberVariable("a", 1).numberVariable("b", 2).buildAndEval();
    assertEquals(6.0, answer.doubleValue());
    assertEquals(1, answer.size());
    assertEquals(Map.of("a", 1.0, "b", 2.0), answer.get(0).getVariables());
    // Expr reads full-width digits and operators, which Parser's ASCII digit test alone would not
    // take as numbers.
    assertEquals(3.0, new Expr("１＋２").eval().doubleValue());
    // -7 % 4 ^ 1 is -7 % 4 = -3, since Java's remainder keeps the dividend's sign; pi > 3 adds 1,
    // while euler <= 2 and 1 != 1 add 0, so the sum is -2.
    assertEquals(-2.0, new Expr("-7 % 4 ^ 1 + (pi > 3) + (euler <= 2) + (1 != 1)").eval().doubleValue());
    // An unclosed parenthesis is rejected when the Expr is created, while other syntax errors
    // surface as ParseException from eval.
    assertThrows(IllegalArgumentException.class, () -> new Expr("(1 + 2"));
    assertThrows(ParseException.class, () -> new Expr("1 +").eval());
    assertThrows(ParseException.class, () -> new Expr("nothing(1)").eval());
  }

  @Test
  void builtinFunctions() {
    EvalAnswer answer = build("round(sqrt(x), 2) + MAX(a, b, 7) + Hypot(3, 4) + if(x > 5, 100, 200)",
        new NumberVariable("x", 10), new NumberVariable("a", 1), new NumberVariable("b", 2)).eval();
    // sqrt(10) rounds to 3.16, MAX gives 7, Hypot gives 5 and the condition picks 100, so the sum
    // is 115.16; names match regardless of case.
    assertEquals(115.16, answer.doubleValue(), 1e-9);
  }

  @Test
  void customFunctions() {
    Expr expr = new Expr("twice(3) + plus(1, 2) + count3(1, 2, 3)")
        .addFn("twice", (double d) -> d * 2)
        .addFn("plus", (double a, double b) -> a + b)
        .addFn("count3", (double[] values) -> values.length);
    // addFn takes a function of one double, of two doubles or of a double array: 6 + 3 + 3 = 12.
    assertEquals(12.0, expr.eval().doubleValue());
  }

  public static class Policy {
    public double getAmount() {
      return 250.5;
    }
  }

  @Test
  void elFormulas() {
    Expr expr = new SimpleFormulaBuilder().formula("#{policy.amount} * 2 + el(m.rate)")
        .elVariable("policy", new Policy()).elVariable("m", Map.of("rate", 3)).build();
    expr.eval();
    // evaluated again, the history still records the el values
    EvalAnswer answer = expr.eval();
    // 250.5 * 2 + 3 = 504, and the history keys each value by its path.
    assertEquals(504.0, answer.doubleValue());
    assertEquals(Map.of("policy.amount", 250.5, "m.rate", 3.0), answer.get(0).getVariables());
    // the root is replaced only where it stands before a dot
    assertEquals(5.0, new SimpleFormulaBuilder().formula("#{p.price}").elVariable("p", Map.of("price", 5))
        .buildAndEval().doubleValue());
    Map<String, Object> nullRate = new java.util.HashMap<>();
    nullRate.put("rate", null);
    EvalAnswer nullAnswer = new SimpleFormulaBuilder().formula("#{m.rate} + 1").elVariable("m", nullRate).buildAndEval();
    // A null at the end of the path makes the answer NaN and is recorded as NaN.
    assertTrue(Double.isNaN(nullAnswer.doubleValue()));
    assertTrue(Double.isNaN(nullAnswer.get(0).getVariables().get("m.rate")), nullAnswer.toString());
    // The history keeps the formula as written, not its escaped form.
    assertEquals("#{policy.amount} * 2 + el(m.rate)", answer.get(0).getExpression());

    EvalAnswer unknown = new SimpleFormulaBuilder().formula("#{nobody.amount}")
        .elVariable("policy", new Policy()).buildAndEval();
    assertTrue(Double.isNaN(unknown.doubleValue()));
    // An unknown root gives NaN and puts the not-found message in the history's expression.
    assertTrue(unknown.get(0).getExpression().contains("Variable [nobody] not found"), unknown.toString());
  }

  @Test
  void formulaValuedVariables() {
    Expr inner = build("p + q", new NumberVariable("p", 1), new NumberVariable("q", 2));
    EvalAnswer answer = new SimpleFormulaBuilder().formula("y * 2").evalVariable("y", inner).buildAndEval();
    assertEquals(6.0, answer.doubleValue());
    // The inner formula is substituted in parentheses into the history, and its variables are
    // merged in: (1 + 2) * 2 = 6.
    assertEquals("(p + q) * 2", answer.get(0).getExpression());
    assertEquals(Map.of("p", 1.0, "q", 2.0), answer.get(0).getVariables());

    Expr failing = build("p + 1", new NumberVariable("p", () -> {
      throw new IllegalStateException("source down");
    }));
    EvalAnswer failed = new SimpleFormulaBuilder().formula("y * 2").evalVariable("y", failing).buildAndEval();
    // A failing source inside the inner formula gives NaN, but the substituted text is kept.
    assertTrue(Double.isNaN(failed.doubleValue()));
    assertEquals("(p + 1) * 2", failed.get(0).getExpression());
  }

  @Test
  void baseAndReduction() {
    Expr expr = new Expr("4");
    // eval(10) adds the base 10 to the answer 4 by default and records the base as the first
    // history.
    EvalAnswer added = expr.eval(10);
    assertEquals(14.0, added.doubleValue());
    assertEquals("base", added.get(0).getExpression());
    assertEquals(10.0, added.get(0).getAnswer());
    assertEquals(4.0, added.get(1).getAnswer());
    expr.setReduceStrategy(ReductionStrategy.SUBTRACT);
    // The base is the left operand: 10 - 4 = 6, 10 * 4 = 40, 10 / 4 = 2.5 and min(10, 4) = 4.
    assertEquals(6.0, expr.eval(10).doubleValue());
    expr.setReduceStrategy(ReductionStrategy.MULTIPLY);
    assertEquals(40.0, expr.eval(10).doubleValue());
    expr.setReduceStrategy(ReductionStrategy.DIVIDE);
    assertEquals(2.5, expr.eval(10).doubleValue());
    expr.setReduceStrategy(ReductionStrategy.of("min", Math::min));
    assertEquals(4.0, expr.eval(10).doubleValue());
  }

  @Test
  void stackedFormulas() {
    AtomicInteger reads = new AtomicInteger();
    NumberVariable cached = new NumberVariable("x", () -> reads.incrementAndGet() * 2);
    NumberVariable once = new NumberVariable("x", false, 100);
    List<Double> peeked = new ArrayList<>();
    once.peek(v -> peeked.add(v.value));
    ExprStack stack = new ExprStack(List.of(build("x", cached), build("x * 10", once),
        build("x", new NumberVariable("x", false, 100))));
    // The first step calls the supplier once and leaves x = 2 in the session; the second takes
    // that 2, as peek sees, and removes it, giving 20; the third falls back to 100, so 122 in all.
    assertEquals(2.0 + 20.0 + 100.0, stack.eval().doubleValue());
    assertEquals(1, reads.get());
    assertEquals(2.0, peeked.get(0));
  }

  @Test
  void sessions() {
    EvalSession session = EvalSession.create();
    session.put("key", "value");
    // get is assigned straight to a String here, and tryGet gives an empty Optional for a missing
    // key.
    String value = session.get("key");
    assertEquals("value", value);
    assertFalse(session.tryGet("none").isPresent());

    List<String> current = new ArrayList<>();
    NumberVariable x = new NumberVariable("x", () -> {
      current.add(session.getCurrentExpr().get().getName());
      return 3;
    });
    Expr first = new Expr("first", "x");
    first.setVariables(Set.of(x));
    new ExprStack(List.of(first, new Expr("1"))).eval(session);
    // While first evaluates, the session reports it as the current Expr; once the stack ends, none
    // is current.
    assertEquals(List.of("first"), current);
    assertFalse(session.getCurrentExpr().isPresent());
    // x is left in the session for later evaluations, also of a copy
    EvalSession copy = EvalSession.create(session);
    assertEquals("value", copy.get("key"));
    Expr times3 = new Expr("x * 3");
    // The copy sees the x = 3 left by the stack, so 3 * 3 = 9.
    assertEquals(9.0, times3.eval(copy).doubleValue());
    // the same Expr reads the variable of the session it is evaluated in now
    EvalSession other = EvalSession.create();
    new ExprStack(List.of(build("x", new NumberVariable("x", 5)), new Expr("0"))).eval(other);
    // Evaluated in another session, the same Expr reads that session's x = 5, giving 15.
    assertEquals(15.0, times3.eval(other).doubleValue());
    session.clearAll();
    // Clearing the original session also empties the copy, so x is missing and the answer is NaN.
    assertTrue(copy.isEmpty());
    assertTrue(Double.isNaN(new Expr("x * 3").eval(copy).doubleValue()));
  }

  @Test
  void answerHandlerAndScaling() {
    Expr expr = new Expr("10 / 3");
    expr.setAnswerHandler(new Scaling(2));
    // Scaling(2) cuts 3.333... to 3.33, and the six-decimal handler gives 3.333333; a NaN answer
    // stays NaN.
    assertEquals(3.33, expr.eval().doubleValue());
    expr.setAnswerHandler(ReductionStrategy.ROUND_HALFUP_TO_SIX_DECIMAL);
    assertEquals(3.333333, expr.eval().doubleValue());
    Expr nan = new Expr("0 / 0");
    nan.setAnswerHandler(new Scaling(2));
    assertTrue(Double.isNaN(nan.eval().doubleValue()));
  }

  @Test
  void failuresInAnAnswer() {
    EvalAnswer answer = build("x + 1", new NumberVariable("x", () -> {
      throw new IllegalStateException("source down");
    })).eval();
    assertTrue(Double.isNaN(answer.doubleValue()));
    // A supplier that throws does not escape eval: the answer is NaN, and its history entry names
    // the variable and carries the cause's message.
    assertEquals("Error retrieving the value for the [x] variable", answer.get(0).getName());
    assertTrue(answer.get(0).getExpression().contains("source down"));
    assertThrows(UnsupportedOperationException.class, () -> answer.add(answer.get(0)));
  }

  @Test
  void callingFnsDirectly() {
    FnCaller caller = CONTEXT.getBean(FnCaller.class);
    // Arguments of mixed types are converted per function: eq finds 1 and "1.00" equal, and if
    // treats "N" as false.
    assertEquals(6.5, (Double) caller.call("sum", 1, 2, 3.5));
    assertEquals(3, (Integer) caller.call("len", "abc"));
    assertEquals("abc", caller.call("lower", "AbC"));
    assertEquals("ABC", caller.call("UPPER", "AbC"));
    assertEquals("5", caller.call("str", 5));
    assertEquals("a", caller.call("trim", "  a "));
    assertEquals(true, caller.call("isEmpty", " "));
    assertEquals(true, caller.call("eq", 1, "1.00"));
    assertEquals(true, caller.call("gt", 2, 1));
    assertEquals(true, caller.call("ge", 2, 2));
    assertEquals(false, caller.call("lt", 2, 2));
    assertEquals(true, caller.call("le", 1, 2));
    assertEquals("no", caller.call("if", "N", "yes", "no"));
    assertEquals("java.lang.Double", caller.getOutputClass("sqrt").get());
    assertThrows(IllegalArgumentException.class, () -> caller.call("sqrt", 1, 2));

    BuiltinFns fns = CONTEXT.getBean(BuiltinFns.class);
    // Lookup ignores case and returns the function under its own name; filter keeps only functions
    // of the given type.
    assertEquals("dateDif", fns.get("DATEDIF").name());
    assertThrows(IllegalArgumentException.class, () -> fns.get("nothing"));
    assertFalse(fns.tryGet("nothing").isPresent());
    assertTrue(fns.filter(MathUnaryFn.class).contains(fns.get("sqrt")));
    assertFalse(fns.filter(MathUnaryFn.class).contains(fns.get("max")));
  }

  @Test
  void dateFns() {
    FnCaller caller = CONTEXT.getBean(FnCaller.class);
    // 2020 is a leap year, so January's 31 days plus February's 29 make 60; 2020/01/01 00:00 to
    // 2020/01/02 06:30 is 30.5 hours, counted as 30 whole hours.
    assertEquals(60L, (Long) caller.call("dateDif", "2020-01-01T00:00:00", "2020-03-01T00:00:00", "days"));
    assertEquals(30L, (Long) caller.call("dateDif", "2020/01/01", "yyyy/MM/dd", "2020/01/02 06:30", "yyyy/MM/dd HH:mm", "HOURS"));
    LocalDate leapDay = LocalDate.of(2020, 2, 29);
    // Minguo year 109 is 2020, since the Minguo calendar's year 1 is 1912.
    assertEquals(leapDay, caller.call("minguoToAdDate", "109/02/29"));
    assertEquals(leapDay, caller.call("minguoToAdDate", "109-2-29"));
    assertEquals(leapDay, caller.call("minguoToAdDate", "1090229", "yyyMMdd"));
    assertEquals(leapDay, caller.call("minguoToAdDate", MinguoDate.of(109, 2, 29)));
    assertThrows(IllegalArgumentException.class, () -> caller.call("minguoToAdDate", "not a date"));
  }

  @Test
  void json() throws Exception {
    ObjectMapper mapper = new ObjectMapper().registerModule(new ExprAnswerModule());
    Expr expr = build("a * 2", new NumberVariable("a", 1.5));
    expr.setAnswerHandler(new Scaling(1));
    JsonNode json = mapper.readTree(mapper.writeValueAsString(expr.eval()));
    // 1.5 * 2 = 3, kept at one decimal by Scaling(1); the handler's scale and each history's
    // expression and variables are written as well.
    assertEquals(3.0, json.get("value").asDouble());
    assertEquals(1, json.get("answerHandler").get("scale").asInt());
    assertEquals("a * 2", json.get("histories").get(0).get("expression").asText());
    assertEquals(1.5, json.get("histories").get(0).get("variables").get("a").asDouble());
  }

  @Test
  void expressionParser() throws ParseException {
    Scope outer = Scope.create();
    outer.getVariable("x").setValue(3);
    Scope inner = Scope.createWithParent(outer);
    inner.getVariable("y").setValue(2);
    FunctionTable functions = new FunctionTable();
    // x comes from the outer scope and y from the inner one: 3 * 2 + pi.
    assertEquals(3 * 2 + Math.PI, Parser.parse("x * y + pi", inner, functions).evaluate());
    // IF matches regardless of case; x > 5 is false, so the third argument, euler, is returned.
    assertEquals(Math.E, Parser.parse("IF(x > 5, 1, euler)", inner, functions).evaluate());
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
        () -> Parser.parse("if(0, 1)", inner, functions).evaluate());
    // A false condition with no third argument fails only when evaluated, with an
    // IllegalArgumentException.
    assertEquals(Parser.numberOfArgumentsNotMatchMessage("if判斷結果為false, 參數過少", 3, 2), e.getMessage());
  }

}
