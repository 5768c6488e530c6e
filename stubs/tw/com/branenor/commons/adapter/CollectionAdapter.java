// Stand-in for the maker's own collection adapter, which no registry serves; Guava's
// ForwardingCollection does the work.
package tw.com.branenor.commons.adapter;

import java.util.Collection;

import com.google.common.collect.ForwardingCollection;

/**
 * A Collection that forwards every call to the collection it is given, its bag.
 */
public class CollectionAdapter<E> extends ForwardingCollection<E> {

  protected final Collection<E> bag;

  public CollectionAdapter(Collection<E> bag) {
    this.bag = bag;
  }

  @Override
  protected Collection<E> delegate() {
    return bag;
  }

}
