/*
 * Records one evaluation step: its name, its expression text, the variable values it used and the
 * result. The expression-based constructor copies the values of variables flagged as evaluated in
 * the current pass. For variables computed from formulas, it pulls in the variables from their
 * histories and inlines their expression text in parentheses.
 */
package tw.com.branenor.formula;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import tw.com.branenor.formula.strategy.ReductionStrategy;

/**
 * 每一次的公式計算將記錄在這個物件上
 */
public class EvalHistory {

	final String name; // leftExpr
	/**
	 * Not final because the expression-based constructor rewrites it while substituting variables.
	 */
	String expression; // rightExpr
	final Map<String, Double> variables;
	final double answer;
	final ReductionStrategy reduceStrategy;
	
	public EvalHistory(String name, String expression, Map<String, Double> variables, double answer, ReductionStrategy reduceStrategy) {
		this.name = name;
		this.expression = expression;
		this.variables = variables;
		this.answer = answer;
		this.reduceStrategy = reduceStrategy;
	}
	
	public EvalHistory(Expr expr, double answer) {
		this.name = expr.name;
		this.expression = expr.getExpression().toString();
		this.variables = new HashMap<>();
		if (expr.getVariables() != null) {
			expr.getVariables().stream().filter(v -> v.evaluatedInCurrentStack).forEach(v -> { 
			  if(v instanceof EvaluableVariable) {
			    // substitute all evaluableVariables to expr
			    final EvaluableVariable evaluableVariable = (EvaluableVariable) v;
			    if(evaluableVariable.answer != null) {
			      // Later histories overwrite earlier entries that share a variable name; an error
			      // history has no variables.
			      evaluableVariable.answer.histories.stream().filter(p -> p.variables != null).forEach(p -> this.variables.putAll(p.variables));
			      if(evaluableVariable.expression != null) {
			        // This is a whole-word substitution: with expression "a + b" and b defined as
			        // "c * 2", the text becomes "a + (c * 2)".
			        this.expression = StringUtils.replacePattern(this.expression, "\\b" + evaluableVariable.getName() + "\\b", "(" + evaluableVariable.expression.toString() + ")");
            }
          }
        } else {
          // A plain variable records its current value under its name, replacing any earlier entry
          // with that name.
          this.variables.put(v.getName(), v.getValue());
        }
      });
		}
		this.answer = answer;
		this.reduceStrategy = expr.reduceStrategy;
	}

	public String getExpression() {
		return expression;
	}

	public Map<String, Double> getVariables() {
		return variables;
	}

	public double getAnswer() {
		return answer;
	}

	public ReductionStrategy getReduceStrategy() {
		return reduceStrategy;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The name prefix is skipped when the name is null or empty; name net, answer 7,
		// expression a - 3, no strategy and variables {a=10.0} give "[net] 7.0 = a - 3{a=10.0}".
		if(name != null && !name.isEmpty()) {
			sb.append("[").append(name).append("]").append(" ");
		}
		sb.append(answer).append(" = ").append(expression);
		if(reduceStrategy != null) {
			sb.append(" (").append(reduceStrategy.getSymbol()).append("), ");
		}
		if(variables != null) {
			sb.append(variables);
		}
		return sb.toString();
	}

	public String getName() {
		return name;
	}
	
}
