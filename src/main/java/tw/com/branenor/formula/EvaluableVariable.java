/*
 * A variable whose value comes from evaluating another formula each time it is read; it keeps the
 * last answer so that histories can trace it.
 */
package tw.com.branenor.formula;

import java.util.Objects;
import java.util.Optional;

/**
 * 若變數的值是透過其他公式/表達式運算得到, 所對應的物件型態
 */
public class EvaluableVariable extends LazyVariable {

	CharSequence expression;
	private final Evaluable evaluable;
	EvalAnswer answer;
	
	public EvaluableVariable(String name, Expr expr) {
		super(name);
		this.evaluable = Objects.requireNonNull(expr);
		this.expression = expr.getExpression();
	}

	public EvaluableVariable(String name, boolean cacheable, Evaluable evaluable) {
		super(name, cacheable);
		this.evaluable = Objects.requireNonNull(evaluable);
		if(evaluable instanceof Expr) { 
			this.expression = ((Expr) evaluable).getExpression();
		}
	}

	/**
	 * Uses the session from getSession when it is non-null and a fresh one otherwise, both with a
	 * NaN base; every call re-evaluates and replaces answer.
	 */
	@Override
	public double getAsDouble() {
		// 當 Evaluable 將 variable 做為公式, 其結果將放到 answer 內, 一旦有被被 getter 到, 代表其值有參與到整體運算式內 (後續可透過 Expr 哪間的結果回推作過的公式)
		answer = Optional.ofNullable(getSession())
				.map(evaluable::eval)
				.orElseGet(evaluable::eval);
		return answer.doubleValue();
	}

}
