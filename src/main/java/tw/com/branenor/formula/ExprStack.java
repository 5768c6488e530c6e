package tw.com.branenor.formula;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

import tw.com.branenor.commons.adapter.CollectionAdapter;

/**
 * A stack wrapper that holds a series of {@link Expr} where the top-most {@link Expr} will always
 * be evaluated first. When {@link #eval(EvalSession, double)} is called, the latest evaluated
 * {@link EvalAnswer} will always be carried down along the {@link Expr} stack. If the
 * {@link #size()} of this collection is just {@code 1}, it is just like using {@link Expr}
 */
public class ExprStack extends CollectionAdapter<Expr> implements Evaluable {
  /**
   * Copied onto the final EvalAnswer in place of the first Expr's name; may be null.
   */
  String name;

  public ExprStack(Collection<Expr> exprs) {
    this(null, exprs);
  }

  public ExprStack() {
    this(new ArrayList<>());
  }

  public ExprStack(String name) {
    this(name, new ArrayList<>());
  }

  public ExprStack(String name, Collection<Expr> exprs) {
    super(exprs);
    this.name = name;
  }

  @Override
  public EvalAnswer eval(EvalSession session, double base) {
    // An empty stack throws IllegalArgumentException at eval, not at construction. The expressions
    // run in the iteration order of the wrapped collection.
    return new ExprEvaluator(session).eval(base, this);
  }

  @Override
  public String toString() {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    if (name != null) {
      builder.append("name: " + name);
    }
    builder.append("bag: " + bag);
    return builder.toString();
  }

}
