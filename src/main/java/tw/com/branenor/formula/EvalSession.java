/*
 * Holds named values and lazy variables shared across a chain of evaluations, plus the most
 * recently parsed expression.
 */
package tw.com.branenor.formula;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import tw.com.branenor.commons.adapter.MapAdapter;

/**
 * 整個公式運算描述應當存在的容器
 * 
 */
public class EvalSession extends MapAdapter<String, Object> {

	Expr currentExpr; // 最後一次解析的 expr
	final Map<String, LazyVariable> variables;

	private EvalSession(Map<String, LazyVariable> var) {
		this(new HashMap<>(), var);
	}

	private EvalSession(Map<String, Object> table, Map<String, LazyVariable> var) {
		super(table);
		this.variables = Objects.requireNonNull(var, "var");
	}
	
	public static EvalSession create() {
		return new EvalSession(new HashMap<>());
	}
	
	/**
	 * The copy reuses the source's variable map object, so a variable change made in one session
	 * shows in the other; currentExpr starts null.
	 */
	public static EvalSession create(EvalSession copyFrom) {
		return new EvalSession(Objects.requireNonNull(copyFrom, "copyFrom").delegate(), copyFrom.variables);
	}
	
	public void clearAll() {
	  clear();
	  variables.clear();
	  currentExpr = null;
  }

	/**
	 * The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
	 * assignment, not here.
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		return (T) super.get(key);
	}
	
	public <T> Optional<T> tryGet(String key) {
		return Optional.ofNullable(get(key));
	}

	public Optional<Expr> getCurrentExpr() {
		return Optional.ofNullable(currentExpr);
	}
	
}
