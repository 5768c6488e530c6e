/*
 * Collects a formula value and a set of lazy variables, then turns them into an Expr. build maps
 * the formula to a string through the mapper given to the constructor. It then constructs the Expr
 * from that string, which converts full width to half width and checks brackets, and hands it the
 * collected set. Every variable method adds into one HashSet, so these methods can be called in
 * any order and more than once.
 */
package tw.com.branenor.formula;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import tw.com.branenor.util.CollectionUtils;

/**
 * Simple builder of {@link Expr} which helps to assign a {@link Expr#expression} and all of
 * {@link #variables} when building an {@link Expr}
 * 
 * @param <F> type of the {@link #formula}
 */
public class FormulaBuilder<F> {
  private final Function<F, String> expressionMapper;

  private F formula;
  /**
   * Variables compare by concrete class and name, so adding a second variable of the same class
   * and name is ignored and the first one stays.
   */
  private final Set<LazyVariable> variables = new HashSet<>();

  /**
   * @param expressionMapper the mapper that converts {@code F} to {@link String}
   */
  protected FormulaBuilder(Function<F, String> expressionMapper) {
    this.expressionMapper = expressionMapper;
  }

  public Expr build() {
    // The formula must be set first: with none, the mapper gets null, and an identity mapper then
    // makes the Expr constructor throw NullPointerException.
    Expr expr = new Expr(expressionMapper.apply(formula));
    // The Expr receives this builder's own set, not a copy, so variables added after build, or by
    // a later build, also change what earlier Exprs see.
    expr.setVariables(variables);
    return expr;
  }

  public EvalAnswer buildAndEval() {
    return build().eval();
  }

  public FormulaBuilder<F> formula(F formula) {
    this.formula = formula;
    return this;
  }

  public FormulaBuilder<F> variables(LazyVariable variable, LazyVariable... rest) {
    this.variables.addAll(CollectionUtils.contact(variable, rest));
    return this;
  }

  public FormulaBuilder<F> variables(Set<LazyVariable> variables) {
    this.variables.addAll(variables);
    return this;
  }

  public FormulaBuilder<F> elVariables(ElVariable variable, ElVariable... rest) {
    this.variables.addAll(CollectionUtils.contact(variable, rest));
    return this;
  }

  public FormulaBuilder<F> elVariables(Set<ElVariable> variables) {
    this.variables.addAll(variables);
    return this;
  }

  public FormulaBuilder<F> elVariable(String name, Object root) {
    this.variables.add(new ElVariable(name, root));
    return this;
  }

  public FormulaBuilder<F> numberVariables(NumberVariable variable, NumberVariable... rest) {
    this.variables.addAll(CollectionUtils.contact(variable, rest));
    return this;
  }

  public FormulaBuilder<F> numberVariables(Set<NumberVariable> variables) {
    this.variables.addAll(variables);
    return this;
  }

  public FormulaBuilder<F> numberVariable(String name, Number number) {
    this.variables.add(new NumberVariable(name, number));
    return this;
  }

  public FormulaBuilder<F> evalVariables(EvaluableVariable variable, EvaluableVariable... rest) {
    this.variables.addAll(CollectionUtils.contact(variable, rest));
    return this;
  }

  public FormulaBuilder<F> evalVariables(Set<EvaluableVariable> variables) {
    this.variables.addAll(variables);
    return this;
  }

  public FormulaBuilder<F> evalVariable(String name, Expr expr) {
    this.variables.add(new EvaluableVariable(name, expr));
    return this;
  }
}
