/*
 * Sequence holding a source sequence, a direction flag and a selector. Each iterator() call
 * returns a new FilteringIterator built from this object.
 */
package unnamed;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TransformingIterable implements Sequence {
	public final Sequence source;
	public final boolean ascending;
	public final Transformer selector;
	
	public TransformingIterable(Sequence source,boolean ascending,Transformer selector){
	
		this.source = source;
		this.ascending = ascending;
		this.selector = selector;
	}
	
	@Override
	public final Iterator iterator(){
		return new FilteringIterator(this);
	}
}
