package pelredex.eval;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A scope describes a set of variables active together. The contents of a scope can be
 * used to evaluate an expression.
 */
public class Scope {
    /**
     * Null for the root scope, or when createWithParent was given null.
     */
    private Scope parent;
    /**
     * ConcurrentHashMap rejects null keys and values, so variable names and variables must be
     * non-null.
     */
    private final Map<String, IVariable> context = new ConcurrentHashMap<>();

    private static volatile Scope root;

    private Scope() {
    }

    /**
     * Creates a new scope which has as parent the global scope. Global scope contains pi & euler constants.
     */
    public static Scope create() {
        Scope result = new Scope();
        result.parent = getRootScope();
        return result;
    }

    /**
     * Builds the shared root lazily, once. Every scope made by create() starts with it as parent,
     * so pi and euler are visible there.
     */
    private static Scope getRootScope() {
        Scope scope = root;
        if(scope == null) {
            synchronized (Scope.class) {
                scope = root;
                if(scope == null) {
                    scope = new Scope();
                    scope.getVariable("pi").makeConstant(Math.PI);
                    scope.getVariable("euler").makeConstant(Math.E);
                    root = scope;
                }
            }
        }
        return scope;
    }

    /**
     * Creates a scope whose parent is another scope.
     * 
     * <p>
     * This is used to create a scope hierarchy. When a scope is created in this way
     * it has full access to all variables defined in outer scopes. Outer scopes cannot
     * see variables defined in inner scopes.
     *
     * @param parent parent scope of the thing created.
     * @return a new scope
     */
    public static Scope createWithParent(Scope parent) {
        // create() is used only to construct the scope. Its root parent is replaced here, so the
        // root constants are reachable only if the given parent chain leads to the root.
        Scope result = Scope.create();
        result.parent = parent;
        return result;
    }

    /**
     * Find a variable by name. Searches through this scope level, as well as outer scopes. If name is not found, null is returned.
     */
    public IVariable find(String name) {
        // The local scope is checked first, so a local variable shadows an outer one with the same
        // name.
        if (context.containsKey(name))
            return context.get(name);

        if (parent != null)
            return parent.find(name);

        return null;
    }

    /**
     * Get a variable reference by name. If reference exists in current or an outer scope return it. If reference does not
     * exist, create it in the current local scope.
     */
    public IVariable getVariable(String name) {
        // A missing name is always created in this local scope, never in an outer one.
        IVariable result = find(name);
        if (result != null)
            return result;

        return create(name);
    }

    /**
     * Creates a new Variable, in the current local scope.
     *
     * @return variable created.
     */
    public IVariable create(String name) {
        // Returns the existing local variable rather than replacing it. An outer variable of the
        // same name is shadowed by the new local one.
        if (context.containsKey(name)) {
            return context.get(name);
        }

        IVariable result = new Variable(name);
        context.put(name, result);
        return result;
    }

    /**
     * Add a variable directly into this (possible local) scope.
     *
     * @param variable variable to add to scope.
     * @return this scope
     */
    public Scope add(IVariable variable) {
        // Unlike create, a duplicate local name throws instead of returning the existing variable.
        // Names in outer scopes are not checked.
        if (context.containsKey(variable.getName())) {
            throw new IllegalStateException("[" + variable.getName() + "] already exist in Variable scope");
        }
        context.put(variable.getName(), variable);
        return this;
    }

    /**
     * Get the names of the variables defined in this local scope only.
     *
     * @return the local names.
     */
    public Set<String> getLocalNames() {
        // Live key view of the map, so later additions show up in it.
        return context.keySet();
    }

    /**
     * Get all the names of the variables used in this scope. It includes this scope and
     * all outer scopes that variables may be defined in.
     *
     * @return all the names.
     */
    public Set<String> getNames() {
        // Names are deduplicated and sorted only when there is a parent; the parentless scope
        // returns its live key set.
        if (parent == null) {
            return getLocalNames();
        } else {
            Set<String> result = new TreeSet<>();
            result.addAll(parent.getNames());
            result.addAll(getLocalNames());
            return result;
        }
    }

    /**
     * Returns a java.util.Collection containing all the IVariable defined in this local scope.
     * 
     * @return a java.util.Collection containing all the IVariable defined in this local scope
     */
    public Collection<IVariable> getLocalVariables() {
        return context.values();
    }

    /**
     * Returns a java.util.Collection containing all the IVariable defined in this scope and in outer scopes.
     * 
     * @return a java.util.Collection containing all the IVariable defined in this scope and in outer scopes
     */
    public Collection<IVariable> getVariables() {
        if (parent == null) {
            return getLocalVariables();
        } else {
            // Not deduplicated: a shadowed outer variable appears alongside the local one, with
            // outer entries first.
            List<IVariable> result = new ArrayList<>();
            result.addAll(parent.getVariables());
            result.addAll(getLocalVariables());
            return result;
        }
    }

}
