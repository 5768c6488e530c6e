// Stand-in for the maker's own base type, which no registry serves: a marker only.
package tw.com.branenor.commons.base;

public interface Translatable {

}
