/*
 * Fixed-size single-producer single-consumer queue in a power-of-two AtomicReferenceArray, where a
 * null slot means free. offer writes at the position kept in consumerIndex, and poll reads at the
 * one kept in producerIndex. Both counters only grow and are masked into the array. offer belongs
 * to one thread and poll to one other, and only offer touches producerLimit.
 */
package queue;

import io.reactivex.internal.util.Pow2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import io.reactivex.internal.fuseable.SimplePlainQueue;

public final class BoundedSpscQueue<E> extends AtomicReferenceArray<E> implements SimplePlainQueue<E> {
   private static final long serialVersionUID = -1296597691183856449L;
   public static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
   public final int mask;
   public long producerLimit;
   public final AtomicLong consumerIndex;
   public final AtomicLong producerIndex;
   public final int lookAhead;

   public BoundedSpscQueue(int capacity) {
      // The capacity is rounded up; for example, 10 gives 16 slots and mask 15.
      super(Pow2.roundToPowerOfTwo(capacity));
      this.mask = this.length() - 1;
      this.consumerIndex = new AtomicLong();
      this.producerIndex = new AtomicLong();
      // Uses the requested capacity, not the rounded length, so 10 gives a look-ahead of 2 and any
      // capacity below 4 gives 0.
      this.lookAhead = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP);
   }

   public int calcArrayIndex(long index) {
      return (int)index & this.mask;
   }

   public E elementAt(int offset) {
      return this.get(offset);
   }

   @Override
   public void clear() {
      while(this.poll() != null || !this.isEmpty()) {
      }

   }

   public void setProducerIndex(long index) {
      this.producerIndex.lazySet(index);
   }

   public void setElementAt(int offset, E element) {
      this.lazySet(offset, element);
   }

   public void setConsumerIndex(long index) {
      this.consumerIndex.lazySet(index);
   }

   @Override
   public boolean isEmpty() {
      return this.consumerIndex.get() == this.producerIndex.get();
   }

   @Override
   public boolean offer(E element) {
      Objects.requireNonNull(element, "Null is not a valid element");
      int currentMask = this.mask;
      long index = this.consumerIndex.get();
      int offset = this.maskIndex(index, currentMask);
      // Past the limit, offer probes the slot lookAhead ahead. If that slot is free, later offers
      // skip the check until the index reaches it. For example, at index 0 with look-ahead 2, an
      // empty slot 2 sets the limit to 2.
      if (index >= this.producerLimit) {
         long lookAheadIndex = (long)this.lookAhead + index;
         if (this.elementAt(this.maskIndex(lookAheadIndex, currentMask)) == null) {
            this.producerLimit = lookAheadIndex;
         } else if (this.elementAt(offset) != null) {
            // If the current slot is still occupied, the consumer has not freed it, so the queue
            // is full.
            return false;
         }
      }

      this.setElementAt(offset, element);
      this.setConsumerIndex(index + 1L);
      return true;
   }

   @Override
   public boolean offer(E first, E second) {
      // These are two separate offers, so if the second fails the first stays queued.
      return this.offer(first) && this.offer(second);
   }

   @Override
   public E poll() {
      long index = this.producerIndex.get();
      int offset = this.calcArrayIndex(index);
      E element = this.elementAt(offset);
      if (element == null) {
         return null;
      } else {
         // The counter moves before the slot is cleared, and until the clear lands, offer treats
         // the slot as taken.
         this.setProducerIndex(index + 1L);
         this.setElementAt(offset, null);
         return element;
      }
   }

   public int maskIndex(long index, int mask) {
      return (int)index & mask;
   }
}
