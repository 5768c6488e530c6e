package tw.com.branenor.formula;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.DoubleSupplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

import pelredex.eval.IVariable;

/**
 * A variable whose value is retrieved lazily (via {@link #getAsDouble()}) when the evaluation
 * proxy is about to calculate, and which may be cached in the {@link EvalSession}. By default, a
 * {@code LazyVariable} is cacheable.
 */
public abstract class LazyVariable implements IVariable, DoubleSupplier {

  /**
   * Set by ExprEvaluator before evaluation; while it is null the session cache is skipped.
   */
  EvalSession session;
  boolean evaluatedInCurrentStack;

  final String name;
  /**
   * Null means not yet retrieved. Once set, getValue returns it without asking the session or the
   * supplier again.
   */
  Double value;
  Consumer<LazyVariable> peek;

  /**
   * Only cacheable variables are put into the session between stacked expressions, and a
   * non-cacheable one removes its name from the session after reading it.
   */
  private boolean cacheable;

  public LazyVariable(String name, boolean cacheable) {
    this.name = Objects.requireNonNull(name, "name");
    this.cacheable = cacheable;
  }

  public LazyVariable(String name) {
    this(name, true);
  }

  /**
   * make this variable cacheable after evaluated
   * 
   * @return
   */
  public LazyVariable cacheable() {
    this.cacheable = true;
    return this;
  }

  /**
   * make this variable uncacheable after evaluated
   * 
   * @return
   */
  public LazyVariable uncacheable() {
    this.cacheable = false;
    return this;
  }

  @Override
  public String getName() {
    return name;
  }

  public boolean isCacheable() {
    return cacheable;
  }

  /**
   * Always returns {@code false}
   */
  @Override
  public final boolean isConstant() {
    return false;
  }

  /**
   * Always throws {@link UnsupportedOperationException}
   */
  @Override
  public final void makeConstant(double value) {
    throw new UnsupportedOperationException("LazyVariable not supported being constant");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public double getValue() {
    // Each call runs the evaluator, so peek fires on every read, even when the stored value is
    // returned.
    new LazyVariableEvaluator().eval(this);
    return value;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setValue(double value) {
    // A value set here is returned by later getValue calls without asking the supplier.
    this.value = value;
  }

  @Override
  public String toString() {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("name: " + name);
    builder.append("value: " + value);
    builder.append("cacheable: " + cacheable);
    return builder.toString();
  }

  @Override
  public int hashCode() {
    // Hash by name only, consistent with equals, which also requires the same class.
    final int prime = 31;
    int result = 1;
    result = prime * result + ((name == null) ? 0 : name.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Exact class match: two subclasses with the same name are not equal.
    if (getClass() != obj.getClass())
      return false;
    LazyVariable other = (LazyVariable) obj;
    if (name == null) {
      if (other.name != null)
        return false;
    } else if (!name.equals(other.name))
      return false;
    return true;
  }

  public void peek(Consumer<LazyVariable> action) {
    peek = action;
  }

  protected EvalSession getSession() {
    return session;
  }

}
