// Stand-in for the maker's own map adapter, which no registry serves; Guava's ForwardingMap does
// the work.
package tw.com.branenor.commons.adapter;

import java.util.Map;

import com.google.common.collect.ForwardingMap;

/**
 * A Map that forwards every call to the map it is given.
 */
public class MapAdapter<K, V> extends ForwardingMap<K, V> {

  private final Map<K, V> map;

  public MapAdapter(Map<K, V> map) {
    this.map = map;
  }

  @Override
  public Map<K, V> delegate() {
    return map;
  }

}
