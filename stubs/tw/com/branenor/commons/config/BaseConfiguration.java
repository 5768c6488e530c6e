// Stand-in for the maker's own configuration base, which no registry serves: a plain base class.
package tw.com.branenor.commons.config;

public abstract class BaseConfiguration {

}
