package pelredex.eval;

/**
 * The variable a Scope creates for a name; NaN until a value is set.
 */
public class Variable implements IVariable {

  private final String name;
  private double value = Double.NaN;
  private boolean constant;

  public Variable(String name) {
    this.name = name;
  }

  public double getValue() {
    return value;
  }

  public void setValue(double value) {
    if (constant) {
      throw new IllegalStateException("[" + name + "] is a constant");
    }
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public boolean isConstant() {
    return constant;
  }

  public void makeConstant(double value) {
    this.value = value;
    this.constant = true;
  }
}
