package pelredex.eval;

/**
 * A reference variable is something that has a name and a value
 */
public interface IVariable {

    /**
     * Returns the current value of this reference.
     */
    double getValue();

    /**
     * Sets the current value of this variable to value
     */
    void setValue(double value);

    /**
     * The name of this variable.
     */
    String getName();
    
    /**
     * Checks if its a constant
     */
    boolean isConstant();
    
    /**
     * Make a variable constant
     */
    void makeConstant(double value);
}
