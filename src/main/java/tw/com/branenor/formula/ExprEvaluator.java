package tw.com.branenor.formula;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pelredex.eval.Expression;
import pelredex.eval.Parser;
import pelredex.eval.Scope;
import pelredex.tokenizer.ParseException;

import tw.com.branenor.commons.function.Unchecked;
import tw.com.branenor.formula.strategy.ReductionStrategy;

/**
 * Binds an Expr or an ExprStack to one EvalSession for a single evaluation.
 */
class ExprEvaluator {
  private static final Logger log = LoggerFactory.getLogger(ExprEvaluator.class);

  final EvalSession session;

  ExprEvaluator(EvalSession session) {
    this.session = Objects.requireNonNull(session);
  }

  EvalAnswer eval(double base, Expr expr) {
    log.debug("Pasing session to variables");
    // An Expr built without variables still needs a set here so session variables can be added to
    // it.
    if (expr.variables == null) {
      expr.variables = new HashSet<>();
    }
    // Session variables and el values join expr.variables for this evaluation only; a set left
    // unchanged is not touched, so an unmodifiable one still works.
    final Set<LazyVariable> own = new HashSet<>(expr.variables);
    // Visible to the variables while this Expr evaluates; the finally block restores the outer
    // Expr (or none) even when parsing or evaluation throws.
    final Expr outer = session.currentExpr;
    session.currentExpr = expr;
    try {
      // 將 existing Session 中的 variable 放進該 expr 裡面
      session.variables.forEach((varName, var) -> {
        // Matched by name only, so a variable the Expr already holds wins over a session entry of
        // the same name.
        if (expr.variables.stream().noneMatch(v -> v.name.equals(varName))) {
          expr.variables.add(var);
        }
      });
      // 將 variable 綁定目前的 session 並重置 stack 狀態
      expr.variables.forEach(var -> {
        var.session = session;
        var.evaluatedInCurrentStack = false;
      });
      log.debug("Creating evaluable expression instance of '{}'", expr.getExpression());
      Expression e = buildExpression(expr);
      EvalAnswer answer = new EvalAnswer(expr.answerHandler, () -> e.evaluate());
      answer.name = expr.name;
      log.debug("Returning evaluated answer: [{}]", answer);
      // Records the unreduced answer before any base is applied.
      answer.histories.add(new EvalHistory(expr, answer.doubleValue()));
      // NaN means there is no base; ReduceOperator passes it so each stacked expression yields its
      // own value.
      if (!Double.isNaN(base)) {
        double reduced = expr.reduceStrategy.applyAsDouble(base, answer.doubleValue());
        // The base entry goes to index 0, so the history reads base first and then this Expr.
        answer.overwrite(reduced);
        // adds base value to history as the initial basement (seed)
        answer.histories.add(0,
            new EvalHistory(null, "base", new HashMap<>(), base, ReductionStrategy.NaN));
      }
      return answer;
    } finally {
      if (expr.variables.size() != own.size()) {
        expr.variables.retainAll(own);
      }
      session.currentExpr = outer;
    }
  }

  EvalAnswer eval(double base, ExprStack stack) {
    Objects.requireNonNull(stack);
    // An empty stack throws IllegalArgumentException here; only the first Expr receives base.
    Expr identity = stack.stream()
        .findFirst()
        .orElseThrow(() -> new IllegalArgumentException("Stack can not be empty"));
    List<Expr> reduceTargets = stack.stream()
        .skip(1)
        .collect(Collectors.toList());
    EvalAnswer answer = eval(base, identity);
    Set<LazyVariable> variables = identity.variables;
    for (Expr expr : reduceTargets) {
      // Before each step the cacheable variables of the Expr evaluated just before go into the
      // session, and stay there for all later steps.
      answer = evalNext(variables, answer, expr);
      variables = expr.variables;
    }
    // Replaces the name of the first Expr's answer, with null when the stack has no name.
    answer.name = stack.name;
    return answer;
  }

  private EvalAnswer evalNext(Set<LazyVariable> currentVariables, EvalAnswer currentAnswer, Expr next) {
    if (currentVariables != null) {
      // put current cacheable variables into the session
      currentVariables.stream()
          .filter(LazyVariable::isCacheable)
          .forEach(variable -> {
            // A session entry of the same name is overwritten by the newer variable.
            session.variables.put(variable.name, variable);
          });
    }
    // return the reduced answer
    return currentAnswer.reduce(session, next);
  }

  private Expression buildExpression(Expr expr) {
    // The scope that contains the variables manipulated in the current session
    Scope scope = Scope.create();
    // Register the given variable(s) in the scope
    variablesStream(expr).forEach(scope::add);
    // el(...) reads the scope's ElVariables and records each value in the expr's variables
    expr.functionTable.put("el", new ElFunction(scope.getLocalVariables()
        .stream()
        .filter(ElVariable.class::isInstance)
        .collect(Collectors.toList()), expr::getVariables));
    try {
      return Parser.parse(new EscapeEL().apply(new EscapeHashtag().apply(expr.getExpression()
          .toString())), scope, expr.functionTable);
    } catch (ParseException e) {
      // The checked ParseException leaves through Unchecked.rethrow, so eval needs no throws
      // clause.
      throw Unchecked.rethrow(e);
    }
  }

  private Stream<LazyVariable> variablesStream(Expr expr) {
    if (expr.getVariables() == null) {
      return Stream.empty();
    }
    return expr.parallelVariableEvalution ? expr.getVariables()
        .parallelStream() : expr.getVariables()
            .stream();
  }

}
