package tw.com.branenor.formula;

import java.util.Objects;
import java.util.Set;
import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleUnaryOperator;
import java.util.function.ToDoubleFunction;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

import pelredex.eval.FunctionTable;

import tw.com.branenor.formula.adapter.ArbitraryFunctionAdapter;
import tw.com.branenor.formula.adapter.BinaryFunctionAdapter;
import tw.com.branenor.formula.adapter.UnaryFunctionAdapter;
import tw.com.branenor.formula.strategy.ReductionStrategy;
import tw.com.branenor.util.StringUtils;
import tw.com.branenor.util.WidthFormat;

/**
 * The wrapped class of [tw.com.branenor.formula.<i>Expression</i>] for the purpose of
 * {@link Expression} injection before evaluation.<br>
 * <br>
 * Expressions are probably stored separately in different storage media (such as a database). And
 * as a supplier of {@link Expression}. {@code Expr} does the following:
 * <ul>
 * <li>Defining expression's name</li>
 * <li>Converting the formula from full width to half width</li>
 * <li>Checking amount of brackets</li>
 * <li>Delegating and supplying the injected {@link Expression} to the actual evaluation proxy</li>
 * </ul>
 */
public class Expr implements Evaluable {
  /**
   * Applied only when eval gets a base that is not NaN; the answer is then combined with that base
   * by ReductionStrategy.ADD unless setReduceStrategy replaces it.
   */
  private static final ReductionStrategy DEFAULT_REDUCE_STRATEGY = ReductionStrategy.ADD;
  /**
   * Table used by the constructors that take no FunctionTable; addFn writes into whatever table
   * this Expr holds, so every Expr holding the same table sees the added functions.
   */
  private static final FunctionTable DEFAULT_FUNCTION_TABLE = new FunctionTable();

  /**
   * The current {@link EvalSession}
   */
  EvalSession session;
  /**
   * Expression's name
   */
  String name;
  /**
   * Variables that exist in expression, if any
   */
  Set<LazyVariable> variables;
  /**
   * Delegate to current {@link Expression} when evaluating
   */
  ReductionStrategy reduceStrategy;

  /** The original expression to be evaluated */
  final CharSequence expression;
  /**
   * {@link pelredex.eval.Expression} customized functions
   */
  final FunctionTable functionTable;

  /**
   * An mediator function for the {@link EvalAnswer} when trying to apply additional {@link Scaling}
   * for the evaluated answer in order to get more precise answer. You can simply pass a function
   * like {@code DoubleUnaryOperator#identity()} or {@code (d) -> Math.floor(d * 100) / 100;} or
   * just simply {@link Scaling#Scaling(int)}.
   */
  DoubleUnaryOperator answerHandler;

  /**
   * {@link #expression} will be auto converted from
   * [tw.com.branenor.util.WidthFormat.FULL_WIDTH] to
   * [tw.com.branenor.util.WidthFormat.HALF_WIDTH] when the class is constructed
   * 
   * @param expression
   */
  public Expr(CharSequence expression) {
    this(expression, DEFAULT_FUNCTION_TABLE);
  }

  /**
   * {@link #expression} will be auto converted from
   * [tw.com.branenor.util.WidthFormat.FULL_WIDTH] to
   * [tw.com.branenor.util.WidthFormat.HALF_WIDTH] when the class is constructed
   * 
   * @param expression
   * @param functionTable
   */
  public Expr(CharSequence expression, FunctionTable functionTable) {
    // name stays null here; toString then leaves it out, and the EvalAnswer from eval carries a
    // null name.
    this(null, expression, functionTable);
  }

  /**
   * {@link #expression} will be auto converted from
   * [tw.com.branenor.util.WidthFormat.FULL_WIDTH] to
   * [tw.com.branenor.util.WidthFormat.HALF_WIDTH] when the class is constructed
   * 
   * @param name
   * @param expression
   */
  public Expr(String name, CharSequence expression) {
    this(name, expression, DEFAULT_FUNCTION_TABLE);
  }

  /**
   * {@link #expression} will be auto converted from
   * [tw.com.branenor.util.WidthFormat.FULL_WIDTH] to
   * [tw.com.branenor.util.WidthFormat.HALF_WIDTH] when the class is constructed
   * 
   * @param name
   * @param expression
   * @param functionTable
   */
  public Expr(String name, CharSequence expression, FunctionTable functionTable) {
    // name may be null. A null expression or functionTable throws NullPointerException before any
    // bracket check.
    this.name = name;
    this.expression = WidthFormat.FULL_WIDTH.to(WidthFormat.HALF_WIDTH,
        Objects.requireNonNull(expression, "expression"));
    this.functionTable = Objects.requireNonNull(functionTable);
    // Set here so reduceStrategy is never null: setReduceStrategy rejects null, and toString and
    // ExprEvaluator use it without a check.
    this.reduceStrategy = DEFAULT_REDUCE_STRATEGY;

    // Only counts are compared, not order or nesting: "(a+b" fails with 1 against 0, while ")a("
    // passes. Each pair is checked on its own, in the order round, square, curly.
    assertBracketsAreSame(expression, "(", ")");
    assertBracketsAreSame(expression, "[", "]");
    assertBracketsAreSame(expression, "{", "}");
  }

  /**
   * Throws IllegalArgumentException with both counts and the expression when they differ; equal
   * counts, including zero, pass.
   */
  private void assertBracketsAreSame(CharSequence expression, CharSequence left, CharSequence right) {
    int leftBrackets = StringUtils.countMatches(expression, left);
    int rightBrackets = StringUtils.countMatches(expression, right);
    if (leftBrackets != rightBrackets) {
      throw new IllegalArgumentException(String.format(
          "Number of left brackets '%s' (found %d) does not matches right brackets '%s' (found %d), '%s'", left,
          leftBrackets, right, rightBrackets, expression));
    }
  }

  /**
   * Read only by ExprEvaluator to choose a parallel or a sequential stream when registering the
   * variables into the pelredex Scope.
   */
  boolean parallelVariableEvalution = true;

  /**
   * Whether the evaluation of variables inside this expression should be parallel or not. Default is
   * {@code on}
   * 
   * @param parallelVariableEvalution
   * @return
   */
  public Expr parallelVariableEvalution(boolean parallelVariableEvalution) {
    this.parallelVariableEvalution = parallelVariableEvalution;
    return this;
  }

  /**
   * Adds a locally scoped function into the {@link FunctionTable} which can be used in the
   * expression
   * 
   * @param key
   * @param fn  The java function
   * @return
   */
  public Expr addFn(String key, DoubleUnaryOperator fn) {
    // A null key throws NullPointerException before anything is put into the table.
    functionTable.put(Objects.requireNonNull(key), new UnaryFunctionAdapter(fn));
    return this;
  }

  /**
   * Adds a locally scoped function into the {@link FunctionTable} which can be used in the
   * expression
   * 
   * @param key
   * @param fn  The java function
   * @return
   */
  public Expr addFn(String key, DoubleBinaryOperator fn) {
    functionTable.put(Objects.requireNonNull(key), new BinaryFunctionAdapter(fn));
    return this;
  }

  /**
   * Adds a locally scoped function into the {@link FunctionTable} which can be used in the
   * expression
   * 
   * @param key
   * @param fn  The java function
   * @return
   */
  public Expr addFn(String key, ToDoubleFunction<double[]> fn) {
    // The function receives all call arguments as one double array, so the argument count is not
    // fixed.
    functionTable.put(Objects.requireNonNull(key), new ArbitraryFunctionAdapter(fn));
    return this;
  }

  /**
   * Parses [Expr.expression] and returns the evaluated answer by taking non-constant variables'
   * value in the given {@code session}
   */
  @Override
  public EvalAnswer eval(EvalSession session, double base) {
    // A fresh ExprEvaluator per call, and a null session throws NullPointerException. A NaN base
    // returns the answer unreduced.
    return new ExprEvaluator(session).eval(base, this);
  }

  @Override
  public String toString() {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    if (name != null) {
      builder.append("name: " + name);
    }
    builder.append("expression: " + getExpression());
    builder.append("reduceStrategy: " + reduceStrategy.getSymbol());
    return builder.toString();
  }

  public Set<LazyVariable> getVariables() {
    return variables;
  }

  /**
   * The set is kept as given, not copied, and ExprEvaluator adds session variables into it during
   * eval.
   */
  public void setVariables(Set<LazyVariable> variables) {
    this.variables = Objects.requireNonNull(variables);
  }

  public void setReduceStrategy(ReductionStrategy reduceStrategy) {
    this.reduceStrategy = Objects.requireNonNull(reduceStrategy);
  }

  public CharSequence getExpression() {
    return expression;
  }

  /**
   * May be null; it is passed unchanged to each EvalAnswer that eval builds.
   */
  public void setAnswerHandler(DoubleUnaryOperator answerHandler) {
    this.answerHandler = answerHandler;
  }

  public FunctionTable getFunctionTable() {
    return functionTable;
  }

  public String getName() {
    return name;
  }

}
